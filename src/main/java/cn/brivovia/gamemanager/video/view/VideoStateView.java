/*
 * A FrameLayout overlay that draws a translucent layer over the video. It shows one of six state
 * panels, chosen by PlayState.state in setViewState. The play panel is inflated in initView. The
 * other five are inflated from ViewStubs the first time their state arrives, and their buttons
 * then get the click listener classes, which call the VideoControl held in the package-private
 * videoControl field at click time. Every setViewState branch first hides all inflated panels, so
 * at most one is visible. updateSeekInfo writes seek progress into whichever of the play or pause
 * panel is showing.
 */
package cn.brivovia.gamemanager.video.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.video.VideoControl;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public class VideoStateView extends FrameLayout {

    /**
     * Package-private so the click listeners can read it when clicked; listeners attached before
     * setVideoControlImpl runs start working once it is set.
     */
    VideoControl videoControl;

    /**
     * Each panel stays null until its state is first shown, so hideAllViews and updateSeekInfo
     * check for null before using one.
     */
    private View playView; // 播放的view
    private View pauseView; // 暂停的view
    private View loadingView; // loading view
    private View errorView; // 播放错误的view
    private View replayView; // 重新播放的view
    private View notWifiView; // 非wifi网络的view

    //start view
    private NGImageView playPauseButton; //暂停按钮

    private NGImageView pauseStateButton;  //暂停状态播放按钮
    private TextView nextButton;//下一首按钮

    private View seekLayout;
    private SVGImageView seekDirectionIcon;
    private TextView seekProgressText;

    private View pauseSeekLayout; //快进/快退
    private SVGImageView pauseSeekDirectionIcon;
    private TextView pauseSeekProgressText;

    private TextView loadingProgressText; //loading 加载进度提示
    private RoundProgressBar loadingProgressBar;

    private TextView continuePlayButton;
    /**
     * Set in initView from the white colour resource and used only for the "current / " part of
     * the seek text.
     */
    private int highlightColor;
    private final int updateIntervalMs=1000;

    public VideoStateView(Context context) {
        super(context);
        initView(context);
    }

    public VideoStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_state_view, this);
        //背景层
        UiUtils.setBackgroundCompat(this,getContext().getResources().getDrawable(R.drawable.video_play_mongolia_layer));
        highlightColor = context.getResources().getColor(R.color.white);
        // initView runs once per instance, so this is always true here. The play panel and its
        // views are therefore created at construction, and the PLAY branch relies on that.
        if (playView == null) {
            playView = ((ViewStub)findViewById(R.id.play_view_container)).inflate();
            //暂停按钮
            playPauseButton =  (NGImageView) playView.findViewById(R.id.btnPause);
            // Builds a pressed-state drawable from the SVG icon and the translucent colour, so the
            // button shows press feedback.
            playPauseButton.setImageDrawable(SvgDrawables.createPressStateDrawable(getContext(), R.raw.ng_video_pause_icon_color, R.color.color_80ffffff));
            //快进/快退
            seekLayout = playView.findViewById(R.id.llSeekLayout);
            seekDirectionIcon = (SVGImageView) playView.findViewById(R.id.ivSeekDirection);
            seekProgressText = (TextView)playView.findViewById(R.id.tvSeekProgress);

            // The listener does nothing until setVideoControlImpl has given a controller.
            playPauseButton.setOnClickListener(new PauseClickListener(this));
        }
    }

    public void setViewState(PlayState playState) {
        // A null state leaves the current panel showing. Any state that matches none of the
        // branches below also changes nothing, because each branch hides the other panels itself.
        if (playState == null) {
            return;
        }
        if (playState.state == PlayState.State.PLAY) {
            hideAllViews();
            playView.setVisibility(View.VISIBLE);
            // The mode chooses between the pause button and the seek layout, and a null mode hides
            // both. A mode not listed in the switch leaves both as they were last set.
            if (playState.mode != null) {
                switch (playState.mode) {
                    case PLAY_SEEK:
                        playPauseButton.setVisibility(View.GONE);
                        seekLayout.setVisibility(View.VISIBLE);
                        break;
                    case PLAY_GONE:
                        playPauseButton.setVisibility(View.GONE);
                        seekLayout.setVisibility(View.GONE);
                        break;
                    case PLAY_PAUSE:
                        playPauseButton.setVisibility(View.VISIBLE);
                        seekLayout.setVisibility(View.GONE);
                        break;
                }
            } else {
                playPauseButton.setVisibility(View.GONE);
                seekLayout.setVisibility(View.GONE);
            }
        } else if (playState.state == PlayState.State.PAUSE) {
            hideAllViews();
            // A ViewStub can be inflated only once, so the null check makes sure that the pause
            // panel is inflated, and its button wired, only on the first PAUSE.
            if (pauseView == null) {
                pauseView = ((ViewStub)findViewById(R.id.pause_view_container)).inflate();
                pauseStateButton = (NGImageView) pauseView.findViewById(R.id.btn_play);

                pauseStateButton.setImageDrawable(SvgDrawables.createPressStateDrawable(getContext(), R.raw.ng_video_play_icon_color, R.color.color_80ffffff));
                pauseSeekLayout = pauseView.findViewById(R.id.llSeekLayout);
                pauseSeekDirectionIcon = (SVGImageView) pauseView.findViewById(R.id.ivSeekDirection);
                pauseSeekProgressText = (TextView)pauseView.findViewById(R.id.tvSeekProgress);

                pauseStateButton.setOnClickListener(new PlayClickListener(this));
            }
            //播放按钮
            pauseStateButton.setVisibility(View.VISIBLE);
            pauseSeekLayout.setVisibility(View.GONE);

            // A size of zero or less keeps the layout's own size. A size once applied stays in the
            // layout params for later calls, since nothing resets it.
            if (playState.size > 0) {
                setViewSize(pauseView.findViewById(R.id.btn_play), playState.size);
            }
            pauseView.setVisibility(View.VISIBLE);
        } else if (playState.state == PlayState.State.LOADING) {
            hideAllViews();
            String text;
            if (loadingView == null) {
                loadingView = ((ViewStub)findViewById(R.id.loading_view_container)).inflate();
                // 加载
                loadingProgressText = (TextView) loadingView.findViewById(R.id.tv_loading_progress);
                loadingProgressBar = (RoundProgressBar) loadingView.findViewById(R.id.loading_view);
            }
            if (playState.size > 0) {
                setViewSize(loadingView.findViewById(R.id.loading_view), playState.size);
            }

            // Null or empty text becomes "" so the format argument is never null; the progress
            // value goes straight to the round progress bar.
            text = playState.text;
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            loadingProgressBar.setProgress(playState.progress);
            loadingProgressText.setText(loadingProgressText.getContext().getResources().getString(R.string.txt_video_loading_progress,text));
            loadingView.setVisibility(View.VISIBLE);
        } else if (playState.state == PlayState.State.REPLAY) {
            hideAllViews();
            if (replayView == null) {
                replayView = ((ViewStub)findViewById(R.id.replay_view_container)).inflate();
                //播放视频
                TextView replayButton = (TextView) replayView.findViewById(R.id.btn_replay);
                replayButton.setCompoundDrawablesWithIntrinsicBounds(null, SvgDrawables.createPressStateDrawable(getContext(), R.raw.ng_video_replay_icon_color,R.color.color_80ffffff), null, null);
                replayButton.setOnClickListener(new ReplayClickListener(this));
                nextButton = (TextView) replayView.findViewById(R.id.btn_next);
                nextButton.setCompoundDrawablesWithIntrinsicBounds(null, SvgDrawables.createPressStateDrawable(getContext(), R.raw.ng_video_next_icon_color, R.color.color_80ffffff), null, null);
                nextButton.setOnClickListener(new PlayNextClickListener(this));
            }
            // The next button shows only in REPLAY_PLAY_NEXT mode; a null mode or any other mode
            // hides it.
            if (playState.mode != null) {
                if (playState.mode.equals(PlayState.PlayMode.REPLAY_PLAY_NEXT)) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            } else {
                nextButton.setVisibility(View.GONE);
            }
            if (playState.size > 0) {
                setViewSize(replayView.findViewById(R.id.btn_replay), playState.size);
            }
            replayView.setVisibility(View.VISIBLE);
        } else if (playState.state == PlayState.State.ERROR) {
            hideAllViews();
            if (errorView == null) {
                errorView =  ((ViewStub)findViewById(R.id.error_view_container)).inflate();
                View reloadButton = errorView.findViewById(R.id.btnRefresh);
                TextView browserPlayButton = (TextView) errorView.findViewById(R.id.btnUseWebView);
                //箭头
                browserPlayButton.setCompoundDrawablesWithIntrinsicBounds(SvgDrawables.createTintedDrawable(getContext(), R.raw.ng_video_resume_icon_color, R.color.white),null, null, null);
                //设置宽度
                browserPlayButton.measure(0, 0);
                reloadButton.getLayoutParams().width = browserPlayButton.getMeasuredWidth();

                reloadButton.setOnClickListener(new ReloadClickListener(this));
                browserPlayButton.setOnClickListener(new BrowserPlayClickListener(this));
            }
            errorView.setVisibility(View.VISIBLE);
        } else if (playState.state == PlayState.State.NET_WORK_CHANGE) {
            hideAllViews();
            if(notWifiView == null) {
                notWifiView = ((ViewStub)findViewById(R.id.not_wifi_tips_view_container)).inflate();
                continuePlayButton = (TextView) notWifiView.findViewById(R.id.tvContinuePlay);
                continuePlayButton.setOnClickListener(new ResumePlayClickListener(this));
            }
            // The same size is applied to both the continue button and the tip text.
            if (playState.size > 0) {
                setViewSize(notWifiView.findViewById(R.id.tvContinuePlay), playState.size);
                setViewSize(notWifiView.findViewById(R.id.tvNotWifiTips), playState.size);
            }
            notWifiView.setVisibility(View.VISIBLE);
            // Recorded every time this state is set, not only on the first inflation.
            StatManager.getInstance().recordArgs("cellulartips", "spbf_ydlltx");
        }
    }

    /**
     * Panels that were never inflated are skipped, since they are still null.
     */
    private void hideAllViews() {
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (replayView != null) {
            replayView.setVisibility(View.GONE);
        }
        if (notWifiView != null) {
            notWifiView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view a square of the given size; the view needs existing layout params, which
     * views from an inflated layout have.
     */
    private static void setViewSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }


    public void setVideoControlImpl(VideoControl videoControl) {
        this.videoControl = videoControl;
    }

    public final void updateSeekInfo(boolean isAdd, String currentTime, String totalTime) {
        // For example, "01:10" and "05:00" give "01:10 / 05:00", and the span covers the first 8
        // characters, "01:10 / ", in the highlight colour.
        String text = currentTime + " / " + totalTime;
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new ForegroundColorSpan(highlightColor), 0, (currentTime+" / ").length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // On the play panel, only the icon and text change; the seek layout's visibility comes
        // from PLAY_SEEK mode in setViewState. On the pause panel, this method itself swaps the
        // play button for the seek layout. If neither panel is visible, nothing happens.
        if (playView != null && playView.getVisibility() == View.VISIBLE) {
            // isAdd true picks the fast-forward icon and false picks the fast-backward icon.
            seekDirectionIcon.setSVGDrawable(SvgDrawables.createSvgDrawable(isAdd ? R.raw.ng_video_fast_forward_icon : R.raw.ng_video_fast_backward_icon));
            seekProgressText.setText(spanText);
        } else if (pauseView != null && pauseView.getVisibility() == View.VISIBLE) {
            //播放按钮
            pauseSeekLayout.setVisibility(View.VISIBLE);
            pauseStateButton.setVisibility(View.GONE);

            pauseSeekDirectionIcon.setSVGDrawable(SvgDrawables.createSvgDrawable(isAdd ? R.raw.ng_video_fast_forward_icon : R.raw.ng_video_fast_backward_icon));
            pauseSeekProgressText.setText(spanText);
        }
    }
}
