/*
 * String key names for the category screen's arguments, covering the category tag, title, sort
 * type, entry scene, title bar hiding and ad id.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify;

public interface CategoryKeys {

    String KEY_CATEGORT_TAG = "cateTag";
    String KEY_CATEGORT_TITLE = "cateTitle";
    String KEY_CATEGORT_SORT_TYPE = "sort_type";
    String KEY_STATEMENT_TYPE = "statement_type";
    String KEY_OPTION = "option";

    /** 使用场景：区分跳转进来的场景 */
    String KEY_FROM = "from";

    /** 是否隐藏标题栏 */
    String KEY_HIDE_TITIE_BAR = "hide_title_bar";

    /** 广告 id */
    String KEY_ADP_ID = "adpId";

    /** 分类名 */
    String KEY_CATEGORT_NAME = "cateName";
}
