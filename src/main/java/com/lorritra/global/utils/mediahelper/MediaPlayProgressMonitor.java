/*
 * Calls a listener every PLAYBACK_POSITION_REFRESH_INTERVAL_MS milliseconds (500 by default) on
 * one background thread. init must run before startMonitoring, which uses the executor without a
 * null check. endMonitoring shuts that thread down and drops the task, and reset does both steps
 * so monitoring can start again.
 */
package com.lorritra.global.utils.mediahelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 播放进度监视器
 */
public class MediaPlayProgressMonitor {

    private Runnable progressUpdateTask;
    private ScheduledExecutorService executor;
    private ProgressListener progressListener;
    /**
     * Read on each startMonitoring call, so a change only affects later starts.
     */
    public int PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 500;

    public void init() {
        executor = Executors.newSingleThreadScheduledExecutor();/*线程池*/
        progressUpdateTask = () -> updateProgress();
    }

    public void startMonitoring() {
        executor.scheduleAtFixedRate(
                progressUpdateTask, 0, PLAYBACK_POSITION_REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public void endMonitoring() {
        if (progressUpdateTask != null) {
            // A tick already running sees the null task in updateProgress and skips the listener.
            progressUpdateTask = null;
        }

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public void reset() {
        endMonitoring();
        init();
    }

    private void updateProgress() {
        if (progressUpdateTask != null && progressListener != null) {
            progressListener.updateProgress();
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void updateProgress();
    }

}
