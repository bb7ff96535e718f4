package com.eldetec.watchme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.eldetec.watchme.BR;
import com.eldetec.watchme.R;

/**
 * Concrete binding. The layout has no variables; the included include_consent_footer binding is
 * registered as local field 0, and invalidating or executing this binding does the same to it.
 */
public class ActivitySignupBindingImpl extends ActivitySignupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits directly under the root (index 0); its binding goes into slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The size 8 above must equal the count passed to mapBindings. The include takes slot 7,
        // after the six id slots.
        sIncludes.setIncludes(0,
            new String[] {"include_consent_footer"},
            new int[] {7},
            new int[] {R.layout.include_consent_footer});
        sViewsWithIds = new SparseIntArray();
        // Slots in the bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.etPassword, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
        sViewsWithIds.put(R.id.tvLogin, 5);
        sViewsWithIds.put(R.id.termsTxt, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySignupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed here must equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 registers the footer as local field 0. onFieldChange relies on that number.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.eldetec.watchme.databinding.IncludeConsentFooterBinding) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This makes this binding the footer's container, so a rebind the footer asks for runs
        // through this binding.
        setContainedBinding(this.layoutConsentFooter);

        setRootTag(root);
        // invalidateAll uses layoutConsentFooter, which super has already assigned. Calling it
        // before super would find that field null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 is this binding's own bit. Flag 0 is set only when the footer reports a
                // change.
                mDirtyFlags = 0x2L;
        }
        // The footer is invalidated too, so both are rebound in the same pass.
        layoutConsentFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending footer rebind counts as pending here, even when this binding's own flags are
        // clear.
        if (layoutConsentFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same owner as this binding, so both observe with the same lifecycle.
        layoutConsentFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the footer, as registered by the 1 passed to super.
                return onChangeLayoutConsentFooter((IncludeConsentFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutConsentFooter(IncludeConsentFooterBinding binding, int fieldId) {
        // Only BR._all marks flag 0. A change to a single field returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This clear uses the same lock as invalidateAll. The footer's bindings then run in
            // the same pass, after this clear.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutConsentFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConsentFooter
        flag 1 (0x2L): null
        flag mapping end*/
}
