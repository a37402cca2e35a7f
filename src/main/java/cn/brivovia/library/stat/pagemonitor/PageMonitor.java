/*
 * Collects page-visit and game records in memory, batches them into encrypted database rows and
 * uploads them. logNativePage and addGameStat build a PageMonitorInfo, and addPageInfo appends its
 * JSON text to pendingLogs. flushLogs drains that list under its lock, encrypts it and queues a
 * SaveLogTask. sendLogs prunes old rows, decrypts the chosen rows, merges them into one JSONArray
 * and posts it through LogUploadRequest; UploadCallback deletes those rows once the request
 * finishes. The enabled flag is read from dynamic config on a private HandlerThread, both at
 * construction and on each dynamic-config notification.
 */
package cn.brivovia.library.stat.pagemonitor;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.RadioGroup;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.LogFlushListener;
import cn.brivovia.library.stat.tracking.StatEntry;
import cn.brivovia.library.stat.upload.LogUploadRequest;
import cn.brivovia.library.stat.upload.StatDao;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.UniqueIdHolder;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 页面打点
 */
public class PageMonitor implements NotifyListener, LogFlushListener {
    private static PageMonitor instance;

    /**
     * Each element is one PageMonitorInfo as JSON object text. Access is guarded by synchronizing
     * on the list itself, in both addPageInfo and flushLogs.
     */
    private ArrayList<String> pendingLogs = new ArrayList<>();

    /**
     * Written by RefreshConfigTask on the handler thread and read by isEnabled. It stays false
     * until the first refresh has run, so records are accepted in the meantime.
     */
    boolean monitorClosed = false;

    HandlerThread thread;
    Handler handler;

    private PageMonitor() {
        // The thread is started before the Handler is bound to it, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        this.thread = new HandlerThread(getClass().getSimpleName(), 1);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());

        refreshConfig();

        /**
         * 监听config变化
         */
        GenericFramework.getInstance().getAppContext().registerNotification(cn.brivovia.library.env.EnvConfig.getInstance().getDynamicConfigNotificationId(), this);
    }

    public static synchronized PageMonitor getInstance() {
        if (null == instance) {
            synchronized (PageMonitor.class) {
                if (null == instance) {
                    instance = new PageMonitor();
                }
            }
        }

        return instance;

    }

    /** {@link #logNativePage(int)} under the name the game detail page uses (0 shown, -1 failed). */
    public final void setStage(int status) {
        logNativePage(status);
    }

