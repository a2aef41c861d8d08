/*
 * Maps this module's layout resources to their data binding classes and translates between binding
 * tags, layout ids and binding-variable names. The data binding library calls getLayoutId to turn
 * a view's tag into a layout id, then calls getDataBinder with that id. getDataBinder checks the
 * tag again and builds the binding class for that layout. The static tables are filled once when
 * the class loads and are only read after that. collectDependencies names two more mappers for
 * layouts this one does not register.
 */
package com.cylerex.master;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BlankItemBinding;
import app.databinding.ChoiceLanguageBinding;
import app.databinding.ChoiceLanguageListBindingImpl;
import app.databinding.CheckLanguageBindingImpl;
import app.databinding.FaceDialogBindingImpl;
import app.databinding.FaceFragmentBinding;
import app.databinding.FaceFullBindingImpl;
import app.databinding.FaceLineBindingImpl;
import app.databinding.HistoryEmptyBindingImpl;
import app.databinding.HistoryFragmentBindingImpl;
import app.databinding.HistoryListBinding;
import app.databinding.ItemBaseBindingImpl;
import app.databinding.LanguageItemBindingImpl;
import app.databinding.MolFaceItemBinding;
import app.databinding.MolFaceLayoutBinding;
import app.databinding.MolFaceResultBinding;
import app.databinding.TextBindingImpl;
import app.databinding.TranslateInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state, so any number of instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private codes run from 1 to 18 and start at 1 on purpose: SparseIntArray.get returns 0 for
   * a missing key, so 0 can only mean "not one of this module's layouts".
   */
  private static final int LAYOUT_MOLACTIVITYCONVERSATIONV2 = 1;

  private static final int LAYOUT_MOLACTIVITYHISTORY = 2;

  private static final int LAYOUT_MOLACTIVITYSTARMARK = 3;

  private static final int LAYOUT_MOLDIALOGTEXTTRANSLATE = 4;

  private static final int LAYOUT_MOLFACEITEMITEMLANGUAGE = 5;

  private static final int LAYOUT_MOLFACEITEMTITLELANGUAGE = 6;

  private static final int LAYOUT_MOLFRAGMENTCHOICELANGUAGE = 7;

  private static final int LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST = 8;

  private static final int LAYOUT_MOLFRAGMENTTRANSLATERESULT = 9;

  private static final int LAYOUT_MOLITEMCHOICELANGUAGE = 10;

  private static final int LAYOUT_MOLITEMCONVERSATIONLEFTSAYING = 11;

  private static final int LAYOUT_MOLITEMCONVERSATIONLEFTTEXT = 12;

  private static final int LAYOUT_MOLITEMCONVERSATIONRIGHTSAYING = 13;

  private static final int LAYOUT_MOLITEMCONVERSATIONRIGHTTEXT = 14;

  private static final int LAYOUT_MOLITEMCONVERSATIONUNKNOWN = 15;

  private static final int LAYOUT_MOLITEMHISTORY = 16;

  private static final int LAYOUT_MOLITEMHISTORYEMPTY = 17;

  private static final int LAYOUT_MOLITEMLANGUAGEUNKNOWN = 18;

  /**
   * Holds 18 entries, one for each layout constant above. The initial capacity 18 matches that
   * count, so filling the table never grows it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each put pairs a resource id with its dense code so the switch below can use small
    // constants. Adding a layout means adding it here, in a new case, and in InnerLayoutIdLookup,
    // or lookups for it miss.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_activity_conversation_v2, LAYOUT_MOLACTIVITYCONVERSATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_activity_history, LAYOUT_MOLACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_activity_star_mark, LAYOUT_MOLACTIVITYSTARMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_dialog_text_translate, LAYOUT_MOLDIALOGTEXTTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_face_item_item_language, LAYOUT_MOLFACEITEMITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_face_item_title_language, LAYOUT_MOLFACEITEMTITLELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_fragment_choice_language, LAYOUT_MOLFRAGMENTCHOICELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_fragment_choice_language_list, LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_fragment_translate_result, LAYOUT_MOLFRAGMENTTRANSLATERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_choice_language, LAYOUT_MOLITEMCHOICELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_conversation_left_saying, LAYOUT_MOLITEMCONVERSATIONLEFTSAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_conversation_left_text, LAYOUT_MOLITEMCONVERSATIONLEFTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_conversation_right_saying, LAYOUT_MOLITEMCONVERSATIONRIGHTSAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_conversation_right_text, LAYOUT_MOLITEMCONVERSATIONRIGHTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_conversation_unknown, LAYOUT_MOLITEMCONVERSATIONUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_history, LAYOUT_MOLITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_history_empty, LAYOUT_MOLITEMHISTORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mol_item_language_unknown, LAYOUT_MOLITEMLANGUAGEUNKNOWN);
  }

  /**
   * Returns null for a layout this mapper does not know, which leaves it to other mappers. For a
   * known layout whose tag does not match, it throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing layoutId comes back as 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after the layout is known to belong here, so an untagged view of a
    // foreign layout still returns null quietly.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag cannot be matched to a binding, so it fails with a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact string compare of the tag, then either a binding
      // built on that view or an IllegalArgumentException that carries the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_MOLACTIVITYCONVERSATIONV2: {
          // equals is called on the literal, so the compare works for any tag type; a tag that is
          // not an equal String falls through to the throw.
          if ("layout/mol_activity_conversation_v2_0".equals(tag)) {
            return new FaceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_activity_conversation_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLACTIVITYHISTORY: {
          if ("layout/mol_activity_history_0".equals(tag)) {
            return new HistoryListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLACTIVITYSTARMARK: {
          if ("layout/mol_activity_star_mark_0".equals(tag)) {
            return new HistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_activity_star_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLDIALOGTEXTTRANSLATE: {
          if ("layout/mol_dialog_text_translate_0".equals(tag)) {
            return new TranslateInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_dialog_text_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLFACEITEMITEMLANGUAGE: {
          if ("layout/mol_face_item_item_language_0".equals(tag)) {
            return new LanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_face_item_item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLFACEITEMTITLELANGUAGE: {
          if ("layout/mol_face_item_title_language_0".equals(tag)) {
            return new TextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_face_item_title_language is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLFRAGMENTCHOICELANGUAGE: {
          if ("layout/mol_fragment_choice_language_0".equals(tag)) {
            return new ChoiceLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_fragment_choice_language is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLFRAGMENTCHOICELANGUAGELIST: {
          if ("layout/mol_fragment_choice_language_list_0".equals(tag)) {
            return new ChoiceLanguageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_fragment_choice_language_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLFRAGMENTTRANSLATERESULT: {
          if ("layout/mol_fragment_translate_result_0".equals(tag)) {
            return new FaceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_fragment_translate_result is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCHOICELANGUAGE: {
          if ("layout/mol_item_choice_language_0".equals(tag)) {
            return new CheckLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_choice_language is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCONVERSATIONLEFTSAYING: {
          if ("layout/mol_item_conversation_left_saying_0".equals(tag)) {
            return new FaceLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_conversation_left_saying is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCONVERSATIONLEFTTEXT: {
          if ("layout/mol_item_conversation_left_text_0".equals(tag)) {
            return new FaceFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_conversation_left_text is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCONVERSATIONRIGHTSAYING: {
          if ("layout/mol_item_conversation_right_saying_0".equals(tag)) {
            return new MolFaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_conversation_right_saying is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCONVERSATIONRIGHTTEXT: {
          if ("layout/mol_item_conversation_right_text_0".equals(tag)) {
            return new MolFaceLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_conversation_right_text is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMCONVERSATIONUNKNOWN: {
          if ("layout/mol_item_conversation_unknown_0".equals(tag)) {
            return new BlankItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_conversation_unknown is invalid. Received: " + tag);
        }
        // Example: the id for mol_item_history looks up to code 16. The tag
        // "layout/mol_item_history_0" then yields a MolFaceResultBinding, and any other tag
        // throws.
        case  LAYOUT_MOLITEMHISTORY: {
          if ("layout/mol_item_history_0".equals(tag)) {
            return new MolFaceResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMHISTORYEMPTY: {
          if ("layout/mol_item_history_empty_0".equals(tag)) {
            return new HistoryEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_history_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_MOLITEMLANGUAGEUNKNOWN: {
          if ("layout/mol_item_language_unknown_0".equals(tag)) {
            return new ItemBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mol_item_language_unknown is invalid. Received: " + tag);
        }
      }
    }
    // Also reached if the lookup returns a code that no case handles, though every code from 1 to
    // 18 has a case.
    return null;
  }

  /**
   * This is the multi-view variant. It builds no binding for any layout and returns null on every
   * path that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched, so there is no index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. A missing tag on a known layout throws, just as in the
    // single-view method.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it turns a tag string such as
   * "layout/mol_item_history_0" into R.layout.mol_item_history.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is read, and 0 also marks an unknown tag, so callers get
    // one "not found" value for both cases.
    if (tag == null) {
      return 0;
    }
    // Unboxing is guarded by the null check on the next line, because HashMap.get returns null for
    // a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding-variable id, or null when the id is not between 0 and
   * 6, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on each call. The library mappers it names handle layouts and variables
   * that are not in this module's tables.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylerex.lib.language.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable ids 0 through 6, each paired with the name that convertBrIdToString returns.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 maps to "_all", the name for "all variables" rather than any single variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "key");
      sKeys.put(2, "language");
      sKeys.put(3, "mItemCheckClickListener");
      sKeys.put(4, "mItemClickListener");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "vm");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId. Its 18 keys match the layouts in
   * INTERNAL_LAYOUT_ID_LOOKUP one for one.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Each key is the layout's name wrapped as "layout/<name>_0", the same literal that
     * getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/mol_activity_conversation_v2_0", R.layout.mol_activity_conversation_v2);
      sKeys.put("layout/mol_activity_history_0", R.layout.mol_activity_history);
      sKeys.put("layout/mol_activity_star_mark_0", R.layout.mol_activity_star_mark);
      sKeys.put("layout/mol_dialog_text_translate_0", R.layout.mol_dialog_text_translate);
      sKeys.put("layout/mol_face_item_item_language_0", R.layout.mol_face_item_item_language);
      sKeys.put("layout/mol_face_item_title_language_0", R.layout.mol_face_item_title_language);
      sKeys.put("layout/mol_fragment_choice_language_0", R.layout.mol_fragment_choice_language);
      sKeys.put("layout/mol_fragment_choice_language_list_0", R.layout.mol_fragment_choice_language_list);
      sKeys.put("layout/mol_fragment_translate_result_0", R.layout.mol_fragment_translate_result);
      sKeys.put("layout/mol_item_choice_language_0", R.layout.mol_item_choice_language);
      sKeys.put("layout/mol_item_conversation_left_saying_0", R.layout.mol_item_conversation_left_saying);
      sKeys.put("layout/mol_item_conversation_left_text_0", R.layout.mol_item_conversation_left_text);
      sKeys.put("layout/mol_item_conversation_right_saying_0", R.layout.mol_item_conversation_right_saying);
      sKeys.put("layout/mol_item_conversation_right_text_0", R.layout.mol_item_conversation_right_text);
      sKeys.put("layout/mol_item_conversation_unknown_0", R.layout.mol_item_conversation_unknown);
      sKeys.put("layout/mol_item_history_0", R.layout.mol_item_history);
      sKeys.put("layout/mol_item_history_empty_0", R.layout.mol_item_history_empty);
      sKeys.put("layout/mol_item_language_unknown_0", R.layout.mol_item_language_unknown);
    }
  }
}
