/*
 * Shows one tag for a piece of content: a template tag when its template video id is positive,
 * otherwise a flag when quickShear is set, otherwise neither. Each shown tag logs a show statistic
 * and, when tapped, logs a click and opens the VideoRecManager home with a bundle; the template
 * tap also passes the template id. isTemplateOrQuickShear applies the same two tests statically,
 * so callers can check without a view.
 */
package cn.brivovia.moment.videodetail.view.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.videouploader.videorec.VideoRecManager;

public class VideoInfoView extends FrameLayout {

    private NGTextView templateTagView;
    private NGTextView templateNameView;

    private ContentDetail contentDetail;

    public VideoInfoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * False for null content; true when a template with a positive id exists or quickShear is set.
     */
    public static boolean isTemplateOrQuickShear (ContentDetail contentDetail) {
        if (contentDetail == null) {
            return false;
        }
        boolean showTemplateTag = false;
        if (contentDetail.templateVideo != null && contentDetail.templateVideo.templateVideoId > 0) {
            showTemplateTag = true;
        }
        if (contentDetail.quickShear) {
            showTemplateTag = true;
        }
        return showTemplateTag;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_info_view, this);
        templateTagView = (NGTextView) findViewById(R.id.tv_template_tag);
        templateNameView = (NGTextView) findViewById(R.id.tv_template_name);
    }

    /**
     * Null is ignored, so the previous tags stay shown.
     */
    public void setData(ContentDetail data) {
        if (null == data) {
            return;
        }
        contentDetail    = data;
        updateTags(contentDetail);
    }

    /**
     * The template test runs first, so when both hold, only the template tag is shown.
     */
    private void updateTags(final ContentDetail contentDetail) {
        boolean showTemplateTag = false;

        if (contentDetail.templateVideo != null && contentDetail.templateVideo.templateVideoId > 0) {
            showTemplateTag = true;
        }

        if (showTemplateTag) {
            templateNameView.setVisibility(GONE);
            templateTagView.setVisibility(VISIBLE);
            templateTagView.setText(getContext().getString(R.string.kuai_jian_template_tag_text));
            // Reads the field at tap time rather than the parameter, and checks templateVideo
            // again before using it.
            templateTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VideoInfoView.this.contentDetail.templateVideo != null) {
                        BizLogBuilder.ofStat("block_click").put("column_name", "")
                                .put("content_id", VideoInfoView.this.contentDetail.contentId)
                                .put("game_id", VideoInfoView.this.contentDetail.getGameId())
                                .put("templete_id", VideoInfoView.this.contentDetail.templateVideo.templateVideoId)
                                .commit();
                        Bundle bundle = new BundleBuilder()
                                .putString("ac_page", "")
                                .putLong("template_id", VideoInfoView.this.contentDetail.templateVideo.templateVideoId)
                                .putInt("page_id", 6)
                                .create();
                        VideoRecManager.getInstance().openHome(bundle);
                    }
                }
            });
            BizLogBuilder.ofStat("block_show").put("column_name", "")
                    .put("content_id", contentDetail.contentId)
                    .put("game_id", contentDetail.getGameId())
                    .put("templete_id", contentDetail.templateVideo.templateVideoId)
                    .commit();
        } else if (contentDetail.quickShear) {
            templateTagView.setVisibility(GONE);
            templateNameView.setVisibility(VISIBLE);
            templateNameView.setText(getContext().getString(R.string.kuai_jian_flag_text));
            // Captures the parameter, which is the same object the field held when setData ran.
            templateNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizLogBuilder.ofStat("block_click").put("column_name", "")
                            .put("content_id", contentDetail.contentId)
                            .put("game_id", contentDetail.getGameId())
                            .commit();
                    Bundle bundle = new BundleBuilder()
                            .putString("ac_page", "")
                            .create();
                    VideoRecManager.getInstance().openHome(bundle);
                }
            });
            BizLogBuilder.ofStat("block_show").put("column_name", "")
                    .put("content_id", contentDetail.contentId)
                    .put("game_id", contentDetail.getGameId())
                    .commit();
        } else {
            // Hides both tags so a reused view does not keep the tags of earlier content.
            templateTagView.setVisibility(GONE);
            templateNameView.setVisibility(GONE);
        }
    }

}
