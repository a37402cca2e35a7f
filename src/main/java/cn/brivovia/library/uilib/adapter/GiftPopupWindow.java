/*
 * Transparent popup tied to one activity and one game download record, cached per activity and
 * game so that repeated show calls reuse it. show looks up or creates the window and schedules its
 * show runnable on the window's handler five seconds later. checkGiftInBackground submits a
 * GiftPopupTask at lower priority on the network thread. checkGiftAvailable posts the game id to a
 * gift-list endpoint, and hasGiftData decides from the JSON reply whether any gift can be claimed.
 * isActivityAlive lets callers skip UI work once the activity has gone.
 */
package cn.brivovia.library.uilib.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.hybird.api.bridge.data.ClientInfoHelper;
import cn.brivovia.library.http.HttpClient;
import cn.brivovia.library.http.HttpConstants;
import cn.brivovia.library.http.HttpRequest;
import cn.brivovia.library.http.HttpResponse;
import cn.brivovia.library.network.datadroid.util.UserAgentHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Values are weak references, so the map alone never keeps a window or its activity alive; a
     * cleared reference counts as a miss, and a new window is built.
     */
    private static WeakHashMap<String, WeakReference<GiftPopupWindow>> windows = new WeakHashMap();

    // Keeps this window's cache key reachable for as long as the window itself is.
    private String cacheKey;

    /**
     * Created on the thread that builds the window, so delayed runnables run on that thread's
     * looper.
     */
    Handler handler;
    DownloadRecord record;
    private Runnable showRunnable;
    
    Activity activity;

    static void checkGiftInBackground(GiftPopupWindow popupWindow) {
        TaskExecutor.submit(new GiftPopupTask(popupWindow, ThreadType.NETWORK, TaskPriority.LOWER));
    }

    public static void show(Activity activity, DownloadRecord downloadRecord) {
        GiftPopupWindow popupWindow = null;
        if (activity != null) {
            // The key is the activity hash code followed by the game id; for example, hash 4321
            // and gameId 55 give "432155".
            WeakReference weakReference = windows.get("" + activity.hashCode() + downloadRecord.gameId);
            GiftPopupWindow window = weakReference != null ? (GiftPopupWindow) weakReference.get() : null;
            if (window == null) {
                window = new GiftPopupWindow(activity, downloadRecord);
                window.cacheKey = "" + activity.hashCode() + downloadRecord.gameId;
                windows.put(window.cacheKey, new WeakReference(window));
            }
            popupWindow = window;
        }
        // A null or finishing activity schedules nothing.
        if (popupWindow != null && activity != null && !activity.isFinishing()) {
            try {
                // When the popup is already showing, the pending runnable is removed first, so a
                // repeated call restarts the 5000 ms delay.
                if (popupWindow.isShowing()) {
                    popupWindow.handler.removeCallbacks(popupWindow.showRunnable);
                    popupWindow.handler.postDelayed(popupWindow.showRunnable, 5000);
                    return;
                } else {
                    popupWindow.handler.postDelayed(popupWindow.showRunnable, 5000);
                    return;
                }
            } catch (Exception e) {
                // Any failure while scheduling is logged and otherwise ignored.
                StatLogger.logError(e);
            }
        }
    }

    private GiftPopupWindow(Activity activity, DownloadRecord downloadRecord) {
        super(activity);
        this.handler = new Handler();
        // GiftPopupHolder wraps this window and is the runnable that show posts.
        this.showRunnable = new GiftPopupHolder(this);
        this.activity = activity;
        this.record = downloadRecord;
        
        setContentView(LayoutInflater.from(activity).inflate(R.layout.download_popup_window, null));
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Toast);
        // Not focusable and not outside-touchable, so keys and touches outside the content keep
        // going to the activity underneath.
        setFocusable(false);
        setOutsideTouchable(false);
        getContentView().setOnClickListener(new GiftPopupClickListener(this));    	
    }
    
    /**
     * Returns true only for a non-null activity that is not finishing and, on API 17 and later,
     * not destroyed.
     */
    final boolean isActivityAlive() {
        boolean z = false;
        try {
            if (activity != null && !activity.isFinishing()) {
                // isDestroyed exists only from JELLY_BEAN_MR1 on, so older versions skip it; a
                // NoSuchMethodError still leaves the result false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                    z = true;
                }
            }
        } catch (NoSuchMethodError noSuchMethodError) {
        }
        return z;
    }
    
    //检查是否有礼包
    static boolean checkGiftAvailable(String str) {
        // Runs the HTTP request synchronously on the calling thread. It returns false for an empty
        // id, a non-200 status, a null body, or a caught JSON, encoding or IO failure.
        boolean z = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                // The id is sent as a number under data.gameId, next to a request id and the
                // attached client info.
                jSONObject2.put("gameId", Integer.valueOf(str));
                jSONObject.put("data", jSONObject2);
                jSONObject.put("id", DensityUtil.getId());
                ClientInfoHelper.attachClientInfo(jSONObject, true);
                StatLogger.debug("mmy body:" + jSONObject.toString());
                String buildWebUrl = AppUtil.buildWebUrl(BrivoViaClientApplication.getUpgradedApplication(), "/api/op.ka.gift.listGetableByGid", true).toString();
                // The JSON is sent as UTF-8 bytes, with GZIP compression and the two gateway
                // options set on the builder below.
                byte[] bytes = jSONObject.toString().getBytes("utf-8");
                HttpRequest.Builder builder = new HttpRequest.Builder();
                builder.url = buildWebUrl;
                HttpRequest.Builder addHeader = builder
                        .addHeader("User-Agent", UserAgentHelper.getUserAgent(BrivoViaClientApplication.getUpgradedApplication()))
                        .addHeader("Content-Type", "binary/octet-stream");
                addHeader.compression = HttpConstants.RequestOptions.Compression.GZIP;
                HttpRequest.Builder withGateway = addHeader.withGateway(HttpConstants.RequestOptions.Gateway.WSG, HttpConstants.RequestOptions.Gateway.M9V12);
                withGateway.body = bytes;
                HttpRequest build = withGateway.build();
                HttpResponse execute = HttpClient.INSTANCE.execute(build);
                // Only a 200 status with a body is parsed; anything else leaves the result false.
                if (execute != null && execute.statusCode == 200 && execute.getBody() != null) {
                    StatLogger.debug("mmy result:" + execute.getBody());
                    z = hasGiftData(new JSONObject(execute.getBody()));
                }
            } catch (JSONException e2) {
                StatLogger.logWarning(e2);
            } catch (UnsupportedEncodingException e3) {
                StatLogger.logWarning(e3);
            } catch (IOException e) {
                StatLogger.logWarning(e);
            }
        }
        return z;
    }

    /**
     * True only when state.code starts with "200" and data is a non-empty array. Code "200" with
     * one item gives true, code "500" gives false, and a missing field throws into the catch and
     * gives false.
     */
    private static boolean hasGiftData(JSONObject jSONObject) {
        boolean z = false;
        try {
            String string = jSONObject.getJSONObject("state").getString("code");
            if (!TextUtils.isEmpty(string) && string.startsWith("200")) {
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                if (jSONArray != null && jSONArray.length() > 0) {
                    z = true;
                }
            }
        } catch (Exception e) {
            StatLogger.logWarning(e);
        }
        return z;
    }

    @Override
    public final void onDismiss() {
        // Removes this window's cache entry using the same key format as show; with no activity,
        // the entry is left in the map.
        if (activity != null) {
            windows.remove("" + activity.hashCode() + record.gameId);
        }
    }

}
