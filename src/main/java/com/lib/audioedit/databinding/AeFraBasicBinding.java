/*
 * Gives typed access to the basic-info fragment's views: a head image, four editable text fields,
 * a text view and a clickable LinearLayout. All seven view fields are fixed through the protected
 * constructor, and the listener stored by the subclass's setter is read back by
 * getOnClickListener.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/ae_fra_basic.xml. */
public abstract class AeFraBasicBinding extends ViewDataBinding {
  @NonNull public final LinearLayout constraintLayout2;
  @NonNull public final ImageView ivHead;
  /**
   * tvAlbum, tvSinger, tvTime and tvTitle are EditText despite their tv prefix; tvClass is a plain
   * TextView.
   */
  @NonNull public final EditText tvAlbum;
  @NonNull public final TextView tvClass;
  @NonNull public final EditText tvSinger;
  @NonNull public final EditText tvTime;
  @NonNull public final EditText tvTitle;
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The arguments are assigned to the fields in declaration order.
   */
  protected AeFraBasicBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout constraintLayout2, ImageView ivHead, EditText tvAlbum, TextView tvClass, EditText tvSinger, EditText tvTime, EditText tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.ivHead = ivHead;
    this.tvAlbum = tvAlbum;
    this.tvClass = tvClass;
    this.tvSinger = tvSinger;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
