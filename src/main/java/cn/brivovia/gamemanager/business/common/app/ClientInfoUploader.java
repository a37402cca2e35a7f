/*
 * Sends client information to the server through UploadInfoApi in one of three modes kept in
 * initState (0 for plain, 1 for activate, -1 for loop). The mode is stored so that retries and
 * network-change notifications repeat the last mode requested. One shared callback handles every
 * upload. On success it stores the next request time and the init time, marks device specs as
 * posted in activate mode, and stops listening for network changes. On failure it retries up to 10
 * times, 10 seconds apart, while the network is up. Launch time is reported separately, at most
 * once a day.
 */
package cn.brivovia.gamemanager.business.common.app;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * APP 基本信息上报.
 */
public class ClientInfoUploader implements NotificationListener {

    /**
     * Mode of the most recent request: 0, 1 or -1. The shared callback reads this field, not the
     * mode of the request that finished, so a newer request changes how an older reply is handled.
     */
    private int initState;

    private static class InstanceHolder {
        private static final ClientInfoUploader INSTANCE = new ClientInfoUploader();
    }

    public static ClientInfoUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each instance registers itself here, so the singleton starts listening as soon as
     * getInstance first creates it.
     */
    public ClientInfoUploader() {
        Framework.getInstance().getNotificationCenter().register("base_biz_account_status_change", this);
        Framework.getInstance().getNotificationCenter().register("base_biz_network_state_changed", this);
    }

    /**
     * 尚未上报设备硬件信息时进行上报
     */
    public void uploadDeviceSpecsIfNeeded() {
        // The flag is set only by a successful upload in mode 1, so once activation succeeds this
        // stops uploading.
        boolean isPostedDeviceSpecs = GlobalContext.getInstance().getStorage().getBoolean("pref_posted_device_specs", false);
        if (!isPostedDeviceSpecs) {
            requestUploadInitActivate();
        }
    }

    /**
     * The three request methods differ only in the mode they store and send; the stored value
     * drives the later retry and notify branches.
     */
    public void requestUploadInit() {
        initState = 0;
        NgLog.debug("request uploadClientBasicInfo");
        UploadInfoApi.getInstance().uploadInitInfo(initState, uploadCallback);
    }

    public void requestUploadInitLoop() {
        initState = -1;
        NgLog.debug("request uploadClientBasicInfoLoop");
        UploadInfoApi.getInstance().uploadInitInfo(initState, uploadCallback);
    }

    public void requestUploadInitActivate() {
        initState = 1;
        NgLog.debug("request uploadClientBasicInfoActivate");
        UploadInfoApi.getInstance().uploadInitInfo(initState, uploadCallback);
    }

