/*
 * The interest-selection step. For each category in the InterestLabelList that has items, it
 * renders a titled section of tappable tags and reports how many tags are selected to the host,
 * which uses the count for its next control. setLabelList must be called before createContentView,
 * which reads the list once and caches the inflated view. A tap flips the item's selected flag in
 * place, updates the views, sets selectionChanged and recounts. buildUpdateRequest then serializes
 * that same list, now carrying the changed flags, as JSON for the update API.
 */
package cn.brivovia.gamemanager.modules.main.label.interest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.modules.main.label.LabelResource;
import cn.brivovia.gamemanager.modules.main.label.LabelSelectView;
import cn.brivovia.gamemanager.modules.main.label.LabelStep;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabel;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabelList;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣选择
 */
public class InterestLabelView extends LabelStep {

    public static final String UPDATE_API = "mtop.brivovia.cscore.userInterest.update";

    /**
     * Holds only the categories whose item lists are non-empty. They are the same objects held in
     * labelList, so selection changes show up in both.
     */
    private List<InterestLabel> typeLabels = new ArrayList<>();
    private InterestLabelList labelList;
    /**
     * Becomes true on the first tag tap and stays true even if the tap is later undone.
     */
    private boolean selectionChanged = false;
    private LinearLayout labelContainer;
    private LayoutInflater inflater;

    public InterestLabelView(Context context, LabelSelectView host) {
        super(context, host);
        inflater = LayoutInflater.from(context);
    }

    public NGRequest buildUpdateRequest() {
        NGRequest request = new NGRequest(UPDATE_API);
        request.setStrategy(0);
        // The whole labelList, including every item's selected flag, is sent as one JSON string
        // under updateInterestReqJson.
        request.put("updateInterestReqJson", JSON.toJSONString(labelList));
        return request;
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        if (rootView == null) {
            // The layout is inflated with no parent, so the root's layout_ attributes are not
            // applied against viewGroup.
            rootView = inflater.inflate(LabelResource.LabelLayouts.label_content_interest, null, false);
            labelContainer = (LinearLayout) rootView.findViewById(LabelResource.LabelIds.lv_container);
            // Reads labelList without a null check, so setLabelList must have run first.
            // Categories that are null or have no items are skipped.
            if (!CollectionUtils.isEmpty(labelList.getList())) {
                for (InterestLabel label : labelList.getList()) {
                    if (label != null && !CollectionUtils.isEmpty(label.getInterestItemList())) {
                        typeLabels.add(label);
                    }
                }
            }
            renderLabels();
            adjustBottomPadding();
        }
        return rootView;
    }