    public final void logNativePage(int status) {
        if (!isEnabled()) {
            StatLogger.debug("addPageMonitorStat > pageMonitor打点关闭");
            return;
        }

        try {
            // The cast expects the current activity to be a BaseActivity. Any other type throws
            // and falls to the catch below, so nothing is recorded.
            BaseActivity activity = (BaseActivity)GenericFramework.getInstance().getAppContext().getCurrentActivity();
            if (activity != null) {

                String pageName = null;
                String extras = null;

                BaseFragment fragment = (BaseFragment) activity.getCurrentFragment();
                if (fragment != null) {
                    // Tab container fragments are skipped entirely, and no record is added for
                    // them here.
                    if (fragment instanceof BaseTabFragment) {
                        return;
                    }

                    String tabPageName = "";
                    // For the home fragment, the page name is its class name plus a fixed label
                    // chosen by the checked bottom-nav button, giving the form ClassName.label. An
                    // unknown button id leaves the name blank.
                    if (fragment instanceof HomeFragment) { // 主页TabFragment或者普通Fragment
                        tabPageName = "";
                        if (fragment != null) {
                            View view = fragment.getView().findViewById(R.id.rg_bottom_nav);
                            if (view != null && view instanceof RadioGroup) {
                                switch (((RadioGroup) view).getCheckedRadioButtonId()) {
                                    case R.id.rb_bottom_home:
                                        tabPageName = String.format("%s.%s", fragment.getClass().getName(), "首页");
                                        break;
                                    case R.id.rb_bottom_categories:
                                        tabPageName = String.format("%s.%s", fragment.getClass().getName(), "分类榜单");
                                        break;
                                    case R.id.rb_bottom_forum:
                                        tabPageName = String.format("%s.%s", fragment.getClass().getName(), "发现页");
                                        break;
                                    case R.id.rb_bottom_user_center:
                                        tabPageName = String.format("%s.%s", fragment.getClass().getName(), "个人中心");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else if (fragment == null) {
                    } else {
                        // Other fragments that contain a TabLayout are named after the selected
                        // tab's text: a tab titled X gives ClassName.X.
                        String className = fragment.getClass().getName();
                        View view = fragment.getView().findViewById(R.id.tabLayout);
                        if (view != null && view instanceof TabLayout) {
                            TabLayout layout = (TabLayout) view;
                            TabLayout.Tab tabItem = layout.getTabAt(layout.getSelectedTabPosition());
                            if (tabItem != null) {
                                tabPageName = String.format("%s.%s", className, String.valueOf(tabItem.getText()));
                            }
                        }
                        // The game detail native page, when no tab name was found, gets a fixed
                        // detail suffix instead.
                        if (StringUtils2.isBlank(tabPageName)) {
                            if (className.equals("cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage")) {
                                tabPageName = String.format("%s.%s", className, "详情");
                            }
                        }
                    }

                    // A blank tab name falls back to the fragment's plain class name.
                    if (!StringUtils2.isBlank(tabPageName)) {
                        pageName = tabPageName;
                    } else {
                        pageName = fragment.getClass().getName();
                    }
                    
                    Bundle bundle = fragment.getExtras();
                    // Only a non-empty extras bundle is kept, as its toString text; otherwise
                    // extras later becomes an empty string.
                    if (bundle != null && !bundle.isEmpty()) {
                        extras = bundle.toString();
                    }
                }


                // When there is no current fragment, the activity's class name is used as the
                // page.
                if (pageName == null) {
                    pageName = activity.getClass().getName();
                }

                if (extras == null) {
                    extras = "";
                }

                // The type is fixed to native here, while addGameStat supplies its own type.
                PageMonitorInfo info = buildPageInfo(status, pageName, "native", extras);
                addPageInfo(info);
            }


        } catch (Exception e) {
            StatLogger.debug("addPageMonitorStat > %s", e.getMessage());
        }
    }

    public final void addGameStat(Context context, int gameId, int status, String linkType) {
        if (!isEnabled()) {
            StatLogger.debug("addPageMonitorStat > pageMonitor打点关闭");
            return;
        }

        // extras becomes the client-info JSON plus gameId as text, and the page name is left
        // empty.
        JSONObject obj = buildBaseClientInfo(context);
        obj.put("gameId", gameId);

        addPageInfo(buildPageInfo(status, "", linkType, obj.toString()));
    }

    public final void addPageInfo(PageMonitorInfo pageMonitorInfo) {
        // A null info, which buildPageInfo returns on failure, is logged and ignored.
        if (pageMonitorInfo == null) {
        	StatLogger.debug("addPageMonitorStat > pageMonitorInfo为null");
            return;
        }
        StatLogger.debug("addPageMonitorStat > pageMonitorInfo为" + pageMonitorInfo.toString() );

        synchronized (pendingLogs) {
            // The record is stored as JSON text at this point, so later changes to the info object
            // do not alter the queued record.
            pendingLogs.add(pageMonitorInfo.toString());
        }
    }

    /**
     * Fills the timestamp, network type, account id and version from the current app state. Any
     * exception is logged as a warning and yields null, which addPageInfo skips.
     */
    public static PageMonitorInfo buildPageInfo(int status, String pageName, String type, String extras) {
        try {

            String openTime = DateTimeUtil.getDateTimeFormat().format(new Date());
            String network = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName;
            int ucId = AccountManagerProvider.getInstance().getUcid();
            String version = AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication());
            return new PageMonitorInfo(pageName, status, openTime, network, ucId, type, version, extras);
        } catch (Exception e) {
            StatLogger.warn("getPageInfo > %s", e.getMessage());
            return null;
        }
    }

    private static JSONObject buildBaseClientInfo(Context context) {
        JSONObject obj = new JSONObject();
        // Keys are added in order until one call fails; the partly filled object is still returned
        // rather than null.
        try {
            obj.put("uuid", UniqueIdHolder.getUniqueId());
            obj.put("did", DeviceUtil.getDeviceId());
            obj.put("brand", Build.BRAND);
            obj.put("model", Build.MODEL);

            obj.put("network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
            obj.put("ch", AppUtil.getChannelId(context));
        } catch (Exception e) {
            StatLogger.warn("getBaseClientInfo > %s", e.getMessage());
        }

        return obj;
    }

    @Override
    public final void flushLogs() {

        try {
            ArrayList<String> executeList = new ArrayList<>();
            // Copying and clearing inside one lock means records added during encryption land in
            // the next batch, and none is written twice.
            synchronized (pendingLogs) {
                if (pendingLogs == null || pendingLogs.size() == 0) {
                    return;
                }
                executeList.addAll(pendingLogs);
                StatLogger.debug("addPageMonitorStat > flush日志：" + executeList.toString() );
                pendingLogs.clear();
            }
            // ArrayList.toString joins the JSON object strings as [a, b], which is JSON array
            // text; getUploadData later parses it back element by element.
            byte[] enBytes = AesUtil.encryptBytes(executeList.toString().getBytes(), AesUtil.secretKey);
            // The encrypted batch is written on an IO thread as one row, with 2 passed as its
            // type.
            TaskExecutor.execute(new SaveLogTask(this, ThreadType.IO, enBytes, 2));
            StatLogger.debug("addPageMonitorStat > flush日志：成功");
        } catch (OutOfMemoryError e) {
            StatLogger.debug("addPageMonitorStat > flush日志OOM：" + e.getMessage());

            // 如果flush不行，则需要清理缓存日志
            synchronized (pendingLogs) {
                StatLogger.debug("addPageMonitorStat > flush日志：清理缓存中日志");
                pendingLogs.clear();
            }

        } catch (Exception e) {
            StatLogger.debug("addPageMonitorStat > flush日志异常：" + e.getMessage());
        }
    }


    @Override
    public final void sendLogs(int priority) {
        StatLogger.debug("addPageMonitorStat > 开始send日志");

        try {
            // 清理日志，包括高、中、低优先级的
            StatDao dao = (StatDao) DbManager.getDao(StatDao.class);
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which fits in an int. Rows older than
            // that are deleted before querying, whether or not they were uploaded.
            long weekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;// 清理一周前的

            dao.deleteBefore(weekAgo);

            dao = (StatDao) DbManager.getDao(StatDao.class);
            List<StatEntry> tasks;

            // A priority of 1 selects every row; any other value selects only rows whose priority
            // column equals it.
            if (priority == 1) {
                tasks = dao.query(null, null);
            } else {
                tasks = dao.query("priority=?", new String[]{String.valueOf(priority)});
            }

            if (tasks == null || tasks.size() == 0) {
                return;
            }

            JSONArray uploadData = getUploadData(tasks);
            // Ids are taken from all queried rows, including rows whose data decoded to nothing,
            // so those rows are also deleted after an upload finishes.
            String ids = formatIdList(tasks);
            // If no row yields any entry, nothing is uploaded and the rows stay until a later
            // prune removes them.
            if (uploadData == null || uploadData.length() == 0) {
                return;
            }

            LogUploadRequest request = new LogUploadRequest(uploadData);
            // Rows are deleted by UploadCallback only when the request finishes; on error they
            // remain for the next call.
            request.requestWithBundleCallback(new UploadCallback(this, ids));
        } catch (OutOfMemoryError e) {
            StatLogger.error(e);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 把多个logEntry整合成一份JSONArray，上传服务器
     *
     * @param tasks logEntry列表
     * @return 合并后的JSONArray，列表为空时返回null
     */
    private static JSONArray getUploadData(List<StatEntry> tasks) throws JSONException {
        int len = tasks == null ? 0 : tasks.size();
        if (len == 0) {
            return null;
        }

        ArrayList<String> list = new ArrayList<>();
        // Each row is decrypted and parsed as a JSON array, and rows that fail to parse or are
        // empty are skipped. Elements are gathered as strings and re-joined: rows [a] and [b, c]
        // give [a, b, c].
        for (StatEntry task : tasks) {
            byte[] baData = AesUtil.decryptBytes(task.data, AesUtil.secretKey);
            String strData = new String(baData);
            JSONArray entryData = DensityUtil.parseJSONArray(strData);
            int entryDataLength = entryData != null ? entryData.length() : 0;
            if (entryDataLength == 0) {
                continue;
            }

            for (int i = 0; i < entryDataLength; i++) {
                // A JSONException here propagates to sendLogs, which logs it and skips the upload.
                list.add(entryData.getString(i));
            }
        }

        return DensityUtil.parseJSONArray(list.toString());
    }

    /**
     * 格式化上传后要删除的日志Id
     *
     * @param tasks 数据库日志
     * @return 形如(1,2,3)的id列表
     */
    private static String formatIdList(List<StatEntry> tasks) {
        StringBuilder ids = new StringBuilder();
        ids.append('(');
        for (StatEntry task : tasks) {
            ids.append(task.id).append(',');
        }
        // Removes the trailing comma: ids 3 and 5 give (3,5, and then (3,5). The list must be
        // non-empty, and sendLogs returns earlier when its query is empty.
        ids.deleteCharAt(ids.length() - 1).append(')');

        return ids.toString();
    }

    /**
     * 是否可以打点
     */
    public final boolean isEnabled(){
        return  !monitorClosed ;
    }

    /**
     * 异步刷新Config，防止主线程操作dynamicconfig
     */
    private void refreshConfig(){
        handler.post(new RefreshConfigTask(this));
    }

    /**
     * 监听config变化
     */
    @Override
    public void onNotify(BizMessage msg) {
        // Only the dynamic-config notification triggers a refresh; other message ids are ignored.
        if (StringUtils2.equalsNullSafe(cn.brivovia.library.env.EnvConfig.getInstance().getDynamicConfigNotificationId(), msg.id)) {
            refreshConfig();
        }
    }
}
