package com.eldetec.watchme.activity;

import android.os.Bundle;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.ActivityForgotPasswordBinding;
import com.eldetec.watchme.util.Utils;

/**
 * Asks for a password reset email. On success Utils.forgotPassword opens LoginActivity.
 */
public class ForgotPasswordActivity extends BaseActivity<ActivityForgotPasswordBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewDataBinding.btnSubmit.setOnClickListener(view -> submit());
    }

    private void submit() {
        // The text is not trimmed, so surrounding spaces reach isEmailValid as typed.
        String email = viewDataBinding.etEmail.getText().toString();

        // Checked before validity so an empty field asks for an email rather than calling it
        // invalid.
        if (email.isEmpty()) {
            viewDataBinding.etEmail.setError(getString(R.string.input_email));
            viewDataBinding.etEmail.requestFocus();
            return;
        }

        if (!Utils.isEmailValid(email)) {
            viewDataBinding.etEmail.setError(getString(R.string.invalid_email));
            viewDataBinding.etEmail.requestFocus();
            return;
        }

        // Lowercased as at sign-up and login, where accounts are made and found.
        Utils.forgotPassword(this, email.toLowerCase());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }
}
