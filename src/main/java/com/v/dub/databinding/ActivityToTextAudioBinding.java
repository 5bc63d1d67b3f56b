/*
 * Holds the text-to-audio screen's views, namely the text field, included toolbar, play button,
 * seek bar and six text views, plus one click listener shared by the clickable ones. A subclass
 * passes the views to the constructor and stores the listener through the abstract setter, which
 * also marks it for the next binding pass.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_to_text_audio.xml. */
public abstract class ActivityToTextAudioBinding extends ViewDataBinding {
  @NonNull public final EditText etText;
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final ImageView ivPlay;
  @NonNull public final SeekBar seekBar;
  @NonNull public final TextView tvClear;
  @NonNull public final TextView tvCopy;
  @NonNull public final TextView tvCurrentTotal;
  @NonNull public final TextView tvDurationTotal;
  @NonNull public final TextView tvGo;
  @NonNull public final TextView tvSize;
  /**
   * Set only through the subclass's setter, which reports it under BR.onClickListener.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Views are stored in parameter order; _localFieldCount goes to ViewDataBinding as is.
   */
  protected ActivityToTextAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etText, ViewToolbarBinding include, ImageView ivPlay, SeekBar seekBar, TextView tvClear, TextView tvCopy, TextView tvCurrentTotal, TextView tvDurationTotal, TextView tvGo, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.include = include;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.tvClear = tvClear;
    this.tvCopy = tvCopy;
    this.tvCurrentTotal = tvCurrentTotal;
    this.tvDurationTotal = tvDurationTotal;
    this.tvGo = tvGo;
    this.tvSize = tvSize;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Returns the last listener set, or null before any is set.
   */
  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
