/*
 * Callbacks for the three choices of the download-upgrade dialog.
 */
package com.norlatec.dvtime.listener;

public interface IDownLoadListener {

    void update();
    void cancel();
    void download();
}
