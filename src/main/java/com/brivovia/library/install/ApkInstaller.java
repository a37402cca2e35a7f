/*
 * Builder entry point for installing an APK file. create captures the application context and the
 * file, setCallback adds a result listener, and start passes both to a new InstallRequest.
 */
package com.brivovia.library.install;

import android.content.Context;

import java.io.File;

public class ApkInstaller {


    public static Builder create(Context context, File file) {
        return new Builder(context, file);
    }

    public static class Builder {

        private final Context context;
        private final File file;

        private final InstallRequest request;
        private InstallCallback callback;

        private Builder(Context context, File file) {
            // Stores the application context rather than the context passed in.
            this.context = context.getApplicationContext();
            this.file = file;
            this.request = new InstallRequest();
        }

        public Builder setCallback(InstallCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            request.install(context, this.file, this.callback);
        }

    }

    public interface InstallCallback {
        /**
         * statusCode is one of the ResultCodes.Status values.
         */
        void onResult(int statusCode);
    }
}
