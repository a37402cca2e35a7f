/*
 * Runs an APK install or uninstall through the device's system package installer and turns the
 * outcome into a result screen. The static entry points build an internal intent that starts this
 * activity in a new task. If the activity does not announce itself through a per-task notification
 * within three seconds, a fallback runnable opens the system installer directly. Inside the
 * activity, processIntent takes internal requests or outside VIEW, INSTALL_PACKAGE, DELETE and
 * UNINSTALL_PACKAGE intents, pins the system handler package and hands off to InstallHelper with
 * this activity as callback. The outcome comes from package broadcasts or from the package state
 * on a later resume. checkResult then relaunches the activity with the finish action, which may
 * open the result fragment before closing, and the shared finished flag stops every later path.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.install.InstallHelper;
import cn.brivovia.install.stat.InstallStatWrapper;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.init.LibraryInitializer;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.TopActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the install listener so InstallHelper can report back whether the installer or
 * uninstaller intent was actually started.
 */
public class OutsideInstallActivity extends FragmentHost implements InstallHelper.InstallExt.InstallListener {

    /** 安装游戏包 */
    private static final String ACTION_INSTALL_APP = "cn.brivovia.gamemanager.install_app";
    /** 安装流程结束，显示安装结果界面 */
    private static final String ACTION_INSTALL_APP_FINISH = "cn.brivovia.gamemanager.install_app_finish";

    /**
     * Prefix for the per-task notification name; the task id is appended, so task 12345 uses
     * "notification_install_activity_on_create12345" and parallel requests never cancel each
     * other's fallback.
     */
    private static final String NOTIFICATION_INSTALL_ON_CREATE = "notification_install_activity_on_create";

    /**
     * Passed on to InstallExt.setDefenseHijack; starts from a download record send true, starts
     * from a bare path send false.
     */
    private static final String EXTRA_DEFENSE_HIJACK = "bundle_key_defense_hijack";
    /**
     * Ties the static start, the activity instance and every stat event of one request together.
     */
    private static final String EXTRA_INSTALL_TASK_ID = "bundle_key_install_task_id";
    /**
     * The stat wrapper is put inside a nested Bundle stored under this same key, so it must be
     * read back with getBundleExtra and then getParcelable.
     */
    private static final String EXTRA_INSTALL_STAT_WRAPPER = "bundle_key_install_stat_wrapper";
    /**
     * 1 tells the finish branch of processIntent to open the result fragment; 0 means the result
     * was treated as canceled.
     */
    private static final String EXTRA_INSTALL_RESULT = "bundle_key_install_result";
    /**
     * Records which path reached checkResult: "on_resume", "on_activity_result" or "on_receive".
     */
    private static final String EXTRA_INSTALL_RESULT_CAUSE = "bundle_key_install_result_cause";
    private static final String EXTRA_INSTALL_FROM = "bundle_key_install_from";

    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    /**
     * Package broadcasts and uninstall data URIs use this scheme; the receiver filter and
     * parsePackageItem depend on it.
     */
    private static final String SCHEME_PACKAGE = "package";
    private static final String SCHEME_FILE = "file";
    private static final String SCHEME_CONTENT = "content";

    /** 安装请求的Request Code */
    private static final int REQUEST_CODE_INSTALL = 100;
    /** 卸载请求的Request Code */
    private static final int REQUEST_CODE_UNINSTALL = 101;

    /**
     * Outside intents record "outside_intent_install" or "outside_intent_uninstall" as their
     * pull-up source.
     */
    private static final String PREFIX_OUTSIDE_INTENT = "outside_intent_";
    /**
     * Marks internal starts made while the app was not in the foreground.
     */
    private static final String VALUE_INSIDE_INSTALL = "inside_install";

    /**
     * Delay before startInstall gives up waiting for the activity and launches the system
     * installer itself.
     */
    private static final int INSTALL_START_TIMEOUT_MS = 3000;

    /**
     * Built by installApkFromIntent or uninstallFromIntent; still null if processIntent fails
     * earlier, so those error stats carry no install fields.
     */
    private InstallHelper.InstallExt installRequest;

    /**
     * Set by finish, onDestroy and the finish action; checked by processIntent, receiver
     * registration, the receiver and the delayed finish so nothing runs after the activity is
     * done.
     */
    private boolean finished;

    /**
     * False during the first onResume, so result checks only happen when the user comes back from
     * the installer.
     */
    private boolean hasResumed;

    private long taskId;

