/*
 * Tracks DLNA renderer devices reported by a native layer and drives them through actions sent
 * from a dedicated worker thread. Native events enter through onMessage, which posts them to a
 * main-looper handler. There, devices are added to or removed from a shared SparseArray keyed by
 * ID hash code, status and action results are parsed, and every registered listener is notified
 * from a snapshot array. Outgoing work flows the other way: public calls or timers produce
 * DlnaAction objects, enqueueAction posts them to the worker handler, and the worker hands them to
 * native code. open must precede the rest, since it creates both handlers, and it is reference
 * counted against close.
 */
package com.uc.apollo.media.dlna.privy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.uc.apollo.android.NetworkMonitor;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.impl.ApolloRuntime;
import com.uc.apollo.media.dlna.DLNADevInfo;
import com.uc.apollo.media.dlna.DLNAMediaControllerListener;
import com.uc.apollo.util.StringUtil;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

// DLNA Media Controller
public class DMCImpl {
    /**
     * Created once by WorkerThreadHolder.start2 and never cleared, so after the first successful
     * open it stays non-null even when the controller is closed; isClosed therefore also checks
     * refCount.
     */
    static Handler workerHandler;
    /**
     * Created on the first addListener call. Every notification copies this set into an array
     * before looping, so a listener that adds or removes listeners from inside a callback does not
     * disturb the iteration.
     */
    private static HashSet<DLNAMediaControllerListener> listeners;
    /**
     * Bound to the main looper; it runs device-message handling and the status-check, refresh and
     * search timers. It is null until start2 runs, so onMessage and the timers depend on open
     * having created it.
     */
    private static Handler mainHandler;
    /**
     * Number of open calls not yet matched by close; only the move from 0 to 1 opens and only the
     * move from 1 to 0 closes.
     */
    private static AtomicInteger refCount = new AtomicInteger();
    /**
     * Keyed by deviceId.hashCode() rather than the ID itself, so two IDs with equal hash codes map
     * to the same entry.
     */
    private static SparseArray<DlnaDevice> devices = new SparseArray<DlnaDevice>();
    private static NetworkMonitor.NetworkListener networkListener = new NetworkChangeListener();

    private DMCImpl() {

    }

    /**
     * Adding a listener that is already present keeps a single entry, because the set holds each
     * element once by equals.
     */
    public static void addListener(DLNAMediaControllerListener listener) {
        if (listeners == null) {
            listeners = new HashSet<DLNAMediaControllerListener>();
        }
        listeners.add(listener);
    }

