/*
 * Builds and wires the app's bottom-sheet share dialogs and the share SDK setup around them. Each
 * dialog factory inflates the shared dialog layout and makes an anonymous ShareDispatcher. It adds
 * one item per platform to a ShareMenuGroup and puts a SharePanelLayout built from that group into
 * the dialog. When an item is chosen, the dispatcher's prepareShareInfo shows a toast through the
 * caller's ShareView, then gets share info from the captured ShareParams, or asynchronously from
 * the server by content id or game id. The finished share's result goes to dispatchShareResult,
 * and onShareFinished dismisses the dialogs. Share info always travels as a Bundle under the same
 * six "share_info_*" keys.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.share.adapter.umeng.ShareBuilder;
import cn.brivovia.gamemanager.business.common.share.adapter.core.ShareManager;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.CopyLinkShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.ImShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QqShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QzoneShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatCircleShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WeiboShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.FilteredShareMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.PostMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.view.SharePanelLayout;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;

import com.alibaba.fastjson.JSONObject;

import mikasa.ackerman.eclipse.Turing;

/**
 * Stateless holder of static helpers; every dialog builds its own dispatcher and menus, so nothing
 * is shared between two open dialogs.
 */
public class ShareHelper {

    /**
     * Panel mode passed to SharePanelLayout; the overload of createSharePanel without a mode uses
     * this value.
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * Besides reaching SharePanelLayout, this mode makes showShareDialog restyle the ll_tools_more
     * view with the black top-corner card drawable.
     */
    public static final int MODE_MORE_TOOLS = 1;

    /**
     * 配置分享信息
     */
    public static void configureShare(Context context) {
        // App keys are read through Turing.getSecret by name and placed on the builder before it
        // reaches ShareManager.init, so the builder must be fully configured first.
        ShareBuilder builder = new ShareBuilder();
        builder.setOptions(Turing.getSecret("umeng_app_id"), "demoapp", false, false);
        builder.setWeixin(Turing.getSecret("wechat_app_id"), Turing.getSecret("wechat_app_secret"));
        builder.setQzone(Turing.getSecret("qq_app_id"), Turing.getSecret("qq_app_secret"));
        builder.setSina(Turing.getSecret("sina_weibo_app_id"), Turing.getSecret("sina_weibo_app_secret"), "http://app.demoapp.example");
        // Goes through initShareSdk, so a null context skips setup silently instead of throwing.
        initShareSdk(context, builder);
    }

    /**
     * 分享初始化
     */
    public static void initShareSdk(Context context, ShareBuilder builder) {
        // Null input makes this a no-op; ShareManager is then never initialised by this call.
        if (context == null || builder == null) return;
        ShareManager.init(context, builder);
    }

    /**
     * onActivityResult 处理
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards the activity result unchanged so ShareManager can finish a share that returned
        // through an Activity result.
        ShareManager.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * Shorthand for the three-argument overload with MODE_DEFAULT.
     */
    private static FrameLayout createSharePanel(Context context, final ShareMenuGroup menuGroup) {
        return new SharePanelLayout(context, menuGroup, MODE_DEFAULT);
    }

    private static FrameLayout createSharePanel(Context context, final ShareMenuGroup menuGroup, int mode) {
        return new SharePanelLayout(context, menuGroup, mode);
    }

    /**
     * Uses MODE_DEFAULT, so the ll_tools_more restyle below is skipped.
     */
    public static Dialog showShareDialog(Context context, ShareMenuGroup menuGroup) {
        return showShareDialog(context, menuGroup, MODE_DEFAULT);
    }

