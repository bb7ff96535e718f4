package com.eldetec.watchme.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eldetec.watchme.R;
import com.eldetec.watchme.databinding.ActivityLoginBinding;
import com.eldetec.watchme.util.Utils;

/**
 * Signs in an existing account. Utils.loginUser stores the user's prefs and picks the next screen.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewDataBinding.btnLogin.setOnClickListener(view -> login());

        viewDataBinding.tvSignup.setOnClickListener(view -> {
            // Closed first, as SignupActivity does for its login link, so the sign-up screen is
            // the task root again.
            finish();
            startActivity(new Intent(this, SignupActivity.class));
        });

        viewDataBinding.tvForgotPassword.setOnClickListener(view -> {
            // Closed too: Utils.forgotPassword opens a new login screen when the email is sent.
            finish();
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        });
    }

    /**
     * Stops at the first check that fails, so only one field shows an error and takes focus.
     * Nothing is sent until every check passes.
     */
    private void login() {
        // The same checks and messages as SignupActivity's submit.
        if (!Utils.isConnected(this, false)) {
            return;
        }

        String email = viewDataBinding.etEmail.getText().toString();
        String password = viewDataBinding.etPassword.getText().toString();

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

        // Only an empty password is refused here; nothing else about it is checked before sign-in.
        if (password.isEmpty()) {
            viewDataBinding.etPassword.setError(getString(R.string.input_password));
            viewDataBinding.etPassword.requestFocus();
            return;
        }

        // Accounts are made with lowercased emails, and the users query matches them exactly.
        Utils.loginUser(this, email.toLowerCase(), password);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }
}
