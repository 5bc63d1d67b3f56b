/*
 * Builds bindings for the audio editing module's thirteen layouts. getDataBinder looks the layout
 * id up in TAGS and returns null for a layout that is not registered. It throws if the root view's
 * tag differs from the registered string, and otherwise constructs the matching binding class.
 * getLayoutId maps a tag back to its layout id. The lookups for several root views and for
 * property names return null for every input.
 */
package com.lib.audioedit;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lib.audioedit.databinding.AeActivityAudioExtractBindingImpl;
import com.lib.audioedit.databinding.AeActivityEffectsBindingImpl;
import com.lib.audioedit.databinding.AeActivityVariableSpeedBindingImpl;
import com.lib.audioedit.databinding.AeActivityAudioToTextBindingImpl;
import com.lib.audioedit.databinding.AeActivityTextAudioBindingImpl;
import com.lib.audioedit.databinding.AeActivityAudioListBindingImpl;
import com.lib.audioedit.databinding.AeActivityBlankBindingImpl;
import com.lib.audioedit.databinding.AeActivityFadeInBindingImpl;
import com.lib.audioedit.databinding.AeActivityToolBindingImpl;
import com.lib.audioedit.databinding.AeFraBasicBindingImpl;
import com.lib.audioedit.databinding.AeFraListAudioBindingImpl;
import com.lib.audioedit.databinding.AeActivityBlendBindingImpl;
import com.lib.audioedit.databinding.AeActivityAudioEditBindingImpl;

/** Hand-written in the shape of the mapper the data binding compiler generates per module. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id. Each value is the tag that the root view of that layout must
   * carry: the layout path followed by _0.
   */
  private static final SparseArray<String> TAGS = new SparseArray<>();

  static {
    // Every layout registered here also needs a case in getDataBinder's switch, or a correctly
    // tagged view yields null.
    TAGS.put(R.layout.ae_activity_audio_extract, "layout/ae_activity_audio_extract_0");
    TAGS.put(R.layout.ae_activity_variable_speed, "layout/ae_activity_variable_speed_0");
    TAGS.put(R.layout.ae_activity_effects, "layout/ae_activity_effects_0");
    TAGS.put(R.layout.ae_activity_audio_to_text, "layout/ae_activity_audio_to_text_0");
    TAGS.put(R.layout.ae_activity_text_audio, "layout/ae_activity_text_audio_0");
    TAGS.put(R.layout.ae_activity_audio_list, "layout/ae_activity_audio_list_0");
    TAGS.put(R.layout.ae_activity_blank, "layout/ae_activity_blank_0");
    TAGS.put(R.layout.ae_activity_fade_in, "layout/ae_activity_fade_in_0");
    TAGS.put(R.layout.ae_activity_tool, "layout/ae_activity_tool_0");
    TAGS.put(R.layout.ae_fra_basic, "layout/ae_fra_basic_0");
    TAGS.put(R.layout.ae_fra_list_audio, "layout/ae_fra_list_audio_0");
    TAGS.put(R.layout.ae_activity_blend, "layout/ae_activity_blend_0");
    TAGS.put(R.layout.ae_activity_audio_edit, "layout/ae_activity_audio_edit_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A null tag means this mapper has no binding for the layout.
    String tag = TAGS.get(layoutId);
    if (tag == null) {
      return null;
    }
    // This also throws when the view has no tag, because tag is non-null here and equals(null) is
    // false.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    // Each case constructs the binding class that fills that layout's fields from the view.
    switch (layoutId) {
      case R.layout.ae_activity_audio_extract:
        return new AeActivityAudioExtractBindingImpl(component, view);
      case R.layout.ae_activity_variable_speed:
        return new AeActivityVariableSpeedBindingImpl(component, view);
      case R.layout.ae_activity_effects:
        return new AeActivityEffectsBindingImpl(component, view);
      case R.layout.ae_activity_audio_to_text:
        return new AeActivityAudioToTextBindingImpl(component, view);
      case R.layout.ae_activity_text_audio:
        return new AeActivityTextAudioBindingImpl(component, view);
      case R.layout.ae_activity_audio_list:
        return new AeActivityAudioListBindingImpl(component, view);
      case R.layout.ae_activity_blank:
        return new AeActivityBlankBindingImpl(component, view);
      case R.layout.ae_activity_fade_in:
        return new AeActivityFadeInBindingImpl(component, view);
      case R.layout.ae_activity_tool:
        return new AeActivityToolBindingImpl(component, view);
      case R.layout.ae_fra_basic:
        return new AeFraBasicBindingImpl(component, view);
      case R.layout.ae_fra_list_audio:
        return new AeFraListAudioBindingImpl(component, view);
      case R.layout.ae_activity_blend:
        return new AeActivityBlendBindingImpl(component, view);
      case R.layout.ae_activity_audio_edit:
        return new AeActivityAudioEditBindingImpl(component, view);
    }
    // Reached only by a registered layout that has no case above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding several root views is not handled here; the answer is null for any layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // indexOfValue scans the values linearly, and an unregistered tag yields 0, which is no valid
    // resource id.
    int index = TAGS.indexOfValue(tag);
    return index < 0 ? 0 : TAGS.keyAt(index);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No names are kept for property ids, so the answer is null for every id.
    return null;
  }
}
