package com.eldetec.watchme;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.databinding.ActivityAccessibilitySetupBindingImpl;
import com.eldetec.watchme.databinding.ActivityAdminBindingImpl;
import com.eldetec.watchme.databinding.ActivityAssignBuddyBindingImpl;
import com.eldetec.watchme.databinding.ActivityForgotPasswordBindingImpl;
import com.eldetec.watchme.databinding.ActivityLoginBindingImpl;
import com.eldetec.watchme.databinding.ActivityMainBindingImpl;
import com.eldetec.watchme.databinding.ActivityScreenshotPermissionBindingImpl;
import com.eldetec.watchme.databinding.ActivitySensitivitySettingBindingImpl;
import com.eldetec.watchme.databinding.ActivitySettingsBindingImpl;
import com.eldetec.watchme.databinding.ActivitySignupBindingImpl;
import com.eldetec.watchme.databinding.ActivityStreakSeeAllBindingImpl;
import com.eldetec.watchme.databinding.ActivityUrgeDetailBindingImpl;
import com.eldetec.watchme.databinding.ActivityUrgeSettingBindingImpl;
import com.eldetec.watchme.databinding.DialogAccessibilityServiceApiApprovementBindingImpl;
import com.eldetec.watchme.databinding.FragmentMainHomeBindingImpl;
import com.eldetec.watchme.databinding.IncludeConsentFooterBindingImpl;
import com.eldetec.watchme.databinding.LayoutCharacterLevelMainBindingImpl;
import com.eldetec.watchme.databinding.LayoutConsentDialogBindingImpl;
import com.eldetec.watchme.databinding.LayoutDeviceAdminOverlayBindingImpl;
import com.eldetec.watchme.databinding.LayoutLiteVersionDialogBindingImpl;
import com.eldetec.watchme.databinding.LayoutSubscriptionBindingImpl;
import com.eldetec.watchme.databinding.LayoutUpdateAvailableDialogBindingImpl;
import com.eldetec.watchme.databinding.LayoutUpdateProgressDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and view tags to binding classes for this module's layouts. Every
 * layout needs an entry in three places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYACCESSIBILITYSETUP = 1;

  private static final int LAYOUT_ACTIVITYADMIN = 2;

  private static final int LAYOUT_ACTIVITYASSIGNBUDDY = 3;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYSCREENSHOTPERMISSION = 7;

  private static final int LAYOUT_ACTIVITYSENSITIVITYSETTING = 8;

  private static final int LAYOUT_ACTIVITYSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYSIGNUP = 10;

  private static final int LAYOUT_ACTIVITYSTREAKSEEALL = 11;

  private static final int LAYOUT_ACTIVITYURGEDETAIL = 12;

  private static final int LAYOUT_ACTIVITYURGESETTING = 13;

  private static final int LAYOUT_DIALOGACCESSIBILITYSERVICEAPIAPPROVEMENT = 14;

  private static final int LAYOUT_FRAGMENTMAINHOME = 15;

  private static final int LAYOUT_INCLUDECONSENTFOOTER = 16;

  private static final int LAYOUT_LAYOUTCHARACTERLEVELMAIN = 17;

  private static final int LAYOUT_LAYOUTCONSENTDIALOG = 18;

  private static final int LAYOUT_LAYOUTDEVICEADMINOVERLAY = 19;

  private static final int LAYOUT_LAYOUTLITEVERSIONDIALOG = 20;

  private static final int LAYOUT_LAYOUTSUBSCRIPTION = 21;

  private static final int LAYOUT_LAYOUTUPDATEAVAILABLEDIALOG = 22;

  private static final int LAYOUT_LAYOUTUPDATEPROGRESSDIALOG = 23;

  /**
   * Keyed by R.layout id, valued by the local LAYOUT_ constant. The capacity of 23 is only the
   * initial size and does not cap the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_accessibility_setup, LAYOUT_ACTIVITYACCESSIBILITYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_admin, LAYOUT_ACTIVITYADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_assign_buddy, LAYOUT_ACTIVITYASSIGNBUDDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_screenshot_permission, LAYOUT_ACTIVITYSCREENSHOTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_sensitivity_setting, LAYOUT_ACTIVITYSENSITIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_streak_see_all, LAYOUT_ACTIVITYSTREAKSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_urge_detail, LAYOUT_ACTIVITYURGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.activity_urge_setting, LAYOUT_ACTIVITYURGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.dialog_accessibility_service_api_approvement, LAYOUT_DIALOGACCESSIBILITYSERVICEAPIAPPROVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.include_consent_footer, LAYOUT_INCLUDECONSENTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_character_level_main, LAYOUT_LAYOUTCHARACTERLEVELMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_consent_dialog, LAYOUT_LAYOUTCONSENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_device_admin_overlay, LAYOUT_LAYOUTDEVICEADMINOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_lite_version_dialog, LAYOUT_LAYOUTLITEVERSIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_subscription, LAYOUT_LAYOUTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_update_available_dialog, LAYOUT_LAYOUTUPDATEAVAILABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldetec.watchme.R.layout.layout_update_progress_dialog, LAYOUT_LAYOUTUPDATEPROGRESSDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids this module does not own map to 0, skip the switch and fall through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any id above 0 was put here by the static block, so only known layouts reach the tag check.
    if(localizedLayoutId > 0) {
      // The tag must name the layout file variant. For example, activity_main is only accepted
      // when tagged "layout/activity_main_0".
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding, so this fails
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCESSIBILITYSETUP: {
          // The string is the receiver of equals, so a tag that is not a String just fails the
          // test. It never causes a ClassCastException.
          if ("layout/activity_accessibility_setup_0".equals(tag)) {
            return new ActivityAccessibilitySetupBindingImpl(component, view);
          }
          // A view with the right layout id but a different tag is treated as an error rather than
          // falling back to null.
          throw new IllegalArgumentException("The tag for activity_accessibility_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADMIN: {
          if ("layout/activity_admin_0".equals(tag)) {
            return new ActivityAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNBUDDY: {
          if ("layout/activity_assign_buddy_0".equals(tag)) {
            return new ActivityAssignBuddyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_buddy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENSHOTPERMISSION: {
          if ("layout/activity_screenshot_permission_0".equals(tag)) {
            return new ActivityScreenshotPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screenshot_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSITIVITYSETTING: {
          if ("layout/activity_sensitivity_setting_0".equals(tag)) {
            return new ActivitySensitivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensitivity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_signup_0".equals(tag)) {
            return new ActivitySignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAKSEEALL: {
          if ("layout/activity_streak_see_all_0".equals(tag)) {
            return new ActivityStreakSeeAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_streak_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYURGEDETAIL: {
          if ("layout/activity_urge_detail_0".equals(tag)) {
            return new ActivityUrgeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_urge_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYURGESETTING: {
          if ("layout/activity_urge_setting_0".equals(tag)) {
            return new ActivityUrgeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_urge_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCESSIBILITYSERVICEAPIAPPROVEMENT: {
          if ("layout/dialog_accessibility_service_api_approvement_0".equals(tag)) {
            return new DialogAccessibilityServiceApiApprovementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_accessibility_service_api_approvement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINHOME: {
          if ("layout/fragment_main_home_0".equals(tag)) {
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECONSENTFOOTER: {
          if ("layout/include_consent_footer_0".equals(tag)) {
            return new IncludeConsentFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_consent_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHARACTERLEVELMAIN: {
          if ("layout/layout_character_level_main_0".equals(tag)) {
            return new LayoutCharacterLevelMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_character_level_main is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONSENTDIALOG: {
          if ("layout/layout_consent_dialog_0".equals(tag)) {
            return new LayoutConsentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consent_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEADMINOVERLAY: {
          if ("layout/layout_device_admin_overlay_0".equals(tag)) {
            return new LayoutDeviceAdminOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_admin_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLITEVERSIONDIALOG: {
          if ("layout/layout_lite_version_dialog_0".equals(tag)) {
            return new LayoutLiteVersionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lite_version_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBSCRIPTION: {
          if ("layout/layout_subscription_0".equals(tag)) {
            return new LayoutSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUPDATEAVAILABLEDIALOG: {
          if ("layout/layout_update_available_dialog_0".equals(tag)) {
            return new LayoutUpdateAvailableDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_update_available_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUPDATEPROGRESSDIALOG: {
          if ("layout/layout_update_progress_dialog_0".equals(tag)) {
            return new LayoutUpdateProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_update_progress_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so a known layout with a tagged first view still returns null
      // from this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is boxed, so a missing key gives null, which is turned into 0 rather than being
    // unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for BR ids, which must match the constants in BR. The nested holder class is only loaded
   * the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isShowViewObservable");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Its keys must equal the tag strings tested in
   * getDataBinder, or a tag would resolve here but be rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_accessibility_setup_0", com.eldetec.watchme.R.layout.activity_accessibility_setup);
      sKeys.put("layout/activity_admin_0", com.eldetec.watchme.R.layout.activity_admin);
      sKeys.put("layout/activity_assign_buddy_0", com.eldetec.watchme.R.layout.activity_assign_buddy);
      sKeys.put("layout/activity_forgot_password_0", com.eldetec.watchme.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_login_0", com.eldetec.watchme.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.eldetec.watchme.R.layout.activity_main);
      sKeys.put("layout/activity_screenshot_permission_0", com.eldetec.watchme.R.layout.activity_screenshot_permission);
      sKeys.put("layout/activity_sensitivity_setting_0", com.eldetec.watchme.R.layout.activity_sensitivity_setting);
      sKeys.put("layout/activity_settings_0", com.eldetec.watchme.R.layout.activity_settings);
      sKeys.put("layout/activity_signup_0", com.eldetec.watchme.R.layout.activity_signup);
      sKeys.put("layout/activity_streak_see_all_0", com.eldetec.watchme.R.layout.activity_streak_see_all);
      sKeys.put("layout/activity_urge_detail_0", com.eldetec.watchme.R.layout.activity_urge_detail);
      sKeys.put("layout/activity_urge_setting_0", com.eldetec.watchme.R.layout.activity_urge_setting);
      sKeys.put("layout/dialog_accessibility_service_api_approvement_0", com.eldetec.watchme.R.layout.dialog_accessibility_service_api_approvement);
      sKeys.put("layout/fragment_main_home_0", com.eldetec.watchme.R.layout.fragment_main_home);
      sKeys.put("layout/include_consent_footer_0", com.eldetec.watchme.R.layout.include_consent_footer);
      sKeys.put("layout/layout_character_level_main_0", com.eldetec.watchme.R.layout.layout_character_level_main);
      sKeys.put("layout/layout_consent_dialog_0", com.eldetec.watchme.R.layout.layout_consent_dialog);
      sKeys.put("layout/layout_device_admin_overlay_0", com.eldetec.watchme.R.layout.layout_device_admin_overlay);
      sKeys.put("layout/layout_lite_version_dialog_0", com.eldetec.watchme.R.layout.layout_lite_version_dialog);
      sKeys.put("layout/layout_subscription_0", com.eldetec.watchme.R.layout.layout_subscription);
      sKeys.put("layout/layout_update_available_dialog_0", com.eldetec.watchme.R.layout.layout_update_available_dialog);
      sKeys.put("layout/layout_update_progress_dialog_0", com.eldetec.watchme.R.layout.layout_update_progress_dialog);
    }
  }
}
