/*
 * Integer constants naming each kind of post detail panel. parsePostDetailData assigns USER_INFO,
 * FORUM, APPEAL and every constant from TITLE through TAG to the panels it builds.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base;

public @interface PanelType {
    int NONE = 0;
    @Deprecated
    int USER_INFO_LEGACY = 1;
    int USER_INFO = 1;
    int FORUM = 6;
    int TITLE = 100;
    int TEXT = 101;
    int IMAGE = 102;
    int GAME = 103;
    int VOTE = 104;
    int THUMB_UP = 105;
    int VIDEO = 106;
    int IMAGE_LIST = 107;

    int APPEAL = 108;

    // 标签面板
    int TAG = 109;
    int PANEL_200 = 200;
    int PANEL_201 = 201;
    int PANEL_202 = 202;
    int PANEL_203 = 203;
    int PANEL_204 = 204;

    int PANEL_1000 = 1000;

}
