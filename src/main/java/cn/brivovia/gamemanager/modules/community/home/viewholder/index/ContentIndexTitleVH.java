/*
 * Shows a section title row in the content flow, setting its one text view to the bound item's
 * recommendDesc each time an entry is bound.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder.index;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class ContentIndexTitleVH extends BizLogItemViewHolder<ContentFlowVO> {

    public static final int LAYOUT = CommunityResources.Layouts.layout_content_follow_title;

    private TextView titleView;

    public ContentIndexTitleVH(View itemView) {
        super(itemView);
        titleView = (TextView) findViewById(CommunityResources.ViewIds.tv_follow_title);
    }

    @Override
    public void onBindEntryWithArgs(ContentFlowVO data, Object payload) {
        // The base holder is called first so it records the entry before the title is set.
        super.onBindEntryWithArgs(data, payload);
        titleView.setText(data.recommendDesc);
    }
}