    // Adds bottom padding when the label list is taller than the available screen space
    private void adjustBottomPadding() {
        // The check waits 300 ms so the container has been laid out and getHeight returns its real
        // size. For example, on a 1920 px screen at density 3, 235 dp is 705 px, so a container
        // taller than 1215 px gets 80 dp (240 px) of bottom padding.
        labelContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (labelContainer.getHeight() > KeyboardUtil.getScreenHeight(context) - BackgroundHelper.dpToPxInt(context, 235.0F)) {
                    labelContainer.setPadding(0, 0, 0, BackgroundHelper.dpToPxInt(context, 80.0F));
                }
            }
        }, 300);
    }

    @Override
    public String getSubTitle() {
        // With a required count of 3 this reads "请至少选择 3 个，让我知道你的偏爱".
        return "请至少选择 " + getRequiredCount() + " 个，让我知道你的偏爱";
    }

    @Override
    public int getIconResId() {
        return LabelResource.LabelDrawables.ng_labeledit_top_interest_img;
    }

    @Override
    public void showStep() {
        super.showStep();
        // Recounting on show makes the host reflect tags that arrived already selected in the
        // list.
        updateCount();
    }

    public void renderLabels() {
        // Existing sections are removed first, so calling this again rebuilds the sections instead
        // of adding duplicates.
        labelContainer.removeAllViews();
        for (InterestLabel label : typeLabels) {
            LabelSection section = new LabelSection(inflater.inflate(LabelResource.LabelLayouts.user_interest_item, labelContainer, false));
            section.bind(label);
            labelContainer.addView(section.itemView);
        }
    }

    public InterestLabelList getLabelList() {
        return labelList;
    }

    public void setLabelList(InterestLabelList labelList) {
        this.labelList = labelList;
    }

    public void updateCount() {
        // The count covers all categories. For example, two tags selected in one category and one
        // in another report 3 to the host.
        int count = 0;
        if (typeLabels != null) {
            for (InterestLabel label : typeLabels) {
                if (label.getInterestItemList() == null) {
                    continue;
                }
                for (InterestLabel.InterestItem item : label.getInterestItemList()) {
                    if (item.isSelected()) {
                        count++;
                    }
                }
            }
        }
        host.updateNextEnabled(count);
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    public void onLabelClicked(final View container, final View labelView) {
        // Only views with the tv_label id react. Their tag holds the item set in
        // LabelSection.bind.
        if (labelView.getId() == LabelResource.LabelIds.tv_label) {
            selectionChanged = true;
            final InterestLabel.InterestItem item = (InterestLabel.InterestItem) labelView.getTag();
            // The flag is flipped before the branch, so the branch checks the new state.
            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                // A newly selected tag gets its highlight in the animation's end callback, so the
                // highlight appears after the animation. A deselected tag is cleared right away
                // below.
                playFocusAnimation(container, labelView, new Runnable() {
                    @Override
                    public void run() {
                        container.setSelected(item.isSelected());
                        labelView.setSelected(item.isSelected());
                    }
                });
            } else {
                container.setSelected(item.isSelected());
                labelView.setSelected(item.isSelected());
            }
            // The host is told the new count after every tap, whether it selects or deselects.
            updateCount();
        }
    }

    @Override
    public String getTitle() {
        return "选择你感兴趣的标签";
    }

    @Override
    public String getLabelName() {
        return null;
    }

    private class LabelSection {
        ImageView iconView;
        TextView titleView;
        FlexboxLayout tagLayout;
        View itemView;
        LinearLayout titleLayout;

        public LabelSection(View itemView) {
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(LabelResource.LabelIds.icon);
            titleView = (TextView) itemView.findViewById(LabelResource.LabelIds.tv_title);
            tagLayout = (FlexboxLayout) itemView.findViewById(LabelResource.LabelIds.flexbox);
            titleLayout = (LinearLayout) itemView.findViewById(LabelResource.LabelIds.lv_title);
        }

        public void bind(final InterestLabel label) {
            titleView.setText(label.getInterestTypeName());
            // Type id 1 gets the game-type icon and keeps the layout's top margin. Any other id
            // gets the playing icon and a 26 dp top margin on the title row. The cast requires
            // titleLayout's layout params to be LinearLayout params.
            if (label.getInterestTypeId() != 1) {
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).topMargin = (int) BackgroundHelper.dpToPx(context, 26.0F);
                iconView.setImageResource(LabelResource.LabelDrawables.ng_labeledit_playing_icon);
            } else {
                iconView.setImageResource(LabelResource.LabelDrawables.ng_labeledit_gametype_icon);
            }
            if (label != null) {
                List<InterestLabel.InterestItem> itemList = label.getInterestItemList();
                if (itemList != null) {
                    for (int i = 0; i < itemList.size(); i++) {
                        View view = inflater.inflate(LabelResource.LabelLayouts.item_user_label, tagLayout, false);
                        final View container = view.findViewById(LabelResource.LabelIds.lv_label);
                        final TextView tvLabel = (TextView) view.findViewById(LabelResource.LabelIds.tv_label);
                        // Tags in type id 2 use the blue selector background. Tags of other types
                        // keep the layout's default.
                        if(label.getInterestTypeId() == 2){
                            container.setBackgroundResource(LabelResource.LabelDrawables.tag_blue_selector);
                        }
                        final InterestLabel.InterestItem item = itemList.get(i);
                        tvLabel.setTag(item);
                        tvLabel.setText(item.getInterestName());
                        // Tags already selected in the data are shown selected at bind time, with
                        // no animation.
                        if (item.isSelected()) {
                            container.setSelected(true);
                            tvLabel.setSelected(true);
                        }
                        tvLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLabelClicked(container, v);
                                // The click is logged after onLabelClicked, with the category name
                                // as column_name.
                                BizLogBuilder.ofStat("block_click")
                                        .put("column_name", label.getInterestTypeName())
                                        .put("user_tag", item.getInterestName())
                                        .commit();
                            }
                        });
                        tagLayout.addView(view);
                    }
                }
            }
        }
    }
}
