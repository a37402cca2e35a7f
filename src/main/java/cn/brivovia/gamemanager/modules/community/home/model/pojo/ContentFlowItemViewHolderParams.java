/*
 * Plain mutable holder of context for a content-flow item: source, column and page names, a scene
 * map and a board-info flag.
 */
package cn.brivovia.gamemanager.modules.community.home.model.pojo;

import java.util.HashMap;

public class ContentFlowItemViewHolderParams {

    public String source;
    // 模块名称
    public String curColumn;
    // 页面名称
    public String curPage;
    // 场景上下文
    public HashMap<String, String> sceneContext;
    // 是否显示板块信息
    public boolean showBoardInfo;
}
