package com.norlatec.dvtime.view.pull_to_refresh;

import android.content.Context;
import android.widget.ListView;

/**
 * The list type PullToRefreshListView refreshes; PinnedSectionListView is the one it creates.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }
}
