/*
 * Binds a recommendation section's title row: divider, icon, title text and a right-corner action,
 * all driven by the section's column style. It also keeps the adapter's ObservableList from
 * bindItem. updateSectionItems uses that list to find this section, write a new batch of games
 * into the items that follow it, and notify the list to rebind them. List sections give one game
 * to each ColumnItem, and grid sections give three games to each RowItem. The list is null until
 * bindItem has run, so the update path needs a prior bind.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.model.game.RecommendReasonText;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnItem;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.uilib.generic.recommend.items.RowItem;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.observable.ObservableList;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class RCTitleViewHolder extends RCBaseViewHolder<ColumnSectionItem> {

    /**
     * Shows either a change action or a more action, depending on the right-corner style. Its
     * clicks go to RightViewClickListener.
     */
    protected TextView rightView;


    private View dividerView;
    private TextView titleView;

    private NGImageView iconView;


    // finds the section in the list and fills its following sub items with the new games
    static void updateSectionItems(RCTitleViewHolder holder, List<DownLoadItemDataWrapper> games, ColumnSectionItem sectionItem) {
        // The section is matched by identity together with itemType 1. If it is not in the list,
        // nothing changes.
        List<RecommendItem> items = holder.adapter10;
        int sectionPosition = -1;
        // rowCount bounds how many positions after the header are scanned. For example, a section
        // at position 4 with rowCount 2 scans positions 5 and 6.
        int count = sectionItem.rowCount;
        for (int i = 0; i < items.size(); i++) {
            RecommendItem recommendItem = items.get(i);
            if (recommendItem.itemType == 1 && recommendItem == sectionItem) {
                sectionPosition = i;
                break;
            }
        }
        if (sectionPosition >= 0) {
            int layoutStyle = sectionItem.layoutType;
            // List layout collects itemType 2 ColumnItems; grid layout collects itemType 3
            // RowItems through findSubItems.
            if (layoutStyle == ColumnSectionItem.LAYOUT_LIST) {
                List<ColumnItem> subItems = new ArrayList<>();
                for (int i = sectionPosition + 1; i < sectionPosition + 1 + count && i < items.size(); i++) {
                    if (items.get(i).itemType == 2) {
                        subItems.add((ColumnItem) items.get(i));
                    }
                }
                holder.assignItemData(sectionPosition, subItems, games);
            } else if (layoutStyle == ColumnSectionItem.LAYOUT_GRID) {
                holder.assignGroupRows(sectionPosition, findSubItems(sectionPosition, count, items), games);
            }
        }
    }

    public RCTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        // The views come from the inflated layout here, so onViewCreated has to run before
        // bindItem uses them.
        dividerView =  findView(R.id.divider);
        iconView = (NGImageView) findView(R.id.game_icon);
        titleView = (TextView) findView(R.id.tvTitle);
        rightView = (TextView) findView(R.id.ivRight);
        rightView.setOnClickListener(new RightViewClickListener(this));
    }


    private void setDividerVisible(boolean visible){
        dividerView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private static List<RowItem> findSubItems(int startPosition,int count , List<RecommendItem> data){
        List<RowItem> result = new ArrayList<>();
        // Scanning stops at the end of the list, so a section near the end yields fewer rows.
        // Positions of other types within the range are skipped.
        for (int i =startPosition +1;i< startPosition+1+count &&i < data.size();i++){
            if(data.get(i).itemType == 3){
                result.add((RowItem) data.get(i));
            }
        }
        return result;
    }

    private void assignItemData(int startPosition, List<ColumnItem> subItems, List<DownLoadItemDataWrapper> games) {
        for (int i = 0;i<subItems.size();i++){
            // Games are matched to sub items by index, so games needs at least as many entries as
            // there are subItems.
            subItems.get(i).gameItem = games.get(i);
        }
        // Notifies from the header position over subItems.size()+1 positions: the header plus one
        // position per filled sub item.
        adapter10.notifyItemRangeChanged(startPosition,subItems.size()+1);
    }

    ObservableList<RecommendItem> adapter10;

    final void assignGroupRows(int startPosition,List<RowItem> subItems , List<DownLoadItemDataWrapper> games){

        for (int i = 0;i<subItems.size();i++){
            // Row i takes games 3i to 3i+2. For example, two rows take games 0-2 and 3-5, so games
            // needs at least three entries per row.
            int position = i * 3;
            subItems.get(i).setGames(games.subList(position,position + 3));
        }
        adapter10.notifyItemRangeChanged(startPosition,subItems.size()+1);
    }


    @Override
    public final void bindItem(ObservableList adapter10,int position , ColumnSectionItem data) {
        // Kept for updateSectionItems and for the notify calls in the assign methods.
        this.adapter10 = adapter10;
        super.bindItem(adapter10,position,data);

        // The section at layout position 0 hides its divider; every other position shows it.
        if(getLayoutPosition() == 0){
            setDividerVisible(false);
        }else{
            setDividerVisible(true);
        }


        // icon
        int iconSize =  DensityUtil.dpToPx(itemView.getContext(),30);
        int mRadius =  DensityUtil.dpToPx(itemView.getContext(),3);

        String iconUrl = null;
        RecommendColumnStyle columnStyle = data.columnStyle;

        // A missing style, a missing list, or a blank first URL hides the icon.
        if (data.columnStyle != null && data.columnStyle.getIconUrlList() != null && !data.columnStyle.getIconUrlList().isEmpty()) {
            // Only the first icon URL is used.
            iconUrl = (String) data.columnStyle.getIconUrlList().get(0);
        }

        if (StringUtils2.isBlank(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);

            iconView.setImageURL(iconUrl, ImageOptions.getRoundIconSizedOptions(iconSize,iconSize,mRadius));
        }

        // title
        titleView.setVisibility(View.VISIBLE);
        // Reason texts take priority over the plain title. If neither has text, the title turns
        // INVISIBLE, which keeps its space.
        if(columnStyle != null && columnStyle.getReasonTextList() != null && columnStyle.getReasonTextList().size() > 0){
            List<RecommendReasonText> reasonTexts = columnStyle.getReasonTextList();
            // Non-blank texts are joined, each followed by a space. For example, "Top" and "New"
            // with only "New" highlighted give "Top New ", and "New" is colored through colorText.
            StringBuilder builder = new StringBuilder();
            for (RecommendReasonText text : reasonTexts) {
                if(!StringUtils2.isBlank(text.getRawText())){
                    builder.append(text.getRawText()).append(" ");
                }
            }
            SpanBuilder spanBuilder = new SpanBuilder(itemView.getContext(), builder.toString());
            for (RecommendReasonText text : reasonTexts) {
                if(!StringUtils2.isBlank(text.getRawText()) && text.isHighlight()){
                    spanBuilder.setColorRes(R.color.color_f67B29).colorText(text.getRawText());
                }
            }
            titleView.setText(spanBuilder.text);
        }else  if(!StringUtils2.isBlank(data.title)){
            titleView.setText(data.title);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }

        // right corner

        int cornerStyle =   data.columnStyle != null ? data.columnStyle.getRightCornerStyle() : 0;
        switch (cornerStyle) {
            case 0:
                rightView.setVisibility(View.GONE);
                break;
            case 1:
                // Style 1 shows a change action, visible only when the bound item's visible flag
                // is set. Style 2 always shows a more action.
                rightView.setVisibility(item.visible ?View.VISIBLE:View.GONE);
                rightView.setText(itemView.getContext().getString(R.string.gzone_title_change));
                rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createNGSvgDrawable(R.raw.ng_list_title_change_icon), null);
                break;
            case 2:
                rightView.setVisibility(View.VISIBLE);
                rightView.setText(itemView.getContext().getString(R.string.more));
                rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createNGSvgDrawable(R.raw.ng_list_title_more_icon_color), null);
                break;
            default:
                break;
        }
    }

    public ItemsChangeListener changeListener;




    /**
     * Callback type for a new batch of games for a section; it takes the same games and section
     * arguments as updateSectionItems.
     */
    public interface ItemsChangeListener{
        void onItemsChanged(List<DownLoadItemDataWrapper> newItems, ColumnSectionItem sectionItem);
    }
}
