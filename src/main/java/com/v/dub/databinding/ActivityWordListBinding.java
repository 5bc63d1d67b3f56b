/*
 * Holds the included toolbar binding, a RecyclerView and the text view tvWarn of a layout with no
 * bound variables; ActivityWordListBindingImpl supplies all three.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_word_list.xml. */
public abstract class ActivityWordListBinding extends ViewDataBinding {
  /**
   * This is a separate binding object, so the toolbar's views are reached through its own fields.
   */
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final RecyclerView recycler;
  @NonNull public final TextView tvWarn;

  protected ActivityWordListBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, RecyclerView recycler, TextView tvWarn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.recycler = recycler;
    this.tvWarn = tvWarn;
  }
}
