package com.norlatec.dvtime.listener;

public interface NetOnLineListener {

    void onSuccess(boolean isConnectedMode_FE);
}
