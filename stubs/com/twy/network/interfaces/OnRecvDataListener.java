/* Stand-in for the com.twy.network library (not served): callbacks of one request, all on the main thread.
 * Success: onStart, onRecvData, onComplate. Failure: onError, onComplate. */
package com.twy.network.interfaces;

public abstract class OnRecvDataListener<M> {

    public void onStart() {
    }

    public void onComplate() {
    }

    public abstract void onRecvData(M data);

    public abstract void onError(Exception e);
}
