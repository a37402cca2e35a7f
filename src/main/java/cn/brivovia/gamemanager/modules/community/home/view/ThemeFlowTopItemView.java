/*
 * Shows one pinned row, a tag plus a title, filled from the Content inside a TopThemeVO. setData
 * uses the first non-empty text among the title, the post summary and the post's first text. It
 * chooses the tag background from displayOrder.
 */
package cn.brivovia.gamemanager.modules.community.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentFlowTopItemVH;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;

public class ThemeFlowTopItemView extends LinearLayout {
    private JellyBeanSpanFixTextView titleText;

    private Content content;

    public ThemeFlowTopItemView(Context context) {
        super(context);
        initView();
    }

    public ThemeFlowTopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThemeFlowTopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private TextView tagText;
    /**
     * Inflates the stick item layout into this view and keeps the tag and title views that setData
     * fills.
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(CommunityResources.LayoutIds.content_flow_top_stick_item, this, true);
        tagText = (TextView) findViewById(CommunityResources.ViewIds.icon_tag);

        titleText = (JellyBeanSpanFixTextView) findViewById(CommunityResources.ViewIds.title);
    }

    public void setData(ContentFlowTopItemVH.TopThemeVO data) {
        this.content = data.post;
        // A null post leaves both views unchanged. If no text source is non-empty, the title also
        // keeps its previous text.
        if (content != null) {
            if (!TextUtils.isEmpty(content.title)) {
                titleText.setText(content.title);
            } else if (content.post != null && !TextUtils.isEmpty(content.post.summary)) {
                titleText.setText(content.post.summary);
            } else if (content.post != null) {
                String postFirstText = content.post.getPostFirstText();
                if (!TextUtils.isEmpty(postFirstText)) {
                    titleText.setText(postFirstText);
                }
            }
            // displayOrder 3, used for banner items built by BoardHeadView, and 2 both get the
            // blue label. Any other value gets the orange label, and every branch clears the tag
            // text.
            if(content.displayOrder == 3){
                tagText.setText("");
                tagText.setBackgroundResource(CommunityResources.BackgroundIds.ng_post_label_blue);
            }else if(content.displayOrder == 2){
                tagText.setText("");
                tagText.setBackgroundResource(CommunityResources.BackgroundIds.ng_post_label_blue);
            }else{
                tagText.setText("");
                tagText.setBackgroundResource(CommunityResources.BackgroundIds.ng_post_label_org);
            }
        }
    }

}
