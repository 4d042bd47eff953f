package com.ralvevex.app645.components.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as a request body and reports the percent written to the listener on the main
 * thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;
        int lastPercent = -1;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                int percent = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        } finally {
            in.close();
        }
    }

    private void postProgress(final int percent) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percent);
            }
        });
    }
}
