/*
 * Public entry point for runtime permission checks and requests by PermType. isGranted checks one
 * type's strings through PermissionManager. request builds a Request holding the application
 * context and the types. start and startWithSettings pass these, with the callback, to that
 * Request's PermissionRequest2, and the latter also sets the settings flag.
 */
package com.brivovia.library.permission;

import android.content.Context;

import com.brivovia.library.permissionmanaager.PermissionManager;

public class PermissionRequest {


    public interface PermissionCallback {
        void onResult(PermType[] granted, PermType[] denied);
    }


    public static void warmUp() {

    }


    public static boolean isGranted(Context context, PermType type) {
        return PermissionManager.isGranted(context, type.permissions);
    }

    public static class Request {

        private final Context context;

        private final PermType[] types;

        /**
         * Each Request owns its own PermissionRequest2, so that object's busy flag only stops
         * repeated start calls on this same Request.
         */
        private final PermissionRequest2 helper;

        private PermissionCallback callback;

        private Request(Context context, PermType[] types) {
            this.types = types;
            this.context = context.getApplicationContext();
            this.helper = new PermissionRequest2();
        }

        public Request setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            helper.request(types, context, callback);
        }

        public void startWithSettings() {
            // Sends true under GO_SETTING_KEY. start sends false.
            helper.request(types, context, callback, true);
        }
    }

    public static Request request(Context context, PermType... types) {
        return new Request(context, types);
    }


}
