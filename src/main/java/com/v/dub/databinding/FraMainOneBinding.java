/*
 * Holds direct references to a TabLayout, a ViewPager2, a FrameLayout and seven text views, plus
 * one click-listener variable. Only the abstract shape is defined here: the constructor assigns
 * each final field once, and setOnClickListener is left to a subclass.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** Hand-written in the shape of a generated binding for layout/fra_main_one.xml. */
public abstract class FraMainOneBinding extends ViewDataBinding {
  @NonNull public final FrameLayout container5;
  @NonNull public final TextView ivCreate;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final TextView tv01;
  @NonNull public final TextView tv02;
  @NonNull public final TextView tv03;
  @NonNull public final TextView tv04;
  @NonNull public final TextView tv05;
  @NonNull public final TextView tv06;
  @NonNull public final ViewPager2 viewpager;
  /**
   * Returned by getOnClickListener and stays null until a subclass's setOnClickListener stores a
   * value.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The arguments must arrive in this order; the seven TextView parameters share a type, so a cast
   * would not catch a mix-up.
   */
  protected FraMainOneBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container5, TextView ivCreate, TabLayout tabLayout, TextView tv01, TextView tv02, TextView tv03, TextView tv04, TextView tv05, TextView tv06, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container5 = container5;
    this.ivCreate = ivCreate;
    this.tabLayout = tabLayout;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.viewpager = viewpager;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
