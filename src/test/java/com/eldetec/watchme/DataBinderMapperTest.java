package com.eldetec.watchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;

public class DataBinderMapperTest extends AppTestBase {
    /**
     * Each name must be a layout with a binding; the expected class name is built from it below.
     */
    private static final String[] LAYOUTS = {
            "activity_accessibility_setup", "activity_admin", "activity_assign_buddy", "activity_forgot_password",
            "activity_login", "activity_main", "activity_screenshot_permission", "activity_sensitivity_setting",
            "activity_settings", "activity_signup", "activity_streak_see_all", "activity_urge_detail",
            "activity_urge_setting", "dialog_accessibility_service_api_approvement", "fragment_main_home",
            "include_consent_footer", "layout_character_level_main", "layout_consent_dialog",
            "layout_device_admin_overlay", "layout_lite_version_dialog", "layout_subscription",
            "layout_update_available_dialog", "layout_update_progress_dialog"};

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        // Wrapped in AppTheme so the layouts inflate with the app's theme attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        for (String layout : LAYOUTS) {
            // An unknown name gives 0, and the inflate below then fails.
            int id = app.getResources().getIdentifier(layout, "layout", app.getPackageName());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(layout, binding);
            StringBuilder name = new StringBuilder("com.eldetec.watchme.databinding.");
            for (String part : layout.split("_")) {
                // Capitalizes each part between underscores: "activity_login" becomes
                // "ActivityLogin", checked with "BindingImpl" added.
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(layout, name + "BindingImpl", binding.getClass().getName());
            // The root must be tagged, so the same binding is found again from its view.
            assertEquals(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    @Test
    public void viewWithAnotherTagIsRefused() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new LinearLayout(app);
        // The tag names activity_login while the id asks for activity_admin, which is an
        // IllegalArgumentException. A view with no tag at all is also refused.
        view.setTag("layout/activity_login_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_admin));
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new LinearLayout(app), R.layout.activity_admin));
    }
}
