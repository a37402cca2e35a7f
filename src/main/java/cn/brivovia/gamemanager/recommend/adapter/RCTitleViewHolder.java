/*
 * Binds a recommendation column's title row: the divider, a title built from reason texts with
 * highlighted parts, and a right-corner button that loads another batch of games when the style is
 * 1. Each holder owns a RecommendColumnLoader with its own page state. onBindItem records the
 * adapter list and title panel and points the page at the column. A refresh fetches columns and
 * keeps the wrappers from horizontal panels under this column id. It then spreads them four at a
 * time over the child panels that follow the title in the adapter list, and notifies that range so
 * the rows rebind.
 */
package cn.brivovia.gamemanager.recommend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.model.game.RecommendColumnStyle;
import cn.brivovia.gamemanager.model.game.RecommendReasonText;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.RCHorizontalLayoutPanelData;
import cn.brivovia.gamemanager.recommend.pojo.RCTitlePanelData;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.model.NotifiableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RCTitleView
 */
public class RCTitleViewHolder extends RCBaseViewHolder<RCTitlePanelData> {

    private View divider;
    private TextView titleView;
    private TextView rightButton;

    /**
     * Loader, context and page persist across binds of this holder, so columnPage keeps counting
     * up over refreshes even when the holder is rebound to another column.
     */
    private RecommendColumnLoader dataLoader;
    private RecommendContext recommendContext;
    private RecommendPage recommendPage;

    /**
     * Both are set in onBindItem and read by the refresh click and its callback, so the button
     * relies on a prior bind.
     */
    private NotifiableList<AbsPanelData> itemAdapter;
    private RCTitlePanelData panelData2;

