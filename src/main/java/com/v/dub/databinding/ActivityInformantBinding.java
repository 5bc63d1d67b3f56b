/*
 * Holds the informant screen's included toolbar binding and its RecyclerView, both passed in by a
 * subclass constructor and stored as given.
 */
package com.v.dub.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_informant.xml. */
public abstract class ActivityInformantBinding extends ViewDataBinding {
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final RecyclerView recycler;

  /**
   * _localFieldCount is forwarded to ViewDataBinding untouched; the subclass passes 1.
   */
  protected ActivityInformantBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.recycler = recycler;
  }
}
