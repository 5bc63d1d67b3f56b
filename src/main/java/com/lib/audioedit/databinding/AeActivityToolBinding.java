/*
 * Gives typed access to the views of one screen layout and holds the click listener that its
 * subclass attaches to them. A subclass passes every view in through the protected constructor, so
 * each field is set once and never reassigned. setOnClickListener is left abstract so the subclass
 * can record the change and schedule a rebind, while getOnClickListener only reads back the stored
 * value.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_tool.xml. */
public abstract class AeActivityToolBinding extends ViewDataBinding {
  @NonNull public final LinearLayout conOption;
  @NonNull public final LinearLayout conSeType;
  @NonNull public final EditText etEnd;
  @NonNull public final EditText etStart;
  @NonNull public final FrameLayout flContent;
  /**
   * The included toolbar is exposed as its own binding object rather than as a view, so its views
   * are reached through this field.
   */
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final ImageView ivPlay;
  @NonNull public final LinearLayout llJoin;
  @NonNull public final LinearLayout llRange;
  @NonNull public final TextView tvAdd;
  @NonNull public final TextView tvFiles;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvName02;
  @NonNull public final TextView tvOption;
  @NonNull public final TextView tvOptionTitle;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments are assigned in the same order they are declared.
   */
  protected AeActivityToolBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conOption, LinearLayout conSeType, EditText etEnd, EditText etStart, FrameLayout flContent, ViewToolbarBinding include, ImageView ivPlay, LinearLayout llJoin, LinearLayout llRange, TextView tvAdd, TextView tvFiles, TextView tvName, TextView tvName02, TextView tvOption, TextView tvOptionTitle, TextView tvSave, TextView tvSaveName, TextView tvSeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conOption = conOption;
    this.conSeType = conSeType;
    this.etEnd = etEnd;
    this.etStart = etStart;
    this.flContent = flContent;
    this.include = include;
    this.ivPlay = ivPlay;
    this.llJoin = llJoin;
    this.llRange = llRange;
    this.tvAdd = tvAdd;
    this.tvFiles = tvFiles;
    this.tvName = tvName;
    this.tvName02 = tvName02;
    this.tvOption = tvOption;
    this.tvOptionTitle = tvOptionTitle;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
