/*
 * Builds full addresses for static web images by joining one base address with file names; the
 * base ends in a slash, so each name is appended directly. Every field is a compile-time constant,
 * so callers receive the joined strings at compile time, and a changed base only reaches code that
 * is recompiled.
 */
package cn.brivovia.framework.constants;

/**
 * Fields declared in an interface are implicitly public static final, so these need no modifiers
 * and cannot be reassigned.
 */
public interface WebResourceUrls {
    /**
     * Every URL below starts with this value, so changing it moves all of them at once.
     */
    String webresBaseUrl = "http://static.example/s/uae/g/0h/webres/";
    /**
     * 引导页背景图
     */
    String hobbyGuideBgUrl = webresBaseUrl + "hobby_guide_bg.jpg";
    /**
     * 对话页面banner
     */
    String dialogueBannerUrl = webresBaseUrl + "img_dialoguebanner.png";

    /**
     * 公会对话框背景
     */
    String guildDialogSupplyBgUrl = webresBaseUrl + "bg_guild_dialog_supply.png";
    /**
     * 签到对话框背景
     */
    String guildDialogCheckInBgUrl = webresBaseUrl + "bg_guild_dialog_check_in.png";

    /**
     * The star rank and label images share the ng_star_ file prefix and are joined to the base in
     * the same way.
     */
    String starRankUpUserWeekBgUrl = webresBaseUrl + "ng_star_rank_dialog_rank_up_user_week_bg.png";
    String starRankUpUserTotalBgUrl = webresBaseUrl + "ng_star_rank_dialog_rank_up_user_total_bg.png";
    String starRankUpStarBgUrl = webresBaseUrl + "ng_star_rank_dialog_rank_up_star_bg.png";
    String starLabelStarUrl = webresBaseUrl + "ng_star_label_star.png";
    String starLabelVideoUrl = webresBaseUrl + "ng_star_label_video.png";
    String starLabelGameUrl = webresBaseUrl + "ng_star_label_game.png";
    String starLabelErciyuanUrl = webresBaseUrl + "ng_star_label_erciyuan.png";
    String starLabelNovelUrl = webresBaseUrl + "ng_star_label_novel.png";
    String starLabelMusicUrl = webresBaseUrl + "ng_star_label_music.png";
    String starLabelConstellationUrl = webresBaseUrl + "ng_star_label_constellation.png";
    String starLabelTopicUrl = webresBaseUrl + "ng_star_label_topic.png";
    String starLabelFunUrl = webresBaseUrl + "ng_star_label_fun.png";
    String starLabelComicUrl = webresBaseUrl + "ng_star_label_comic.png";
    String starImgGetLabelUrl = webresBaseUrl + "ng_star_img_getlabel.png";
    String starImgPublishPopupUrl = webresBaseUrl + "ng_star_img_publish_popup.png";

    /**
     * 引导对话框
     */
    String tripsDialogueBgUrl = webresBaseUrl + "trips_img_dialoguebg.png";

    /**
     * 指导
     */
    String imFindGroupGuidePictureUrl = webresBaseUrl + "im_find_group_guide_picture.png";

    /**
     * 编辑器表情引导
     */
    String emoticonTipsUrl = webresBaseUrl + "emoticon_tips.png";
    /**
     * Joined to webresBaseUrl like every other URL here.
     */
    String robotDialogOkImageUrl = webresBaseUrl + "ng_robot_dialog_ok_image.png";

}
