package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_login. It holds the email and password fields, the login button and the
 * links to sign up and to reset the password.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Parameters follow the field names alphabetically, not the slots. The subclass passes
     * btnLogin from slot 3, etEmail from 1, etPassword from 2, tvForgotPassword from 4 and
     * tvSignup from 5.
     */
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView tvForgotPassword;
    @NonNull
    public final TextView tvSignup;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogin, EditText etEmail, EditText etPassword, TextView tvForgotPassword, TextView tvSignup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.tvForgotPassword = tvForgotPassword;
        this.tvSignup = tvSignup;
    }
}
