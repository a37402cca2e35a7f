/*
 * Shows the overlay that appears when a video finishes, presenting the recommended next video's
 * cover, title, author and comment and like counts, and passing taps on to a host-supplied
 * ControllerCallback. Every constructor runs initView, which inflates the layout, caches the child
 * views, offsets them by the status bar height and registers this view as the click listener for
 * the tappable children. setData fills those views from a ContentDetail and switches toolbar
 * visibility and content width by screen type. onClick maps each tapped view id to one callback
 * method, so the callback should be set before the overlay takes taps.
 */
package cn.brivovia.moment.videodetail.view.video;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 播放结束后推荐下一个视频的信息界面
 */
public class RecNextVideoInfoView extends FrameLayout implements View.OnClickListener {
    private View nextVideoLayout;

    /**
     * Implemented by the host screen; onPlay serves both the play button and the next-video area,
     * and onShare serves both the share and more buttons.
     */
    public interface ControllerCallback {
        void onPlay();

        void onBack();

        void onReply();

        void onShare();
    }

    /**
     * May stay null; onClick checks it on every tap, so taps before setControllerCallBack are
     * silently dropped.
     */
    private ControllerCallback callback;
    private LinearLayout contentLayout;
    private ImageLoadView coverView;
    private TextView titleView;
    private ImageLoadView avatarView;
    private TextView nameView;
    private TextView commentNumView;
    private TextView likeNumView;
    private TextView playView;
    private TextView replyView;
    private TextView shareView;
    private View replayLayout, toolBar, statusView;

    private View backView;
    private ContentDetail detail;

    private View moreView;

    public RecNextVideoInfoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecNextVideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecNextVideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setControllerCallBack(ControllerCallback callBack) {
        this.callback = callBack;
    }

    private void initView() {
        // Read once and used twice: as the status placeholder's height and as the content's top
        // margin, so both stay aligned below the status bar.
        int statusBarHeight = KeyboardUtil.getStatusBarHeight();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_rec_next_video_view, this);
        nextVideoLayout = this.findViewById(R.id.rl_next_video);
        coverView = (ImageLoadView) findViewById(R.id.iv_cover);
        titleView = (TextView) findViewById(R.id.tv_title);
        avatarView = (ImageLoadView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        commentNumView = (TextView) findViewById(R.id.tv_comment_num);
        likeNumView = (TextView) findViewById(R.id.tv_like_num);
        playView = (TextView) findViewById(R.id.tv_play);
        replyView = (TextView) findViewById(R.id.tv_reply);
        shareView = (TextView) findViewById(R.id.tv_share);
        toolBar = findViewById(R.id.tool_bar);
        backView = findViewById(R.id.btn_back);
        moreView = findViewById(R.id.btn_more);
        replayLayout = findViewById(R.id.ly_replay);
        statusView = findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Below KitKat the placeholder keeps its inflated height, yet the content top margin is
        // still applied unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = statusBarHeight;
            statusView.setLayoutParams(layoutParams);
        }
        contentLayout = (LinearLayout) this.findViewById(R.id.ly_next_video);
        // Requires the parent to hand out margin params; setData later casts the same params to
        // RelativeLayout.LayoutParams, so the parent must be a RelativeLayout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        contentLayout.setLayoutParams(params);
        nextVideoLayout.setOnClickListener(this);
        playView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    public void setData(final ContentDetail detail, int screenType, boolean showReplayView) {
        // Null input returns early, leaving earlier text, images and width in place.
        if (detail == null) {
            return;
        }
        this.detail = detail;
        // With no video or no user, the cover, avatar and name are skipped and keep whatever an
        // earlier call displayed.
        if (detail.video != null) {
            ImageLoader.display(coverView, detail.video.getCoverUrl());
        }
        titleView.setText(detail.title);
        if (detail.user != null) {
            ImageLoader.display(avatarView, detail.user.avatarUrl);
            nameView.setText(detail.user.nickName);
        }
        commentNumView.setText(TextFormatter.formatWanCount(detail.commentCount));
        likeNumView.setText(TextFormatter.formatWanCount(detail.likeCount));
        // 类型 1 时显示工具栏并限制内容宽度
        if (1 == screenType) {
            toolBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Converts a fixed 328 dp width to pixels for the current screen density, narrowing
            // the content column.
            layoutParams.width = BackgroundHelper.dp2px(getContext(), 328.0F);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            toolBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // The LinearLayout constant equals RelativeLayout's MATCH_PARENT value, so the content
            // spans the full width here.
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentLayout.setLayoutParams(layoutParams);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping anywhere on the next-video block acts the same as the play button.
        if (id == R.id.tv_play || id == R.id.rl_next_video) {//播放
            if (callback != null) {
                callback.onPlay();
            }
        } else if (id == R.id.tv_reply) {//回复
            if (callback != null) {
                callback.onReply();
            }
        } else if (id == R.id.btn_back) {//返回
            if (callback != null) {
                callback.onBack();
                // The toolbar is hidden only after a callback handled back; with no callback the
                // tap changes nothing.
                toolBar.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_share || id == R.id.btn_more) {
            if (callback != null) {
                callback.onShare();
            }
        }
    }
}
