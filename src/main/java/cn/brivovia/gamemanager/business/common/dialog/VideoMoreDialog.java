/*
 * Action menu for one video content item. onCreate inflates the layout and sets this dialog as the
 * click listener for each action. It shows delete to the author and report to everyone else, hides
 * copy-link, and draws the collect row from contentDetail.favorited. Collect and uncollect first
 * go through login, then requestFavorite sends the change. On success the flag is stored and the
 * collect row is redrawn, which also tells the ActionListener. Delete asks for confirmation, sends
 * the delete request and broadcasts the id. Each handled click dismisses the dialog right after
 * starting its action.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * 更多工具
 */
public class VideoMoreDialog extends SlideUpDialog implements View.OnClickListener {
    private NGTextView shareQqFriendView;
    private NGTextView shareQzoneView;
    private NGTextView shareWechatView;
    private NGTextView shareWechatFriendView;
    private NGTextView shareFriendView;
    private NGTextView copyLinkView;
    private NGTextView reportView;
    private NGTextView deleteView;
    private View cancelView;
    private NGTextView collectTextView;
    private LinearLayout collectLayout;
    private SVGImageView collectIconView;
    private SvgDrawable collectIcon;
    /**
     * Set from the constructor argument, then replaced by getContext() in initRootView.
     */
    private Context context;
    private ContentDetail contentDetail;
    /**
     * Kept in step with contentDetail by the constructor and setContentDetail. report and delete
     * read this field, while collect and uncollect read contentDetail.contentId.
     */
    private String contentId;
    private View rootView;
    /**
     * May be null; every use checks for that before calling it.
     */
    public ActionListener listener;

    /**
     * Callbacks to the host: the content id when report is tapped, and the favourite state every
     * time the collect row is redrawn.
     */
    public interface ActionListener {

        void onReport(String contentId);

        void onCollectChanged(boolean isFavorited);
    }

    /**
     * No-op implementation for hosts that want a non-null listener without handling either event.
     */
    public static class EmptyActionListener implements ActionListener {

        @Override
        public void onReport(String contentId) {

        }

        @Override
        public void onCollectChanged(boolean isFavorited) {

        }
    }

    /**
     * contentDetail must not be null, because contentId is read from it immediately. No views are
     * built until onCreate.
     */
    public VideoMoreDialog(Context context, ContentDetail contentDetail) {
        super(context);
        this.context = context;
        this.contentDetail = contentDetail;
        this.contentId = contentDetail.contentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views exist only after this step, so bindViews and updateCollectState cannot run
        // before the dialog is created.
        initRootView();
        setContentView(rootView);
    }


