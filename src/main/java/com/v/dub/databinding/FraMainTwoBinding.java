/*
 * Holds the second main page's views for the code that uses it: the container, the audio and video
 * text views and fifteen numbered text views, each set once in the constructor. It also holds the
 * click listener they share. Reading the listener goes through getOnClickListener, while setting
 * it is left abstract so the subclass can mark itself dirty and schedule a rebind.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/fra_main_two.xml. */
public abstract class FraMainTwoBinding extends ViewDataBinding {
  @NonNull public final FrameLayout container;
  @NonNull public final TextView ivAudio;
  @NonNull public final TextView ivVideo;
  @NonNull public final TextView tv01;
  @NonNull public final TextView tv02;
  @NonNull public final TextView tv03;
  @NonNull public final TextView tv04;
  @NonNull public final TextView tv05;
  @NonNull public final TextView tv06;
  @NonNull public final TextView tv07;
  @NonNull public final TextView tv08;
  @NonNull public final TextView tv09;
  @NonNull public final TextView tv10;
  @NonNull public final TextView tv11;
  @NonNull public final TextView tv12;
  @NonNull public final TextView tv13;
  @NonNull public final TextView tv14;
  @NonNull public final TextView tv15;
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The views must come in the order of the parameters; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected FraMainTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, TextView ivAudio, TextView ivVideo, TextView tv01, TextView tv02, TextView tv03, TextView tv04, TextView tv05, TextView tv06, TextView tv07, TextView tv08, TextView tv09, TextView tv10, TextView tv11, TextView tv12, TextView tv13, TextView tv14, TextView tv15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAudio = ivAudio;
    this.ivVideo = ivVideo;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.tv07 = tv07;
    this.tv08 = tv08;
    this.tv09 = tv09;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
