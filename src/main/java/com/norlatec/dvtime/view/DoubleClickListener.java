package com.norlatec.dvtime.view;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    /**
     * Two clicks closer than 1000 ms count as a double click.
     */
    private static final long DOUBLE_TIME = 1000;
    /**
     * Per listener, so a tap on another view does not count toward this one's double click. It is
     * updated on every click, so three clicks within a second fire twice.
     */
    private long lastClickTime = 0;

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
