/*
 * Holds the single RecyclerView of a layout that declares no bound variables.
 */
package com.v.dub.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written in the shape of a generated binding for layout/activity_vip.xml. */
public abstract class ActivityVipBinding extends ViewDataBinding {
  /**
   * Assigned once from the slot that ActivityVipBindingImpl looks up by id.
   */
  @NonNull public final RecyclerView rvContent;

  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }
}
