/*
 * Resolves Android data binding requests for this app's eighteen layouts and translates binding
 * property ids back to names. INTERNAL_LAYOUT_ID_LOOKUP first reduces a layout resource id to a
 * local number from 1 to 18. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching BindingImpl. getLayoutId runs the reverse path,
 * from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup, whose 30 entries mirror the BR constants. All tables are static and filled once
 * when their class is initialized, so instances share no mutable state.
 */
package com.solronex.mobile.newenergy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.databinding.ActivityLoginBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetAppLoadFailedBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetAppTitleBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetErrorTipBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetGroupTitleBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuCollectionBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuCollectionItemBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppEntrySheetMenuItemBindingImpl;
import com.solronex.mobile.newenergy.databinding.AppentryModalBottomsheetBindingImpl;
import com.solronex.mobile.newenergy.databinding.BiometricSettingActivityBindingImpl;
import com.solronex.mobile.newenergy.databinding.BiometricVerifyActivityBindingImpl;
import com.solronex.mobile.newenergy.databinding.EnvToolbarNavigationBindingImpl;
import com.solronex.mobile.newenergy.databinding.HomeTabBindingImpl;
import com.solronex.mobile.newenergy.databinding.PatternLockLandingActivityBindingImpl;
import com.solronex.mobile.newenergy.databinding.PatternLockVerifyActivityBindingImpl;
import com.solronex.mobile.newenergy.databinding.PrivacyPolicyDialogActivityBindingImpl;
import com.solronex.mobile.newenergy.databinding.TabhomeBindingImpl;
import com.solronex.mobile.newenergy.databinding.UpdateAppDialogActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the binding library can ask it, by layout id or tag,
 * for a layout's binding; every answer comes from the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent
   * key, so a 0 means the layout is not handled here. Each of the 18 constants has exactly one
   * case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_APPENTRYSHEETAPPLOADFAILED = 2;

  private static final int LAYOUT_APPENTRYSHEETAPPTITLE = 3;

  private static final int LAYOUT_APPENTRYSHEETERRORTIP = 4;

  private static final int LAYOUT_APPENTRYSHEETGROUPTITLE = 5;

  private static final int LAYOUT_APPENTRYSHEETMENUCOLLECTION = 6;

  private static final int LAYOUT_APPENTRYSHEETMENUCOLLECTIONITEM = 7;

  private static final int LAYOUT_APPENTRYSHEETMENUITEM = 8;

  private static final int LAYOUT_APPENTRYMODALBOTTOMSHEET = 9;

  private static final int LAYOUT_BIOMETRICSETTINGACTIVITY = 10;

  private static final int LAYOUT_BIOMETRICVERIFYACTIVITY = 11;

  private static final int LAYOUT_ENVTOOLBARNAVIGATION = 12;

  private static final int LAYOUT_HOMETAB = 13;

  private static final int LAYOUT_PATTERNLOCKLANDINGACTIVITY = 14;

  private static final int LAYOUT_PATTERNLOCKVERIFYACTIVITY = 15;

  private static final int LAYOUT_PRIVACYPOLICYDIALOGACTIVITY = 16;

  private static final int LAYOUT_TABHOME = 17;

  private static final int LAYOUT_UPDATEAPPDIALOGACTIVITY = 18;

  /**
   * Maps R.layout resource ids, whose values are not known in this file, to the dense local
   * numbers above; the capacity of 18 matches the entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Filled once at class initialization, before any getDataBinder call can read the table; a
    // layout missing from here would make getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_app_load_failed, LAYOUT_APPENTRYSHEETAPPLOADFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_app_title, LAYOUT_APPENTRYSHEETAPPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_error_tip, LAYOUT_APPENTRYSHEETERRORTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_group_title, LAYOUT_APPENTRYSHEETGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_menu_collection, LAYOUT_APPENTRYSHEETMENUCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_menu_collection_item, LAYOUT_APPENTRYSHEETMENUCOLLECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_entry_sheet_menu_item, LAYOUT_APPENTRYSHEETMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appentry_modal_bottomsheet, LAYOUT_APPENTRYMODALBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_setting_activity, LAYOUT_BIOMETRICSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_verify_activity, LAYOUT_BIOMETRICVERIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.env_toolbar_navigation, LAYOUT_ENVTOOLBARNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tab, LAYOUT_HOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pattern_lock_landing_activity, LAYOUT_PATTERNLOCKLANDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pattern_lock_verify_activity, LAYOUT_PATTERNLOCKVERIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_policy_dialog_activity, LAYOUT_PRIVACYPOLICYDIALOGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabhome, LAYOUT_TABHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_app_dialog_activity, LAYOUT_UPDATEAPPDIALOGACTIVITY);
  }

  /**
   * Builds the binding for a single-root layout. An unknown layout id gives null, a known id with
   * no view tag throws RuntimeException, and a tag naming a different layout throws
   * IllegalArgumentException. Example: R.layout.home_tab with tag "layout/home_tab_0" maps to
   * local number 13 and returns a HomeTabBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was not put in the table yields 0 here and skips straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view really comes from the expected layout; getTag is
      // called on view directly, so view must not be null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag is compared with equals against the literal, so a non-String tag, or any
          // string other than this exact one, falls through to the exception below.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // The message includes the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETAPPLOADFAILED: {
          if ("layout/app_entry_sheet_app_load_failed_0".equals(tag)) {
            return new AppEntrySheetAppLoadFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_app_load_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETAPPTITLE: {
          if ("layout/app_entry_sheet_app_title_0".equals(tag)) {
            return new AppEntrySheetAppTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_app_title is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETERRORTIP: {
          if ("layout/app_entry_sheet_error_tip_0".equals(tag)) {
            return new AppEntrySheetErrorTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_error_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETGROUPTITLE: {
          if ("layout/app_entry_sheet_group_title_0".equals(tag)) {
            return new AppEntrySheetGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETMENUCOLLECTION: {
          if ("layout/app_entry_sheet_menu_collection_0".equals(tag)) {
            return new AppEntrySheetMenuCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_menu_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETMENUCOLLECTIONITEM: {
          if ("layout/app_entry_sheet_menu_collection_item_0".equals(tag)) {
            return new AppEntrySheetMenuCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_menu_collection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYSHEETMENUITEM: {
          if ("layout/app_entry_sheet_menu_item_0".equals(tag)) {
            return new AppEntrySheetMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_entry_sheet_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPENTRYMODALBOTTOMSHEET: {
          if ("layout/appentry_modal_bottomsheet_0".equals(tag)) {
            return new AppentryModalBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appentry_modal_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICSETTINGACTIVITY: {
          if ("layout/biometric_setting_activity_0".equals(tag)) {
            return new BiometricSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOMETRICVERIFYACTIVITY: {
          if ("layout/biometric_verify_activity_0".equals(tag)) {
            return new BiometricVerifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biometric_verify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ENVTOOLBARNAVIGATION: {
          if ("layout/env_toolbar_navigation_0".equals(tag)) {
            return new EnvToolbarNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for env_toolbar_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETAB: {
          if ("layout/home_tab_0".equals(tag)) {
            return new HomeTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_PATTERNLOCKLANDINGACTIVITY: {
          if ("layout/pattern_lock_landing_activity_0".equals(tag)) {
            return new PatternLockLandingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pattern_lock_landing_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PATTERNLOCKVERIFYACTIVITY: {
          if ("layout/pattern_lock_verify_activity_0".equals(tag)) {
            return new PatternLockVerifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pattern_lock_verify_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYPOLICYDIALOGACTIVITY: {
          if ("layout/privacy_policy_dialog_activity_0".equals(tag)) {
            return new PrivacyPolicyDialogActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_policy_dialog_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TABHOME: {
          if ("layout/tabhome_0".equals(tag)) {
            return new TabhomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tabhome is invalid. Received: " + tag);
        }
        // Every case follows the same compare-then-construct pattern. Adding a layout needs a new
        // constant, a lookup entry, a case here and a tag entry in InnerLayoutIdLookup, or the two
        // directions of lookup disagree.
        case  LAYOUT_UPDATEAPPDIALOGACTIVITY: {
          if ("layout/update_app_dialog_activity_0".equals(tag)) {
            return new UpdateAppDialogActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_app_dialog_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local
    // number from 1 to 18 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for layouts bound from several root views. A null or empty array returns null before
   * any lookup. Otherwise only the presence of the first view's tag is checked, and the method
   * then returns null for every layout id, so this mapper builds no binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. A null tag, or one not in the table,
   * gives 0; for example "layout/tabhome_0" gives R.layout.tabhome, while "layout/tabhome_1" gives
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, because unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR property id back into its name. For example 11 gives "isGroupLevl", while any id
   * outside 0 to 29 gives null because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list holding the androidx base adapters mapper, so the binding
   * library can also consult it for layouts and ids this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in a nested class, so it is built only when convertBrIdToString
   * first touches it. Its 30 entries, 0 through 29, must match the BR constants one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 is _all, matching BR._all; the remaining ids follow the alphabetical order of the
      // property names.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "agreeLogin");
      sKeys.put(3, "agreementHidden");
      sKeys.put(4, "downloaded");
      sKeys.put(5, "downloading");
      sKeys.put(6, "expanded");
      sKeys.put(7, "inEditMode");
      sKeys.put(8, "inPlaceHolderMode");
      sKeys.put(9, "isAppError");
      sKeys.put(10, "isForceUpdate");
      sKeys.put(11, "isGroupLevl");
      sKeys.put(12, "isInEditMode");
      sKeys.put(13, "isLastInAppGroup");
      sKeys.put(14, "isReachMaxCount");
      sKeys.put(15, "isSelected");
      sKeys.put(16, "isValid");
      sKeys.put(17, "isWIFI");
      sKeys.put(18, "loginUser");
      sKeys.put(19, "newVersion");
      sKeys.put(20, "password");
      sKeys.put(21, "pkgSize");
      sKeys.put(22, "progress");
      sKeys.put(23, "selected");
      sKeys.put(24, "showRedDot");
      sKeys.put(25, "stage");
      sKeys.put(26, "tip");
      sKeys.put(27, "tipMsg");
      sKeys.put(28, "type");
      sKeys.put(29, "userName");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, also built lazily on first access. Its keys are the
   * same 18 tag strings that getDataBinder compares against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each key is the layout file name wrapped as "layout/<name>_0", the exact form expected on
      // the view tag.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/app_entry_sheet_app_load_failed_0", R.layout.app_entry_sheet_app_load_failed);
      sKeys.put("layout/app_entry_sheet_app_title_0", R.layout.app_entry_sheet_app_title);
      sKeys.put("layout/app_entry_sheet_error_tip_0", R.layout.app_entry_sheet_error_tip);
      sKeys.put("layout/app_entry_sheet_group_title_0", R.layout.app_entry_sheet_group_title);
      sKeys.put("layout/app_entry_sheet_menu_collection_0", R.layout.app_entry_sheet_menu_collection);
      sKeys.put("layout/app_entry_sheet_menu_collection_item_0", R.layout.app_entry_sheet_menu_collection_item);
      sKeys.put("layout/app_entry_sheet_menu_item_0", R.layout.app_entry_sheet_menu_item);
      sKeys.put("layout/appentry_modal_bottomsheet_0", R.layout.appentry_modal_bottomsheet);
      sKeys.put("layout/biometric_setting_activity_0", R.layout.biometric_setting_activity);
      sKeys.put("layout/biometric_verify_activity_0", R.layout.biometric_verify_activity);
      sKeys.put("layout/env_toolbar_navigation_0", R.layout.env_toolbar_navigation);
      sKeys.put("layout/home_tab_0", R.layout.home_tab);
      sKeys.put("layout/pattern_lock_landing_activity_0", R.layout.pattern_lock_landing_activity);
      sKeys.put("layout/pattern_lock_verify_activity_0", R.layout.pattern_lock_verify_activity);
      sKeys.put("layout/privacy_policy_dialog_activity_0", R.layout.privacy_policy_dialog_activity);
      sKeys.put("layout/tabhome_0", R.layout.tabhome);
      sKeys.put("layout/update_app_dialog_activity_0", R.layout.update_app_dialog_activity);
    }
  }
}
