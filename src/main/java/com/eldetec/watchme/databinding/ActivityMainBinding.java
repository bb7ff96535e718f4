package com.eldetec.watchme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding for activity_main. It holds the page pager and the tab strip inside it that shows the
 * page titles.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * The subclass casts slot 2 to PagerTabStrip and slot 1 to ViewPager. The ids in sViewsWithIds
     * must keep those slots.
     */
    @NonNull
    public final PagerTabStrip pagerTabStrip;
    @NonNull
    public final ViewPager viewPager;

    /**
     * _localFieldCount is the number of observed fields, which is 0 in the implementation.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, PagerTabStrip pagerTabStrip, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerTabStrip = pagerTabStrip;
        this.viewPager = viewPager;
    }
}
