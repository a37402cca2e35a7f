/*
 * Adds a column id, scene id and column style to the base panel; parse sets all three on every
 * title and row panel, so the panels of one column carry the same identifiers.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import cn.brivovia.gamemanager.model.game.RecommendColumnStyle;

/**
 * 带有栏目信息的PanelData 父Bean
 */
public class BaseColumnPanelData extends AbsPanelData {

    private String mColumnId;

    private String mSceneId;

    private RecommendColumnStyle mColumnStyle;


    public String getColumnId() {
        return mColumnId;
    }

    public void setColumnId(String columnId) {
        this.mColumnId = columnId;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public void setSceneId(String sceneId) {
        this.mSceneId = sceneId;
    }

    public RecommendColumnStyle getColumnStyle() {
        return mColumnStyle;
    }

    public void setColumnStyle(RecommendColumnStyle mColumnStyle) {
        this.mColumnStyle = mColumnStyle;
    }
}