    public static void removeListener(DLNAMediaControllerListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the controller's own array, not a copy, so changes made through it alter the device
     * list used everywhere else.
     */
    public static SparseArray<DlnaDevice> getDevices() {
        return devices;
    }

    /**
     * The snapshot follows SparseArray index order, which is ascending hash-code order, not the
     * order devices were added.
     */
    public static DlnaDevice[] getDeviceArray() {
        final DlnaDevice[] ret = new DlnaDevice[devices.size()];
        for (int i = 0, s = devices.size(); i != s; i++) {
            ret[i] = devices.valueAt(i);
        }
        return ret;
    }

    /**
     * open DLNA media controller
     */
    public static void open() {
        // getAndIncrement returns the old count, so only the call that moves it from 0 to 1
        // continues; nested opens just count. The count is raised before the readiness check, so
        // an open while the runtime is not ready starts nothing, and later opens return early
        // until close brings the count back to zero.
        if (refCount.getAndIncrement() != 0) {
            return;
        }
        if (!ApolloRuntime.isReady()) {
            return;
        }

        // create worker thread
        WorkerThreadHolder.start2();
        // The worker's MSG_OPEN pushes the current connectivity state to native code and then
        // calls nativeOpen on the worker thread.
        workerHandler.sendEmptyMessage(WorkerThreadHolder.MSG_OPEN);

        // The first device search fires 6000 ms after opening; from then on MSG_SCHEDULE_SEARCH
        // reschedules itself.
        mainHandler.sendMessageDelayed(mainHandler
                .obtainMessage(WorkerThreadHolder.MSG_SCHEDULE_SEARCH),
                6000L);
    }

    /**
     * close DLNA media controller
     */
    public static void close() {
        // Only the call that takes the count from 1 to 0 shuts down. A close without a matching
        // open leaves the count negative, which isClosed treats as closed and which also makes the
        // next open return early.
        if (refCount.getAndDecrement() != 1) {
            return;
        }
        // Covers the case where open never got far enough to create the handlers.
        if (workerHandler == null) {
            return;
        }
        if (!ApolloRuntime.isReady()) {
            return;
        }
        workerHandler.sendEmptyMessage(WorkerThreadHolder.MSG_CLOSE);
        // Drops every pending main-thread message, including the timers and any device events that
        // native code posted but that were not yet handled. The worker thread keeps running and is
        // reused by the next open.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Closed means no open is outstanding or the handlers were never created; enqueueAction and
     * the search rescheduling in onDeviceRemoved rely on it.
     */
    private static boolean isClosed() {
        return refCount.get() <= 0 || workerHandler == null;
    }

    /**
     * Removes the reported device. It first fails any action still pending on that device with
     * code 1, then announces the removal. The search rescheduling at the end runs whether or not
     * the ID was known.
     */
    private static void onDeviceRemoved(DlnaMessage msg) {
        final DlnaDevice device = findDevice(msg.deviceId);
        if (device != null) {
            // builds the log text only; nothing is printed
            final StringBuilder info = new StringBuilder();
            info.append("name: ").append(device.name).append(", ");
            info.append("state: ").append(DlnaUtils.stateName(device.state)).append(", ");
            info.append("position: ").append(StringUtil.formatTime(device.currentPosition * 1000, true));
            info.append("/").append(StringUtil.formatTime(device.duration * 1000, true)).append(", ");
            info.append("id: ").append(device.ID).append(", ");
            info.setLength(info.length() - 2);
            new StringBuilder("on device removed - ").append(info.toString());

            devices.remove(msg.deviceId.hashCode());
            // Listeners receive the pending-action failure before the onDevRemoved notice for the
            // same device.
            if (listeners != null && listeners.size() > 0) {
                final String pendingActionName = device.pendingActionName();
                if (pendingActionName != null) {
                    final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                    listeners.toArray(ls);
                    for (final DLNAMediaControllerListener l : ls) {
                        l.onDevExecuteActionFailure(device.ID, pendingActionName, 1);
                    }
                }
                if (listeners.size() > 0) {
                    final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                    listeners.toArray(ls);
                    for (final DLNAMediaControllerListener l : ls) {
                        l.onDevRemoved(device);
                    }
                }
            }
        }
        // With no devices left, the refresh timer is cancelled and searching returns to the short
        // 6000 ms interval instead of the 15000 ms used while devices exist.
        if (devices.size() == 0) {
            mainHandler.removeMessages(WorkerThreadHolder.MSG_SCHEDULE_REFRESH);
            mainHandler.removeMessages(WorkerThreadHolder.MSG_SCHEDULE_SEARCH);
            if (!isClosed()) {
                mainHandler.sendMessageDelayed(mainHandler
                                .obtainMessage(WorkerThreadHolder.MSG_SCHEDULE_SEARCH),
                        6000L);
            }
        }
    }

    /**
     * SparseArray.append falls back to a normal put for a key already present. A device announced
     * twice therefore replaces the earlier object, and listeners get onDevAdded again.
     */
    private static void onDeviceAdded(DlnaDevice device) {
        // builds the log text only; nothing is printed
        final StringBuilder info = new StringBuilder();
        info.append("name: ").append(device.name).append(", ");
        if (DlnaUtils.isNotEmpty(device.manufacturer)) {
            info.append("manufacturer: ").append(device.manufacturer).append(", ");
        }
        if (DlnaUtils.isNotEmpty(device.modelDescription)) {
            info.append("modelDescription: ").append(device.modelDescription).append(", ");
        }
        if (DlnaUtils.isNotEmpty(device.modelName)) {
            info.append("modelName: ").append(device.modelName).append(", ");
        }
        if (DlnaUtils.isNotEmpty(device.modelNumber)) {
            info.append("modelNumber: ").append(device.modelNumber).append(", ");
        }
        info.append("state: ").append(DlnaUtils.stateName(device.state)).append(", ");
        info.append("position: ").append(StringUtil.formatTime(device.currentPosition, true));
        info.append("/").append(StringUtil.formatTime(device.duration, true)).append(", ");
        if (DlnaUtils.isNotEmpty(device.url)) {
            info.append("url: ").append(device.url).append(", ");
        }
        info.append("id: ").append(device.ID).append(", ");
        info.append("advrTimeout: ").append(device.advrTimeout).append(", ");
        info.append("icon count: ");
        info.append(device.icons != null && device.icons.length != 0 ? device.icons.length : 0);
        info.append(", ");
        info.setLength(info.length() - 2);
        new StringBuilder("on device added - ").append(info.toString());

        devices.append(device.ID.hashCode(), device);
        if (listeners != null && listeners.size() > 0) {
            final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            for (final DLNAMediaControllerListener l : ls) {
                l.onDevAdded(device);
            }
        }

        device.start();

        // scheduleStatusCheck walks every device at once and enqueues each one's nextAction, so
        // work for the new device is dispatched without waiting for a timer.
        scheduleStatusCheck();

        // A new device pushes the next search 15000 ms out, replacing any search already pending.
        mainHandler.removeMessages(WorkerThreadHolder.MSG_SCHEDULE_SEARCH);
        mainHandler.sendMessageDelayed(mainHandler
                        .obtainMessage(WorkerThreadHolder.MSG_SCHEDULE_SEARCH),
                15000L);
    }

    /**
     * Lookup goes through the hash code, so a null deviceId throws NullPointerException.
     */
    private static DlnaDevice findDevice(String deviceId) {
        return devices.get(deviceId.hashCode());
    }

    /**
     * Expects the payload to be an array of exactly two Strings, which is handed to
     * device.parseStatus. Any other shape, or a status that parseStatus maps to UNKNOWN, produces
     * no notification.
     */
    private static void onStatusUpdate(DlnaMessage msg) {
        final DlnaDevice device = findDevice(msg.deviceId);
        if (device == null) {
            return;
        }
        DLNAMediaControllerListener.StatusType type = DLNAMediaControllerListener.StatusType.UNKNOWN;
        if (msg.payload instanceof Object[]) {
            final Object[] args = (Object[]) msg.payload;
            if (args.length == 2 && args[0] instanceof String
                    && args[1] instanceof String) {
                type = device.parseStatus((String) args[0], (String) args[1]);
            }
        }

        if (type != DLNAMediaControllerListener.StatusType.UNKNOWN) {
            // With no listeners the method returns before scheduleStatusCheck, so no status check
            // is scheduled from here even though parseStatus has already run.
            if (listeners == null || listeners.size() <= 0) {
                return;
            }
            final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            for (final DLNAMediaControllerListener l : ls) {
                l.onDevStatusUpdate(device, type);
            }
            scheduleStatusCheck();
        }
    }

    /**
     * A msg.code of 0 means success; any other code is passed to listeners unchanged as the
     * failure code.
     */
    private static void onActionResult(DlnaMessage msg) {
        final boolean success = msg.code == 0;
        // The cast throws ClassCastException if the payload is not a String; a null payload passes
        // through as a null action name.
        String actionName = (String) msg.payload;
        // Native action names are renamed to the names listeners and applyActionResult see:
        // SetAVTransportURI becomes SetUrl and Play becomes Start. Other names pass unchanged.
        if ("SetAVTransportURI".equals(actionName)) {
            actionName = "SetUrl";
        }
        else if ("Play".equals(actionName)) {
            actionName = "Start";
        }
        final DlnaDevice device = findDevice(msg.deviceId);
        if (device == null) {
            return;
        }
        device.applyActionResult(success, actionName);
        if (listeners != null) {
            final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
            listeners.toArray(ls);
            if (success) {
                for (final DLNAMediaControllerListener l : ls) {
                    l.onDevExecuteActionSuccess(device.ID, actionName);
                }
            } else {
                for (final DLNAMediaControllerListener l : ls) {
                    l.onDevExecuteActionFailure(device.ID, actionName, msg.code);
                }
            }
        }

        // Once the result is applied, the next queued action of each device can be dispatched by
        // the status check.
        scheduleStatusCheck();
    }

    /**
     * Queues a refresh action with an empty device ID; like every action, it is dropped while the
     * controller is closed.
     */
    public static void refreshDevices() {
        enqueueAction(DlnaAction.createRefresh());
    }

    /**
     * Each device command below follows one pattern. Unknown IDs are ignored. The DlnaDevice
     * method is called and, when it returns true, scheduleStatusCheck runs checkDeviceTimeouts,
     * which enqueues each device's nextAction. The command method itself sends nothing to the
     * worker.
     */
    public static void setDeviceUrl(String deviceId, String url, String httpHeaders) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.setUrl(url, httpHeaders)) {
            scheduleStatusCheck();
        }
    }

