package com.eldetec.watchme;

/**
 * An empty class with no members.
 */
public class DataBindingTriggerClass {}
