/*
 * Downloads one file on an AsyncTask by handing the work to the FileFetcher held in a VoiceConfig,
 * and reports the result to a DownloadListener2 on the main thread. startDownload creates the task
 * and executes it with the URL and the destination path as its two parameters. doInBackground
 * passes them to download, and onPostExecute and onProgressUpdate route to reportResult and
 * reportProgress.
 */
package cn.brivovia.library.voice;

import android.os.AsyncTask;

import java.io.File;

public class VoiceDownloader {

    /**
     * Returns the running task so the caller can later call cancel() to mute its callbacks.
     */
    public static DownloadTask startDownload(VoiceConfig config, String url, String filePath,
                                             DownloadListener2 listener) {
        DownloadTask downloadTask = new DownloadTask(config, listener);
        downloadTask.execute(url, filePath);
        return downloadTask;
    }

    /**
     * Returns true when dest holds the fetched file; download always passes a retryCount of 2.
     */
    public interface FileFetcher {
        boolean fetch(String url, File dest, int retryCount);
    }

    public static interface DownloadListener2 {
        void onSuccess();

        void onProgress(int p);

        void onFailure();
    }

    public static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        private final VoiceConfig config;
        private final boolean reserved;
        private DownloadListener2 listener;
        /**
         * Cleared by cancel(); it only gates listener callbacks and does not stop the background
         * fetch.
         */
        private boolean active = true;

        DownloadTask(VoiceConfig config, DownloadListener2 listener) {
            super();
            this.reserved = false;
            this.config = config;
            this.listener = listener;
        }

        /**
         * Does not stop the AsyncTask; after this call progress and success are suppressed, but a
         * failure is still reported.
         */
        public void cancel() {
            active = false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            reportResult(aBoolean);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return download(params);
        }

        /**
         * Expects params[0] as the URL and params[1] as the destination path; fewer than two
         * params, or no fetcher in the config, yields false without touching the file system.
         */
        protected Boolean download(String... params) {
            if (params == null || params.length < 2) {
                return false;
            }
            String url = params[0];
            String path = params[1];
            File dest = new File(path);
            FileFetcher fetcher = config.getFetcher();
            if (fetcher != null) {
                boolean result = fetcher.fetch(url, dest, 2);
                // A failed fetch deletes any partial file, so nothing is left at dest.
                if (!result && dest.exists()) {
                    dest.delete();
                }
                return result;
            }
            return false;

        }

        protected void reportProgress(Integer... values) {
            if (listener != null && values != null && values.length > 0 && active) {
                listener.onProgress(values[0]);
            }
        }

        protected void reportResult(Boolean result) {
            if (listener == null) {
                return;
            }
            // A null result counts as failure.
            if (result != null && result) {
                if (active) {
                    listener.onSuccess();
                }
            } else {
                listener.onFailure();
            }
        }

    }
}
