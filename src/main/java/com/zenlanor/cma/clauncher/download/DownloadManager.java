/*
 * Runs a single launcher download on a background thread and reports its progress to every
 * registered Handler. All state is static and shared between the main thread, which calls start,
 * pause, resume and cancel, and the download thread, which polls the volatile flags between reads.
 * The Service is there only to be bound; onBind hands back a plain Binder and the work does not
 * depend on the binding. Each report goes out as a message with what 0, carrying the state and
 * percent.
 */
package com.zenlanor.cma.clauncher.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zenlanor.cma.clauncher.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads on a thread and sends the handlers the state in arg1 (0 idle, 1 connecting,
 * 2 downloading, 3 failed, 4 done, 5 paused, 6 cancelled) and the percent in arg2.
 */
public final class DownloadManager extends Service {

    /**
     * A copy-on-write list, so send can iterate on the download thread while registerHandler adds
     * on another thread.
     */
    private static final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
    /**
     * Volatile so the download loop sees changes made from the main thread at its next read.
     */
    private static volatile boolean running, paused, cancelled;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public static void registerHandler(Handler handler) {
        handlers.add(handler);
        // Only when nothing is running does a new handler get an immediate idle report; during a
        // download it waits for the next send.
        if (!running) {
            handler.obtainMessage(0, 0, 0).sendToTarget();
        }
    }

    public static void start(final Context context, final String url, final String md5, final int size) {
        // Flags are set before the thread starts, so running is already true for any handler
        // registered straight after this call.
        running = true;
        paused = false;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(context, url, md5, size);
            }
        }).start();
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static void cancel() {
        cancelled = true;
    }

    static void download(Context context, String url, String md5, int size) {
        File file = ScreenUtils.getFile(context, "Download", DownloadHelper.getFileName(url));
        // Starts as failed, so any exception below ends in state 3 without further steps.
        int state = 3;
        int percent = 0;
        send(1, percent);
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            // Sent only after the stream opened; a connection error skips it and ends in state 3.
            send(2, percent);
            // The loop ends on cancel or when read returns 0 or -1, at end of stream.
            for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // done is a long, so done * 100 cannot overflow int past about 21 MB. With size
                // 2097152 and full 8192-byte reads, the third read brings done to 24576 and the
                // percent to 1.
                if (done * 100 / size != percent) {
                    percent = (int) (done * 100 / size);
                    send(2, percent);
                }
                // Reports paused once, polls every 50 ms until resumed or cancelled, then reports
                // downloading again before the loop checks cancelled.
                if (paused) {
                    send(5, percent);
                    while (paused && !cancelled) {
                        Thread.sleep(50);
                    }
                    send(2, percent);
                }
            }
            in.close();
            out.close();
            // Cancel wins over the checksum. Otherwise a wrong MD5 marks the finished download as
            // failed.
            state = cancelled ? 6 : DownloadHelper.checkMd5(file, md5) ? 4 : 3;
        } catch (Exception e) {
            state = 3;
        }
        // Any state other than done deletes the partial or bad file, so only a verified file stays
        // on disk.
        if (state != 4) {
            file.delete();
        }
        // Cleared before the final report, so a handler registered after this point gets the idle
        // message.
        running = false;
        send(state, percent);
    }

    private static void send(int state, int percent) {
        for (Handler handler : handlers) {
            handler.obtainMessage(0, state, percent).sendToTarget();
        }
    }
}
