/*
 * Holds the scene codes as string constants. Callers pass one of them on a content-flow request,
 * so renaming a value changes what the server receives, while renaming a constant only changes the
 * Java side.
 */
package cn.brivovia.gamemanager.model.content.moment;

/**
 * 内容流（视频/动态）的场景码，随请求的 source 参数传给服务端，标明内容从哪个页面进入
 */
public final class MomentSceneCode {
    /**
     * Each value is the constant name without the SCENECODE_ prefix, in lower case; for example
     * SCENECODE_INDEX_DISCOVERY_VIDEO_WALL_MARQUEE maps to index_discovery_video_wall_marquee.
     */
    public static final String SCENECODE_BOARD_FLOW = "board_flow";
    public static final String SCENECODE_FAVORITE = "favorite";
    public static final String SCENECODE_GAME_DETAIL = "game_detail";
    public static final String SCENECODE_INDEX_DISCOVERY_CHANNEL = "index_discovery_channel";
    public static final String SCENECODE_INDEX_DISCOVERY_HOT = "index_discovery_hot";
    public static final String SCENECODE_INDEX_DISCOVERY_NEW_GAME = "index_discovery_new_game";
    public static final String SCENECODE_INDEX_DISCOVERY_VIDEO_WALL = "index_discovery_video_wall";
    public static final String SCENECODE_INDEX_DISCOVERY_VIDEO_WALL_MARQUEE = "index_discovery_video_wall_marquee";
    public static final String SCENECODE_INDEX_FOLLOW = "index_follow";
    public static final String SCENECODE_INDEX_REC_VIDEO = "index_rec_video";
    public static final String SCENECODE_INDEX_SQUARE_HOT_TAB = "index_square_hot_tab";
    public static final String SCENECODE_POST_DETAIL = "post_detail";
    public static final String SCENECODE_TOPIC_DETAIL_HOT = "topic_detail_hot";
    public static final String SCENECODE_TOPIC_DETAIL_NEW = "topic_detail_new";

    /**
     * Nothing can be constructed from this class; it only groups the constants.
     */
    private MomentSceneCode() {
    }
}
