/*
 * Maps this module's eighteen layout resources to their binding classes for the data binding
 * library. A static SparseIntArray turns an R.layout id into a small local code from 1 to 18.
 * getDataBinder switches on that code, checks the root view's tag string and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to an R.layout id, through a nested
 * HashMap. convertBrIdToString turns binding-variable ids into names, and collectDependencies
 * lists the mappers of four other packages as dependencies.
 */
package com.v.dub;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.v.dub.databinding.ActivityAudioCreateBindingImpl;
import com.v.dub.databinding.ActivityCheckBindingImpl;
import com.v.dub.databinding.ActivityInformantBindingImpl;
import com.v.dub.databinding.ActivityLauncherBindingImpl;
import com.v.dub.databinding.ActivityMainBindingImpl;
import com.v.dub.databinding.ActivityMusicBindingImpl;
import com.v.dub.databinding.ActivityToTextAudioBindingImpl;
import com.v.dub.databinding.ActivityToTextBitmapBindingImpl;
import com.v.dub.databinding.ActivityToTextWebsiteBindingImpl;
import com.v.dub.databinding.ActivityToTextWordBindingImpl;
import com.v.dub.databinding.ActivityVipBindingImpl;
import com.v.dub.databinding.ActivityVipPayBindingImpl;
import com.v.dub.databinding.ActivityWordListBindingImpl;
import com.v.dub.databinding.FraMainMyBindingImpl;
import com.v.dub.databinding.FraMainOneBindingImpl;
import com.v.dub.databinding.FraMainTwoBindingImpl;
import com.v.dub.databinding.FraMusicBindingImpl;
import com.v.dub.databinding.FraTextToAudioBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of this module's layouts"; the > 0 checks in both getDataBinder overloads rely on
   * this, and a new code must be unique and above 0.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCREATE = 1;

  private static final int LAYOUT_ACTIVITYCHECK = 2;

  private static final int LAYOUT_ACTIVITYINFORMANT = 3;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMUSIC = 6;

  private static final int LAYOUT_ACTIVITYTOTEXTAUDIO = 7;

  private static final int LAYOUT_ACTIVITYTOTEXTBITMAP = 8;

  private static final int LAYOUT_ACTIVITYTOTEXTWEBSITE = 9;

  private static final int LAYOUT_ACTIVITYTOTEXTWORD = 10;

  private static final int LAYOUT_ACTIVITYVIP = 11;

  private static final int LAYOUT_ACTIVITYVIPPAY = 12;

  private static final int LAYOUT_ACTIVITYWORDLIST = 13;

  private static final int LAYOUT_FRAMAINMY = 14;

  private static final int LAYOUT_FRAMAINONE = 15;

  private static final int LAYOUT_FRAMAINTWO = 16;

  private static final int LAYOUT_FRAMUSIC = 17;

  private static final int LAYOUT_FRATEXTTOAUDIO = 18;

  /**
   * Keys are R.layout ids and values are the local codes above; the capacity 18 matches the number
   * of puts below, and a new layout needs a constant, a put here, a switch case and an entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_create, LAYOUT_ACTIVITYAUDIOCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check, LAYOUT_ACTIVITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_informant, LAYOUT_ACTIVITYINFORMANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music, LAYOUT_ACTIVITYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_text_audio, LAYOUT_ACTIVITYTOTEXTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_text_bitmap, LAYOUT_ACTIVITYTOTEXTBITMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_text_website, LAYOUT_ACTIVITYTOTEXTWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_text_word, LAYOUT_ACTIVITYTOTEXTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_pay, LAYOUT_ACTIVITYVIPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_list, LAYOUT_ACTIVITYWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_my, LAYOUT_FRAMAINMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_one, LAYOUT_FRAMAINONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_two, LAYOUT_FRAMAINTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_music, LAYOUT_FRAMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_text_to_audio, LAYOUT_FRATEXTTOAUDIO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table (for example one owned by a dependency package) yields 0,
    // skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the only way a layout is confirmed: a null tag throws
      // RuntimeException before any case is tried, and a tag of the wrong string throws
      // IllegalArgumentException inside the case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.activity_vip maps to 11, selects LAYOUT_ACTIVITYVIP, and with
      // tag "layout/activity_vip_0" returns a new ActivityVipBindingImpl; any other non-null tag
      // throws naming activity_vip.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUDIOCREATE: {
          // The literal is compared with equals on the tag object, so a tag that is not a String,
          // or a String differing in any character, fails the match.
          if ("layout/activity_audio_create_0".equals(tag)) {
            return new ActivityAudioCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECK: {
          if ("layout/activity_check_0".equals(tag)) {
            return new ActivityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMANT: {
          if ("layout/activity_informant_0".equals(tag)) {
            return new ActivityInformantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_informant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSIC: {
          if ("layout/activity_music_0".equals(tag)) {
            return new ActivityMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEXTAUDIO: {
          if ("layout/activity_to_text_audio_0".equals(tag)) {
            return new ActivityToTextAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_to_text_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEXTBITMAP: {
          if ("layout/activity_to_text_bitmap_0".equals(tag)) {
            return new ActivityToTextBitmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_to_text_bitmap is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEXTWEBSITE: {
          if ("layout/activity_to_text_website_0".equals(tag)) {
            return new ActivityToTextWebsiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_to_text_website is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEXTWORD: {
          if ("layout/activity_to_text_word_0".equals(tag)) {
            return new ActivityToTextWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_to_text_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPPAY: {
          if ("layout/activity_vip_pay_0".equals(tag)) {
            return new ActivityVipPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDLIST: {
          if ("layout/activity_word_list_0".equals(tag)) {
            return new ActivityWordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINMY: {
          if ("layout/fra_main_my_0".equals(tag)) {
            return new FraMainMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINONE: {
          if ("layout/fra_main_one_0".equals(tag)) {
            return new FraMainOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINTWO: {
          if ("layout/fra_main_two_0".equals(tag)) {
            return new FraMainTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMUSIC: {
          if ("layout/fra_music_0".equals(tag)) {
            return new FraMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FRATEXTTOAUDIO: {
          if ("layout/fra_text_to_audio_0".equals(tag)) {
            return new FraTextToAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_text_to_audio is invalid. Received: " + tag);
        }
      }
    }
    // Every case either returns or throws, so null is reached only when the local code is 0, or
    // when a code is above 0 but has no case in the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Overload for a layout whose content is several root views; a null or empty array gives null
    // before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a null tag there still throws;
    // no binding is built on this path, so a known id with a tagged first view also returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is touched.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its map is filled the first time this line runs
    // rather than when the outer class loads. Example: "layout/fra_music_0" gives
    // R.layout.fra_music, while an unknown tag gets null from the map and is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives the name of a binding-variable id from InnerBrLookup; an id not in that table, such as
    // 3, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below; each call builds new mapper
    // instances instead of reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.videoedit.DataBinderMapperImpl());
    result.add(new com.lib.audioedit.DataBinderMapperImpl());
    result.add(new com.viterbi.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0, 1 and 2 map to "_all", "OnClickListener" and "onClickListener"; the last two differ
   * only in the case of the first letter and stay separate ids.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(1, "OnClickListener");
      sKeys.put(0, "_all");
      sKeys.put(2, "onClickListener");
    }
  }

  /**
   * Each key must equal, character for character, the tag string tested in the matching
   * getDataBinder case, or getLayoutId and getDataBinder will disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_audio_create_0", R.layout.activity_audio_create);
      sKeys.put("layout/activity_check_0", R.layout.activity_check);
      sKeys.put("layout/activity_informant_0", R.layout.activity_informant);
      sKeys.put("layout/activity_launcher_0", R.layout.activity_launcher);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_music_0", R.layout.activity_music);
      sKeys.put("layout/activity_to_text_audio_0", R.layout.activity_to_text_audio);
      sKeys.put("layout/activity_to_text_bitmap_0", R.layout.activity_to_text_bitmap);
      sKeys.put("layout/activity_to_text_website_0", R.layout.activity_to_text_website);
      sKeys.put("layout/activity_to_text_word_0", R.layout.activity_to_text_word);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_vip_pay_0", R.layout.activity_vip_pay);
      sKeys.put("layout/activity_word_list_0", R.layout.activity_word_list);
      sKeys.put("layout/fra_main_my_0", R.layout.fra_main_my);
      sKeys.put("layout/fra_main_one_0", R.layout.fra_main_one);
      sKeys.put("layout/fra_main_two_0", R.layout.fra_main_two);
      sKeys.put("layout/fra_music_0", R.layout.fra_music);
      sKeys.put("layout/fra_text_to_audio_0", R.layout.fra_text_to_audio);
    }
  }
}