    public static void playDevice(String deviceId) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.play()) {
            scheduleStatusCheck();
        }
    }

    public static void pauseDevice(String deviceId) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.pause()) {
            scheduleStatusCheck();
        }
    }

    public static void seekDevice(String deviceId, int ms) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.seek(ms)) {
            scheduleStatusCheck();
        }
    }

    public static void stopDevice(String deviceId) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.stop()) {
            scheduleStatusCheck();
        }
    }

    public static void setDevicePaused(String deviceId) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.setPaused()) {
            scheduleStatusCheck();
        }
    }

    public static void setDeviceStopped(String deviceId) {
        final DlnaDevice device = findDevice(deviceId);
        if (device == null) {
            return;
        }
        if (device.setStopped()) {
            scheduleStatusCheck();
        }
    }

    /**
     * Keeps at most one MSG_STATUS_CHECK pending, 2000 ms out, while any device reports
     * needsStatusCheck, and cancels it otherwise. Deciding this also dispatches up to one action
     * per device as a side effect.
     */
    private static void scheduleStatusCheck() {
        if (checkDeviceTimeouts()) {
            if (!mainHandler.hasMessages(WorkerThreadHolder.MSG_STATUS_CHECK)) {
                mainHandler.sendMessageDelayed(mainHandler
                        .obtainMessage(WorkerThreadHolder.MSG_STATUS_CHECK), 2000);
            }
        } else {
            mainHandler.removeMessages(WorkerThreadHolder.MSG_STATUS_CHECK);
        }
    }

    /**
     * Walks all devices once and returns whether any needs further status checks. A device with 4
     * or more missed polls has its pending action failed with code 2, its counter reset and a
     * devTimeout action queued in place of its next action. Every other device gets at most one
     * nextAction enqueued.
     */
    private static boolean checkDeviceTimeouts() {
        boolean hasTimeoutRiskDevice = false;
        for (int i = 0, s = devices.size(); i != s; i++) {
            final DlnaDevice device = devices.valueAt(i);
            // Once one device needs checks, needsStatusCheck is no longer called for the remaining
            // devices in this pass.
            if (!hasTimeoutRiskDevice) {
                hasTimeoutRiskDevice = device.needsStatusCheck();
            }
            if (device.missedPolls >= 4) {
                new StringBuilder("communication with \"").append(device.name).append("\" timeout");
                if (listeners != null && listeners.size() > 0) {
                    final String pendingActionName = device.pendingActionName();
                    if (pendingActionName != null) {
                        final DLNAMediaControllerListener[] ls = new DLNAMediaControllerListener[listeners.size()];
                        listeners.toArray(ls);
                        for (final DLNAMediaControllerListener l : ls) {
                            l.onDevExecuteActionFailure(device.ID, pendingActionName, 2);
                        }
                    }
                }
                // After the reset, this device must miss another 4 polls before it times out
                // again.
                device.missedPolls = 0;
                enqueueAction(DlnaAction.createTimeout(device.ID));
            } else {
                final DlnaAction action = device.nextAction();
                if (action != null) {
                    enqueueAction(action);
                }
            }
        }
        return hasTimeoutRiskDevice;
    }

    /**
     * Returns false, dropping the action, when the controller is closed or the runtime is not
     * ready. The search timer uses that result to stop rescheduling itself.
     */
    private static boolean enqueueAction(DlnaAction action) {
        if (isClosed()) {
            new StringBuilder("reject to send action \"").append(action.actionName)
                    .append("\" to ").append(action.deviceId)
                    .append(", DLNAMediaController had not open!");
            return false;
        }
        if (!ApolloRuntime.isReady()) {
            return false;
        }
        // Actions built by DlnaAction's factories carry delayMs 800, so they reach the worker 800
        // ms later; a delay of 0 or less sends at once.
        if (action.delayMs <= 0) {
            workerHandler.obtainMessage(WorkerThreadHolder.MSG_DEVICE_ACTION, action).sendToTarget();
        } else {
            workerHandler.sendMessageDelayed(workerHandler
                    .obtainMessage(WorkerThreadHolder.MSG_DEVICE_ACTION, action), action.delayMs);
        }
        return true;
    }

    /**
     * Entry point for native events. It only packs the arguments into a DlnaMessage and posts it
     * to mainHandler, so the parsing and device-list changes for these events happen on the main
     * looper. mainHandler must already have been created by open.
     */
    @KeepForRuntime
    private static void onMessage(String devID, String msgName, int status,
                                   int param1, Object param2) {
        final DlnaMessage m = new DlnaMessage();
        m.deviceId = devID;
        m.type = msgName;
        m.code = status;
        m.extra = param1;
        m.payload = param2;
        mainHandler.obtainMessage(WorkerThreadHolder.MSG_DEVICE_MESSAGE, m)
                .sendToTarget();
    }

    public static boolean isSupported() {
        return ApolloRuntime.isReady();
    }

    private static native int nativeOpen();

    private static native int nativeClose();

    private static native int nativeSendAction(String devID, String actionName,
                                               int i, int j, Object value);

    private static native int nativeSetNetworkConnected(int networkType);

    /**
     * Message codes for the two handlers. Values 1 to 4 appear in both groups, so each code only
     * has meaning for the handler it is sent to.
     */
    static final class WorkerThreadHolder {
        private static HandlerThread thread;
        static final int MSG_OPEN = 1;
        static final int MSG_CLOSE = 2;
        static final int MSG_DEVICE_ACTION = 3;
        static final int MSG_SET_NETWORK_CONNECTED = 4;
        static final int MSG_DEVICE_MESSAGE = 1;
        static final int MSG_STATUS_CHECK = 2;
        static final int MSG_SCHEDULE_REFRESH = 3;
        static final int MSG_SCHEDULE_SEARCH = 4;

        /**
         * Runs its setup once: after workerHandler exists, later calls return at once. mainHandler
         * is bound to the main looper whatever thread calls this.
         */
        static void start2() {
            if (!ApolloRuntime.isReady()) {
                return;
            }
            if (workerHandler != null) {
                return;
            }
            thread = new HandlerThread("ucmedia.dmc[J]");
            // The thread must be started before getLooper, which waits until the thread's looper
            // exists.
            thread.start();
            workerHandler = new WorkerHandler(thread.getLooper());
            mainHandler = new MainHandler();
        }
    }

    private static final class WorkerHandler extends Handler {
        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WorkerThreadHolder.MSG_OPEN:
                        // Connectivity is passed as 1 when connected and 0 otherwise, before the
                        // network listener is registered and before nativeOpen runs.
                        nativeSetNetworkConnected(NetworkMonitor
                                .getNetworkType() == NetworkMonitor.NetworkType.CONNECTED ? 1 : 0);
                        NetworkMonitor.getInstance().addListener(networkListener);
                        nativeOpen();
                        break;
                    case WorkerThreadHolder.MSG_CLOSE:
                        // The listener is removed before nativeClose; the thread itself keeps
                        // running.
                        NetworkMonitor.getInstance().removeListener(networkListener);
                        nativeClose();
                        break;
                    case WorkerThreadHolder.MSG_DEVICE_ACTION: {
                        final DlnaAction action = (DlnaAction) msg.obj;
                        try {
                            // A set-URL action carries its HTTP headers as a separate action, sent
                            // just before it on the same thread, so native code receives the
                            // headers first.
                            if (action.headersAction != null) {
                                nativeSendAction(
                                        action.headersAction.deviceId,
                                        action.headersAction.actionName,
                                        action.headersAction.intValue,
                                        action.headersAction.flags,
                                        action.headersAction.value);
                            }
                            nativeSendAction(action.deviceId,
                                    action.actionName, action.intValue,
                                    action.flags, action.value);
                        } catch (Throwable t) {
                            // This inner catch keeps one failed native send from escaping; the
                            // outer catch covers the other cases.
                            t.printStackTrace();
                        }
                        break;
                    }
                    case WorkerThreadHolder.MSG_SET_NETWORK_CONNECTED: {
                        nativeSetNetworkConnected(msg.arg1);
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static final class MainHandler extends Handler {
        MainHandler() {
            // Runs all device-message handling and timers on the main thread's looper.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case WorkerThreadHolder.MSG_DEVICE_MESSAGE: {
                    final DlnaMessage m = (DlnaMessage) msg.obj;
                    // The devAdded payload is either the name as a String, or an array whose
                    // element 0 is the name or a flat key/value array and whose optional element 1
                    // lists icons.
                    if ("devAdded".equals(m.type)) {
                        final DlnaDevice device = new DlnaDevice();
                        if (m.payload instanceof String) {
                            device.name = (String) m.payload;
                        }
                        else if (m.payload instanceof Object[]) {
                            final Object[] args = (Object[]) m.payload;
                            if (args.length > 0) {
                                // icons are only read when the device info itself is well-formed
                                boolean validInfo = true;
                                if (args[0] instanceof String) {
                                    device.name = (String) args[0];
                                }
                                else if (args[0] instanceof Object[]) {
                                    final Object[] infos = (Object[]) args[0];
                                    // Pairs are read two at a time, and a trailing unpaired key is
                                    // ignored. For example, {"name","TV","advrTimeout",1800} sets
                                    // the name to TV and advrTimeout to 1800. Keys are cast to
                                    // String, and empty string values are skipped.
                                    for (int j = 0; j < (infos.length - 1); j += 2) {
                                        final String name = (String) infos[j];
                                        if (infos[j + 1] instanceof String) {
                                            final String value = (String) infos[j + 1];
                                            if (DlnaUtils.isNotEmpty(value)) {
                                                if ("name".equals(name)) {
                                                    device.name = value;
                                                }
                                                if ("manufacturer".equals(name)) {
                                                    device.manufacturer = value;
                                                }
                                                if ("modelDescription".equals(name)) {
                                                    device.modelDescription = value;
                                                }
                                                if ("modelName".equals(name)) {
                                                    device.modelName = value;
                                                }
                                                if ("modelNumber".equals(name)) {
                                                    device.modelNumber = value;
                                                }
                                            }
                                        }
                                        if (infos[j + 1] instanceof Integer) {
                                            final int value = (Integer) infos[j + 1];
                                            if ("advrTimeout".equals(name)) {
                                                device.advrTimeout = value;
                                            }
                                        }
                                    }
                                }
                                else {
                                    validInfo = false;
                                }
                                // Since args.length is already above 0, the length check guards
                                // the read of args[1].
                                if (validInfo && args.length != 1 && args[1] instanceof Object[]) {
                                    final HashSet<DLNADevInfo.DevIcon> icons = new HashSet<DLNADevInfo.DevIcon>();
                                    for (final Object a : (Object[]) args[1]) {
                                        // The scan stops at the first entry that is not an array
                                        // of exactly 3 elements, while an entry of the right
                                        // length with wrong element types is only skipped.
                                        if (!(a instanceof Object[])) {
                                            break;
                                        }
                                        final Object[] icon = (Object[]) a;
                                        if (icon.length != 3) {
                                            break;
                                        }
                                        if (icon[0] instanceof Integer
                                                && icon[1] instanceof Integer
                                                && icon[2] instanceof String) {
                                            final DLNADevInfo.DevIcon is = new DLNADevInfo.DevIcon();
                                            is.width = (Integer) icon[0];
                                            is.height = (Integer) icon[1];
                                            is.url = (String) icon[2];
                                            icons.add(is);
                                        }
                                    }
                                    // When no icon qualifies, device.icons is left as the new
                                    // device had it.
                                    if (icons.size() > 0) {
                                        device.icons = new DLNADevInfo.DevIcon[icons.size()];
                                        icons.toArray(device.icons);
                                    }
                                }
                            }
                        }
                        // If no non-empty name was found, the device is listed as unknown.
                        if (!DlnaUtils.isNotEmpty(device.name)) {
                            device.name = "unknown";
                        }
                        device.ID = m.deviceId;
                        onDeviceAdded(device);
                        // The 38000 ms refresh loop starts with the first device and is not
                        // restarted while one is already pending.
                        if (!mainHandler
                                .hasMessages(WorkerThreadHolder.MSG_SCHEDULE_REFRESH)) {
                            mainHandler
                                    .sendMessageDelayed(
                                            mainHandler
                                                    .obtainMessage(WorkerThreadHolder.MSG_SCHEDULE_REFRESH),
                                            38000L);
                        }
                    }
                    else if ("devRemoved".equals(m.type)) {
                        onDeviceRemoved(m);
                    }
                    else if ("statusUpdate".equals(m.type)) {
                        onStatusUpdate(m);
                    }
                    else if ("actionRes".equals(m.type)) {
                        onActionResult(m);
                    } else {
                        new StringBuilder("on unsupport msg - ").append(m);
                    }
                    break;
                }
                case WorkerThreadHolder.MSG_STATUS_CHECK: {
                    // Re-arms itself every 2000 ms for as long as some device needs status checks.
                    if (checkDeviceTimeouts()) {
                        sendMessageDelayed(obtainMessage(msg.what),
                                2000L);
                    }
                    break;
                }
                case WorkerThreadHolder.MSG_SCHEDULE_REFRESH: {
                    // With no devices the loop lapses without rescheduling; the next devAdded
                    // restarts it.
                    if (devices.size() != 0) {
                        final long now = System.currentTimeMillis();
                        for (int i = 0, s = devices.size(); i != s; i++) {
                            final DlnaDevice device = devices.valueAt(i);
                            // isTimedOut is checked against the current wall-clock time.
                            if (device.isTimedOut(now)) {
                                new StringBuilder().append(device.name).append(" timeout");
                                enqueueAction(DlnaAction.createTimeout(device.ID));
                            }
                        }
                        sendMessageDelayed(obtainMessage(msg.what),
                                38000L);
                    }
                    break;
                }
                case WorkerThreadHolder.MSG_SCHEDULE_SEARCH: {
                    // Search repeats every 6000 ms while no devices are known and every 15000 ms
                    // otherwise. It stops once enqueueAction refuses because the controller is
                    // closed or the runtime is not ready.
                    if (enqueueAction(DlnaAction.createSearch())) {
                        sendMessageDelayed(obtainMessage(msg.what),
                                devices.size() == 0 ? 6000L
                                        : 15000L);
                    }
                    break;
                }
            }
        }
    }
}
