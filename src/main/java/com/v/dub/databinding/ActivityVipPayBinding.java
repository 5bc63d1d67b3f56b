/*
 * Holds two text views, tvPay and tvPrice, of a layout that declares no bound variables.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/activity_vip_pay.xml. */
public abstract class ActivityVipPayBinding extends ViewDataBinding {
  @NonNull public final TextView tvPay;
  @NonNull public final TextView tvPrice;

  /**
   * The parameter order is tvPay then tvPrice, and the subclass must pass its slots in that order.
   */
  protected ActivityVipPayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPay, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
  }
}
