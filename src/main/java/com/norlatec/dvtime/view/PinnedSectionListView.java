/*
 * Pins a copy of a section header over the top of the list. dispatchDraw walks back from the first
 * visible row to its header, builds that row's view through the adapter and keeps it while the
 * same header stays current; mPinnedPosition caches that choice and is reset on adapter change or
 * data change so the next draw rebuilds it. After drawing, mPinnedBottom records where the pinned
 * row ends; dispatchTouchEvent compares each press with it and performItemClick then drops the
 * click for a press that began above that line.
 */
package com.norlatec.dvtime.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.norlatec.dvtime.view.pull_to_refresh.BaseListView;

/**
 * A list that keeps the header row of the section at the top pinned there while its rows scroll
 * under it. The adapter says which view types are section headers. The next header pushes the
 * pinned one up. Taps on the pinned row are no item clicks.
 */
public class PinnedSectionListView extends BaseListView {

    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter mPinnedAdapter;
    private View mPinnedView;
    /**
     * -1 means no pinned view is built yet, forcing the next draw to build one.
     */
    private int mPinnedPosition = -1;
    /**
     * Bottom of the pinned row as last drawn, or 0 when none is drawn.
     */
    private int mPinnedBottom;
    private boolean mDownOnPinned;
    private GradientDrawable mShadow;
    /**
     * For example, at density 2.5 the shadow is 10 px tall.
     */
    private final int mShadowHeight;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        mShadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * A dark band fading to transparent, drawn just below the pinned row; null draws no shadow.
     */
    public void setShadowVisible(boolean visible) {
        mShadow = visible ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000}) : null;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        // The observer was registered only when the old adapter was a section adapter, so only
        // then is it removed.
        if (mPinnedAdapter != null && old != null) {
            old.unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        mPinnedPosition = -1;
        if (mPinnedAdapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
    }

    private boolean isPinned(int position) {
        // getAdapter() also counts the footer rows, whose type no section uses.
        return mPinnedAdapter.isItemViewTypePinned(getAdapter().getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mPinnedBottom = 0;
        if (mPinnedAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = first;
        // Walks back to the nearest header at or above the first visible row; with headers at 0
        // and 5 and first = 7, section becomes 5.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // No section above, or its own row still shows in full.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (section != mPinnedPosition) {
            // The previous pinned view is handed back as the view to reuse, so the adapter may
            // rebind it instead of inflating.
            mPinnedView = getAdapter().getView(section, mPinnedView, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A positive fixed height from the row's layout params is used exactly; otherwise the
            // row measures at its own wanted height.
            int height = mPinnedView.getLayoutParams() != null && mPinnedView.getLayoutParams().height > 0
                    ? MeasureSpec.makeMeasureSpec(mPinnedView.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), height);
            // Laid out at the origin; the canvas is translated to its place when drawing.
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }
        int pinnedHeight = mPinnedView.getHeight();
        int offset = 0;
        // Only the next visible header can push the pinned row: with pinnedHeight 40 and that
        // header's top 25 below the padding, offset is -15 and the pinned row is drawn 15 px
        // higher.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int nextTop = getChildAt(i).getTop() - getPaddingTop();
                if (nextTop < pinnedHeight) {
                    offset = nextTop - pinnedHeight;
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        // The shadow shows only while the row is not being pushed up.
        if (mShadow != null && offset == 0) {
            mShadow.setBounds(0, pinnedHeight, mPinnedView.getWidth(), pinnedHeight + mShadowHeight);
            mShadow.draw(canvas);
        }
        canvas.restore();
        // Stored in list coordinates so touch Y values can be compared with it directly.
        mPinnedBottom = getPaddingTop() + offset + pinnedHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture at the press, so a drag that starts on the pinned row still
            // yields no item click.
            mDownOnPinned = ev.getY() < mPinnedBottom;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return !mDownOnPinned && super.performItemClick(view, position, id);
    }
}