    /**
     * 创建分享对话框
     */
    public static Dialog showShareDialog(Context context, ShareMenuGroup menuGroup, int mode) {
        // The dialog is built here but returned unshown; the caller decides when to call show().
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(AppResources.LayoutRes.layout_share_dialog);

        // Clears the bottom-sheet container's background so only the inflated layout's own
        // background is visible behind the panel.
        View view = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        // The panel is only attached when the layout has a share_view container; otherwise the
        // dialog is returned with no share items.
        FrameLayout shareView = (FrameLayout) dialog.findViewById(AppResources.IdRes.share_view);
        FrameLayout contentView = createSharePanel(context, menuGroup, mode);
        if (shareView != null) {
            shareView.addView(contentView);
        }
        // Runs only for MODE_MORE_TOOLS; for MODE_DEFAULT the layout keeps its own ll_tools_more
        // background.
        if(MODE_MORE_TOOLS == mode) {
            View toolsMore = dialog.findViewById(AppResources.IdRes.ll_tools_more);
            toolsMore.setBackgroundResource(AppResources.DrawableIds.card_corners_top_10_black);
        }
        return dialog;
    }

    /**
     * Builds a share dialog whose share info comes directly from params, with no network request,
     * and reports toasts and results to shareView.
     */
    public static Dialog showContentShareDialog(final Activity activity,
                                                final ShareParams params,
                                                final ShareView shareView) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(AppResources.LayoutRes.layout_share_dialog);

