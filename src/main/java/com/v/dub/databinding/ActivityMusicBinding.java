/*
 * Holds the music screen's views as a subclass passes them, in field order: the included toolbar's
 * binding, a TabLayout and a ViewPager2, all stored unchanged.
 */
package com.v.dub.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_music.xml. */
public abstract class ActivityMusicBinding extends ViewDataBinding {
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager;

  /**
   * _localFieldCount goes to ViewDataBinding as is; the subclass passes 1.
   */
  protected ActivityMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
