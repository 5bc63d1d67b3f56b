/*
 * Holds the views of the audio-create screen and the one click listener shared by its controls. A
 * subclass passes every view to the constructor, stores the listener through the abstract setter
 * and applies it to the views on the next binding pass. getOnClickListener reads back whatever was
 * last stored.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/activity_audio_create.xml. */
public abstract class ActivityAudioCreateBinding extends ViewDataBinding {
  @NonNull public final LinearLayout conAnchor;
  @NonNull public final EditText etText;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivHead;
  @NonNull public final LinearLayout llPlay;
  @NonNull public final TextView tv01;
  @NonNull public final TextView tv02;
  @NonNull public final TextView tv03;
  @NonNull public final TextView tv04;
  @NonNull public final TextView tv05;
  @NonNull public final TextView tvClear;
  @NonNull public final TextView tvIntroduce;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvPlay;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSize;
  /**
   * Written only by the subclass's setter, which reports changes under BR.onClickListener.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Views arrive by position in this order and are stored as given; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityAudioCreateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conAnchor, EditText etText, ImageView ivBack, ImageView ivHead, LinearLayout llPlay, TextView tv01, TextView tv02, TextView tv03, TextView tv04, TextView tv05, TextView tvClear, TextView tvIntroduce, TextView tvName, TextView tvPlay, TextView tvSave, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conAnchor = conAnchor;
    this.etText = etText;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.llPlay = llPlay;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tvClear = tvClear;
    this.tvIntroduce = tvIntroduce;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvSave = tvSave;
    this.tvSize = tvSize;
  }

  /**
   * The subclass's version also marks the listener dirty and requests a rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Null until a listener is set.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
