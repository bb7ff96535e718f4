package com.eldetec.watchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldetec.watchme.activity.SignupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsSignUpFormAndConsentThatSubmitsOnceChecked() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be the sign-up screen.
        assertEquals(SignupActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SignupActivity.class, launch).setup().get();
        // Runs what setup posted to the main looper before the dialog is looked up.
        idle();

        assertEquals("Sign up", ((TextView) activity.findViewById(R.id.btnSubmit)).getText().toString());
        assertTrue(activity.findViewById(R.id.etEmail).isShown());

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        CheckBox agree = consent.findViewById(R.id.cbAgreeConsent);
        // Submit follows the box both ways: it is enabled only while the box is checked.
        assertFalse(consent.findViewById(R.id.btnSubmit).isEnabled());
        agree.setChecked(true);
        assertTrue(consent.findViewById(R.id.btnSubmit).isEnabled());
        agree.setChecked(false);
        assertFalse(consent.findViewById(R.id.btnSubmit).isEnabled());

        agree.setChecked(true);
        consent.findViewById(R.id.btnSubmit).performClick();
        assertFalse(consent.isShowing());
    }
}