    public RCTitleViewHolder(View view) {
        super(view);

        // 初始化获得推荐数据loader
        // 默认页面
        dataLoader = new RecommendColumnLoader("9app_down_manage");
        recommendPage = new RecommendPage();
        // Start at page 1 with four columns of four items; the refresh click later overwrites the
        // sizes per column.
        recommendPage.columnPage = 1;
        recommendPage.columnSize = 4;
        recommendPage.itemSize = 4;
        recommendContext = new RecommendContext();
        recommendContext.currentPage = "xzgl";
        dataLoader.setContext(recommendContext);
        dataLoader.setPage(recommendPage);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        divider = findView(R.id.divider);
        titleView = (TextView) findView(R.id.tvTitle);
        rightButton = (TextView) findView(R.id.ivRight);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only right-corner style 1 acts; a null style or any other value makes the click
                // do nothing.
                RecommendColumnStyle style = getPanelData().getColumnStyle();

                if (style == null) {
                    return;
                }
                switch (style.getRightCornerStyle()) {
                    case 1:
                        // 换一换
                        BizLogBuilder.ofStat("block_click")
                                .put("column_element_name", columnElementName)
                                .put("column_name", columnName)
                                .put("recid", "recId")
                                .commit();
                        // Column ids starting with "youmaylike" request eight columns and eight
                        // items; all others request four of each.
                        if (panelData2.getColumnId().startsWith("youmaylike")) {
                            //您可能喜欢
                            recommendPage.columnSize = 8;
                            recommendPage.itemSize = 8;
                        } else {
                            recommendPage.columnSize = 4;
                            recommendPage.itemSize = 4;
                        }
                        // The scene id is the statPage derived from the column name in onBindItem.
                        dataLoader.setSceneId(statPage);
                        dataLoader.reload(true, new ListDataCallback() {
                            @Override
                            public void onSuccess(Object dataList, Object nextPageLoader) {
                                onSuccessData((ArrayList<RecommendColumn>) dataList, (Void) nextPageLoader);
                            }

                            public void onSuccessData(ArrayList<RecommendColumn> dataList, Void nextPageLoader) {
                                // Only horizontal panels whose title panel has this holder's
                                // column id contribute, so wrappers from other columns in the
                                // response are dropped; for example, two matching panels of four
                                // wrappers give a list of eight.
                                List<AbsPanelData> data = AbsPanelData.parse(dataList, statPage, recommendContext.currentPage);

                                List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
                                for (AbsPanelData panelData : data) {
                                    if (panelData instanceof RCHorizontalLayoutPanelData) {
                                        RCHorizontalLayoutPanelData panel = (RCHorizontalLayoutPanelData) panelData;
                                        if (panel.getTitlePanelData().getColumnId().contentEquals(panelData2.getColumnId())) {
                                            wrappers.addAll(Arrays.asList(panel.getDataWrapperList()));
                                        }
                                    }
                                }

                                if (wrappers.size() > 0) {
                                    // The page advances only after a non-empty result, so the next
                                    // click asks for the following page; an empty result instead
                                    // hides the button until a later bind with style 1 shows it
                                    // again.
                                    recommendPage.columnPage += 1;
                                    appendDataWrappers(wrappers, panelData2);
                                } else {
                                    ToastUtil.showToast("没有更多推荐了");
                                    rightButton.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                // A failure leaves the page number and the button unchanged, so
                                // the next click asks for the same page again.
                                ToastUtil.showToast("换取更多推荐游戏失败");
                            }
                        });

                        break;
                }

            }
        });
    }

    private void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void appendDataWrappers(List<DownLoadItemDataWrapper> wrappers, RCTitlePanelData titlePanelData) {
        List<AbsPanelData> adapterList = itemAdapter;

        // The title's child count bounds the scan for its child rows below.
        int oldChildNum = titlePanelData.getChildNum();

        int index = -1;
        for (int i = 0; i < adapterList.size(); i++) {
            AbsPanelData panelData = adapterList.get(i);
            // The title is matched by identity, not equality, so an equal but different object
            // does not match; if none matches, index stays -1 and nothing is updated.
            if (panelData.getType() == 1) {
                if (panelData == titlePanelData) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            List<RCHorizontalLayoutPanelData> childPanelList = findChildPanels(index, oldChildNum, adapterList);
            distributeDataWrappers(index, childPanelList, wrappers);
        }
    }

    /**
     * 查询当前移动Item下的子panel
     */
    private List<RCHorizontalLayoutPanelData> findChildPanels(int index, int oldChildNum, List<AbsPanelData> adapterList) {
        // Only the oldChildNum entries right after the title are scanned, capped at the list end,
        // and only those of type 4 are kept; for example, a title at 3 with two children checks
        // positions 4 and 5.
        List<RCHorizontalLayoutPanelData> result = new ArrayList<>();

        // 查找之前的子PanelData
        for (int j = index + 1; j < index + 1 + oldChildNum && j < adapterList.size(); j++) {
            AbsPanelData child = adapterList.get(j);
            if (child.getType() == 4) {
                result.add((RCHorizontalLayoutPanelData) adapterList.get(j));
            }
        }

        return result;
    }

    /**
     * 把新的WrapperList分配到每一个ChildData中
     */
    private void distributeDataWrappers(int titleIndex, List<RCHorizontalLayoutPanelData> oldChildPanels, List<DownLoadItemDataWrapper> dataWrappers) {
        // 增残旧的ChildPanelData数据
        for (int i = 0; i < oldChildPanels.size(); i++) {
            RCHorizontalLayoutPanelData child = oldChildPanels.get(i);

            // Child i takes wrappers 4i to 4i+3, e.g. child 1 gets indices 4 to 7; a short result
            // fills only the first children.
            if (i * 4 >= dataWrappers.size()) {
                break;
            }
            // Math.min caps the last slice: with six wrappers and two children, child 1 gets
            // subList(4, 6), just two wrappers.
            child.addDataWrapper(dataWrappers.subList(i * 4, Math.min(i * 4 + 4, dataWrappers.size())));
        }
        // The range covers the title and its children; for example, a title at 3 with two children
        // notifies positions 3 to 5.
        itemAdapter.notifyItemRangeChanged(titleIndex, 1 + oldChildPanels.size());
    }

    @Override
    public void onBindItem(NotifiableList adapter, int position, Object item) {
        // RCBaseViewHolder extends the raw BaseViewHolder, so the bound item arrives as Object
        RCTitlePanelData data = (RCTitlePanelData) item;

        itemAdapter = adapter;
        panelData2 = data;
        if (data.getColumnId().startsWith("youmaylike")) {
            setColumnElementName("cnxh");
        } else {
            setColumnElementName("xlyx");
        }
        // extras must be set before binding, since it is read without a null check; setColumnName
        // then also sets the statPage used as the scene id.
        setColumnName(extras.getString("column_name"));
        // The loader's page carries this column id, so a refresh asks for this column.
        recommendPage.columnId = data.getColumnId();
        super.onBindItem(adapter, position, data);
        updateTitleStyle(data);
    }

    private void updateTitleStyle(RCTitlePanelData titlePanelData) {
        // Only the first row in the list hides the divider.
        if (getItemPosition() == 0) {
            setDividerVisible(false);
        } else {
            setDividerVisible(true);
        }

        RecommendColumnStyle style = titlePanelData.getColumnStyle();
        titleView.setVisibility(View.VISIBLE);
        if (style != null && style.getReasonTextList() != null && style.getReasonTextList().size() > 0) {
            List<RecommendReasonText> list = style.getReasonTextList();
            StringBuilder builder = new StringBuilder();
            // Empty raw texts are skipped; for example, reasons "A", "" and "B" give "A B ".
            for (RecommendReasonText item : list) {
                if (!TextUtils.isEmpty(item.getRawText())) {
                    builder.append(item.getRawText());
                    builder.append(" ");
                }
            }

            // The text holds every non-empty reason plus a trailing space; the highlighted reasons
            // are then coloured orange where they stand in that text.
            TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext(), builder.toString());
            for (RecommendReasonText reasonText : list) {
                if (!TextUtils.isEmpty(reasonText.getRawText())) {
                    if (reasonText.isHighlight()) {
                        spanBuilder.color(R.color.color_main_orange)
                                .highlight(reasonText.getRawText());
                    }
                }
            }
            titleView.setText(spanBuilder.build());
        } else if (!TextUtils.isEmpty(titlePanelData.getDefaultReason())) {
            // The default reason is shown as plain text, without highlight spans.
            titleView.setText(titlePanelData.getDefaultReason());
        } else {
            // INVISIBLE keeps the title's space in the layout; the view is set back to VISIBLE
            // when a later bind has text.
            titleView.setVisibility(View.INVISIBLE);
        }

        if (style == null) {
            return;
        }
        // A null style, or any value other than 0, 1 and 2, leaves the button as an earlier bind
        // left it.
        switch (style.getRightCornerStyle()) {
            case 0:
            case 2:
                //不显示
                rightButton.setVisibility(View.GONE);
                break;
            case 1:
                //换一换
                SvgDrawable rightDrawable = SvgDrawables.loadVector(R.raw.ng_change_icon_gray);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
                rightButton.setText("换一批");
                rightButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
