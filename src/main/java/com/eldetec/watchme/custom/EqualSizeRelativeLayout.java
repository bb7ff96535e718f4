/*
 * Makes a RelativeLayout measure itself from its height constraint alone, giving width and height
 * the same measure spec.
 */
package com.eldetec.watchme.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EqualSizeRelativeLayout extends RelativeLayout {

    public EqualSizeRelativeLayout(Context context) {
        super(context);
    }

    public EqualSizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualSizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EqualSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed in the width slot too, so an EXACTLY 200px height spec
        // measures both sides against 200px and the width spec is never read.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
