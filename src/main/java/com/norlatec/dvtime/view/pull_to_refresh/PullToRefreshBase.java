/*
 * The header is inflated from ptr_header and hidden above the top edge, and the refreshable view
 * fills the rest. Pulling moves the whole layout's scroll into negative values, and the state runs
 * from reset through pull and release to refreshing; setHeaderState keeps the hint text and
 * spinner in step with it. onInterceptTouchEvent decides whether to take over a drag and
 * onTouchEvent then moves the header; letting go past the threshold calls startRefreshing, and the
 * caller must end it with onPullDownRefreshComplete. While a refresh or a load-more runs, no new
 * pull starts; the load enable flags are only stored here for subclasses to read.
 */
package com.norlatec.dvtime.view.pull_to_refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlatec.dvtime.R;

/**
 * A vertical layout holding a pull-down header (ptr_header) above a refreshable view. The header
 * sits above the top edge (negative top padding); dragging down while the view is at its top
 * scrolls it into sight, and letting go past the header's height starts a refresh. Loading more
 * at the other end is left to the subclass, which calls startLoading.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * startRefreshing calls onPullDownToRefresh and startLoading calls onPullUpToRefresh.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The header moves by the finger's travel divided by this.
     */
    private static final float OFFSET_RADIO = 2.0f;
    /**
     * Milliseconds for each animated return of the header.
     */
    private static final int SCROLL_DURATION = 200;

    /**
     * Each state sets its own hint text; only the refreshing state shows the spinner.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final ProgressBar mHeaderProgress;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private int mHeaderState = STATE_RESET;
    /**
     * Set by startLoading and cleared only by onPullUpRefreshComplete; while set, pulls are not
     * intercepted.
     */
    private boolean mPullUpLoading;
    /**
     * Set only in onInterceptTouchEvent; until it is set, onTouchEvent consumes nothing.
     */
    private boolean mIsBeingDragged;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Only one scroll animation runs at a time; the running one is cancelled before a new one
     * starts.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View header = LayoutInflater.from(context).inflate(R.layout.ptr_header, this, false);
        mHeaderHint = header.findViewById(R.id.tv_ptr_header_hint);
        mHeaderTime = header.findViewById(R.id.tv_ptr_header_time);
        mHeaderProgress = header.findViewById(R.id.pb_ptr_header);
        // ptr_header has a fixed height, which is also the distance a pull must reach.
        mHeaderHeight = header.getLayoutParams().height;
        // Called from this constructor, so the subclass's own fields are not yet initialised when
        // it runs.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(header);
        // Height 0 with weight 1 lets the view take all the height left below the header.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // For example, with a 60 px header the padding of -60 puts it just above the top edge, and
        // a scroll Y of -60 shows it in full.
        setPadding(0, -mHeaderHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its very top, so a downward drag pulls the header.
     */
    protected abstract boolean isReadyForPullDown();

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * Whether loading more at the end is allowed at all.
     */
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * Whether reaching the end by scrolling loads more (see the subclass).
     */
    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        // The label is inserted into the string resource's format; an empty or null label hides
        // the line.
        mHeaderTime.setText(getContext().getString(R.string.widget_ptr_last_updated, label));
        mHeaderTime.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    /**
     * After delayMillis, shows the header as refreshing and calls onPullDownToRefresh, as if the
     * user had pulled.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Even with a delay of 0 the refresh starts only after the current message has been
        // handled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing(smoothScroll);
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running, so a repeated call is harmless.
        if (mHeaderState == STATE_REFRESHING) {
            setHeaderState(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        // Only clears the flag; nothing in the view changes here.
        mPullUpLoading = false;
    }

    protected boolean isPullRefreshing() {
        return mHeaderState == STATE_REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpLoading;
    }

    /**
     * Marks loading as running and calls onPullUpToRefresh; onPullUpRefreshComplete ends it.
     */
    protected void startLoading() {
        mPullUpLoading = true;
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing(boolean smoothScroll) {
        // The state is set before the listener runs, so isPullRefreshing is already true inside
        // the callback.
        setHeaderState(STATE_REFRESHING);
        if (smoothScroll) {
            // A scroll Y of minus the header height is exactly the header fully in sight.
            smoothScrollTo(-mHeaderHeight);
        } else {
            scrollTo(0, -mHeaderHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_RELEASE_TO_REFRESH) {
            mHeaderHint.setText(R.string.widget_ptr_release);
        } else if (state == STATE_REFRESHING) {
            mHeaderHint.setText(R.string.widget_ptr_refreshing);
        } else {
            mHeaderHint.setText(R.string.widget_ptr_pull_down);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Animates from wherever the scroll is now, e.g. from -90 to 0 over 200 ms.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh or load-more every touch goes to the child, so the list scrolls
        // normally.
        if (!mPullRefreshEnabled || mHeaderState == STATE_REFRESHING || mPullUpLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is the baseline until a drag is recognised; X is kept only for
                // the direction test.
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastMotionY;
                float dx = ev.getX() - mLastMotionX;
                // A mostly vertical move: downwards at the top of the list, or any way while the
                // header still shows.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && ((dy > 0 && isReadyForPullDown()) || getScrollY() < 0)) {
                    mIsBeingDragged = true;
                    // Restarting the baseline here keeps the header from jumping by the slop
                    // distance.
                    mLastMotionY = ev.getY();
                    // A running return animation is stopped so the finger takes over the scroll.
                    if (mScrollAnimator != null) {
                        mScrollAnimator.cancel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Once true, the child gets a cancel and the rest of the gesture comes to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel since the last event: from scroll Y -20, a 30 px move
                // down gives -35; min with 0 stops the header above its resting place.
                int y = Math.min(0, Math.round(getScrollY() - (ev.getY() - mLastMotionY) / OFFSET_RADIO));
                mLastMotionY = ev.getY();
                scrollTo(0, y);
                // With a 60 px header, y = -61 means release to refresh and -60 still means pull.
                setHeaderState(-y > mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // Past the threshold the header settles at its full height while refreshing;
                // otherwise it slides back out of sight.
                if (mHeaderState == STATE_RELEASE_TO_REFRESH) {
                    startRefreshing(true);
                } else {
                    setHeaderState(STATE_RESET);
                    smoothScrollTo(0);
                }
                return true;
        }
        // Other actions, such as a second finger, are consumed while dragging.
        return true;
    }
}
