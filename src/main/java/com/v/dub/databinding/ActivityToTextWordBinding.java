/*
 * Holds direct references to a text field, an image view, tvName and tvSize, an anchor container,
 * an included toolbar binding and three clickable text views, plus the click-listener variable for
 * those three. ActivityToTextWordBindingImpl fills in the views through the protected constructor
 * and implements setOnClickListener.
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
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_to_text_word.xml. */
public abstract class ActivityToTextWordBinding extends ViewDataBinding {
  /**
   * conAnchor and ivPlay are found by id only; no bound value is attached to them.
   */
  @NonNull public final LinearLayout conAnchor;
  @NonNull public final EditText etText;
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final ImageView ivPlay;
  @NonNull public final TextView tvClear;
  @NonNull public final TextView tvCopy;
  @NonNull public final TextView tvGo;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvSize;
  @Bindable protected View.OnClickListener mOnClickListener;

  protected ActivityToTextWordBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conAnchor, EditText etText, ViewToolbarBinding include, ImageView ivPlay, TextView tvClear, TextView tvCopy, TextView tvGo, TextView tvName, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conAnchor = conAnchor;
    this.etText = etText;
    this.include = include;
    this.ivPlay = ivPlay;
    this.tvClear = tvClear;
    this.tvCopy = tvCopy;
    this.tvGo = tvGo;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  /**
   * The implementation stores the listener and schedules a rebind rather than touching the views
   * at once.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
