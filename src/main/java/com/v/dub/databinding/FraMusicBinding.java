/*
 * Base type for the music list layout, whose only view is the recycler; the subclass passes it in
 * once and the field never changes afterward.
 */
package com.v.dub.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written in the shape of a generated binding for layout/fra_music.xml. */
public abstract class FraMusicBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recycler;

  protected FraMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }
}
