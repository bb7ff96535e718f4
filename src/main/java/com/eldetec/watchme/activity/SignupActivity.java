/*
 * Runs the sign-up screen, or hands off to MainActivity instead of showing the form. Launch extras
 * are first saved as two dialog flags. A non-root launch, or a Firebase user already signed in,
 * forwards to MainActivity and closes. Otherwise the form is wired up and a consent dialog is
 * shown. Submitting checks connectivity, then name, email and password in that order, and replaces
 * this screen with AssignBuddyActivity carrying the entered values.
 */
package com.eldetec.watchme.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.databinding.ActivitySignupBinding;
import com.eldetec.watchme.dialog.ConsentDialog;
import com.eldetec.watchme.util.LogWrapper;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.PreferenceUtil;
import com.eldetec.watchme.util.Utils;
import com.google.firebase.auth.FirebaseAuth;

public class SignupActivity extends BaseActivity<ActivitySignupBinding> {

    private FirebaseAuth auth;
    ConsentDialog consentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogWrapper.i("SignUpActivity", "created");

        Bundle bundle = getIntent().getExtras();

        // Any extras bundle overwrites both preference flags; a missing key reads as false, so a
        // bundle without these keys resets flags that were previously true.
        if(bundle != null) {
            PreferenceUtil preferenceUtil = new PreferenceUtil();
            preferenceUtil.saveBooleanToPreference(this, "SHOW_UPGRADE_DIALOG", bundle.getBoolean("SHOW_UPGRADE_DIALOG"));
            preferenceUtil.saveBooleanToPreference(this, "SHOW_UPDATE_APP_DIALOG", bundle.getBoolean("SHOW_UPDATE_APP_DIALOG"));
        }

        // When this activity is not the root of its task, another screen already sits beneath it
        // and the form is never shown. It brings MainActivity forward, clearing anything above it
        // and reusing the existing instance, only when a dialog flag was passed, and then closes.
        if (!isTaskRoot()) {
            if (bundle != null && (bundle.containsKey("SHOW_UPGRADE_DIALOG") || bundle.containsKey("SHOW_UPDATE_APP_DIALOG"))) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            finish();
            return;

        }
        auth = FirebaseAuth.getInstance();
        // A signed-in user skips the form: MainActivity is reordered to the front, and each of the
        // two pass-through extras is copied only when the launching intent carries it.
        if (auth.getCurrentUser() != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (this.getIntent().hasExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION")) {
                intent.putExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION", true);
            }
            if (this.getIntent().hasExtra("INTERCEPTOR_KEYWORD")) {
                intent.putExtra("INTERCEPTOR_KEYWORD", this.getIntent().getStringExtra("INTERCEPTOR_KEYWORD"));
            }
            startActivity(intent);
            finish();
            return;
        }

        viewDataBinding.btnSubmit.setOnClickListener(view -> {
            // Aborts the click when Utils.isConnected reports no connection.
            if (!Utils.isConnected(this, false)) {
                return;
            }

            // Checks stop at the first failure, putting the error text and focus on that field so
            // the user fixes one field at a time.
            if (viewDataBinding.etName.getText().toString().isEmpty()) {
                viewDataBinding.etName.setError(getString(R.string.input_name));
                viewDataBinding.etName.requestFocus();
                return;
            }

            if (viewDataBinding.etEmail.getText().toString().isEmpty()) {
                viewDataBinding.etEmail.setError(getString(R.string.input_email));
                viewDataBinding.etEmail.requestFocus();
                return;
            }

            if (!Utils.isEmailValid(viewDataBinding.etEmail.getText().toString())) {
                viewDataBinding.etEmail.setError(getString(R.string.invalid_email));
                viewDataBinding.etEmail.requestFocus();
                return;
            }

            if (viewDataBinding.etPassword.getText().toString().isEmpty()) {
                viewDataBinding.etPassword.setError(getString(R.string.input_password));
                viewDataBinding.etPassword.requestFocus();
                return;
            }

            // Finishing removes the form from the back stack. The email is lower-cased while name
            // and password pass unchanged, each keyed by a string resource.
            finish();
            Intent intent = new Intent(this, AssignBuddyActivity.class);
            intent.putExtra(getString(R.string.name), viewDataBinding.etName.getText().toString());
            intent.putExtra(getString(R.string.email), viewDataBinding.etEmail.getText().toString().toLowerCase());
            intent.putExtra(getString(R.string.password), viewDataBinding.etPassword.getText().toString());
            startActivity(intent);

            // Sets the application-wide flag that UrgeSetupActivity.goNextScreen reads to route to
            // SensitivitySettingActivity.
            MyApplication.getInstance().setShowScreenshotPermissionScreen(true);
        });

        viewDataBinding.tvLogin.setOnClickListener(view -> {
            // The login link replaces this screen rather than stacking on top of it.
            finish();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        });

        viewDataBinding.termsTxt.setOnClickListener(view -> {
            Utils.openBrowser(this, "https://docs.example/terms");
        });

        viewDataBinding.layoutConsentFooter.tvConsentFooterHypertext.setOnClickListener(view -> {
            Utils.clickConsentUrl();
        });

        // A failure to create or show the dialog is only logged, so the form stays usable; the
        // reference is kept so onDestroy can dismiss it.
        try {
            consentDialog = new ConsentDialog();
            consentDialog.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the onCreate paths that return before the dialog is created.
        if (consentDialog != null) consentDialog.dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_signup;
    }
}
