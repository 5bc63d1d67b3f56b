/*
 * Holds the fields of a fade screen: a back image, start and end add and reduce controls, name,
 * size, output and save texts, and a clickable linear layout. One bindable click listener goes
 * with them, which the Impl subclass copies onto eight of these views when its bindings run.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_fade_in.xml. */
public abstract class AeActivityFadeInBinding extends ViewDataBinding {
  @NonNull public final LinearLayout conSeType;
  @NonNull public final ImageView ivBack;
  /**
   * The four add and reduce controls are typed TextView.
   */
  @NonNull public final TextView ivEndAdd;
  @NonNull public final TextView ivEndReduce;
  @NonNull public final TextView ivStartAdd;
  @NonNull public final TextView ivStartReduce;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvName02;
  @NonNull public final TextView tvOut;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  @NonNull public final TextView tvSize;
  /**
   * Remains null until the subclass setter assigns it; getOnClickListener just returns it.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Thirteen views arrive by position from the subclass bindings array, so this order and the
   * casts there must change together.
   */
  protected AeActivityFadeInBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conSeType, ImageView ivBack, TextView ivEndAdd, TextView ivEndReduce, TextView ivStartAdd, TextView ivStartReduce, TextView tvName, TextView tvName02, TextView tvOut, TextView tvSave, TextView tvSaveName, TextView tvSeType, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSeType = conSeType;
    this.ivBack = ivBack;
    this.ivEndAdd = ivEndAdd;
    this.ivEndReduce = ivEndReduce;
    this.ivStartAdd = ivStartAdd;
    this.ivStartReduce = ivStartReduce;
    this.tvName = tvName;
    this.tvName02 = tvName02;
    this.tvOut = tvOut;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
    this.tvSize = tvSize;
  }

  /**
   * Implementations only record the listener and request a rebind; views pick it up at the next
   * executeBindings.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
