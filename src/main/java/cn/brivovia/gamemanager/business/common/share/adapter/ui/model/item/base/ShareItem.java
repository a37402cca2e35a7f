/*
 * Models one entry of a share or action panel and decides what tapping it does. The constructor
 * lets each subclass fill in the title, key, icon and badge, then builds a click listener. On a
 * tap, the listener passes the key to the dispatcher's share call and gets share data back in a
 * callback. The code then branches on the key: social platforms go through ShareHelper, copy_link
 * uses the clipboard, im needs a login and then a messenger request, and any other key only
 * refreshes the view. Outcomes go back through dispatcher.notifyResult under "key_result", and
 * bindViews hands the dispatcher a ShareItemViewUpdater for the tapped view.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.share.adapter.umeng.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareCallback;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ShareItem {
    /**
     * 标题
     */
    public String title = "";
    /**
     * 按钮唯一key
     */
    public String key = "";
    /**
     * icon的SVG资源ID
     */
    public int iconRes;

    /**
     * 点击事件监听器
     */
    public View.OnClickListener clickListener;

    /**
     * 选定
     */
    protected Boolean checked;

    /**
     * 是否显示徽标
     */
    public Boolean badgeVisible;

    public abstract void updateTitle();

    /**
     * The base version does nothing. ShareItemViewUpdater.apply calls this before it reads title
     * and iconRes, so a subclass that overrides it can recompute both for the new state.
     */
    public ShareItem onCheckedChanged(Boolean isChecked) {
        return this;
    }

    public abstract void updateIcon();

    public abstract void updateKey();

    /**
     * The abstract update methods run here, before any subclass constructor body or instance field
     * initializer, so overrides may use only base fields or static constants such as each
     * subclass's static KEY.
     */
    public ShareItem(final Activity activity, final ShareDispatcher dispatcher) {
        resetChecked();
        updateTitle();
        updateKey();
        updateIcon();
        initBadge();
        setupClickListener(activity, dispatcher);
    }

    private void resetChecked() {
        checked = false;
    }

    /**
     * 默认不显示徽标
     */
    public void initBadge() {
        badgeVisible = false;
    }

    public void setupClickListener(final Activity activity, final ShareDispatcher dispatcher) {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // With no dispatcher, a tap does nothing: nothing is shared, reported or
                // refreshed.
                if (dispatcher == null) {
                    return;
                }

                // The bundle handed to onShare carries the share details under share_info_* keys,
                // which the branches below read.
                dispatcher.share(key, new ShareCallback() {
                    @Override
                    public void onShare(Bundle bundle) {
                        // These five keys are handed to ShareHelper. Here the view is refreshed
                        // only when a null bundle is reported or when sharing starts, and the
                        // result is reported from the listener's outcome callbacks.
                        if ("qq".equals(key) || "qzone".equals(key) || "sina".equals(key) || "weixin".equals(key) || "weixin_circle".equals(key)) {
                            // With no share data, the item is still refreshed and result_error is
                            // reported, without attempting to share. The copy_link and im branches
                            // handle a null bundle the same way.
                            if (bundle == null) {
                                bindViews(view, dispatcher);
                                dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                return;
                            }
                            ShareHelper.share(activity, key, bundle, new UMShareListener() {

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    bindViews(view, dispatcher);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_success").build());
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_cancel").build());
                                }
                            });
                        } else if ("copy_link".equals(key)) {
                            if (bundle == null) {
                                bindViews(view, dispatcher);
                                dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                return;
                            }
                            String url = bundle.getString("share_info_share_url");
                            // A missing or empty URL is replaced with a fixed fallback address, so
                            // the clipboard never receives an empty string.
                            if (TextUtils.isEmpty(url)){
                                url = "http://app.share-home.example";
                            }
                            // If the refresh, the copy or the success toast throws, the error
                            // toast is shown and result_error is reported instead of success.
                            try{
                                bindViews(view, dispatcher);
                                ClipboardUtil.copyToClipboard(url);
                                ToastUtil.showToast("复制成功");
                                dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_success").build());
                            } catch (Exception e) {
                                ToastUtil.showToast("复制失败");
                                dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                            }
                        } else if ("im".equals(key)) {
                            if (bundle == null) {
                                bindViews(view, dispatcher);
                                dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                return;
                            }
                            // The values are read into finals now so the login and messenger
                            // callbacks, which run later, can use them.
                            final String title = bundle.getString("share_info_title");
                            final String imageUrl = bundle.getString("share_info_image_url");
                            final String summary = bundle.getString("share_info_summary");
                            final String shareUrl = bundle.getString("share_info_share_url");
                            // The view is refreshed before the login check, so it updates even if
                            // login fails or is cancelled.
                            bindViews(view, dispatcher);
                            AccountFacade.getService().ensureLogin(LoginTarget.create("video"), new LoginListener() {
                                @Override
                                public void onLoginSucceed() {
                                    // Maps the share fields onto the request's title, summary,
                                    // thumb_url and url keys. Success is reported whenever
                                    // onResult fires, whatever bundle comes back.
                                    Framework.getInstance().getMessenger().sendRequest("im_share_url_base_object", new BundleBuilder()
                                            .put("title", title)
                                            .put("summary", summary)
                                            .put("thumb_url", imageUrl)
                                            .put("url", shareUrl).build(), new IResultListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_success").build());
                                            if (bundle != null) {
                                                ToastUtil.showLongToast(bundle.toString());
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoginFailed(String s, int i, String s1) {
                                    ToastUtil.showToast("登陆失败，请重试");
                                    dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                }

                                @Override
                                public void onLoginCancel() {
                                    dispatcher.notifyResult(key, new BundleBuilder().put("key_result", "result_error").build());
                                }
                            });
                        } else {
                            // Keys with no share behaviour, such as the post_* items, only refresh
                            // their view; nothing is reported through notifyResult.
                            bindViews(view, dispatcher);
                        }
                    }
                });
            }
        };
    }


    /**
     * With a null view both lookups are skipped and stay null, so the updater's apply will do
     * nothing. Otherwise the text and icon views come from the tapped item view.
     */
    private void bindViews(View view, ShareDispatcher dispatcher) {
        TextView textView = null;
        SVGImageView imageView = null;
        if (view != null) {
            textView = (TextView) view.findViewById(AppResources.IdRes.action_text);
            imageView = (SVGImageView) view.findViewById(AppResources.IdRes.action_image);
        }
        dispatcher.updateItemView(key, new ShareItemViewUpdater(textView, imageView, this));
    }

}
