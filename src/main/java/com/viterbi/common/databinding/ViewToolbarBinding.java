/*
 * Declares the toolbar layout's four views, filled by ViewToolbarBindingImpl: the back image, the
 * RelativeLayout root, the title and the right-hand text.
 */
package com.viterbi.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/view_toolbar.xml. */
public abstract class ViewToolbarBinding extends ViewDataBinding {
  @NonNull public final ImageView ivTitleBack;
  @NonNull public final RelativeLayout toolbar;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvTitleRight;

  /**
   * The view arguments come in the order in which ViewToolbarBindingImpl passes its slots.
   */
  protected ViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTitleBack, RelativeLayout toolbar, TextView tvTitle, TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitleBack = ivTitleBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }
}
