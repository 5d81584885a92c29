package com.norlatec.dvtime.utils;

/**
 * Progress of a multipart upload (see HttpPostMultipartUpload and AppUtils.doPost).
 */
public interface HttpPostProgressHandler {

    void setPostDataSize(long contentLength);

    void postStatusReport(long transferedBytes);

    void uploadFileSuccess();

    void cancel();
}