    /**
     * Set only by onActivityResult; checkResult reads the installer error code from it.
     */
    private Intent resultIntent;

    /**
     * Non-null exactly while the receiver is registered.
     */
    private InstallReceiver installReceiver;

    /**
     * Copied from InstallExt in onSuccess; when true, onResume leaves the result to
     * onActivityResult.
     */
    private boolean isForResult;

    /**
     * Present only for internal starts; its download record is the first source of the target
     * package name and game id.
     */
    private InstallStatWrapper statWrapper;

    /**
     * Parsed from the APK or installed package when no download record is available.
     */
    private PackageItem packageItem;

    private boolean isOutsideIntent;

    private boolean isUninstall;

    /**
     * True when the target package already existed before installing, meaning a replace, where the
     * package appearing proves nothing; checkResult then trusts the result code.
     */
    private boolean packageInstalled;

    /**
     * Static start path that may run with only the application context: it launches this activity
     * and arms a fallback that installs without it if the activity never reports its creation.
     */
    private static void startInstall(final InstallStatWrapper wrapper, final String path, final String from, final boolean defenseHijack) {
        final long taskId = System.currentTimeMillis();
        NgLog.d("OutsideInstallActivity startInstall taskId=" + taskId);
        final Context context = GlobalContext.getInstance().getApplication();

        // A null wrapper, as from startInstallFromPath, yields gameId 0 and a null package name.
        final int gameId = wrapper != null && wrapper.downloadRecord != null ? wrapper.downloadRecord.gameId : 0;
        final String pkgName = wrapper != null && wrapper.downloadRecord != null ? wrapper.downloadRecord.pkgName : null;

        // Both URIs are built up front: processIntent accepts only the file URI, while the
        // fallback needs the FileProvider content URI on Android N and later, where file URIs
        // cannot be handed to another app.
        final Uri fileUri = Uri.fromFile(new File(path));
        // getUriForFile throws if the path is outside the provider's configured roots, which
        // aborts startInstall before anything is posted.
        final Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", new File(path));

        final DownloadRecord downloadRecord = wrapper != null ? wrapper.downloadRecord : null;

        final Intent insideIntent = new Intent(context, OutsideInstallActivity.class);
        insideIntent.setAction(ACTION_INSTALL_APP);
        insideIntent.setDataAndType(fileUri, MIME_TYPE_APK);
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_INSTALL_STAT_WRAPPER, wrapper);
        insideIntent.putExtra(EXTRA_INSTALL_STAT_WRAPPER, extras);
        insideIntent.putExtra(EXTRA_DEFENSE_HIJACK, defenseHijack);
        insideIntent.putExtra(EXTRA_INSTALL_TASK_ID, taskId);
        insideIntent.putExtra(EXTRA_INSTALL_FROM, from);
        // pullUpFrom is only set for background starts; in the foreground processIntent reads null
        // and skips setPullUpFrom.
        if (!TopActivityUtils.isAppInForeground(context)) {
            insideIntent.putExtra("pullUpFrom", VALUE_INSIDE_INSTALL);
        }
        // NEW_TASK is needed to start an activity from the application context; MULTIPLE_TASK lets
        // each request start its own instance.
        insideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Holds the fallback runnable so the listener, declared before that runnable exists, can
        // still cancel it.
        final ArrayList<Runnable> pendingRunnables = new ArrayList<>();

        final String notificationName = NOTIFICATION_INSTALL_ON_CREATE + String.valueOf(taskId);
        // Fires when processIntent announces this task id: cancels the pending fallback and
        // unregisters itself, so the system installer is not launched a second time.
        final NotificationListener notificationListener = new NotificationListener() {
            @Override
            public void onNotify(Notification2 notification) {
                NgLog.d("OutsideInstallActivity startInstall onNotify taskId=" + taskId);
                if (pendingRunnables.size() > 0) {
                    TaskRunner.cancel(pendingRunnables.get(0));
                }
                Framework.getInstance().getEnvironment().unregisterNotification(notificationName, this);
            }
        };

