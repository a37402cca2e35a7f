/*
 * Shows one picture in the post editor with delete, retry and GIF markers and reflects its upload
 * through the progress overlay. It gets the picture via setData and serves as the uploader's
 * PicUploadCallback. onSize starts a simulated progress run to 95 whose length scales with pixel
 * count, while onSuccess2 and onFailure2 report the real outcome. The run and the real result can
 * finish in either order, so the animating and uploadFailed flags let whichever comes last hide
 * the overlay or show the retry marker. Callbacks that arrive while detached from a window are
 * ignored, except that a failure is still recorded.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.picture.EditPicUploader;
import cn.brivovia.library.imageload.ImageLoadView;

/**
 * Description: 负责图片显示以及其相应的图片上传过程显示
 */
public class EditPicUploadView extends RelativeLayout implements View.OnClickListener, EditPicUploader.PicUploadCallback {

    /**
     * Run length in milliseconds for an image of 1920 by 1080 pixels; other sizes scale linearly
     * by pixel count.
     */
    private static final int MAX_ANIMATION_DURATION = 800;;
    private PicActionListener listener;
    private ImageLoadView picView;
    private View deleteButton;
    private EditPicUploadProgressView progressView;
    private View retryButton;
    private View gifTag;
    /**
     * 进度条是否正在播放动画
     */
    private boolean animating = false;
    /**
     * Set on failure or by a failed draft; while true, a tap on the picture is taken as a retry
     * instead of a view request.
     */
    private boolean uploadFailed = false;

    /**
     * 视图是否已附加到窗口，未附加时不更新上传进度
     */
    private boolean attached = false;

    /**
     * setViewStateFromDraft and the animation end handler dereference this, so setData with a
     * non-null picture must come before them.
     */
    private EditContentPic pic;

    public EditPicUploadView(Context context) {
        super(context);
        initView(context);
    }

    public EditPicUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditPicUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditPicUploadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public static EditPicUploadView create(Context context) {
        return new EditPicUploadView(context);
    }

    /**
     * Alignment rules are added in code to the inflated layout params: delete button on the right
     * edge, retry marker centred, GIF tag at the bottom right.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(CommunityResources.layout.view_post_edit_view_pic_upload, this, true);
        picView = findViewById(CommunityResources.id.iv_pic);
        deleteButton = findViewById(CommunityResources.id.v_delete);
        progressView = findViewById(CommunityResources.id.v_progress);
        retryButton = findViewById(CommunityResources.id.v_retry);
        gifTag = findViewById(CommunityResources.id.iv_gif_tag);

        picView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        LayoutParams layoutParams = (LayoutParams) deleteButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutParams = (LayoutParams) retryButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layoutParams = (LayoutParams) gifTag.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public void setViewStateFromDraft() {
        // Restores a picture loaded from a draft without animating: a full bar if it was uploaded,
        // otherwise an empty bar with the retry marker shown and the failed flag set.
        if (pic.isUploadSuccess()) {
            // 设置进度为 100
            progressView.setProgress(100);
        } else {
            // 设置进度为 0
            progressView.setProgress(0);
            retryButton.setVisibility(VISIBLE);
            uploadFailed = true;
        }
    }

    public void setData(EditContentPic pic) {
        if (pic == null) {
            return;
        }

        this.pic = pic;
        // A non-empty remote URL wins; otherwise the local path is shown, URI-decoded.
        String url = TextUtils.isEmpty(pic.remoteUrl) ? Uri.decode(pic.localPath.toString()) : pic.remoteUrl;
        ImageLoader.display(picView, url);
        gifTag.setVisibility(pic.isGif() ? VISIBLE : GONE);
    }

    /**
     * This overload takes a PicActionListener, not a View.OnClickListener; passing null is ignored
     * and keeps the previous listener.
     */
    public void setOnClickListener(PicActionListener listener) {
        if (listener == null) {
            return;
        }

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == CommunityResources.id.iv_pic) {
            if (listener != null) {
                // Clearing the flag and hiding the marker before onRetryClick means a second tap
                // during the new upload opens the picture instead of retrying again.
                if (uploadFailed) {
                    uploadFailed = false;
                    retryButton.setVisibility(GONE);
                    listener.onRetryClick(pic);
                } else {
                    listener.onPicClick(pic);
                }
            }
        } else if (id == CommunityResources.id.v_delete) {
            // The delete callback also receives this view, not just the picture.
            if (listener != null) {
                listener.onDeleteClick(pic, this);
            }
        }
    }

    private void startProgressAnimation(int duration) {
        // The run ends at 95, not 100; its end handler then applies the real result: hides the
        // overlay if the upload succeeded, resets it and shows retry if it failed, and leaves it
        // at 95 if neither has arrived yet.
        progressView.startProgressAnimationWithListener(duration, 95, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (pic.isUploadSuccess()) {
                    progressView.setVisibility(GONE);
                }
                if (uploadFailed) {
                    progressView.setProgress(0);
                    retryButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

        });
    }

    @Override
    public void onSize(EditContentPic pic, int width, int height) {
        if (!attached) {
            return;
        }

        // Example: a 960 by 540 picture gives 518400 / 2073600 = 0.25 and a 200 ms run; a 3840 by
        // 2160 picture gives 4.0 and 3200 ms.
        float sizeRatio = 1f * width * height / 1920f / 1080f;

        int duration = (int) (sizeRatio * MAX_ANIMATION_DURATION);

        startProgressAnimation(duration);
    }

    @Override
    public void onSuccess2(EditContentPic pic) {
        if (!attached) {
            return;
        }

        // While the run is going, its end handler hides the overlay instead, by checking
        // pic.isUploadSuccess().
        if (!animating) {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public void onFailure2(EditContentPic pic, String err) {
        // The flag is recorded before the attached check, so a failure that arrives while detached
        // still turns the next picture tap into a retry.
        uploadFailed = true;

        if (!attached) {
            return;
        }

        // While the run is going, its end handler performs this reset once it finishes.
        if (!animating) {
            progressView.setProgress(0);
            retryButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only attached views react to onSize, onSuccess2 and onFailure2.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public interface PicActionListener {

        /**
         * 图片点击
         */
        void onPicClick(EditContentPic pic);

        /**
         * 删除点击
         */
        void onDeleteClick(EditContentPic pic, EditPicUploadView uploadView);

        /**
         * 点击重试
         */
        void onRetryClick(EditContentPic pic);

    }

}