    private void initRootView() {
        context = getContext();
        rootView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.layout_video_tools_more, null);
        bindViews();
    }

    private void bindViews() {
        shareQqFriendView = (NGTextView) rootView.findViewById(AppResources.IdRes.share_qqfriend);
        shareQzoneView = (NGTextView) rootView.findViewById(AppResources.IdRes.share_qqzone);
        shareWechatView = (NGTextView) rootView.findViewById(AppResources.IdRes.share_wechat);
        shareWechatFriendView = (NGTextView) rootView.findViewById(AppResources.IdRes.share_wechat_friend);
        shareFriendView = (NGTextView) rootView.findViewById(AppResources.IdRes.share_my_friend);
        copyLinkView = (NGTextView) rootView.findViewById(AppResources.IdRes.tv_copy_link);
        reportView = (NGTextView) rootView.findViewById(AppResources.IdRes.tv_report);
        deleteView = (NGTextView) rootView.findViewById(AppResources.IdRes.tv_delete);
        cancelView = rootView.findViewById(AppResources.IdRes.tv_cancel);
        collectTextView = (NGTextView) rootView.findViewById(AppResources.IdRes.tv_collect);
        collectLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_collect);
        collectIconView = (SVGImageView) rootView.findViewById(AppResources.IdRes.svg_collect);


        shareQqFriendView.setOnClickListener(this);
        shareQzoneView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        shareWechatFriendView.setOnClickListener(this);
        shareFriendView.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);


        // The author gets delete and loses report. Anyone else, or a detail without a user, gets
        // report only.
        if (isOwner(contentDetail)) {
            deleteView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }

        // Copy-link is hidden whether or not the viewer is the owner.
        copyLinkView.setVisibility(View.GONE);
        // The initial render also calls onCollectChanged if a listener was set before the dialog
        // was created.
        updateCollectState(contentDetail.favorited);

    }

    /**
     * Updates only the fields. The delete/report choice and the collect row were fixed in
     * bindViews and are not redrawn here.
     */
    public void setContentDetail(ContentDetail contentDetail) {
        this.contentId = contentDetail.contentId;
        this.contentDetail = contentDetail;
    }

    @Override
    public void onClick(View view) {
        // Each share entry only closes the dialog.
        if (view.getId() == AppResources.IdRes.share_qqfriend) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.share_qqzone) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.share_wechat) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.share_wechat_friend) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.share_my_friend) {
            dismiss();
        } else if (view.getId() == AppResources.IdRes.ll_collect) {
            // The current flag picks the action. For example, favorited true leads to uncollect,
            // which sends cancel=true.
            if (contentDetail.favorited) {
                uncollect();
            } else {
                collect();
            }
            // The dialog closes before login and the request return. Their callbacks still update
            // contentDetail and the bound views afterwards.
            dismiss();

        } else if (view.getId() == AppResources.IdRes.tv_copy_link) {
            // Assumes contentDetail.video is not null.
            copyLink(contentDetail.video.getVideoUrl());
            dismiss();

        } else if (view.getId() == AppResources.IdRes.tv_report) {
            report();
            dismiss();

        } else if (view.getId() == AppResources.IdRes.tv_delete) {
            delete();
            dismiss();

        } else if (view.getId() == AppResources.IdRes.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Chooses the icon and label for the given state. It calls the listener on every call,
     * including the first one from bindViews.
     */
    private void updateCollectState(boolean favorited) {
        if (collectIcon == null) {
            collectIcon = SvgDrawables.loadVector(AppResources.DrawableRes.ng_navbar_collect_icon);
        }
        if (favorited) {
            collectIconView.setSVGDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_share_collectioned_icon));
            collectTextView.setText(context.getText(AppResources.AppStrings.toolbar_more_cancel_collect));
        } else {
            collectIconView.setSVGDrawable(SvgDrawables.loadVector(AppResources.DrawableRes.ng_share_collection_icon));
            collectTextView.setText(context.getText(AppResources.AppStrings.toolbar_more_collect));
        }
        if (listener != null) {
            listener.onCollectChanged(favorited);
        }

    }

    /**
     * 执行收藏功能
     */
    public void collect() {
        // With no detail or no video, nothing happens and no message is shown.
        if (contentDetail == null || contentDetail.video == null) {
            return;
        }
        LoginTarget target = LoginTarget.create("video");
        // The favourite request is sent only after login succeeds. Cancelling does nothing, and a
        // failure shows a retry toast.
        AccountFacade.getService().login(target, new LoginListener() {
            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginSucceed() {
                // Uses contentDetail.contentId, which the constructor and setContentDetail keep
                // equal to the contentId field.
                requestFavorite(contentDetail.contentId, true);
            }

            @Override
            public void onLoginFailed(String code, int i, String s) {
                ToastUtil.showToast("登陆失败，请重试");
            }
        });

    }

    /**
     * 取消收藏
     */
    public void uncollect() {
        // Same guard as collect: with no detail or no video, nothing happens.
        if (contentDetail == null || contentDetail.video == null) {
            return;
        }
        LoginTarget target = LoginTarget.create("video");
        AccountFacade.getService().login(target, new LoginListener() {
            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginSucceed() {
                // Sends false, so the request goes out with cancel=true.
                requestFavorite(contentDetail.contentId, false);
            }

            @Override
            public void onLoginFailed(String errorCode, int errorCodeId, String errorMessage) {
                ToastUtil.showToast("登陆失败，请重试");
            }
        });
    }


    /**
     * Shows a loading dialog while the request is in flight. The request sends cancel as the
     * opposite of favorite, so favorite=true sends cancel=false. The favourite state changes only
     * when the server result is true.
     */
    private void requestFavorite(final String contentId, final boolean favorite) {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", !favorite)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult booleanResult) {
                        loadingDialog.dismiss();
                        // A false result keeps the old favourite state and shows a retry toast for
                        // whichever action was attempted.
                        if (booleanResult.result) {
                            ToastUtil.showToast(favorite ? "收藏成功，在我的收藏里可查看" : "取消收藏成功");
                            contentDetail.favorited = favorite;
                            updateCollectState(contentDetail.favorited);
                        } else {
                            ToastUtil.showToast(favorite ? "收藏失败, 请重试" : "取消收藏失败, 请重试");
                        }

                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        loadingDialog.dismiss();
                        NgLog.warn("ForumFavThreadTask error " + s + " " + s1);
                    }
                });
    }


    /**
     * 复制视频链接功能
     */
    public void copyLink(String videoUrl) {
        // The success toast is shown before the copy call runs.
        ToastUtil.showToast("复制成功");
        ClipboardUtil.copyToClipboard(videoUrl);
    }

    /**
     * Only forwards contentId to the listener; without a listener the tap just closes the dialog.
     */
    public void report() {
        if (listener != null) {
            listener.onReport(contentId);
        }
    }


    /**
     * 只有视频作者自己才能删除视频
     */
    public boolean isOwner(ContentDetail detail) {
        // A missing detail or author counts as not the owner. Otherwise it compares the logged-in
        // account's ucid with the author's.
        if (detail == null || detail.user == null) {
            return false;
        }
        return AccountFacade.getService().getUcid() == detail.user.ucid;
    }

    /**
     * 删除视频功能
     */
    public void delete() {
        // The id is captured when delete is tapped, so a later setContentDetail cannot change
        // which item the confirmed request deletes.
        final String id = contentId;
        new ConfirmDialog.Builder()
                .setTitle("提示")
                .setTitle("确认删除？")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // Runs only after the user confirms. A loading dialog covers the request
                        // until it returns.
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.show();
                        NGRequest.createMtop("mtop.brivovia.cscore.content.delete")
                                .put("contentId", id)
                                .execute(new DataCallback<BooleanResult>() {
                                    @Override
                                    public void onSuccess(BooleanResult booleanResult) {
                                        loadingDialog.dismiss();
                                        // Only a confirmed delete sends notify_video_delete with the id.
                                        if (booleanResult.result) {
                                            ToastUtil.showToast("删除成功");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("content_id", id);
                                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_video_delete", bundle));
                                        } else {
                                            ToastUtil.showToast("删除失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String s, String s1) {
                                        // A network failure and a false result both show the same
                                        // failure toast.
                                        loadingDialog.dismiss();
                                        ToastUtil.showToast("删除失败");
                                    }
                                });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
