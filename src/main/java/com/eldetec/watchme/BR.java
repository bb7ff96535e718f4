package com.eldetec.watchme;

/**
 * Field ids here must match the keys in DataBinderMapperImpl.InnerBrLookup; 0 is reserved for
 * "_all".
 */
public class BR {
  public static final int _all = 0;

  public static final int isShowViewObservable = 1;
}
