/*
 * Exposes the audio list fragment's RecyclerView and warning TextView. The layout binds no
 * variables, so unlike the other bindings there is no listener field or setter.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written in the shape of a generated binding for layout/ae_fra_list_audio.xml. */
public abstract class AeFraListAudioBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recycler;
  @NonNull public final TextView tvWarn;

  /**
   * Both views are set once here.
   */
  protected AeFraListAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler, TextView tvWarn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvWarn = tvWarn;
  }
}
