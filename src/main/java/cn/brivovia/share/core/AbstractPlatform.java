/*
 * Base for a share target: it holds the context and ShareParameter, chooses between sharing
 * directly and a pull-up path, prepares the payload and maps the outcome onto a
 * ShareResultHandler. Preparing means filling defaults, loading a thumbnail and shortening URLs,
 * after which prepareAndShare calls performShare. On the pull-up path, share shows a loading
 * dialog and queues a ShowWindowTask, which leads to DoShareTask calling doShare. Results arrive
 * either through onNotify, for the share_success, share_cancel and share_fail notifications
 * registered in the constructor, or through handleResult. Each outcome sets state to COMPELETE and
 * returns the thumbnail bitmap to the image loader.
 */
package cn.brivovia.share.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.result.DefaultShareResultHandler;
import cn.brivovia.share.result.ShareResultHandler;

import elritia.wk.R;

import org.json.JSONArray;

public abstract class AbstractPlatform implements NotifyListener, RequestManager.RequestListener2 {
    public Context context;
    protected String platformName;
    public ShareParameter shareParameter;
    /**
     * Created on first use in share and reused on later calls; DoShareTask dismisses it.
     */
    LoadingDialog waitDialog = null;
    /**
     * Taken out of the image loader's cache in loadThumb and handed back by each of the three
     * outcome methods.
     */
    private Bitmap thumbBitmap;
    /**
     * Monitor shared by shortenUrl and the two request callbacks; shortUrl carries the reply from
     * a callback to the waiting thread.
     */
    private Object lock = new Object();
    private String shortUrl = null;
    public boolean showFloatWindow = false;
    public ShareResultHandler resultHandler = new DefaultShareResultHandler();
    /**
     * Set to INIT on the pull-up path and to COMPELETE by any outcome; DoShareTask skips doShare
     * when it finds CANCEL.
     */
    public ShareState state = ShareState.UNINIT;

    /**
     * Registers for the three result notifications on construction; onNotify unregisters all three
     * after the first one arrives, so each instance reacts to a single result.
     */
    public AbstractPlatform(Context context, ShareParameter param) {
        this.context = context;
        this.shareParameter = param;
        GenericFramework.getInstance().getEnvironment().registerNotification("share_success", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("share_cancel", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("share_fail", this);
    }

    /**
     * Returns false only when there is no network. The pull-up branch returns true before anything
     * is shared, and the callback is used only on the direct branch.
     */
    public boolean share(ShareCallback<ShareParameter> callback) {
        boolean shared;
        if (!checkNetwork()) {
            shared = false;
        } else if (needsPullUp()) {
            this.state = ShareState.INIT;
            // LoadingDialog needs an Activity, so with any other Context the task is queued
            // without a dialog.
            if (this.context instanceof Activity) {
                if (this.waitDialog == null) {
                    this.waitDialog = new LoadingDialog((Activity) this.context);
                }
                // Set again on every call because DoShareTask clears the listener before it
                // dismisses the dialog.
                this.waitDialog.setOnDismissListener(new DismissListener(this));
                this.waitDialog.setMessage(this.context.getString(R.string.share_wait_message));
                this.waitDialog.showDialog();
            }
            TaskExecutor.execute(new ShowWindowTask(this, ThreadType.OTHER, TaskPriority.HIGHER));
            shared = true;
        } else {
            shared = shareWithCallback(this.shareParameter, callback);
        }
        return shared;
    }

    public boolean checkNetwork() {
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_unavailable);
            return false;
        }
        return true;
    }

    public boolean isSupported(String platform) {
        return true;
    }

    public abstract void doShare(ShareParameter shareParameter);

    public abstract boolean needsPullUp();

    protected abstract boolean shareWithCallback(ShareParameter shareParameter, ShareCallback<ShareParameter> shareCallback);

    public abstract void performShare(ShareParameter shareParameter);

    protected abstract boolean hasDefaultTitle();

    public abstract String getThumbUrl();