    /**
     * Sends the launch time at most once per day: the stored time is written only after a
     * successful upload, so a failed attempt is tried again on the next call.
     */
    public void reportLastLaunchTime() {
        String key = "pref_last_launch_time";
        long lastTime = GlobalContext.getInstance().getStorage().getLong(key, 0);
        // Returns early when the last successful report is from today.
        if (!DateUtil.isNotToday(lastTime)) return;
        // 延时3s
        TaskRunner.postDelayed(3000, new Runnable() {
            @Override
            public void run() {
                UploadInfoApi.getInstance().uploadLaunchTime(System.currentTimeMillis(), new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Stores the time the reply arrived, not the launch time that was sent.
                        GlobalContext.getInstance().getStorage().putLong(key, System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
            }
        });
    }

    /**
     * Network changes retry the upload only while it is still needed. An account status change
     * always sends an activate upload and sets the mode to 1.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("base_biz_network_state_changed".equals(notification.key)) {
            NgLog.debug("network changed:");
            NgLog.debug("state" + GlobalContext.getInstance().getStorage().getBoolean("pref_posted_device_specs", false));
            NgLog.debug("net" + NetworkStateManager.isNetworkAvailable());
            // No upload is sent when the network is down or when device specs were already posted.
            if (NetworkStateManager.isNetworkAvailable() &&
                    !GlobalContext.getInstance().getStorage().getBoolean("pref_posted_device_specs", false)) {
                // Resetting the count gives the new attempt a full 10 retries.
                retryCount = 0;
                NgLog.debug("network changed uploadInit:");
                if (initState == 0) {
                    requestUploadInit();
                } else if (initState == 1) {
                    requestUploadInitActivate();
                } else {
                    requestUploadInitLoop();
                }
            }
        } else if (TextUtils.equals("base_biz_account_status_change", notification.key)) {
            // Runs even after device specs were posted, because this listener is never
            // unregistered.
            requestUploadInitActivate();
        }
    }


    /**
     * Shared by all three request methods, so any change here affects every mode.
     */
    private DataCallback<UploadInitInfoResult> uploadCallback = new DataCallback<UploadInitInfoResult>() {
        @Override
        public void onSuccess(UploadInitInfoResult result) {
            NgLog.debug("success initState:" + initState);
            // 上报成功后，设置下次上报时间
            saveNextRequestTime(result.delayUploadTime);
            // Records the success time and, from it, the validity end time (see saveInitTime).
            saveInitTime(System.currentTimeMillis());
            // Only activate mode marks device specs as posted; a success in mode 0 or -1 leaves
            // the flag false.
            if (initState == 1) {
                GlobalContext.getInstance().getStorage().putBoolean("pref_posted_device_specs", true);
            }
            // After any success, network changes no longer trigger uploads for this instance,
            // whatever the mode.
            Framework.getInstance().getNotificationCenter().unregister("base_biz_network_state_changed", ClientInfoUploader.this);
            retryCount = 0;
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            NgLog.debug("uploadInit failed");
            // 0 selects the random default interval of 24 to 48 hours.
            saveNextRequestTime(0);
            // retryCount grows only when a retry runs. Counts 0 to 9 pass this check, so after the
            // tenth retry fails, the count is 10 and retrying stops until a success or a network
            // change resets it.
            if (NetworkStateManager.isNetworkAvailable() && retryCount < 10) {
                TaskRunner.postDelayed(10 * 1000, new Runnable() {
                    @Override
                    public void run() {
                        // Replays the current mode; any value other than 0 or 1 is treated as
                        // loop.
                        retryCount++;
                        NgLog.debug("uploadInit retry: " + retryCount);
                        if (initState == 0) {
                            requestUploadInit();
                        } else if (initState == 1) {
                            // Clears the posted flag before repeating the activate upload.
                            GlobalContext.getInstance().getStorage().putBoolean("pref_posted_device_specs", false);
                            requestUploadInitActivate();
                        } else {
                            requestUploadInitLoop();
                        }
                    }
                });
            }
        }
    };

    /**
     * Shared by the callback and onNotify; it counts retries since the last reset.
     */
    public int retryCount = 0;

    /**
     * 设置下次上报时间
     *
     * @param interval 上次上报成功后，隔多长时间请求一次 设为 0 表示采用默认时间(24 到 48 小时之间的随机值) 单位：毫秒
     */
    private void saveNextRequestTime(long interval) {

        // interval 为 0 时，取 24 到 48 小时之间的随机值
        if (interval == 0) {
            // nextInt(86400000) returns a value from 0 up to but not including 86400000, so the
            // interval falls in [24h, 48h). For example, a draw of 3600000 gives 90000000 ms,
            // which is 25 hours.
            interval = 24 * 60 * 60 * 1000 + Math.abs(new Random().nextInt(24 * 60 * 60 * 1000));
        }
        // Stores an absolute time (now plus the interval) rather than the interval itself.
        GlobalContext.getInstance().getStorage().putLong("prefs_key_upload_info_next_request_time", System.currentTimeMillis() + interval);
    }

    /**
     * 获取下次上报的时间
     *
     * @return 下次上报的时间
     */
    public static long getNextRequestTime() {
        // Returns 0 when nothing has been stored yet.
        return GlobalContext.getInstance().getStorage().getLong("prefs_key_upload_info_next_request_time", 0);
    }


    /**
     * 记录初始化的时间
     *
     * @param reportInitTime 初始化上报成功的时间，为 0 时不记录
     */
    private void saveInitTime(long reportInitTime) {
        // A time of 0 means nothing is recorded.
        if (0 == reportInitTime)
            return;

        try {
            Date instDate = new Date(reportInitTime);

            // 取当天零点
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting to a date string and parsing it back drops the time of day. This gives
            // midnight of that day in the default time zone.
            String instDate2 = sdf.format(instDate);
            Date nInstDate = sdf.parse(instDate2);
            long nInitTime = nInstDate.getTime();

            // 再加2天的毫秒数
            long validDayTime = 172800000;
            // 172800000 = 2 × 24 × 60 × 60 × 1000. A success at 15:30 on a given day gives
            // midnight two days later.
            nInitTime += validDayTime;

            PrefStore pref = GlobalContext.getInstance().getStorage();
            // The raw success time and the derived validity end are stored under separate keys.
            pref.putLong("pref_init_time", reportInitTime);
            pref.putLong("pref_init_time_valida", nInitTime);
        } catch (ParseException e) {
            NgLog.warn(e);
        }
    }

}
