package com.eldetec.watchme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.R;

/**
 * Concrete binding. The layout has no variables, so a rebind only clears the dirty flag.
 */
public class ActivityUrgeSettingBindingImpl extends ActivityUrgeSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots in the bindings array; slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.tvHeyName, 1);
        sViewsWithIds.put(R.id.etLoved1, 2);
        sViewsWithIds.put(R.id.etLoved2, 3);
        sViewsWithIds.put(R.id.etLoved3, 4);
        sViewsWithIds.put(R.id.etCrush1, 5);
        sViewsWithIds.put(R.id.etCrush2, 6);
        sViewsWithIds.put(R.id.etCrush3, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityUrgeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 passed here must equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUrgeSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnNext (slot 8) comes first and tvHeyName (slot 1) last, because arguments follow the
        // parent's parameter order. etCrush1 to 3 are slots 5 to 7, and etLoved1 to 3 are slots 2
        // to 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The layout root must be a ScrollView, or this cast throws when the binding is built.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, and it replaces the starting all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is dropped and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every read and write of mDirtyFlags happens under the lock on this.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
