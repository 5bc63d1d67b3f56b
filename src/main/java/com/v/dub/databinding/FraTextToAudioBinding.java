/*
 * Base type for the text-to-audio layout, holding its recycler and its warning text view, each
 * handed in once by the subclass that finds them in the layout.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written in the shape of a generated binding for layout/fra_text_to_audio.xml. */
public abstract class FraTextToAudioBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recycler;
  @NonNull public final TextView tvWarn;

  protected FraTextToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler, TextView tvWarn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvWarn = tvWarn;
  }
}
