/*
 * Lets a user give a recorded local video a title, pick a board and topics, and publish it.
 * initViews reads the launch arguments, wires the views and starts the upload through the shared
 * VideoUploader. The fragment receives that upload's UploadListener callbacks, which set videoId
 * and drive the progress bar. The submit button runs validateAndSubmit. It needs a finished upload
 * and a non-empty trimmed title, may first show a guide overlay at most once a week, then passes
 * through the login check to publishVideo. A successful publish caches the content, posts a
 * notification, closes this page and opens PostMomentResultFragment, while onDestroy detaches from
 * and cancels the upload.
 */
package cn.brivovia.moment.post;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.videoplayer.SimpleVideoPlayerFragment;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.lib.view.NGBorderButton;
import cn.brivovia.gamemanager.modules.community.post.edit.picture.EditPicUploader;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.SelectTopic;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditBoardSelectView;
import cn.brivovia.gamemanager.modules.community.post.edit.view.EditTopicSelectView;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageload.UrlLoader;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.animation.BezierInterpolator;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.moment.ContentLocalCacheManager;
import cn.brivovia.moment.videoeditor.model.VideoRecVersionModel;
import cn.brivovia.videouploader.UploadListener;
import cn.brivovia.videouploader.VideoUploader;
import cn.brivovia.videouploader.album.LocalVideoInfo;
import cn.elravo.svg.factory.SvgDrawableFactory;
import cn.elravo.svg.view.SVGImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频发布页
 */
public class PostMomentFragment extends BaseBizRootViewFragment implements UploadListener {

    private static final String logTag = "PostMomentFragment";
    private static final String showGotoMyVideosKey = "key_show_goto_my_videos_after_post";

    // 统计使用的key
    private String statKey;

    /**
     * Enabled only while the trimmed title is non-empty; updateSubmitState is its single switch.
     */
    protected NGBorderButton submitButton;
    /**
     * Stays null until initToolbar looks it up, so updatePublishTitle calls made before then do
     * nothing.
     */
    protected TextView publishTitleView;

    private EditText titleInput;

    private View videoContainer;
    private NGImageView videoThumbnail;
    private FrameLayout uploadMask;
    private TextView uploadSpeedText;
    private ProgressBar uploadProgressBar;
    private View uploadErrorView;
    private NGTextView saveVideoButton;
    private EditBoardSelectView boardSelect;
    private EditTopicSelectView topicSelect;

    // 引导层
    private FrameLayout guideHeadBg;
    /**
     * The guide views are looked up only in showPublishGuide, so they stay null until the guide
     * has been shown once.
     */
    private FrameLayout guideBottom;
    private TextView guidePublishText;
    private ImageLoadView guideImage;

    /**
     * Local path read from the "url" argument; it is used to upload, cancel, play, delete and
     * media-scan the file.
     */
    private String videoPath;
    /**
     * Either a local image to upload as the cover (when uploadImage is set) or an image shown as
     * the thumbnail; it is also forwarded in the publish notification.
     */
    private String imageUrl;
    private long duration;
    private int width, height;
    /**
     * Null until onUploadSucceeded; a non-empty value is what allows publishing and what permits
     * deleting the local file.
     */
    private String videoId;
    /**
     * Remote URL from the cover upload; if that upload has not succeeded by publish time, no
     * "cover" parameter is sent.
     */
    private String coverUrl;
    /**
     * Set by onUploadStarted and reported in the fail and cancel stats; it is still 0 if a failure
     * is logged before any start event.
     */
    private long videoSize;
    /**
     * Fraction from 0 to 1 last drawn on the bar; animateProgressTo only ever moves forward from
     * it.
     */
    private float uploadProgress;
    /**
     * At most one progress animation runs; a new one cancels the previous.
     */
    private Animator progressAnimator;
    /**
     * True from onUploadFailed until the user taps the video to retry; it blocks submitting and
     * turns that tap into a retry instead of playback.
     */
    private boolean uploadFailed;

    /**
     * Chooses in initViews whether imageUrl is uploaded as the cover or a local thumbnail is
     * generated.
     */
    private boolean uploadImage;
    /**
     * 0 when the argument is absent; it is sent to the server only when greater than 0.
     */
    private long templateId;

    /**
     * Initial board from the arguments, used by trackEvent and the profile stat; publishing reads
     * the board currently selected instead.
     */
    private int boardId;
    /**
     * 1 if logged in when the page opened, else 0; it is not refreshed after the login flow, so
     * stats report the state at page open.
     */
    private int loginState;
    /**
     * First topic of the initial topic list, 0 when that list is empty; it feeds stats only.
     */
    private long topicId;

    /**
     * Once true, goBack returns false, so leaving no longer asks for confirmation.
     */
    private boolean published;

    /**
     * Starts true; toggled by the save button and read on every submit tap.
     */
    private boolean saveVideoChecked = true;

    /**
     * Created only when a cover image is uploaded; onDestroy cancels its work.
     */
    private EditPicUploader picUploader;

