package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for include_consent_footer. It holds the consent link text.
 */
public abstract class IncludeConsentFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConsentFooterHypertext;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected IncludeConsentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvConsentFooterHypertext) {
        // This is the single view field. It is final and marked @NonNull, so the subclass must
        // pass the view found in slot 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConsentFooterHypertext = tvConsentFooterHypertext;
    }
}