    /**
     * Runs its steps in order on the calling thread. Defaults come first, so an empty shareUrl is
     * replaced before shortening, then the thumbnail, then up to two blocking network round trips
     * of up to 30 seconds each, and finally performShare. Short URLs are cached on the parameter
     * and keyed by the long URL. For example, a long shareUrl L with no cache entry is shortened
     * to S, and the parameter then holds shareUrl S and the cache entry L to S.
     */
    public void prepareAndShare() {
        fillDefaults(this.shareParameter);
        loadThumb();
        ShareParameter parameter = this.shareParameter;
        String usedShareUrl = parameter.getString("shareUrl");
        String usedAdUrl = parameter.getString("adUrl");
        String shareShortUrl = null;
        String adShortUrl = null;
        try {
            shareShortUrl = (String) parameter.getCache(usedShareUrl);
            adShortUrl = (String) parameter.getCache(usedAdUrl);
        } catch (ClassCastException e) {
            StatLogger.error(e);
        }
        if (TextUtils.isEmpty(shareShortUrl) && !TextUtils.isEmpty(usedShareUrl)) {
            StatLogger.debug("Share#share url cache is empty");
            shareShortUrl = shortenUrl(usedShareUrl);
        }
        // shortenUrl returns its input when it gets no short form, so after a timeout or an empty
        // reply this branch, like the ad URL branch below, rewrites the same URL and caches the
        // long URL as its own short form.
        if (!TextUtils.isEmpty(shareShortUrl)) {
            parameter.put("shareUrl", shareShortUrl);
            parameter.setCache(usedShareUrl, shareShortUrl);
        }
        if (TextUtils.isEmpty(adShortUrl) && !TextUtils.isEmpty(usedAdUrl)) {
            adShortUrl = shortenUrl(usedAdUrl);
        }
        if (!TextUtils.isEmpty(adShortUrl)) {
            parameter.put("adUrl", adShortUrl);
            parameter.setCache(usedAdUrl, adShortUrl);
        }
        performShare(this.shareParameter);
    }