        // Fallback run after the timeout, or at once if startActivity fails; it unregisters the
        // listener first so a late notification is ignored, then starts the system installer
        // without this activity.
        final Runnable installBySystemRunnable = new Runnable() {
            @Override
            public void run() {
                NgLog.w("OutsideInstallActivity startInstall installBySystemRunnable taskId=" + taskId);
                Framework.getInstance().getEnvironment().unregisterNotification(notificationName, notificationListener);
                Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri dataUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? contentUri : fileUri;
                installIntent.setDataAndType(dataUri, MIME_TYPE_APK);

                InstallHelper.InstallExt installExt = InstallHelper.InstallExt.create()
                        .setGameId(gameId)
                        .setPkgName(pkgName)
                        .setDefenseHijack(defenseHijack)
                        .setFrom(from);
                try {
                    // May switch the action to VIEW when no system app handles INSTALL_PACKAGE,
                    // and throws when neither resolves; the catch below handles it.
                    setSystemPackage(context, installIntent, Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The content URI must be granted to the resolved system package
                        // explicitly because it is launched from the application context.
                        GlobalContext.getInstance().getApplication().grantUriPermission(installIntent.getPackage(), contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    installExt.setApkPath(path).setCallback(new InstallHelper.InstallExt.InstallListener() {
                        @Override
                        public void onError(@NonNull InstallHelper.InstallExt install, Exception e) {
                            NgLog.w("OutsideInstallActivity non-activity onInstallStartException " + install);
                            NgLog.w(e);
                            handleInstallError(context, taskId, e, downloadRecord, install);
                        }

                        @Override
                        public void onSuccess(@NonNull InstallHelper.InstallExt install) {
                            NgLog.d("OutsideInstallActivity non-activity onInstallStarted " + install);
                            // The extra timeout=true separates installs started by this fallback
                            // from those started by the activity.
                            reportStat("install_start", taskId, downloadRecord, install, "timeout", "true");
                        }
                    });
                    InstallHelper.startIntent(context, installIntent, installExt);
                } catch (Exception e) {
                    // The context here is the application, so handleInstallError only toasts and
                    // reports; there is no activity to finish.
                    handleInstallError(context, taskId, e, downloadRecord, installExt);
                }
            }
        };

        pendingRunnables.add(installBySystemRunnable);

        // Registered before startActivity so a fast onCreate notification cannot be missed.
        Framework.getInstance().getEnvironment().registerNotification(notificationName, notificationListener);

        // Armed before startActivity; for example, if onCreate never runs, the system installer
        // opens 3000 ms later.
        TaskRunner.postDelayed(INSTALL_START_TIMEOUT_MS, installBySystemRunnable);
        try {
            context.startActivity(insideIntent);
        } catch (Exception e) {
            NgLog.w(e);
            // Cancel the delayed copy and post it immediately, so the install still starts exactly
            // once.
            TaskRunner.cancel(installBySystemRunnable);
            TaskRunner.post(installBySystemRunnable);
        }

        // Only game id and package name are known here, so the install_request stat carries a
        // minimal InstallExt.
        reportStat("install_request", taskId, downloadRecord, InstallHelper.InstallExt.create().setGameId(gameId).setPkgName(pkgName));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NgLog.d("OutsideInstallActivity onCreate " + this);
        super.onCreate(savedInstanceState);
        // The activity can be started by the system in a fresh process, so the library is
        // initialized on demand before any work.
        initLibrary();
        processIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initLibrary();
        NgLog.d("OutsideInstallActivity onNewIntent " + this);
        // A running instance gets the finish intent from checkResult here, through CLEAR_TOP and
        // SINGLE_TOP.
        processIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        NgLog.d("OutsideInstallActivity onResume hasResumed=" + hasResumed + " finished=" + finished
                + " forResult=" + isForResult + " " + this);

        // A second resume means the user returned from the installer. With no onActivityResult
        // coming, checkResult gets 0 (RESULT_CANCELED) and turns it into OK only if the package
        // state changed as expected.
        if (hasResumed && !finished && !isForResult) {
            // 没有通过onActivityResult回调结果，按包状态检测结果
            checkResult(0, "on_resume");
        }

        if (hasResumed && !finished) {
            // Safety net: if the finish intent never arrives, the activity closes two seconds
            // later.
            TaskRunner.postDelayed(2000L, new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        finish();
                    }
                }
            });
        }

        // Set last so the checks above are skipped on the launch resume.
        hasResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        NgLog.d("OutsideInstallActivity onPause " + this);
    }

    @Override
    protected void onStop() {
        // Exceptions from super.onStop are swallowed so stopping never crashes the process.
        try {
            super.onStop();
            NgLog.d("OutsideInstallActivity onStop " + this);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so pending runnables and the receiver see it immediately.
        finished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            finished = true;
            super.onDestroy();
            NgLog.d("OutsideInstallActivity onDestroy " + this);
            if (installReceiver != null) {
                // The field is cleared before unregistering; if unregisterReceiver throws, the
                // catch logs it and no second unregister is attempted.
                InstallReceiver receiver = installReceiver;
                installReceiver = null;
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
    }

    private void registerInstallReceiver() {
        // Prevents registering after finish and double registration if onSuccess is called again.
        if (finished || installReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs; without this data scheme the filter would match
        // none of them.
        filter.addDataScheme(SCHEME_PACKAGE);
        installReceiver = new InstallReceiver();
        registerReceiver(installReceiver, filter);
    }

    private void initLibrary() {
        if (!LibraryInitializer.getInstance().isInitialized()) {
            LibraryInitializer.getInstance().init(GlobalContext.getInstance().getApplication());
        }
    }

    /**
     * Dispatches one incoming intent to the finish, install or uninstall branch; any failure,
     * including an unknown action, ends in handleInstallError.
     */
    private void processIntent(Intent intent) {
        try {
            NgLog.d("OutsideInstallActivity processIntent intent=" + intent);
            // A finished instance that receives another intent just finishes again.
            if (finished) {
                NgLog.d("OutsideInstallActivity processIntent already finished!!!");
                finish();
                return;
            }
            if (intent == null) {
                throw new Exception("null_intent");
            }

            String intentAction = intent.getAction();
            String pullUpFrom = PREFIX_OUTSIDE_INTENT;

            // Finish action: marks finished first, opens the result fragment only when
            // EXTRA_INSTALL_RESULT is 1, then closes.
            if (ACTION_INSTALL_APP_FINISH.equals(intentAction)) {
                finished = true;
                String cause = intent.getStringExtra(EXTRA_INSTALL_RESULT_CAUSE);
                // 安装结束
                reportEvent("install_finish", "cause", cause);
                Bundle extras = intent.getExtras();
                if (extras != null && extras.getInt(EXTRA_INSTALL_RESULT, 0) == 1) {
                    NgLog.d("OutsideInstallActivity processIntent installResult=" + extras.toString());
                    Framework.getInstance().getEnvironment().startFragment("cn.brivovia.gamemanager.page.fragment.InstallResultFragment", extras);
                    reportEvent("install_open_result", "cause", cause);
                }
                finish();
                return;
            }
            // Outside intents carry no task id, so the current time is used as a fresh one.
            long taskId = intent.getLongExtra(EXTRA_INSTALL_TASK_ID, System.currentTimeMillis());
            NgLog.d("OutsideInstallActivity processIntent taskId=" + taskId);
            this.taskId = taskId;
            final String notificationName = NOTIFICATION_INSTALL_ON_CREATE + String.valueOf(taskId);
            // The notification is sent locally and forwarded through IPCNotificationTransfer so a
            // listener registered in another process can cancel its fallback.
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make(notificationName));
            IPCNotificationTransfer.sendNotification(notificationName);

            String intentType = intent.getType();

            if (((Intent.ACTION_VIEW.equals(intentAction) && MIME_TYPE_APK.equals(intentType)) || Intent.ACTION_INSTALL_PACKAGE.equals(intentAction) || ACTION_INSTALL_APP.equals(intentAction))) {
                if (ACTION_INSTALL_APP.equals(intentAction)) {
                    isOutsideIntent = false;
                    // Internal starts take their source from the extra, which is null when the app
                    // was in the foreground.
                    pullUpFrom = intent.getStringExtra("pullUpFrom");
                } else {
                    isOutsideIntent = true;
                    pullUpFrom += "install";
                }

                installApkFromIntent(intent);

            } else if (Intent.ACTION_DELETE.equals(intentAction) || Intent.ACTION_UNINSTALL_PACKAGE.equals(intentAction)) {
                isOutsideIntent = true;
                pullUpFrom += "uninstall";
                uninstallFromIntent(intent);

            } else {
                throw new IllegalArgumentException("invalid_intent:" + intent);
            }

            // Nothing is recorded for an empty source, such as a foreground internal start.
            if (!TextUtils.isEmpty(pullUpFrom)) {
                ActivityStatusManager.getInstance().setPullUpFrom(pullUpFrom);
            }

            if (isOutsideIntent) {
                // 外部拉起
                reportEvent("install_request");
            }

            reportEvent("install_create");


        } catch (Exception e) {
            // installRequest may still be null here, or left over from an earlier intent on this
            // instance.
            handleInstallError(this, taskId, e, getInstallRecord(), installRequest);
        }
    }

    /**
     * Static so the fallback runnable can use it with the application context; only an Activity
     * context gets finished.
     */
    private static void handleInstallError(Context context, long taskId, Exception e, DownloadRecord downloadRecord, InstallHelper.InstallExt installRequest) {
        NgLog.w(e);

        ToastUtil.showToast(context, "处理失败");
        reportStat("install_request_failed", taskId, downloadRecord, installRequest, "msg", e.getMessage());

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Accepts only file: URIs; content: URIs fail with invalid_scheme and end in
     * handleInstallError.
     */
    private void installApkFromIntent(Intent intent) throws Exception {
        isUninstall = false;
        Uri data = intent.getData();
        if (data == null) {
            throw new Exception("null_data");
        }

        String scheme = data.getScheme();
        if (!SCHEME_FILE.equals(scheme)) {
            throw new Exception("invalid_scheme:" + scheme);
        }
        final String path = data.getPath();

        // Throws if the file lies outside the provider's roots; processIntent catches it.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".file.path.share", new File(path));
        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Before Android N the original file URI is passed through unchanged.
        Uri dataUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? data : contentUri;
        installIntent.setDataAndType(dataUri, MIME_TYPE_APK);
        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // May change the action to VIEW when no system app handles INSTALL_PACKAGE.
        setSystemPackage(this, installIntent, Intent.ACTION_VIEW);

        boolean defenseHijack = intent.getBooleanExtra(EXTRA_DEFENSE_HIJACK, false);
        String from = intent.getStringExtra(EXTRA_INSTALL_FROM);

        int gameId = 0;
        // With a download record from the wrapper, game id and package name come from it;
        // otherwise the APK itself is parsed to learn its package name.
        Bundle extra = intent.getBundleExtra(EXTRA_INSTALL_STAT_WRAPPER);
        statWrapper = extra != null ? (InstallStatWrapper) extra.getParcelable(EXTRA_INSTALL_STAT_WRAPPER) : null;
        if (statWrapper != null && statWrapper.downloadRecord != null) {
            gameId = statWrapper.downloadRecord.gameId;
        } else {
            packageItem = parsePackageItem(data);
            requestIdentifyGame();
        }

        // getPackageInfo throws when the package is absent, leaving packageInstalled false; an
        // unknown package name leaves the field unchanged.
        String pkg = getTargetPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(pkg, 0);
            } catch (Exception e) {
            }
            this.packageInstalled = packageInfo != null;
        }

        // setSilentMode receives packageInstalled, so replace installs are marked silent and
        // reported as is_replace.
        installRequest = InstallHelper.InstallExt.create()
                .setApkPath(path)
                .setGameId(gameId)
                .setPkgName(getTargetPackageName())
                .setFrom(from)
                .setFromOutside(isOutsideIntent)
                .setDefenseHijack(defenseHijack)
                .setSilentMode(packageInstalled)
                .setRequestCode(REQUEST_CODE_INSTALL)
                .setForResult(false) /* 通过广播检测结果，不通过onActivityResult回调 */
                .setCallback(this);
        checkPermission(getInstallRecord());
        // The outcome of starting the installer arrives in onSuccess or onError.
        InstallHelper.startIntent(OutsideInstallActivity.this, installIntent, installRequest);
    }

    /**
     * The incoming data is a package: URI; if no system app handles UNINSTALL_PACKAGE, DELETE is
     * tried instead.
     */
    private void uninstallFromIntent(Intent intent) throws Exception {
        isUninstall = true;
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        Uri dataUri = intent.getData();
        uninstallIntent.setData(dataUri);
        setSystemPackage(this, uninstallIntent, Intent.ACTION_DELETE);

        // Reads the installed app's name and APK size for the result page.
        packageItem = parsePackageItem(uninstallIntent.getData());

        requestIdentifyGame();

        installRequest = InstallHelper.InstallExt.create()
                .setCallback(this)
                .setForResult(false)
                .setFromOutside(isOutsideIntent)
                .setUninstall(isUninstall)
                .setRequestCode(REQUEST_CODE_UNINSTALL)
                .setPkgName(getTargetPackageName());

        InstallHelper.startIntent(OutsideInstallActivity.this, uninstallIntent, installRequest);
    }


    /**
     * Uses this instance's task id, download record and install request for the stat.
     */
    private void reportEvent(String eventName, Object... params) {
        reportStat(eventName, taskId, getInstallRecord(), installRequest, params);
    }

    /**
     * params must alternate key and value. For example ("cause", "on_resume", "result_code", -1)
     * gives {cause=on_resume, result_code=-1}; an odd or single-element list is dropped entirely.
     */
    private static void reportStat(String eventName, long taskId, DownloadRecord downloadRecord, InstallHelper.InstallExt install, Object... params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        HashMap<Object, Object> extraParams = new HashMap<>();
        if (params != null && params.length > 1 && (params.length % 2 == 0)) {
            for (int i = 0, size = params.length; i < size; i += 2) {
                extraParams.put(params[i], params[i + 1]);
            }
        }

        // 上报安装事件，附带安装请求信息
        BizLogBuilder builder = BizLogBuilder.ofStat(eventName)
                .put("task_id", taskId)
                .put("process", IPCProcessState.getInstance().getProcessName());
        // The extra params are attached to the main event only when an install request exists.
        if (install != null) {
            builder.put("is_uninstall", install.isUninstall)
                    .put("is_outside", install.fromOutside)
                    .put("is_replace", install.silentMode)
                    .put("defense_hijack", install.isDefenseHijackUsed())
                    .put("for_result", install.isForResultUsed())
                    .put("gid", install.gameId)
                    .put("pkg", install.pkgName)
                    .putMap(extraParams);
        }
        builder.commit();

        // 上报有关联信息，inside_前缀
        if (downloadRecord != null) {
            // A second event with the "inside_" prefix is sent only when a download record is
            // known, and it always carries the extra params.
            BizLogBuilder insideBuilder = BizLogBuilder.ofStat("inside_" + eventName)
                    .put("task_id", taskId)
                    .put("process", IPCProcessState.getInstance().getProcessName())
                    .put("gid", downloadRecord.gameId)
                    .put("pkg", downloadRecord.pkgName)
                    .putMap(extraParams);
            if (install != null) {
                insideBuilder.put("defense_hijack", install.isDefenseHijackUsed())
                        .put("is_replace", install.silentMode)
                        .put("for_result", install.isForResultUsed());
            }
            insideBuilder.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NgLog.d("OutsideInstallActivity onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Kept so checkResult can read the installer's EXTRA_INSTALL_RESULT error code.
        this.resultIntent = data;
        checkResult(resultCode, "on_activity_result");
    }

    /**
     * Decides success from the package state where possible. If the package was absent before and
     * its name is known, a change in the expected direction means RESULT_OK; otherwise the passed
     * code is used. For example, onResume passes 0, and a fresh install whose package now exists
     * yields RESULT_OK (-1).
     */
    private void checkResult(int resultCode, String where) {
        Intent data = resultIntent;
        String targetPkg = getTargetPackageName();

        boolean packageInstalled = this.packageInstalled;
        int result = Activity.RESULT_OK;
        if (!packageInstalled && !TextUtils.isEmpty(targetPkg)) {
            PackageInfo existing = null;
            try {
                existing = getPackageManager().getPackageInfo(targetPkg, 0);
            } catch (Exception e) {
            }
            // 包状态未发生预期变化时，采用传入的resultCode
            if (isUninstall ? existing != null : existing == null) {
                result = resultCode;
            }
        } else {
            // 替换安装或包名未知时，直接采用传入的resultCode
            result = resultCode;
        }

        int errorCode = data != null ? data.getIntExtra(Intent.EXTRA_INSTALL_RESULT, 0) : 0;
        NgLog.d("OutsideInstallActivity checkResult cause=" + where + " resultCode=" + result + " errorCode=" + errorCode);

        // 启动安装结果页
        Intent intent = new Intent(this, OutsideInstallActivity.class);
        intent.setAction(OutsideInstallActivity.ACTION_INSTALL_APP_FINISH);
        // CLEAR_TOP with SINGLE_TOP routes the intent to this running instance through onNewIntent
        // instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only non-canceled results carry the details the result fragment needs.
        if (result != Activity.RESULT_CANCELED) {
            intent.putExtra("outsideIntent", isOutsideIntent);
            intent.putExtra("resultIsUninstall", isUninstall);
            intent.putExtra("resultCode", result);
            intent.putExtra("errorCode", errorCode);
            intent.putExtra(EXTRA_INSTALL_RESULT, 1);
            intent.putExtra("stat_info", statWrapper);

            PackageItem packageItem = this.packageItem;
            if (packageItem != null) {
                intent.putExtra("game_id", packageItem.gameId);
                intent.putExtra("bundle_package_name", packageItem.packageName);
                intent.putExtra("app_name", packageItem.appName);
            }
        } else {
            intent.putExtra(EXTRA_INSTALL_RESULT, 0);
        }

        intent.putExtra(EXTRA_INSTALL_RESULT_CAUSE, where);
        try {
            startActivity(intent);
        } catch (Exception e) {
            NgLog.w(e);
            finish();
        }

        reportEvent("install_check_result", "cause", where, "result_code", result, "error_code", errorCode);
    }

    /**
     * A file: URI is read as an APK archive and a package: URI as an installed app; any other
     * scheme, a missing URI or a failed lookup returns null.
     */
    private PackageItem parsePackageItem(Uri data) {
        NgLog.d("OutsideInstallActivity parsePackageItem uri=" + data);
        PackageItem item = null;
        if (data == null) {
            return null;
        }

        long now = System.currentTimeMillis();
        String scheme = data.getScheme();
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;

        try {
            if (SCHEME_FILE.equals(scheme)) {
                // 解析安装包文件信息
                final String path = data.getPath();
                packageInfo = pm.getPackageArchiveInfo(path, 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    // Pointing sourceDir at the archive lets the label lookup and PackageItem's
                    // file size use the APK on disk.
                    packageInfo.applicationInfo.sourceDir = path;
                    packageInfo.applicationInfo.publicSourceDir = path;
                }

            } else if (SCHEME_PACKAGE.equals(scheme)) {
                // 读取已安装应用信息
                packageInfo = pm.getPackageInfo(data.getSchemeSpecificPart(), 0);
            }

            if (packageInfo != null && packageInfo.applicationInfo != null) {
                item = new PackageItem(packageInfo, pm.getApplicationLabel(packageInfo.applicationInfo));
            }
        } catch (Exception e) {
            NgLog.e(e);
        }

        NgLog.d("OutsideInstallActivity parsePackageInfo time=" + (System.currentTimeMillis() - now) + " result=" + item);
        return item;
    }

    /**
     * Does nothing without a parsed package item; the file size is sent under both fileSize and
     * bigFileSize.
     */
    private void requestIdentifyGame() {
        final PackageItem item = packageItem;
        if (item == null) {
            return;
        }

        try {
            final String packageName = item.packageName;
            JSONArray params = new JSONArray();
            JSONObject gameItem = new JSONObject();
            gameItem.put("packageName", packageName);
            gameItem.put("appName", item.appName);
            gameItem.put("fileSize", item.fileSize);
            gameItem.put("bigFileSize", item.fileSize);
            params.put(gameItem);
            NgLog.d("OutsideInstallActivity requestIdentifyGame params=" + params);

            NGRequest.create().setHost(NGHost.SYSTEM_SERVICE)
                    .setApiName("api/game.basic.getGameIdForPkg")
                    .put("packageName", packageName)
                    .put("appName", item.appName)
                    .put("fileSize", Long.valueOf(item.fileSize))
                    .put("bigFileSize", Long.valueOf(item.fileSize));

        } catch (Exception e) {
            NgLog.e(e);
        }
    }

    /**
     * The download record's package name wins, then the parsed package, else null.
     */
    private String getTargetPackageName() {
        return statWrapper != null && statWrapper.downloadRecord != null ? statWrapper.downloadRecord.pkgName : (packageItem != null ? packageItem.packageName : null);
    }

    /**
     * 安装启动失败回调
     */
    @Override
    public void onError(@NonNull InstallHelper.InstallExt install, Exception e) {
        NgLog.w("OutsideInstallActivity onInstallStartException " + install);
        NgLog.w(e);
        handleInstallError(this, taskId, e, getInstallRecord(), installRequest);
    }

    /**
     * 安装启动成功回调
     */
    @Override
    public void onSuccess(@NonNull InstallHelper.InstallExt install) {
        NgLog.d("OutsideInstallActivity onInstallStarted " + install);
        // InstallHelper reports whether the result will come through onActivityResult; if not,
        // broadcasts and onResume detect it.
        isForResult = install.isForResultUsed();
        if (!isForResult) {
            // 通过广播，检测安装结果
            registerInstallReceiver();
        }

        reportEvent("install_start");
    }

    /**
     * Snapshot of the target app used for game lookup and the result page.
     */
    private static class PackageItem {
        /** 包名 */
        @NonNull
        final String packageName;
        /** 应用名称 */
        final String appName;
        /** 安装包大小 */
        final long fileSize;
        /** 游戏id */
        int gameId;

        public PackageItem(@NonNull PackageInfo packageInfo, CharSequence applicationLabel) {
            this.packageName = packageInfo.packageName;
            // An empty label is stored as null.
            this.appName = TextUtils.isEmpty(applicationLabel) ? null : applicationLabel.toString();
            long fileSize = 0;
            try {
                // fileSize stays 0 if sourceDir is missing or unreadable.
                fileSize = new File(packageInfo.applicationInfo.sourceDir).length();
            } catch (Exception e) {
                NgLog.e(e);
            }
            this.fileSize = fileSize;
        }

        @Override
        public String toString() {
            return "PackageItem{" +
                    "packageName=" + packageName +
                    ", appName='" + appName + '\'' +
                    ", fileSize=" + fileSize +
                    ", gameId=" + gameId +
                    '}';
        }
    }

    /**
     * Requires a destination path; starts with no source and with defenseHijack set to true.
     */
    public static void startInstallFromRecord(DownloadRecord downloadRecord) {
        if (downloadRecord != null && !TextUtils.isEmpty(downloadRecord.appDestPath)) {
            startInstallWithWrapper(new InstallStatWrapper(downloadRecord, null), null);
        }
    }

    public static void installRecord(DownloadRecord downloadRecord) {
        startInstallFromRecord(downloadRecord);
    }

    public static void startInstallWithWrapper(InstallStatWrapper wrapper, String from) {
        if (wrapper != null && wrapper.downloadRecord != null && !TextUtils.isEmpty(wrapper.downloadRecord.appDestPath)) {
            startInstall(wrapper, wrapper.downloadRecord.appDestPath, from, true);
        }
    }

    /**
     * Bare path start: no stat wrapper, no source, defenseHijack false.
     */
    public static void startInstallFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        startInstall(null, path, null, false);
    }

    public static void installPath(String path) {
        startInstallFromPath(path);
    }

    public static void installWrapper(InstallStatWrapper wrapper, String from) {
        startInstallWithWrapper(wrapper, from);
    }

    public static void launch(InstallStatWrapper wrapper, String from) {
        startInstallWithWrapper(wrapper, from);
    }

    private static void checkPermission(DownloadRecord downloadRecord) {
        NgLog.d("OutsideInstallActivity### Ready to check permission");
    }

    /**
     * Pins the intent to the system app that handles it. If none is found, it retries once with
     * secondTryAction, which permanently changes the intent's action, and throws when both
     * attempts fail.
     */
    private static void setSystemPackage(Context context, Intent intent, String secondTryAction) throws IllegalArgumentException {
        String systemPackage = TopActivityUtils.findSystemHandlerPackage(context, intent);
        NgLog.d("OutsideInstallActivity addSystemPackage first systemPackage=" + systemPackage);

        if (TextUtils.isEmpty(systemPackage) && !TextUtils.isEmpty(secondTryAction)) {
            intent.setAction(secondTryAction);
            systemPackage = TopActivityUtils.findSystemHandlerPackage(context, intent);
            NgLog.d("OutsideInstallActivity handleUninstall second systemPackage=" + systemPackage);
        }

        if (TextUtils.isEmpty(systemPackage)) {
            throw new IllegalArgumentException("empty_system_package");
        } else {
            intent.setPackage(systemPackage);
        }
    }

    /**
     * Reacts only to broadcasts for the target package, and passes -1 (RESULT_OK) to checkResult.
     */
    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (finished || intent == null || intent.getData() == null) {
                return;
            }

            String action = intent.getAction();
            String pkg = intent.getData().getSchemeSpecificPart();
            String targetPkg = getTargetPackageName();

            NgLog.d("OutsideInstallActivity InstallReceiver pkg=" + pkg + " action=" + action);
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(pkg) || !TextUtils.equals(pkg, targetPkg)) {
                return;
            }

            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            // A replace sends REMOVED with EXTRA_REPLACING followed by ADDED, so only a
            // non-replacing REMOVED counts as a real removal.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing)) {
                checkResult(-1, "on_receive");
            }
        }
    }

    /**
     * Null unless an internal start supplied a wrapper with a download record.
     */
    private DownloadRecord getInstallRecord() {
        return statWrapper == null ? null : statWrapper.downloadRecord;
    }
}
