/*
 * Holds view references for the audio list layout: a tab strip, two recycler views, a frame
 * container, and the included toolbar's binding object. It declares no layout variable. The
 * concrete subclass fills these fields and keeps the toolbar binding in step with this one.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_audio_list.xml. */
public abstract class AeActivityAudioListBinding extends ViewDataBinding {
  @NonNull public final FrameLayout flEffect;
  /**
   * This is the toolbar layout's binding, not a view; the toolbar's views are reached through it.
   */
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final RecyclerView recycler;
  @NonNull public final RecyclerView recycler2;
  @NonNull public final TabLayout tabLayout;

  /**
   * The parameters come in the same order as the fields, and the subclass casts each one from its
   * slot.
   */
  protected AeActivityAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flEffect, ViewToolbarBinding include, RecyclerView recycler, RecyclerView recycler2, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flEffect = flEffect;
    this.include = include;
    this.recycler = recycler;
    this.recycler2 = recycler2;
    this.tabLayout = tabLayout;
  }
}
