package com.eldetec.watchme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldetec.watchme.R;

/**
 * Concrete binding. The layout has no variables, so a rebind only clears the dirty flag.
 */
public class ActivityUrgeDetailBindingImpl extends ActivityUrgeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots in the bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.backTextView, 1);
        // Slot numbers run in this order, while the parent constructor takes the views in another.
        // When adding a view, change this list and the constructor call together.
        sViewsWithIds.put(R.id.tvDaysAgo, 2);
        sViewsWithIds.put(R.id.tvLoved1, 3);
        sViewsWithIds.put(R.id.tvLoved2, 4);
        sViewsWithIds.put(R.id.tvLoved3, 5);
        sViewsWithIds.put(R.id.tvCrush1, 6);
        sViewsWithIds.put(R.id.tvCrush2, 7);
        sViewsWithIds.put(R.id.tvCrush3, 8);
        sViewsWithIds.put(R.id.btnFeelUrge, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityUrgeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed here must equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUrgeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnFeelUrge is slot 9 but the second argument. tvCrush1 to tvCrush3 (slots 6 to 8) come
        // before tvDaysAgo (slot 2). Each cast throws at construction if the layout's view type
        // differs.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, and setting it marks the whole binding stale.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so running the batch only clears the flag that
            // invalidateAll set.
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
