package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_signup. It holds the sign-up form, the login and terms links and the
 * included consent footer.
 */
public abstract class ActivitySignupBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPassword;
    /**
     * This field is a binding, not a view. It is filled from slot 7 because sIncludes lists the
     * include there.
     */
    @NonNull
    public final IncludeConsentFooterBinding layoutConsentFooter;
    @NonNull
    public final TextView termsTxt;
    @NonNull
    public final TextView tvLogin;

    /**
     * _localFieldCount is the number of observed fields: 1 in the implementation, for the
     * included binding.
     */
    protected ActivitySignupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubmit, EditText etEmail, EditText etName, EditText etPassword, IncludeConsentFooterBinding layoutConsentFooter, TextView termsTxt, TextView tvLogin) {
        // The footer binding is the one observed field. Through it the footer's changes reach this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.etName = etName;
        this.etPassword = etPassword;
        this.layoutConsentFooter = layoutConsentFooter;
        this.termsTxt = termsTxt;
        this.tvLogin = tvLogin;
    }
}
