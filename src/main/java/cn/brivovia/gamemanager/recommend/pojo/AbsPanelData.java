/*
 * Flattens server recommendation columns into the list of panels a recommendation view renders,
 * and holds the panel type code and a shown flag that every panel carries. The five-argument parse
 * walks each column, wraps its games and settles the column's title style. It then emits one title
 * panel, followed by one horizontal panel for each full row of four games. Games past the last
 * full row go onto the title panel's replacement stack instead of into a row. The shorter
 * overloads all end in that method.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import android.text.TextUtils;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.model.game.RecommendColumnStyle;
import cn.brivovia.gamemanager.model.game.RecommendReasonText;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPanelData {


    /**
     * Panel type code, which subclasses set in their constructors (title 1, horizontal row 4,
     * upgrade 5) and getType returns.
     */
    @PanelType
    public int mType;

    /**
     * Private and false by default; parse never sets it, so every panel it builds starts with the
     * flag off.
     */
    private boolean mShowDone=false;

    public boolean isShowDone() {
        return mShowDone;
    }

    public void setShowDone(boolean isShowDone) {
        this.mShowDone = isShowDone;
    }

    public int getType() {
        return mType;
    }

    public static List<AbsPanelData> parse(List<RecommendColumn> columnList, String sceneId, String currentPageId){
        return parse(columnList,sceneId,currentPageId,null);
    }

    /**
     * Passes an empty custom info string, so on this path every column without a style is dropped
     * and no i2i title is ever added.
     */
    public static List<AbsPanelData> parse(List<RecommendColumn> columnList, String sceneId, String currentPageId, RecommendContext context){
        return parse(columnList,sceneId,currentPageId,null,"");
    }

    public static List<AbsPanelData> parse(List<RecommendColumn> columnList, String sceneId, String currentPageId, RecommendContext context, String fromPageCustomInfo){

        // Null or empty input yields a fresh empty list, never null.
        if (columnList == null || columnList.size() == 0) {
            return new ArrayList<>();
        }

        List<AbsPanelData> absPanelDataList = new ArrayList<>();

        for (RecommendColumn column : columnList) {

            List<DownLoadItemDataWrapper> dataWrapperList = new ArrayList<>();
            List<Game> gameList = column.getList();

            // A column whose game list is null adds nothing at all, not even a title panel.
            if(gameList!=null){ // 保护防止没有数据的栏目

                // 将recommendgame包装为downLoadItemDataWrapper
                for (Game game : gameList) {
                    dataWrapperList.add(DownLoadItemDataWrapper.wrapper(game));
                }

                // A list that is present but empty is skipped here, before any title panel exists.
                if(dataWrapperList.size()==0){  //保护防止没有数据的栏目
                    continue;
                }

                // For the i2i scene with non-empty custom info, a column without a style gets a
                // new style filled by addStyle, and a styled column without reason texts has
                // addStyle applied to its own style; any other column without a style is dropped.
                RecommendColumnStyle columnStyle = column.getColumnStyle();

                /*
                 * 此处针对i2i强制处理一下样式：根据不同的下载来源显示不同的栏目标题
                 */
                if(columnStyle==null){
                    // 没有样式的栏目只在i2i且有自定义信息时保留
                    if(!"9app_i2i".equals(sceneId) || TextUtils.isEmpty(fromPageCustomInfo)){
                        continue;
                    }
                    columnStyle = new RecommendColumnStyle();
                    addStyle(fromPageCustomInfo, column, columnStyle);
                }else if (columnStyle.getReasonTextList()==null && "9app_i2i".equals(sceneId)
                        && !TextUtils.isEmpty(fromPageCustomInfo)){
                    addStyle(fromPageCustomInfo, column, columnStyle);
                }

                // 此处开始把栏目和游戏分为不同的PanelData对象
                RCTitlePanelData titlePanelData = new RCTitlePanelData();
                titlePanelData.setColumnStyle(columnStyle);
                titlePanelData.setDefaultReason(column.getTitle());
                titlePanelData.setSceneId(sceneId);
                titlePanelData.setCurrentPageId(currentPageId);
                titlePanelData.setColumnId(column.getColumnId());

                // The title panel is added before its rows, so in the output it always comes first
                // for its column.
                absPanelDataList.add(titlePanelData);

                // 此处设置每一个栏位下面游戏列表的样式，按4个一行展示
                int rowCount = dataWrapperList.size() / RCHorizontalLayoutPanelData.MAX_COLUMN;
                // Integer division keeps only full rows: with 10 games rowCount is 2, the rows
                // take indices 0-3 and 4-7, and 8-9 are left over; with 3 games no row panel is
                // made at all.
                for (int i = 0; i < rowCount; i++) {
                    // subList returns a view over the column's list; addDataWrapper then copies
                    // its entries into the row's own array.
                    List<DownLoadItemDataWrapper> downloadItems = dataWrapperList
                            .subList(i * RCHorizontalLayoutPanelData.MAX_COLUMN, i * RCHorizontalLayoutPanelData.MAX_COLUMN
                                    + RCHorizontalLayoutPanelData.MAX_COLUMN);

                    // 对每4个为一行的item进行PanelData对象的包装
                    RCHorizontalLayoutPanelData hLayoutPanelData = new RCHorizontalLayoutPanelData();
                    hLayoutPanelData.setColumnStyle(columnStyle);
                    // Each row links back to its column's title panel, and all rows of one column
                    // share that same title object.
                    hLayoutPanelData.setTitlePanelData(titlePanelData);
                    hLayoutPanelData.setColumnId(column.getColumnId());
                    hLayoutPanelData.setSceneId(sceneId);

                    hLayoutPanelData.addDataWrapper(downloadItems);
                    absPanelDataList.add(hLayoutPanelData);
                }

                // 将剩余的不够4个的数据单独处理传递给标题PanelData对象
                titlePanelData.setColumnNum(RCHorizontalLayoutPanelData.MAX_COLUMN);
                // childNum records how many row panels were emitted for this column, 2 in the
                // 10-game example.
                titlePanelData.setChildNum(rowCount);

                // 此处不增加其余dataWrapper到标题面板(titlePanelData)中，需要除去被补充的游戏
                titlePanelData.setDataWrapperList(dataWrapperList.subList(0,
                        rowCount * RCHorizontalLayoutPanelData.MAX_COLUMN));

                // The leftovers (indices 8 and 9 in the example) are pushed in list order, so the
                // last game ends up on top of the stack.
                if ((dataWrapperList.size() - titlePanelData.getDataWrapperList().size()) > 0) {
                    for (int i = titlePanelData.getDataWrapperList().size(); i < dataWrapperList
                            .size(); i++) {
                        titlePanelData.appendReplacementDownloadData(dataWrapperList.get(i));
                    }
                }

            }
        }

        return absPanelDataList;
    }

    /**
     * 为i2i页面设置特殊的栏目标题
     */
    private static void addStyle(String fromPageCustomInfo, RecommendColumn column, RecommendColumnStyle columnStyle) {
        // Builds a three-part title in which only the custom info text is highlighted, forces the
        // style id to cs0300 even on an existing style, and writes the style back onto the column,
        // so the column and its panels share one style object.
        List<RecommendReasonText> textList = new ArrayList<>();
        columnStyle.setStyleId("cs0300");
        // 添加标题文字
        RecommendReasonText text1 = new RecommendReasonText();
        text1.setRawText("下了");
        text1.setHighlight(false);

        // 添加标题文字
        RecommendReasonText text2 = new RecommendReasonText();
        text2.setRawText(fromPageCustomInfo);
        text2.setHighlight(true);

        // 添加标题文字
        RecommendReasonText text3 = new RecommendReasonText();
        text3.setRawText("的人还会下载");
        text3.setHighlight(false);

        textList.add(text1);
        textList.add(text2);
        textList.add(text3);

        columnStyle.setReasonTextList(textList);
        // This matters when the style was newly created, since the column had no style before this
        // call.
        column.setColumnStyle(columnStyle);
    }

}
