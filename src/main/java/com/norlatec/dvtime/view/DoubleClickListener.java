package com.norlatec.dvtime.view;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    /**
     * Two clicks closer than 1000 ms count as a double click.
     */
    private static final long DOUBLE_TIME = 1000;
    /**
     * Static, so the interval is shared by every instance and view using this listener. It is
     * updated on every click, so three clicks within a second fire twice.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
        }
        lastClickTime = currentTimeMillis;
    }

    public abstract void onDoubleClick(View view);

}
