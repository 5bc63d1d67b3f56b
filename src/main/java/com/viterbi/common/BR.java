/*
 * Holds _all, the only field id that ActivityAudioListBaseBindingImpl.onFieldChange reacts to.
 */
package com.viterbi.common;

public class BR {
  public static final int _all = 0;
}
