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
 * Concrete binding. The layout has no variables; the included layout_character_level_main binding
 * is registered as local field 0, and invalidating or executing this binding does the same to it.
 */
public class FragmentMainHomeBindingImpl extends FragmentMainHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits directly under the root (index 0); its binding goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The tag name, slot and layout arrays line up by position, one entry per include.
        sIncludes.setIncludes(0,
            new String[] {"layout_character_level_main"},
            new int[] {5},
            new int[] {R.layout.layout_character_level_main});
        sViewsWithIds = new SparseIntArray();
        // Slots in the bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.rlCurrentStreakParent, 1);
        sViewsWithIds.put(R.id.tvCurrentStreakDays, 2);
        sViewsWithIds.put(R.id.rlBestStreakParent, 3);
        sViewsWithIds.put(R.id.tvBestStreak, 4);
        // Slot 5 is skipped here because the include fills it. Mapping a view id to 5 would clash
        // with it.
        sViewsWithIds.put(R.id.tvActiveStatus, 6);
        sViewsWithIds.put(R.id.llInfoFullVersion, 7);
        sViewsWithIds.put(R.id.btnReadMoreLiteDialog, 8);
        sViewsWithIds.put(R.id.btnFeelUrge, 9);
        sViewsWithIds.put(R.id.tvGoSite, 10);
        sViewsWithIds.put(R.id.tvBottomAds, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMainHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 passed here must equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMainHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1, because the included binding is observed as field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (com.eldetec.watchme.databinding.LayoutCharacterLevelMainBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as local field 0 so its changes reach onFieldChange. It must run
        // after the parent constructor has set layoutChildLevel.
        setContainedBinding(this.layoutChildLevel);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 marks this binding stale. Flag 0 is kept for changes reported by the
                // include.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so one call refreshes both bindings.
        layoutChildLevel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since the include keeps its own flags.
        if (layoutChildLevel.hasPendingBindings()) {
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
        // Forwarded so the include observes with the same owner as this binding.
        layoutChildLevel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutChildLevel((LayoutCharacterLevelMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutChildLevel(LayoutCharacterLevelMainBinding binding, int fieldId) {
        // Only a whole-binding change of the include sets flag 0. Any other field id returns false
        // and leaves the flags alone.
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
            // The include's bindings run after this binding's flags are cleared, so both finish in
            // one pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(layoutChildLevel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutChildLevel
        flag 1 (0x2L): null
        flag mapping end*/
}
