/*
 * Holds direct references to the views of one screen layout, including an included toolbar
 * binding, and declares the click-listener variable for its clickable views.
 * ActivityToTextBitmapBindingImpl looks up each view and passes it to the protected constructor.
 * It also implements setOnClickListener, which stores the listener in mOnClickListener and later
 * applies it to tvClear, tvCopy and tvGo.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.v.dub.widget.view.BitmapView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_to_text_bitmap.xml. */
public abstract class ActivityToTextBitmapBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned once in the constructor, so callers may keep the
   * reference.
   */
  @NonNull public final EditText etText;
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final BitmapView ivBitmap;
  @NonNull public final TextView tvClear;
  @NonNull public final TextView tvCopy;
  @NonNull public final TextView tvGo;
  @NonNull public final TextView tvSize;
  /**
   * Read by the subclass when it applies bindings; a null value leaves the three views with no
   * click handler.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  protected ActivityToTextBitmapBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etText, ViewToolbarBinding include, BitmapView ivBitmap, TextView tvClear, TextView tvCopy, TextView tvGo, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.include = include;
    this.ivBitmap = ivBitmap;
    this.tvClear = tvClear;
    this.tvCopy = tvCopy;
    this.tvGo = tvGo;
    this.tvSize = tvSize;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
