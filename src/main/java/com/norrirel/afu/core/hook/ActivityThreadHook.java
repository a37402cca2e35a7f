/*
 * Installs a Handler.Callback on the ActivityThread's main handler mH, so that activity launch
 * messages can be adjusted before normal processing. For a launch, it applies the upgrade
 * version's settings to the ActivityInfo. It drops the saved instance state when its
 * afu:version.id, written by ActivityManagerInjector on activityStopped, does not match the
 * running version. One other message kind is only logged and reported, and is not passed on.
 * uninstall sets mCallback back to null.
 */
package com.norrirel.afu.core.hook;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.stat.EventReporter;
import com.norrirel.afu.core.env.PluginEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class ActivityThreadHook implements Hook {

    private final Object activityThread;

    public ActivityThreadHook(Object activityThread) {
        this.activityThread = activityThread;
    }

    @Override
    public long install(PluginEnvironment version) throws Throwable {
        long time = SystemClock.elapsedRealtime();
        Class<?> mainThreadClass = activityThread.getClass();
        Field mHAccessibleField = mainThreadClass.getDeclaredField("mH");
        mHAccessibleField.setAccessible(true);
        Handler mH = (Handler) mHAccessibleField.get(activityThread);
        Field mCallbackField = Handler.class.getDeclaredField("mCallback");
        mCallbackField.setAccessible(true);
        // Overwrites any existing mCallback; the callback keeps a reference to mH so that it can
        // run the normal handling itself.
        mCallbackField.set(mH, new ActivityLaunchCallback(mH, version));
        return SystemClock.elapsedRealtime() - time;
    }

    @Override
    public String getName() {
        return "activity_thread_handler";
    }

    @Override
    public void uninstall(PluginEnvironment version) {
        try {
            Class<?> mainThreadClass = activityThread.getClass();
            Field mHAccessibleField = mainThreadClass.getDeclaredField("mH");
            mHAccessibleField.setAccessible(true);
            Handler mH = (Handler) mHAccessibleField.get(activityThread);
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            // Sets null rather than an earlier callback, because install does not keep one.
            mCallbackField.set(mH, null);
        } catch (Throwable e) {
            AfuLogger.warn(e);
        }
    }

    private static class ActivityLaunchCallback implements Handler.Callback {

        private final PluginEnvironment version;
        private final Handler handler;

        public ActivityLaunchCallback(Handler handler, PluginEnvironment version) {
            this.handler = handler;
            this.version = version;
        }

        // Drops the saved instance state when it was saved under another version id.
        private void clearSavedState(Object obj, Field mStateField) throws Exception {
            // A null field means there is nothing to clear.
            if (mStateField == null) {
                return;
            }
            boolean needClear = true;
            mStateField.setAccessible(true);
            Bundle savedInstanceState = (Bundle) mStateField.get(obj);
            if (savedInstanceState != null) {
                try {
                    String savedVersionId = savedInstanceState.getString("afu:version.id");
                    String currentVersionId = version.getVersionId();
                    AfuLogger.info("launch activity, savedVersionId=" + savedVersionId + ", currentVersionId=" + currentVersionId);
                    // A missing key yields null, which never equals a non-null current id, so
                    // state saved without the stamp is cleared.
                    needClear = !TextUtils.equals(savedVersionId, currentVersionId);
                } catch (Throwable e) {
                    // If reading the id throws, needClear stays true and the state is discarded.
                    AfuLogger.warn(e);
                    EventReporter.report("afu_activity_state_error", "cls", e.getClass().getName(), "msg", e.getMessage());
                }
                if (needClear) {
                    AfuLogger.info("launch activity, clear savedInstanceState");
                    mStateField.set(obj, null);
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 159) {
                // On P and later, the launch arrives inside a transaction whose callbacks are
                // scanned for LaunchActivityItem entries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Object clientTransaction = msg.obj;
                        Method getCallbacksMethod = clientTransaction.getClass().getDeclaredMethod("getCallbacks");
                        getCallbacksMethod.setAccessible(true);
                        List<?> callbacks = (List<?>) getCallbacksMethod.invoke(clientTransaction);
                        if (callbacks != null && callbacks.size() > 0) {
                            Class<?> launchActivityItemClass = Class.forName("android.app.servertransaction.LaunchActivityItem");
                            for (Object callback : callbacks) {
                                // Requires an exact class match, so subclasses of
                                // LaunchActivityItem are skipped.
                                if (callback.getClass() != launchActivityItemClass) {
                                    continue;
                                }
                                Field mInfoField = launchActivityItemClass.getDeclaredField("mInfo");
                                mInfoField.setAccessible(true);
                                ActivityInfo activityInfo = (ActivityInfo) mInfoField.get(callback);
                                version.applyActivityInfo(activityInfo);

                                // mState is looked up by name among the declared fields, so a
                                // missing field is reported with the field list instead of
                                // throwing.
                                Field[] fields = callback.getClass().getDeclaredFields();
                                boolean processed = false;
                                for (Field field : fields) {
                                    if (!TextUtils.equals("mState", field.getName())) {
                                        continue;
                                    }
                                    clearSavedState(callback, field);
                                    processed = true;
                                    break;
                                }
                                if (!processed) {
                                    EventReporter.report("afu_activity_state_not_found", "fields", Arrays.asList(fields).toString());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        AfuLogger.warn(e);
                    }
                }
            } else if (msg.what == 100) {
                try {
                    // Here msg.obj is a record that exposes activityInfo and state fields
                    // directly.
                    Class<?> activityClientRecordClass = msg.obj.getClass();
                    Field activityInfoField = activityClientRecordClass.getDeclaredField("activityInfo");
                    activityInfoField.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(msg.obj);
                    version.applyActivityInfo(activityInfo);
                    Field stateField = activityClientRecordClass.getDeclaredField("state");
                    clearSavedState(msg.obj, stateField);
                } catch (Throwable e) {
                    AfuLogger.warn(e);
                }
            } else if (msg.what == 134) {
                // This message is logged, reported when its text is non-empty, and then consumed:
                // returning true without calling handler.handleMessage keeps mH from processing
                // it.
                String msgStr = msg.obj != null ? msg.obj.toString() : null;
                AfuLogger.error("RemoteServiceException: " + msgStr);
                if (!TextUtils.isEmpty(msgStr)) {
                    EventReporter.report("afu_remote_exception", "msg", msgStr);
                }
                return true;
            }
            // Running mH's own handleMessage here and returning true means Handler.dispatchMessage
            // does not call it a second time.
            handler.handleMessage(msg);
            return true;
        }
    }

}
