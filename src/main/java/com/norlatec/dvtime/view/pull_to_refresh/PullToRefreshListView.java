package com.norlatec.dvtime.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.PinnedSectionListView;

/**
 * Pull-to-refresh around a PinnedSectionListView. With scroll loading on, the list ends in a
 * footer (ptr_footer); scrolling it into view loads more while loading is enabled and more data
 * is expected. The footer then says whether there is more, no more, or no data at all.
 */
public class PullToRefreshListView extends PullToRefreshBase<BaseListView> implements AbsListView.OnScrollListener {

    private final View mFooter;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterHint;
    private boolean mHasMoreData = true;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = LayoutInflater.from(context).inflate(R.layout.ptr_footer, getRefreshableView(), false);
        mFooterProgress = mFooter.findViewById(R.id.pb_ptr_footer);
        mFooterHint = mFooter.findViewById(R.id.tv_ptr_footer_hint);
    }

    @Override
    protected BaseListView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the base constructor, before this class's fields are set.
        PinnedSectionListView listView = new PinnedSectionListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        BaseListView listView = getRefreshableView();
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        BaseListView listView = getRefreshableView();
        if (!scrollLoadEnabled) {
            listView.removeFooterView(mFooter);
        } else if (listView.getFooterViewsCount() == 0) {
            // Not selectable, so a tap on it is no item click.
            listView.addFooterView(mFooter, null, false);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        setFooter(hasMoreData ? R.string.widget_ptr_load_more : R.string.widget_ptr_no_more, false);
    }

    public void setNoData() {
        mHasMoreData = false;
        setFooter(R.string.widget_ptr_no_data, false);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mHasMoreData) {
            setFooter(R.string.widget_ptr_load_more, false);
        }
    }

    private void setFooter(int textId, boolean loading) {
        mFooterHint.setText(textId);
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer (the last item) is in view and the list holds more than the footer.
        if (isScrollLoadEnabled() && isPullLoadEnabled() && mHasMoreData && !isPullRefreshing() && !isPullLoading()
                && totalItemCount > getRefreshableView().getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            setFooter(R.string.widget_ptr_loading, true);
            startLoading();
        }
    }
}
