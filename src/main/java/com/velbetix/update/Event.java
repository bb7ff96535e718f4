package com.velbetix.update;

/**
 * Single-use wrapper: the first reader gets the content, and every later call gets null, so one
 * LiveData value is acted on only once.
 */
public class Event<T> {
    private boolean hasBeenHandled = false;
    private T mContent;

    public Event(T content) {
        // Null is rejected here because a null return from getContentIfNotHandled must mean
        // "already handled".
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        mContent = content;
    }

    /**
     * Returns the content and prevents its use again.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        } else {
            hasBeenHandled = true;
            return mContent;
        }
    }

    /**
     * Returns whether the content has been handled.
     */
    public boolean hasBeenHandled() {
        return hasBeenHandled;
    }
}
