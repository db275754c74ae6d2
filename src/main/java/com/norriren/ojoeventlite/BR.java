/*
 * Integer ids for bindable names: 0 is _all, 1 is user.
 */
package com.norriren.ojoeventlite;

public class BR {
  public static final int _all = 0;
  public static final int user = 1;
}
