package com.eldetec.watchme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_main_home. It holds the streak blocks, the included character level, the
 * account status, the full-version info, the urge button and the two links.
 */
public abstract class FragmentMainHomeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFeelUrge;
    @NonNull
    public final Button btnReadMoreLiteDialog;
    /**
     * This field is a binding, not a View; its views are reached through it. Its pending state and
     * lifecycle owner follow this binding's.
     */
    @NonNull
    public final LayoutCharacterLevelMainBinding layoutChildLevel;
    @NonNull
    public final LinearLayout llInfoFullVersion;
    @NonNull
    public final RelativeLayout rlBestStreakParent;
    @NonNull
    public final RelativeLayout rlCurrentStreakParent;
    @NonNull
    public final TextView tvActiveStatus;
    @NonNull
    public final TextView tvBestStreak;
    @NonNull
    public final TextView tvBottomAds;
    @NonNull
    public final TextView tvCurrentStreakDays;
    @NonNull
    public final TextView tvGoSite;

    /**
     * _localFieldCount is the number of observed fields: 1 in the implementation, for the
     * included binding.
     */
    protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnFeelUrge, Button btnReadMoreLiteDialog, LayoutCharacterLevelMainBinding layoutChildLevel, LinearLayout llInfoFullVersion, RelativeLayout rlBestStreakParent, RelativeLayout rlCurrentStreakParent, TextView tvActiveStatus, TextView tvBestStreak, TextView tvBottomAds, TextView tvCurrentStreakDays, TextView tvGoSite) {
        // Arguments are alphabetical by name. The subclass fills them from slots, for example
        // btnFeelUrge from slot 9 and layoutChildLevel from slot 5, the slot the include takes.
        // Field count is 1 because the include is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFeelUrge = btnFeelUrge;
        this.btnReadMoreLiteDialog = btnReadMoreLiteDialog;
        this.layoutChildLevel = layoutChildLevel;
        this.llInfoFullVersion = llInfoFullVersion;
        this.rlBestStreakParent = rlBestStreakParent;
        this.rlCurrentStreakParent = rlCurrentStreakParent;
        this.tvActiveStatus = tvActiveStatus;
        this.tvBestStreak = tvBestStreak;
        this.tvBottomAds = tvBottomAds;
        this.tvCurrentStreakDays = tvCurrentStreakDays;
        this.tvGoSite = tvGoSite;
    }
}
