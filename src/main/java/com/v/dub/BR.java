/*
 * Ids the bindings' setVariable and onFieldChange compare incoming ids against.
 */
package com.v.dub;

public class BR {
  public static final int _all = 0;
  public static final int onClickListener = 2;
}
