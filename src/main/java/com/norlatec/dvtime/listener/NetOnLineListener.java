/*
 * Callback that reports whether a network check found the device online.
 */
package com.norlatec.dvtime.listener;

public interface NetOnLineListener {

    void onSuccess(boolean isOnline);
}
