/*
 * Enumerates the row kinds of a new-game feed, each pairing a numeric type code with a grid span
 * size; valueOf(int) and contains(int) scan every constant in declaration order to map a code
 * back, so lookups cost one pass over the nine values.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

/**
 * 游戏更新型的新游首页，每一条的类型定义
 *
 */
public enum NewGameViewType {
    /**
     * Every constant uses span 2, equal to DEFAULT_SPAN_SIZE. UNKNOWN's code is itself matchable,
     * so contains(-99999) returns true.
     */
    UNKNOWN(-99999, 2),
    TITLE(-1, 2),
    BANNER(1, 2),
    WEEKLY(2, 2),
    SINGLE_GAME(3, 2),
    BIG_IMAGE(4, 2),
    GAME_COMMENT(5, 2),
    POST(6, 2),
    GAME_UPDATE_INFO(7, 2),
    ;


    private final int type;
    private final int spanSize;

    public static final int DEFAULT_SPAN_SIZE = 2;

    NewGameViewType(int type, int spanSize) {
        this.type = type;
        this.spanSize = spanSize;
    }

    public int getType() {
        return type;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Overloads the generated valueOf(String); valueOf(4) gives BIG_IMAGE, while an unmatched code
     * such as 8 falls through to UNKNOWN instead of throwing.
     */
    public static NewGameViewType valueOf(int type) {
        for (NewGameViewType item : values()) {
            if (type == item.type) {
                return item;
            }
        }

        return UNKNOWN;
    }

    public static boolean contains(int type) {
        for (NewGameViewType item : values()) {
            if (type == item.type) {
                return true;
            }
        }

        return false;
    }

}