    /**
     * Loads the bitmap without disk caching, then removes it from the loader's cache until an
     * outcome method adds it back. It is stored under imgThumb only if it is non-null, not
     * recycled and the removal succeeded.
     */
    public void loadThumb() {
        String thumbUrl = getThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoaderManager manager = ImageLoaderManager.getInstance();
            ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
            options.cacheOnDisk = false;
            this.thumbBitmap = manager.loadBitmap(thumbUrl, null, options);
            boolean flag = ImageLoaderManager.getInstance().removeBitmap(this.thumbBitmap);
            if (this.thumbBitmap != null && !this.thumbBitmap.isRecycled() && flag) {
                this.shareParameter.put("imgThumb", this.thumbBitmap);
            }
        }
    }

    /**
     * Sends request type 6601 with both caches off and waits on lock for up to 30000 ms. It
     * returns the short URL when a callback delivered a non-empty one; on timeout, interrupt,
     * request error or an empty list, the input URL comes back unchanged.
     */
    private String shortenUrl(String url) {
        synchronized (this.lock) {
            NetworkRequestManager manager = NetworkRequestManager.getInstance();
            Request request = new Request(6601);
            request.setRequestPath("/api/client.basic.getShortUrl");
            request.setMemoryCacheEnabled(false);
            request.setDataCacheEnabled(false);
            request.put("originalUrl", url);
            // Cleared before sending so that a reply left over from an earlier call is not taken
            // as the answer to this one.
            this.shortUrl = null;
            manager.sendRequest(request, this);
            // blocks until the request callback notifies, at most 30 seconds
            try {
                // wait releases lock, which lets a callback enter its synchronized block and call
                // notifyAll.
                this.lock.wait(30000L);
            } catch (InterruptedException e) {
            }
            if (!TextUtils.isEmpty(this.shortUrl)) {
                StatLogger.debug("ShortUrl# before=" + url);
                url = this.shortUrl;
                StatLogger.debug("ShortUrl# after=" + url);
            }
            return url;
        }
    }

    public final String getPlatformName() {
        return this.platformName;
    }

    public final void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 6601: {
                // The reply is parsed as JSON from the bundle's shortUrl entry, and only the first
                // element of its list array is used. An empty or missing list stores "", which
                // shortenUrl treats as no result.
                JSONArray array = DensityUtil.parseJSONObject(resultData.getString("shortUrl")).optJSONArray("list");
                if (array != null && array.length() > 0) {
                    this.shortUrl = array.optString(0, "");
                } else {
                    this.shortUrl = "";
                }
                synchronized (this.lock) {
                    this.lock.notifyAll();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String desc) {
        switch (request.getRequestType()) {
            // An error wakes the waiter without setting shortUrl, so shortenUrl falls back to the
            // original URL.
            case 6601:
                synchronized (this.lock) {
                    this.lock.notifyAll();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Puts " ," before every non-empty piece except the first: appending "A", then "", then "B" to
     * an empty builder gives "A ,B".
     */
    public static final void appendText(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            sb.append(sb.length() > 0 ? " ," : "").append(text);
        }
    }

    /**
     * Reports to the handler, starts the user-info sync for the share task, marks the share
     * complete, returns the thumbnail to the loader and broadcasts ng_share_success.
     */
    public final void onShareSuccess() {
        this.resultHandler.onShareSuccess();
        FollowSyncHelper.uploadTaskAndSyncUserInfo("share");
        this.state = ShareState.COMPELETE;
        if (this.thumbBitmap != null) {
            ImageLoaderManager.getInstance().addBitmap(this.thumbBitmap);
        }
        GenericFramework.getInstance().getEnvironment().sendNotification(new BizMessage("ng_share_success", null));
    }

    /**
     * Unlike success and cancel, this outcome posts no framework notification.
     */
    private void onShareFail() {
        this.resultHandler.onShareFailed();
        this.state = ShareState.COMPELETE;
        if (this.thumbBitmap != null) {
            ImageLoaderManager.getInstance().addBitmap(this.thumbBitmap);
        }
    }

    public final void onShareCancel() {
        this.resultHandler.onShareCancelled();
        this.state = ShareState.COMPELETE;
        if (this.thumbBitmap != null) {
            ImageLoaderManager.getInstance().addBitmap(this.thumbBitmap);
        }
        GenericFramework.getInstance().getEnvironment().sendNotification(new BizMessage("ng_share_cancel", null));
    }

    /**
     * A null parameter is left untouched. Title falls back to the default string only for
     * platforms that report a default title, while an empty content or shareUrl always gets its
     * default. A non-empty imgUrl becomes the image path only when no path is set yet.
     */
    protected void fillDefaults(ShareParameter parameter) {
        if (parameter != null) {
            String title = parameter.getString("title");
            if (hasDefaultTitle() && TextUtils.isEmpty(title)) {
                title = this.context.getString(R.string.share_title_default);
            }
            String content = parameter.getString("content");
            if (TextUtils.isEmpty(content)) {
                content = this.context.getString(R.string.share_content_default);
            }
            String shareUrl = parameter.getString("shareUrl");
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = this.context.getString(R.string.share_url_default);
            }
            String imgUrl = parameter.getString("imgUrl");
            if (TextUtils.isEmpty(parameter.getImagePath()) && !TextUtils.isEmpty(imgUrl)) {
                parameter.setImagePath(imgUrl);
            }
            parameter.put("title", title);
            parameter.put("content", content);
            parameter.put("shareUrl", shareUrl);
        }
    }

    public void onReset() {
    }

    /**
     * Null data is ignored. Cancel is checked before success, and a bundle with neither flag
     * counts as a failure.
     */
    public void handleResult(String messageId, Bundle data) {
        if (data == null) {
            return;
        }
        if (data.getBoolean("bundle_param_is_cancel")) {
            onShareCancel();
        } else if (data.getBoolean("bundle_param_is_success")) {
            onShareSuccess();
        } else {
            onShareFail();
        }
    }

    @Override // cn.brivovia.genericframework.basic.NotifyListener
    public void onNotify(BizMessage msg) {
        // Any name other than the two checked, share_fail included, is handled as a failure.
        if ("share_cancel".equals(msg.name)) {
            onShareCancel();
        } else if ("share_success".equals(msg.name)) {
            onShareSuccess();
        } else {
            onShareFail();
        }
        // Removed after the first result, so later broadcasts no longer reach this instance.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("share_success", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("share_cancel", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("share_fail", this);
    }

    /**
     * Scales only when the bitmap is larger than size as measured by ShareHelper.getBitmapSize, is
     * not recycled and differs from the target dimensions; otherwise the same bitmap is returned.
     * The factor sqrt(target area / bitmap area) keeps the aspect ratio while matching the target
     * area: 400x200 toward 100x100 gives a factor of about 0.354 and a 141x70 result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size, int dWidth, int dHeight) {
        if (bitmap != null && ShareHelper.getBitmapSize(bitmap) > size && !bitmap.isRecycled()) {
            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            if (bWidth != dWidth || bHeight != dHeight) {
                float degree = (float) Math.sqrt((dWidth * dHeight * 1.0f) / (bWidth * bHeight));
                return Bitmap.createScaledBitmap(bitmap, (int) (bWidth * degree), (int) (bHeight * degree), false);
            }
        }
        return bitmap;
    }

    public static String getLocalImagePath(ShareParameter parameter) {
        String imgPath = parameter.getImagePath();
        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("file://")) {
            return imgPath.substring("file://".length());
        }
        return imgPath;
    }

}