    private final String sessionId = UUID.randomUUID().toString();

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to the container.
     */
    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_moment, container, false);
    }

    /**
     * Reads arguments, wires the views and listeners, then starts the upload unless the video file
     * is missing or unreadable.
     */
    @Override
    public void initViews() {
        // Inside this block a null bundle leaves the fields at their defaults; the later
        // BundleArgs reads receive the bundle as it is.
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            videoPath = BundleArgs.getString(bundle, "url");
            imageUrl = BundleArgs.getString(bundle, "imageUrl");
            uploadImage = BundleArgs.getBoolean(bundle, "upload_image");
            duration = BundleArgs.getLong(bundle, "duration");
            width = BundleArgs.getInt(bundle, "width");
            height = BundleArgs.getInt(bundle, "height");
            templateId = BundleArgs.getLong(bundle, "template_id");
        }
        titleInput = (EditText) rootView.findViewById(R.id.moment_title);
        videoContainer = rootView.findViewById(R.id.moment_video_container);
        videoThumbnail = (NGImageView) rootView.findViewById(R.id.moment_video_thumbnail);
        uploadSpeedText = (TextView) rootView.findViewById(R.id.moment_video_upload_speed);
        uploadProgressBar = (ProgressBar) rootView.findViewById(R.id.moment_video_upload_progress);
        uploadErrorView = rootView.findViewById(R.id.moment_video_upload_error);
        uploadMask = (FrameLayout) rootView.findViewById(R.id.frame_upload_mask);
        saveVideoButton = (NGTextView) rootView.findViewById(R.id.btn_save_video);
        saveVideoButton.setOnClickListener(this);
        boardSelect = (EditBoardSelectView) rootView.findViewById(R.id.board_select);
        String boardName = BundleArgs.getString(bundle, "board_name");
        boardId = BundleArgs.getInt(bundle, "board_id");
        boardSelect.setInitBoard(boardName, boardId, false, 0);
        // On a board change the board's topics replace the topic picker's offer, each wrapped
        // unselected, and the title line is refreshed. The null check matters because topicSelect
        // is assigned only after this listener is registered.
        boardSelect.setListener(new EditBoardSelectView.BoardSelectListener() {
            @Override
            public void onBoardChanged(int boardId, String boardName, int orientation, List<Topic> topics) {
                if (topicSelect != null) {
                    topicSelect.setBoardInfo(boardId, boardName);
                    List<SelectTopic> topicList = new ArrayList<>();

                    for (Topic topic : topics) {
                        topicList.add(new SelectTopic(topic, false, true));
                    }

                    topicSelect.addTopics(topicList, true);
                    updatePublishTitle();
                }
            }

            @Override
            public boolean isBoardSelectable() {
                // Board selection is allowed only while the fragment is attached to an activity.
                return isAdded() && getActivity() != null;
            }

            @Override
            public void onBoardSelectEnd() {

            }

            @Override
            public void onBoardSelectStart() {

            }
        });

        // Captured once here; later stats reuse this value.
        loginState = AccountFacade.getService().isLogin() ? 1 : 0;

        topicSelect = (EditTopicSelectView) rootView.findViewById(R.id.topic_select);
        topicSelect.setBoardInfo(boardId, boardName);
        // The first topic of the passed list seeds topicId for stats; an empty or null list leaves
        // it at 0.
        List<Topic> topicList = BundleArgs.getParcelableList(bundle, "topic_list");
        boolean isSelected = BundleArgs.getBoolean(bundle, "is_selected", false);

        if (!CollectionUtils.isEmpty(topicList)) {
            topicId = topicList.get(0).topicId;
        }

        topicSelect.setData(topicList, isSelected, true);
        // 设置话题列表变化监听
        topicSelect.setTopicSelectChangeListener(new EditTopicSelectView.TopicSelectChangeListener() {
            @Override
            public void onSelectionChanged(ArrayList<Topic> topics) {
                updatePublishTitle();
            }
        });

        // Must run after titleInput, boardSelect and topicSelect are assigned, because it calls
        // updateSubmitState and updatePublishTitle, which read them.
        initToolbar();

        videoContainer.setOnClickListener(this);

        // The counter only shows the current length against 50 and re-evaluates the submit button;
        // it does not shorten the text.
        final TextView titleLengthView = (TextView) rootView.findViewById(R.id.moment_title_length);
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = titleInput.getText().length();
                titleLengthView.setText(length + "/50");
                updateSubmitState();
            }
        });

        // Shows imageUrl at once; the generated thumbnail below may replace it.
        videoThumbnail.setImageURL(UrlLoader.convert(imageUrl));

        // 上传视频
        File videoFile = new File(videoPath);

        // On a missing or unreadable file the method returns here, so no listener is registered,
        // no upload starts and videoId stays null. Submitting then always stops at the
        // "video_uploading" check.
        if (!videoFile.exists() || !videoFile.canRead()) {
            ToastUtil.showToast("\u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u8bd5");

            // Produces "file_not_exists" or "file_cant_read"; the outer condition guarantees one
            // branch is taken.
            StringBuilder sb = new StringBuilder();
            sb.append("file_");
            if (!videoFile.exists()) {
                sb.append("not_exists");
            } else if (!videoFile.canRead()) {
                sb.append("cant_read");
            }

            // videoSize is still 0 here because no upload has started.
            BizLogBuilder.ofStat("video_upload")
                    .put("column_element_name", "fail")
                    .put("column_name", videoSize)
                    .put("k1", "file_error")
                    .put("k2", sb.toString())
                    .put("other", VideoRecVersionModel.getVersion()).commit();

            return;
        }

        // The listener is added before upload so the start callback reaches this fragment;
        // onDestroy removes it.
        VideoUploader.getInstance(getContext()).addListener(this);
        VideoUploader.getInstance(getContext()).upload(videoPath);

        // 直接定位到从标题开始编辑
        KeyboardUtil.showSoftInput(getContext(), titleInput);

        // After 500 ms the bar moves to 0.2 even before real progress arrives; if real progress is
        // already past 0.2, animateProgressTo ignores this call.
        TaskRunner.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                // 先让进度条动起来, 动起来.
                animateProgressTo(0.2f);
            }
        });

        if (!uploadImage && TextUtils.isEmpty(imageUrl)) {
            LocalVideoInfo videoInfo = new LocalVideoInfo();
            videoInfo.path = videoPath;
            videoInfo.loadThumbnail(getContext(), new LocalVideoInfo.ThumbnailCallback() {
                @Override
                public void onThumbnailReady(LocalVideoInfo videoInfo) {
                    // Null and empty results leave the current thumbnail unchanged.
                    if (videoInfo != null) {
                        String thumbnailPath = videoInfo.getThumbnailPath();
                        if (!TextUtils.isEmpty(thumbnailPath)) {
                            videoThumbnail.setImageURL(UrlLoader.convert(thumbnailPath));
                        }
                    }
                }
            });
        } else if (uploadImage && !TextUtils.isEmpty(imageUrl)) {
            // A success stores the remote URL in coverUrl; a failure only logs, leaving coverUrl
            // null so publishVideo omits the cover.
            picUploader = new EditPicUploader();
            EditContentPic pic = new EditContentPic(Uri.parse(imageUrl));
            picUploader.upload(pic, new EditPicUploader.PicUploadCallback() {
                @Override
                public void onSuccess2(EditContentPic pic) {
                    // 图片上传成功
                    NgLog.d("PicUploader#uploadSuccess");
                    if (pic != null) {
                        coverUrl = pic.remoteUrl;
                    }
                }

                @Override
                public void onFailure2(EditContentPic pic, String errorMsg) {
                    // 图片上传失败
                    NgLog.d("PicUploader#uploadFail");
                }

                @Override
                public void onSize(EditContentPic pic, int width, int height) {
                    // 图片开始上传
                    NgLog.d("PicUploader#uploadBegin");
                }
            });
        }
    }

    private void initToolbar() {
        // 返回按钮
        SVGImageView backBtn = findRootView(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostMomentFragment.this.onBackPressed();
            }
        });
        backBtn.setSVGDrawable(CommunityResources.DrawableIds.ng_navbar_back_icon, 0, Color.BLACK);

        // 顶部空白留出状态栏高度
        View space = findRootView(CommunityResources.ViewIds.space_for_tool_bar);
        // From KitKat on, the spacer takes the status bar's height; on older versions the layout's
        // height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            space.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        }

        // 提交按钮
        submitButton = findRootView(CommunityResources.ViewIds.btn_submit);
        // Disabled at first; the updateSubmitState call below enables it if the title is already
        // non-empty.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click stat is logged before validation, so every tap counts;
                // reportSubmitResult logs each tap's outcome.
                reportSubmitClick();
                validateAndSubmit();

                // This runs right after validateAndSubmit returns, whether or not validation
                // passed or publishing finished. The local file is announced to the media scanner
                // on every tap, or deleted once the upload has finished.
                if (!saveVideoChecked) {
                    // 不保存视频，删除本地视频文件
                    if (!TextUtils.isEmpty(videoId)) {
                        FileUtils2.deleteFile(videoPath);
                    }
                } else {
                    // 保存视频，通知扫描视频文件
                    try {
                        // Any exception here, for example from a context that is no longer
                        // available, is logged instead of thrown.
                        File file = new File(videoPath);
                        if (file.exists()) {
                            Uri localUri = Uri.fromFile(file);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            localIntent.setData(localUri);
                            PostMomentFragment.this.getContext().sendBroadcast(localIntent);
                        }
                    } catch (Exception e) {
                        NgLog.e(e);
                    }
                }

            }
        });
        // Syncs the button with the title's current text, since the text watcher fires only on
        // later edits.
        updateSubmitState();
        publishTitleView = (TextView) findView(R.id.tv_post_title);
        updatePublishTitle();
    }

    /**
     * 更新发布目标
     */
    public void updatePublishTitle() {
        // Guarded because updatePublishTitle can run from listeners before initToolbar has found
        // the view.
        if (publishTitleView != null) {
            publishTitleView.setText("\u53d1\u5e03\u5230" + getPublishTarget());
        }
    }

    /**
     * 获取发布目标
     */
    private String getPublishTarget() {
        // Picks the target in order: selected board name, then the first selected topic's name,
        // then a fixed fallback. With no board and topics A and B selected, A's name is used.
        if (boardSelect != null) {
            String boardName = boardSelect.getSelectedBoardName();
            if (!TextUtils.isEmpty(boardName)) {
                return boardName;
            }
        }
        if (topicSelect != null && !CollectionUtils.isEmpty(topicSelect.getSelectedTopics())) {
            String topicName = topicSelect.getSelectedTopics().get(0).topicName;
            if (!TextUtils.isEmpty(topicName)) {
                return topicName;
            }
        }
        return "\u89c6\u9891";
    }

    protected void updateSubmitState() {
        // 标题去掉空格
        String title = titleInput.getText().toString().trim();
        // The text is trimmed first, so a title of only spaces keeps the button disabled;
        // validateAndSubmit and publishVideo trim the same way.
        boolean enable = !TextUtils.isEmpty(title);
        submitButton.setEnabled(enable);
    }

    /**
     * 在引导展示后一周内不在出现引导，返回引导是否可用
     */
    private boolean shouldShowTopicGuide(List<Long> topicIds, int boardId) {
        // The guide is considered only when no topic is selected and the board id is 0.
        boolean isTopicNullOrZero = (topicIds == null || topicIds.size() == 0) && boardId == 0;
        if (isTopicNullOrZero) {
            // The default 0 means never shown, so now minus 0 far exceeds a week and the guide is
            // shown.
            long lastRecordTime = GlobalContext.getInstance().getStorage().getLong("last_show_publish_chose_topic_board_guide", (long) 0);
            long now = System.currentTimeMillis();
            // 1000*60*60*24*7 is 604,800,000 ms, which fits in an int. Math.abs also suppresses
            // the guide when the stored time lies up to a week in the future, for example after a
            // clock change.
            return !(Math.abs(now - lastRecordTime) <= 1000 * 60 * 60 * 24 * 7);
        }
        return false;
    }

    private void showPublishGuide() {
        // The keyboard is hidden before the overlay appears.
        KeyboardUtil.hideKeyboard(getActivity());
        // 上报
        trackEvent("ugc_guide_show");
        // The timestamp is stored when the guide appears, so the week counts from display rather
        // than from dismissal.
        GlobalContext.getInstance().getStorage().putLong("last_show_publish_chose_topic_board_guide", System.currentTimeMillis());

        guideHeadBg = (FrameLayout) findView(R.id.forum_guide_head_bg);
        guideBottom = (FrameLayout) findView(R.id.forum_guide_bottom);
        guidePublishText = (TextView) findView(R.id.forum_guide_tv_publish);
        guideImage = (ImageLoadView) findView(R.id.post_image_guide);
        guideHeadBg.setVisibility(View.VISIBLE);
        guideBottom.setVisibility(View.VISIBLE);
        guideImage.setVisibility(View.VISIBLE);
        animateGuide();

        // Skipping the guide continues publishing with the current selection, which is still no
        // board and no topic, then hides the overlay.
        guidePublishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("ugc_guide_skip");
                checkAccountAndPublish();
                hideGuide();
            }
        });
    }

    /**
     * 发布功能引导层各个控件上报
     */
    private void trackEvent(String eventId) {
        // Uses the initial boardId and topicId fields, not the current selection that
        // reportSubmitResult reads.
        BizLogBuilder.ofStat(eventId)
                .put("k9", getStatKey())
                .put("forum_id", boardId)
                .put("topic_id", topicId)
                .put("templete_id", templateId)
                .put("k4", loginState)
                .commit();
    }

    /**
     * Both guide panels fade in while growing vertically over 400 ms. The image rises 80 px while
     * fading in, then bobs through a second animation.
     */
    private void animateGuide() {
        guideHeadBg.setAlpha(0);
        guideHeadBg.setScaleY(0);
        guideHeadBg.setPivotX(guideHeadBg.getX() / 2);
        // A pivotY of 0 makes the head panel grow downward from its top edge.
        guideHeadBg.setPivotY(0);
        guideHeadBg.animate().alpha(1).scaleY(1)
                .setInterpolator(new BezierInterpolator(0.48f, 0.02f, 0.52f, 0.98f))
                .setDuration(400)
                .start();

        guideBottom.setAlpha(0);
        guideBottom.setScaleY(0);
        guideBottom.setPivotX(guideHeadBg.getX() / 2);
        // The bottom panel's vertical pivot is its own y position.
        guideBottom.setPivotY(guideBottom.getY());
        guideBottom.animate().alpha(1).scaleY(1)
                .setInterpolator(new BezierInterpolator(0.48f, 0.02f, 0.52f, 0.98f))
                .setDuration(400)
                .start();

        // Starts 80 px below its resting place and slides up to 0 during the fade.
        guideImage.setTranslationY(80);
        guideImage.setAlpha(0);
        guideImage.animate().alpha(1).translationY(0).setDuration(400)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The value runs from 0 to 1040 linearly over 320*78/16 = 1560 ms. Each
                        // frame moves the image by the value's change times a factor. The stretch
                        // 0-320 at 0.25 gives +80 px, 320-640 at -0.3 gives -96 px, and 640-1040
                        // at 0.15 gives +60 px, for about +44 px in total.
                        ValueAnimator animator = ValueAnimator.ofInt(0, 1040);
                        animator.setDuration((long) (320 * 78 / 16f));
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            int lastValue = 0;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                // A frame landing exactly on 320 or 640 matches no branch, yet
                                // lastValue still advances, so that step's movement is dropped. A
                                // step crossing a boundary uses the factor of the range its new
                                // value falls in.
                                if (value < 320) {
                                    guideImage.setTranslationY(guideImage.getTranslationY() + (value - lastValue) * 0.25f);
                                } else if (value > 320 && value < (320 * 2)) {
                                    guideImage.setTranslationY(guideImage.getTranslationY() + (value - lastValue) * -0.3f);
                                } else if (value > (320 * 2)) {
                                    guideImage.setTranslationY(guideImage.getTranslationY() + (value - lastValue) * 0.15f);
                                }
                                lastValue = value;
                            }
                        });
                        animator.start();
                    }
                })
                .start();
    }

    /**
     * Null checks are needed because the guide views exist only after showPublishGuide has run.
     */
    private void hideGuide() {
        if (guideBottom != null) {
            guideBottom.setVisibility(View.GONE);
        }
        if (guideHeadBg != null) {
            guideHeadBg.setVisibility(View.GONE);
        }
        if (guideImage != null) {
            guideImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBackground() {
        // The overlay is closed whenever the page goes to the background.
        hideGuide();
        super.onBackground();
    }

    @Override
    public boolean goBack() {
        // Back handling in order: a visible guide is closed and the press consumed; after
        // publishing, false is returned; otherwise a confirm dialog is shown and the press
        // consumed.
        if (guideHeadBg != null && guideHeadBg.getVisibility() == View.VISIBLE) {
            hideGuide();
            return true;
        }
        if (published) {
            return false;
        }

        trackEvent("btn_post_quit");
        ConfirmDialog.Builder.create().setTitle("\u9000\u51fa")
                .setMessage("\u5c06\u6e05\u9664\u5f53\u524d\u5185\u5bb9\uff0c\u662f\u5426\u786e\u8ba4\u9000\u51fa\uff1f")
                .setNegativeText("\u7ee7\u7eed\u7f16\u8f91")
                .setPositiveText("\u786e\u8ba4\u9000\u51fa")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        //编辑页退出时的二次确认弹窗，点击确定上报
                        trackEvent("btn_post_quit_confirm");
                        // Set before onBackPressed so the repeated goBack returns false and the
                        // page closes without asking again.
                        published = true;
                        onBackPressed();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed first and the upload is then cancelled by path, so leaving the
        // page stops an unfinished upload. This also runs when the early return in initViews
        // skipped starting one.
        VideoUploader.getInstance(getContext()).removeListener(this);
        // 关闭就杀死
        VideoUploader.getInstance(getContext()).cancelUpload(videoPath);
        if (picUploader != null) {
            picUploader.cancelAll();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the video retries after a failure; otherwise it plays the local file.
        if (id == R.id.moment_video_container) {
            if (uploadFailed) {
                uploadFailed = false;
                uploadErrorView.setVisibility(View.GONE);
                uploadSpeedText.setVisibility(View.VISIBLE);
                uploadProgressBar.setVisibility(View.VISIBLE);
                uploadMask.setVisibility(View.VISIBLE);
                // The animation is cancelled first so it cannot overwrite the reset. Setting 0
                // lowers uploadProgress so later animateProgressTo calls can move forward again;
                // otherwise they would return early.
                cancelProgressAnimation();
                setUploadProgress(0);
                // Reuses the listener registered in initViews, so the same callbacks handle the
                // retry.
                VideoUploader.getInstance(getContext()).upload(videoPath);
            } else {
                // 播放视频
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", videoPath);
                // Plays the local file by path, not the uploaded copy.
                getEnvironment().startFragment(SimpleVideoPlayerFragment.class.getName(), bundle);
            }
        } else if (id == R.id.btn_save_video) {
            // 是否保存视频
            toggleSaveVideo();
        }
    }

    @Override
    public void onUploadStarted(String path, long size) {
        NgLog.d("PostMomentFragment onVideoUploadStart " + path + " size=" + size);
        // Kept for the fail and cancel stats, whose callbacks carry no size.
        videoSize = size;

        BizLogBuilder.ofStat("video_upload")
                .put("column_element_name", "start")
                .put("column_name", size)
                .put("other", VideoRecVersionModel.getVersion()).commit();
    }

    @Override
    public void onUploadSucceeded(String path, String videoId, long size, long duration) {
        NgLog.d("PostMomentFragment onVideoUploadSuccess " + path + " videoId=" + videoId + " size=" + size + " time=" + duration);
        // A non-empty videoId is what lets validateAndSubmit proceed and lets the submit tap
        // delete the file when saving is off.
        this.videoId = videoId;

        uploadSpeedText.setVisibility(View.GONE);
        uploadProgressBar.setVisibility(View.GONE);
        uploadMask.setVisibility(View.GONE);

        BizLogBuilder.ofStat("video_upload")
                .put("column_element_name", "success")
                .put("column_name", size)
                .put("k1", videoId)
                .put("k2", duration)
                .put("other", VideoRecVersionModel.getVersion()).commit();
    }

    @Override
    public void onUploadFailed(String path, String errCode, String errMsg) {
        NgLog.d("PostMomentFragment onVideoUploadFail " + path + " code=" + errCode + " " + errMsg);
        // Blocks submitting and switches the video tap to retry until the user retries.
        uploadFailed = true;

        uploadErrorView.setVisibility(View.VISIBLE);
        uploadSpeedText.setVisibility(View.GONE);
        uploadProgressBar.setVisibility(View.GONE);
        uploadMask.setVisibility(View.GONE);

        // The default tip applies when no rule matches or either errCode or errMsg is null. The
        // first match wins, so errCode "X" with errMsg "read timeout" picks the network tip.
        String tip = "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\u4e86\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21\u5427";
        if (errMsg != null && errCode != null) {
            if (errCode.contains("ANDROID_SYS_NETWORK_ERROR") || errMsg.contains("timeout")) {
                tip = "\u7f51\u7edc\u7adf\u7136\u5d29\u6e83\u4e86\uff0c\u8bf7\u91cd\u8bd5";
            } else if (errMsg.contains("Failed to connect to")) {
                tip = "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668\uff0c\u8bf7\u91cd\u8bd5";
            } else if (errMsg.contains("(No such file or directory)")) {
                tip = "\u7d20\u6750\u8bfb\u53d6\u5f02\u5e38\uff0c\u8bf7\u524d\u5f80\u8349\u7a3f\u7bb1\u91cd\u65b0\u53d1\u5e03";
            }
        }

        // Shown on the framework's current activity rather than through this fragment's context.
        ConfirmDialog.Builder.create().setMessage(tip)
                .setPositiveText("\u77e5\u9053\u4e86")
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .show2(Framework.getInstance().getEnvironment().getCurrentActivity());

        BizLogBuilder.ofStat("video_upload")
                .put("column_element_name", "fail")
                .put("column_name", videoSize)
                .put("k1", errCode)
                .put("k2", errMsg)
                .put("other", VideoRecVersionModel.getVersion()).commit();
    }

    @Override
    public void onUploadProgress(String path, long uploadedSize, long totalSize, long speed) {
        NgLog.d("PostMomentFragment onVideoUploadProgress " + path + " uploadedSize=" + uploadedSize + " totalSize=" + totalSize + " time=" + speed);
        // The totalSize check avoids dividing by zero. For example, 3 MB of 12 MB gives 0.25,
        // animated from the current value.
        if (totalSize > 0) {
            animateProgressTo((uploadedSize * 1.0f) / totalSize);
        }

        // 速度状态，暂未使用
        int speedState = speed < 0 ? -1 : speed == 0 ? 0 : 1;
    }

    @Override
    public void onUploadCanceled(String path) {
        NgLog.d("PostMomentFragment onVideoUploadCancel " + path);

        BizLogBuilder.ofStat("video_upload")
                .put("column_element_name", "cancel")
                .put("column_name", videoSize).commit();
    }

    private void animateProgressTo(float target) {
        // Progress only moves forward. After the delayed 0.2 kick, a real event of 0.1 is ignored.
        if (uploadProgress >= target) return;

        // Cancelling leaves uploadProgress at the last drawn frame, and the new animation starts
        // from there.
        cancelProgressAnimation();

        // Each step animates from the current value to the target over 500 ms, so rapid events
        // chain smoothly.
        progressAnimator = ValueAnimator.ofFloat(uploadProgress, target);
        progressAnimator.setDuration(500);
        ((ValueAnimator) progressAnimator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float curProgress = (Float) animation.getAnimatedValue();
                setUploadProgress(curProgress);
            }
        });
        progressAnimator.start();
    }

    private void setUploadProgress(float progress) {
        uploadProgress = progress;
        // The fraction becomes an int percent by truncation, so 0.257 shows as 25.
        uploadProgressBar.setProgress((int) (progress * 100));
    }

    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * 是否保存视频
     */
    private void toggleSaveVideo() {
        // Flips the flag and swaps the left icon between the checked and unchecked 16 dp images;
        // the flag is read on the next submit tap.
        saveVideoChecked = !saveVideoChecked;
        if (saveVideoChecked) {
            saveVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                    SvgDrawableFactory.loadDrawableMode2(getContext(),
                            R.raw.ng_checkbox_s_sel,
                            0, 0,
                            BackgroundHelper.dpToPx(getContext(), 16f),
                            BackgroundHelper.dpToPx(getContext(), 16f),
                            0),
                    null, null, null);
        } else {
            saveVideoButton.setCompoundDrawablesWithIntrinsicBounds(
                    SvgDrawableFactory.loadDrawableMode2(getContext(),
                            R.raw.ng_checkbox_s,
                            0, 0,
                            BackgroundHelper.dpToPx(getContext(), 16f),
                            BackgroundHelper.dpToPx(getContext(), 16f),
                            0),
                    null, null, null);
        }
    }


    private void validateAndSubmit() {
        // Checks run in order: failed upload, upload still running, empty title, guide, then
        // login. Each early stop logs its own reason and returns, so a title typed during an
        // upload still gets the "video_uploading" reason.
        if (uploadFailed) {
            reportSubmitResult(0, null, "upload_video_failed");
            ToastUtil.showToast(getContext(), "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
            return;
        }
        // videoId is empty until onUploadSucceeded, which covers both an upload in progress and
        // one never started.
        if (TextUtils.isEmpty(videoId)) {
            reportSubmitResult(0, null, "video_uploading");
            ToastUtil.showToast(getContext(), "\u8bf7\u8010\u5fc3\u7b49\u5f85\u89c6\u9891\u4e0a\u4f20\u5b8c\u6bd5~");
            return;
        }

        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            reportSubmitResult(0, null, "character");
            ToastUtil.showToast(getContext(), "\u8bf7\u8f93\u5165\u89c6\u9891\u7684\u6807\u9898~");
            return;
        }


        // 判断话题板块关联是否需要显示引导弹层
        if (shouldShowTopicGuide(topicSelect.getSelectedIds(), boardSelect.getSelectedId())) {
            // Returning here leaves publishing to the guide's skip button, which calls
            // checkAccountAndPublish.
            showPublishGuide();
            return;
        }

        // Reached only when the guide is not due; it uses the same login path as the guide's skip
        // button.
        checkAccountAndPublish();
    }

    /**
     * 检查账号状态
     */
    private void checkAccountAndPublish() {
        // accountName carries a fixed message handed to the login flow.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "\u7ed1\u5b9a\u624b\u673a\u540e\uff0c\u5c31\u53ef\u4ee5\u53d1\u5e03\u5185\u5bb9\u5566";
        // onContinue publishes; the abort, failure and cancel callbacks each show a toast and log
        // a distinct reason; a plain login success does nothing here.
        AccountFacade.ensureLogin(LoginTarget.create("publish_video"),
                accountInfo, new LoginFlowListener() {
                    @Override
                    public void onContinue() {
                        publishVideo();
                    }

                    @Override
                    public void onAbort() {
                        ToastUtil.showToast("\u7ed1\u5b9a\u624b\u673a\u540e\u624d\u80fd\u53d1\u5185\u5bb9\u54e6");
                        reportSubmitResult(0, null, "mobile_not_bind");
                    }

                    @Override
                    public void onLoginSucceed() {

                    }

                    @Override
                    public void onLoginFailed(String message, int errorCode, String errorMessage) {
                        ToastUtil.showToast("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        reportSubmitResult(0, null, "mobile_login_failed");
                    }

                    @Override
                    public void onLoginCancel() {
                        ToastUtil.showToast("\u767b\u5f55\u540e\u624d\u80fd\u53d1\u5185\u5bb9\u54e6");
                        reportSubmitResult(0, null, "mobile_login_cancel");
                    }
                });
    }

    /**
     * Reads the title and selections at call time; they are final so the response callback reports
     * exactly what was sent.
     */
    public void publishVideo() {
        final String title = titleInput.getText().toString().trim();
        final List<Long> topicIds = topicSelect.getSelectedIds();
        final int boardId = boardSelect.getSelectedId();

        KeyboardUtil.hideSoftInput(titleInput);

        // The loading dialog is dismissed on both the success and the failure path.
        final LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.show();

        // Required fields are always sent; the optional ones below are added only when set.
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.content.publishAndGetVideo")
                .put("originType", 1)
                .put("videoId", videoId)
                .put("content", title);

        // A board id of 0 or less means no board and is left out.
        if (boardId > 0) {
            request.put("boardId", boardId);
        }

        // A non-empty topic list is sent as one JSON string built by JsonUtils.
        if (topicIds != null && topicIds.size() > 0) {
            request.put("topicIds", JsonUtils.toJsonString(topicIds));
        }

        // Sent only for a positive template id; 0 means the argument was absent.
        if (templateId > 0) {
            request.put("templateVideoId", templateId);
        }

        // Left out when the cover upload has not succeeded.
        if (!TextUtils.isEmpty(coverUrl)) {
            request.put("cover", coverUrl);
        }

        request.execute(new DataCallback<ContentDetail>() {
            @Override
            public void onSuccess(ContentDetail content) {
                final String streamId = content.contentId;

                // The success stat carries the new content id.
                reportSubmitResult(1, content, "");
                // 推送到内容流
                Bundle bundle = new Bundle();
                // The bundle carries the new content id with the local path and image, is cached,
                // then is broadcast as the "moment_new_video_post" notification.
                bundle.putString("content_id", streamId);
                bundle.putString("title", title);
                bundle.putString("url", videoPath);
                bundle.putString("imageUrl", imageUrl);
                ContentLocalCacheManager.getInstance().cacheContent(bundle);
                getEnvironment().sendNotification(Notification2.create("moment_new_video_post", bundle));

                dialog.dismiss();

                // Set before onBackPressed so goBack lets the page close without the confirm
                // dialog.
                published = true;

                // 跳转至“发布结果页”
                Bundle resultBundle = getBundleArguments();
                // Reuses the launch arguments when present and adds the result fields; topic_id is
                // the first topic sent.
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putParcelable("content_detail", content);
                resultBundle.putBoolean("success", true);
                resultBundle.putInt("board_id", boardId);
                resultBundle.putLong("template_id", templateId);
                if (topicIds != null && !topicIds.isEmpty()) {
                    resultBundle.putLong("topic_id", topicIds.get(0));
                }

                // The profile guide is requested 1000 ms later on rootView; its stat uses the
                // initial boardId and topicId fields.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AccountFacade.getService().showProfileGuide(new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                // 已展示资料补全提示
                                if (bundle.getBoolean("key_show_profile_result", false)) {
                                    //资料补全弹窗展示上报
                                    BizLogBuilder
                                            .ofStat("profile_guide_show")
                                            .put("forum_id", PostMomentFragment.this.boardId)
                                            .put("topic_id", topicId)
                                            .put("K4", loginState)
                                            .commit();
                                }
                            }
                        }, "fsp");
                    }
                }, 1000);

                // This page is closed first, then the result page is opened.
                onBackPressed();
                // 打开发布结果页
                Navigation.navigate(PostMomentResultFragment.class, resultBundle);

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The server's error message becomes the logged failure reason.
                reportSubmitResult(0, null, errorMessage);

                dialog.dismiss();

                ToastUtil.showToast(getContext(), "\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
            }
        });
    }

    /**
     * Joins ids with commas: [5, 7, 9] gives "5,7,9", an empty list gives "" and null gives null.
     */
    private String joinTopicIds(List<Long> topicIds) {
        String topicIdsStr = null;
        if (topicIds != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < topicIds.size(); i++) {
                builder.append(topicIds.get(i).longValue());
                if (i < topicIds.size() - 1) {
                    builder.append(",");
                }
            }
            topicIdsStr = builder.toString();
        }

        return topicIdsStr;
    }

    @Override
    public String getPageName() {
        // Page and module names returned for the framework.
        return "spfbbj";
    }

    @Override
    public String getModuleName() {
        return "spfb";
    }

    /**
     * Lazily reads the version; while it is empty, each call reads it again.
     */
    public String getStatKey() {
        if (TextUtils.isEmpty(statKey)) {
            statKey = VideoRecVersionModel.getVersion();
        }
        return statKey;
    }

    private void reportSubmitClick() {
        // Uses the selection at the moment of the tap.
        List<Long> topicIds = topicSelect.getSelectedIds();
        int boardId = boardSelect.getSelectedId();

        BizLogBuilder.ofStat("btn_content_submit")
                .put("topic_id", joinTopicIds(topicIds))
                .put("forum_id", boardId)
                .put("templete_id", templateId)
                .put("k4", loginState)
                .put("k9", getStatKey())
                .commit();
    }

    /**
     * Logs one result event per submit attempt with the current selection; content_id is 0 when no
     * detail is given.
     */
    private void reportSubmitResult(int success, ContentDetail detail, String errMsg) {
        List<Long> topicIds = topicSelect.getSelectedIds();
        int boardId = boardSelect.getSelectedId();

        // Only the failure branch adds the reason under "k6"; both branches otherwise send the
        // same keys.
        if (success == 1) {
            BizLogBuilder.ofStat("btn_content_submit_result")
                    .put("topic_id", joinTopicIds(topicIds))
                    .put("forum_id", boardId)
                    .put("content_id", detail != null ? detail.contentId : 0)
                    .put("templete_id", templateId)
                    .put("k4", loginState)
                    .put("k9", getStatKey())
                    .put("success", success)
                    .commit();
        } else {
            BizLogBuilder.ofStat("btn_content_submit_result")
                    .put("topic_id", joinTopicIds(topicIds))
                    .put("forum_id", boardId)
                    .put("content_id", detail != null ? detail.contentId : 0)
                    .put("k4", loginState)
                    .put("k6", errMsg)
                    .put("k9", getStatKey())
                    .put("templete_id", templateId)
                    .put("success", success)
                    .commit();
        }
    }
}
