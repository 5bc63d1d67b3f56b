/*
 * Holds typed references to the views of the video trim layout, plus the click listener variable.
 * The concrete subclass fills these fields from the mapped views and applies the listener when its
 * bindings run.
 */
package com.example.videoedit.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_video_edit.xml. */
public abstract class ActivityVideoEditBinding extends ViewDataBinding {
  /**
   * This is the included toolbar's binding object, not a view; the subclass drives its bindings
   * along with its own.
   */
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final SeekBar seekEnd;
  @NonNull public final SeekBar seekStart;
  @NonNull public final TextView tvEnd;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvStart;
  /**
   * This is the current value of the onClickListener variable, and it may be null. It is written
   * only through setOnClickListener, which the subclass implements so that it also schedules a
   * rebind.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  protected ActivityVideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, SeekBar seekEnd, SeekBar seekStart, TextView tvEnd, TextView tvName, TextView tvSave, TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.seekEnd = seekEnd;
    this.seekStart = seekStart;
    this.tvEnd = tvEnd;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvStart = tvStart;
  }

  /**
   * Abstract so that the subclass can mark the value dirty and request a rebind when it is set.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
