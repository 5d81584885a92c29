/*
 * A ViewPager that, during multi-touch, still runs its own intercept check even after a child has
 * asked it not to intercept. This lets pinch gestures on a child and paging work together.
 */
package com.norlatec.dvtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * description：ViewPager和缩放图片冲突
 */
public class MutipleTouchViewPager extends ViewPager {

    /**
     * Holds the last flag passed in, because ViewGroup keeps its own copy private.
     */
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For events with two or more pointers, the flag is lifted just for this dispatch so the
        // pager can intercept, then set again so the child keeps its request.
        if (event.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }
}