        View view = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        }

        // One dispatcher is shared by every item in this dialog, so all platforms funnel into the
        // same prepare, share and finish logic.
        ShareDispatcher shareDispatcher = new ShareDispatcher() {

            @Override
            public void prepareShareInfo(String platform, ShareCallback callback) {
                // The bundle is built at click time from the captured params reference, so field
                // values present when the user taps an item are the ones shared.
                Bundle bundle = new BundleBuilder().putString("share_info_title", params.title)
                        .putString("share_info_summary", params.summary)
                        .putString("share_info_image_url", params.imageUrl)
                        .putString("share_info_share_url", params.shareUrl)
                        .putString("share_info_logo_url", params.logoUrl)
                        .putString("share_info_logo_name", params.logoName)
                        .create();

                String toastWrapper = platform;
                // Platform must be non-null, since a switch on a null String throws
                // NullPointerException; the seven known keys toast first, and any other key gets
                // the same bundle with no toast.
                switch (toastWrapper) {
                    case "qq":
                    case "qzone":
                    case "im":
                    case "copy_link":
                    case "weixin":
                    case "weixin_circle":
                    case "sina":
                        // The toast is shown before the bundle is handed over, so it appears
                        // before the share itself starts.
                        notifyShareResult(toastWrapper, shareView);
                        callback.onShareInfo(bundle);
                        break;
                    default:
                        callback.onShareInfo(bundle);
                        break;
                }
            }

            @Override
            public void onShareFinished(String platform, ShareItemViewUpdater itemViewUpdater) {
                // Closes the sheet once any platform reports it is finished, whatever the outcome.
                dialog.dismiss();
            }

            @Override
            public void share(String platform, Bundle bundle) {
                // The raw result bundle is turned into a success flag and a short platform code by
                // dispatchShareResult.
                dispatchShareResult(platform, bundle, shareView);
            }
        };

        // Here copy-link goes into its own PostMenu, separate from the six platform items in the
        // FilteredShareMenu; the id-based dialogs put all seven into one FilteredShareMenu.
        ShareMenuGroup menuGroup = new ShareMenuGroup();
        FilteredShareMenu filteredShareMenu = new FilteredShareMenu();
        filteredShareMenu.addItem(new WechatShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WechatCircleShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QqShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QzoneShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WeiboShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new ImShareItem(activity, shareDispatcher));
        menuGroup.addMenu(filteredShareMenu);

        PostMenu postMenu = new PostMenu();
        postMenu.addItem(new CopyLinkShareItem(activity, shareDispatcher));
        menuGroup.addMenu(postMenu);

        // Built with MODE_DEFAULT through the two-argument overload.
        FrameLayout contentView = createSharePanel(activity, menuGroup);
        FrameLayout shareContainer = (FrameLayout) dialog.findViewById(AppResources.IdRes.share_view);
        if (shareContainer != null) {
            shareContainer.addView(contentView);
        }

        // Only this dialog wires tv_cancel; the id-based dialogs attach no listener to it.
        TextView tvCancel = (TextView) dialog.findViewById(AppResources.IdRes.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // The lambda parameter shadows the outer dialog; shareView.onShow runs each time the sheet
        // becomes visible.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shareView.onShow();
            }
        });
        // Returned unshown, like the other factories.
        return dialog;
    }

    /**
     * Same sheet as showContentShareDialog, but share info is fetched from the server by contentId
     * after an item is tapped, with a loading dialog meanwhile.
     */
    public static Dialog showContentIdShareDialog(final Activity activity,
                                                  final String contentId,
                                                  final ShareView shareView) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(AppResources.LayoutRes.layout_share_dialog);

        View view = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        }

        final ShareDispatcher shareDispatcher = new ShareDispatcher() {

            // One LoadingDialog per dispatcher, created with the dialog and reused for every tap;
            // onShareFinished is what hides it.
            final LoadingDialog loadingDialog = new LoadingDialog(activity);

            @Override
            public void prepareShareInfo(String platform, ShareCallback callback) {
                String toastWrapper = platform;
                // For a known key the order is toast, loading dialog, then the async fetch; the
                // fetch's callback later calls onShareInfo, always with some bundle.
                switch (toastWrapper) {
                    case "qq":
                    case "qzone":
                    case "im":
                    case "copy_link":
                    case "weixin":
                    case "weixin_circle":
                    case "sina":
                        notifyShareResult(toastWrapper, shareView);
                        loadingDialog.show();
                        // Asynchronous: this returns at once and the callback fires after the
                        // request completes or fails.
                        fetchShareByContentId(toastWrapper, callback, contentId);
                        break;
                    default:
                        // An unknown key shows the loader and passes a null bundle straight to the
                        // callback, with no toast and no request.
                        loadingDialog.show();
                        callback.onShareInfo(null);
                        break;
                }
            }

            @Override
            public void onShareFinished(String platform, ShareItemViewUpdater itemViewUpdater) {
                // Hides the loader first and then the sheet, so neither stays up after a finished
                // share.
                loadingDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void share(String platform, Bundle bundle) {
                dispatchShareResult(platform, bundle, shareView);
            }
        };

        // All seven items, copy-link included, share one FilteredShareMenu.
        ShareMenuGroup menuGroup = new ShareMenuGroup();
        FilteredShareMenu filteredShareMenu = new FilteredShareMenu();
        filteredShareMenu.addItem(new WechatShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WechatCircleShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QqShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QzoneShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WeiboShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new ImShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new CopyLinkShareItem(activity, shareDispatcher));
        menuGroup.addMenu(filteredShareMenu);

        FrameLayout contentView = createSharePanel(activity, menuGroup);
        FrameLayout shareContainer = (FrameLayout) dialog.findViewById(AppResources.IdRes.share_view);
        if (shareContainer != null) {
            shareContainer.addView(contentView);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shareView.onShow();
            }
        });

        return dialog;
    }

    /**
     * Mirrors showContentIdShareDialog, but the server lookup uses gameId through
     * fetchShareByGameId.
     */
    public static Dialog showGameShareDialog(final Activity activity,
                                             final int gameId,
                                             final ShareView shareView) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(AppResources.LayoutRes.layout_share_dialog);

        View view = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        }

        final ShareDispatcher shareDispatcher = new ShareDispatcher() {

            final LoadingDialog loadingDialog = new LoadingDialog(activity);

            @Override
            public void prepareShareInfo(String platform, ShareCallback callback) {
                String toastWrapper = platform;
                switch (toastWrapper) {
                    case "qq":
                    case "qzone":
                    case "im":
                    case "copy_link":
                    case "weixin":
                    case "weixin_circle":
                    case "sina":
                        notifyShareResult(toastWrapper, shareView);
                        loadingDialog.show();
                        // Same ordering as the content-id dialog: toast, loader, then the async
                        // game lookup.
                        fetchShareByGameId(toastWrapper, callback, gameId);
                        break;
                    default:
                        loadingDialog.show();
                        callback.onShareInfo(null);
                        break;
                }
            }

            @Override
            public void onShareFinished(String platform, ShareItemViewUpdater itemViewUpdater) {
                loadingDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void share(String platform, Bundle bundle) {
                dispatchShareResult(platform, bundle, shareView);
            }
        };

        ShareMenuGroup menuGroup = new ShareMenuGroup();
        FilteredShareMenu filteredShareMenu = new FilteredShareMenu();
        filteredShareMenu.addItem(new WechatShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WechatCircleShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QqShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new QzoneShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new WeiboShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new ImShareItem(activity, shareDispatcher));
        filteredShareMenu.addItem(new CopyLinkShareItem(activity, shareDispatcher));
        menuGroup.addMenu(filteredShareMenu);

        FrameLayout contentView = createSharePanel(activity, menuGroup);
        FrameLayout shareContainer = (FrameLayout) dialog.findViewById(AppResources.IdRes.share_view);
        if (shareContainer != null) {
            shareContainer.addView(contentView);
        }

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shareView.onShow();
            }
        });
        return dialog;
    }

    /**
     * Maps the raw key to its short code before the toast; an unknown key yields "", and
     * shareView.showToast receives that empty code.
     */
    public static void notifyShareResult(String platform, ShareView shareView) {
        String code = toPlatformCode(platform);
        shareView.showToast(code);
    }

    /**
     * A null result counts as failure, and so does any stored value other than "result_success".
     */
    public static void dispatchShareResult(String platform, Bundle result, ShareView shareView) {

        boolean success = false;
        if (result != null) {
            // A missing key_result falls back to "result_error", which also yields false; for
            // example a bundle holding "result_success" gives true, an empty bundle gives false.
            String s = result.getString("key_result", "result_error");
            success = "result_success".equals(s);
        }
        // Example: "weixin" becomes "wx", so showResult is called with ("wx", true) or ("wx",
        // false).
        String code = toPlatformCode(platform);
        shareView.showResult(code, success);
    }

    /**
     * 平台名转换为简写代码，未知平台返回空串
     */
    public static String toPlatformCode(String platform) {
        String code = "";
        // A null platform throws NullPointerException in this switch. Example: "weixin_circle"
        // gives "pyq", "copy_link" gives "fzlj", and "foo" matches no case and keeps "".
        switch (platform) {
            case "qq":
                code = "qq";
                break;
            case "weixin":
                code = "wx";
                break;
            case "weixin_circle":
                code = "pyq";
                break;
            case "qzone":
                code = "kj";
                break;
            case "im":
                code = "wdhy";
                break;
            case "sina":
                code = "wb";
                break;
            case "copy_link":
                code = "fzlj";
                break;
        }
        return code;
    }

    /**
     * Calls the getShareByContentId API with contentId, then reports through callback.onShareInfo
     * exactly once on each path: parsed bundle, default bundle, or default after an exception or
     * failure.
     */
    public static void fetchShareByContentId(final String platform, final ShareCallback callback, final String contentId) {
        NGRequest request = new NGRequest(1)
                .setApiName("mtop.brivovia.cscore.share.getShareByContentId")
                .put("contentId", contentId);
        // The request runs asynchronously; the platform argument is not used in the request.
        NGNetwork.getInstance().asyncCall(request, new DataCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null payload is treated like a failure and gets the fixed default share text.
                if (jsonObject == null) {
                    Bundle bundle = defaultShareBundle();
                    callback.onShareInfo(bundle);
                    return;
                }
                // Any exception while parsing is caught here, so a bad payload still produces the
                // default bundle instead of leaving the callback uncalled.
                try {
                    Bundle bundle = parseShareBundle(jsonObject);
                    if (bundle != null) {
                        callback.onShareInfo(bundle);
                    } else {
                        bundle = defaultShareBundle();
                        callback.onShareInfo(bundle);
                    }
                } catch (Exception e) {
                    Bundle bundle = defaultShareBundle();
                    callback.onShareInfo(bundle);
                }
            }

            // Network or server failure ignores both error strings and falls back to the default
            // bundle, so the share can still go ahead.
            @Override
            public void onFailure(String s, String s1) {
                Bundle bundle = defaultShareBundle();
                callback.onShareInfo(bundle);
            }
        });
    }

    /**
     * Same flow as fetchShareByContentId against getShareByGameId, with gameId as the request
     * parameter.
     */
    public static void fetchShareByGameId(final String platform, final ShareCallback callback, final int gameId) {
        NGRequest request = new NGRequest(1)
                .setApiName("mtop.brivovia.cscore.share.getShareByGameId")
                .put("gameId", gameId);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    Bundle bundle = defaultShareBundle();
                    callback.onShareInfo(bundle);
                    return;
                }
                try {
                    Bundle bundle = parseShareBundle(jsonObject);
                    if (bundle != null) {
                        callback.onShareInfo(bundle);
                    } else {
                        bundle = defaultShareBundle();
                        callback.onShareInfo(bundle);
                    }
                } catch (Exception e) {
                    Bundle bundle = defaultShareBundle();
                    callback.onShareInfo(bundle);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Bundle bundle = defaultShareBundle();
                callback.onShareInfo(bundle);
            }
        });
    }

    /**
     * Fixed fallback used whenever fetched share info is absent or unusable; image, logo URL and
     * logo name are empty strings, leaving only title, summary and share URL.
     */
    private static Bundle defaultShareBundle() {
        return new BundleBuilder().putString("share_info_title", "【乐享】刷好游，上乐享。")
                .putString("share_info_summary", "乐享是一个为年轻玩家打造的一站式游戏文化社区，全球精品游戏平台。")
                .putString("share_info_image_url", "")
                .putString("share_info_share_url", "http://app.demoapp.example/")
                .putString("share_info_logo_url", "")
                .putString("share_info_logo_name", "")
                .create();
    }

    /**
     * 解析分享信息，为空或解析失败时返回默认分享内容
     */
    private static Bundle parseShareBundle(JSONObject responseData) {
        // Repeats the caller's null check, so this method is also safe to call on its own with
        // null.
        if (responseData == null) {
            return defaultShareBundle();
        }
        // Each of the six fields is read by its JSON key and stored under the matching
        // "share_info_*" key, the same keys used by showContentShareDialog and defaultShareBundle.
        try {
            String title = responseData.getString("title");
            String summary = responseData.getString("summary");
            String imageUrl = responseData.getString("imageUrl");
            String shareUrl = responseData.getString("shareUrl");
            String logoUrl = responseData.getString("logoUrl");
            String logoName = responseData.getString("logoName");

            return new BundleBuilder().putString("share_info_title", title)
                    .putString("share_info_summary", summary)
                    .putString("share_info_image_url", imageUrl)
                    .putString("share_info_share_url", shareUrl)
                    .putString("share_info_logo_url", logoUrl)
                    .putString("share_info_logo_name", logoName)
                    .create();
        } catch (Exception e) {
            // Any exception while reading fields or building the bundle returns the default
            // instead of propagating to the network callback.
            return defaultShareBundle();
        }
    }

    /**
     * Moment content gives "sp" and post content gives "tw", checked in that order, so content
     * matching both gives "sp"; anything else is the decimal text of detail.type, for example type
     * 3 gives "3"; a null detail throws NullPointerException.
     */
    public static String toShareContentType(final ContentDetail detail) {
        return detail.isMomentContent()
                ? "sp"
                : detail.isPostContent()
                ? "tw"
                : "" + detail.type;
    }
}
