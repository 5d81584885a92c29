package com.norlatec.dvtime.utils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A multipart entity that reports the bytes written so far to its handler while it is sent.
 */
public class HttpPostMultipartUpload extends MultipartEntity {

    private final HttpPostProgressHandler handler;

    public HttpPostMultipartUpload(HttpMultipartMode mode, HttpPostProgressHandler handler) {
        // One boundary for the entity's life. Without it every build of the lazily built entity
        // draws a new one, so a length read on the main thread could differ from the body sent.
        super(mode, UUID.randomUUID().toString(), null);
        this.handler = handler;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, handler));
    }

    private static class CountingOutputStream extends FilterOutputStream {

        private final HttpPostProgressHandler handler;
        private long transferred;

        CountingOutputStream(OutputStream out, HttpPostProgressHandler handler) {
            super(out);
            this.handler = handler;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            report(len);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            report(1);
        }

        private void report(int count) {
            transferred += count;
            if (handler != null) {
                handler.postStatusReport(transferred);
            }
        }
    }
}
