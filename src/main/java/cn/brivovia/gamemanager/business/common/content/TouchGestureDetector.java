/*
 * Wraps an IdStore of up to 200 board ids, turning int ids into strings on the way in and back
 * into ints on the way out.
 */
package cn.brivovia.gamemanager.business.common.content;

import java.util.List;

/**
 * Boards the user follows, most recently followed first; kept by {@link BoardFollowHelper}.
 */
public class TouchGestureDetector {
    private static final TouchGestureDetector INSTANCE = new TouchGestureDetector();

    private final IdStore boards = new IdStore("followed_board_ids", 200);

    public static TouchGestureDetector getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike RecentForums, no check is made on the id, so zero or negative ids are stored too.
     */
    public void add(int boardId) {
        boards.add(String.valueOf(boardId));
    }

    public void remove(int boardId) {
        boards.remove(String.valueOf(boardId));
    }

    public boolean contains(int boardId) {
        return boards.contains(String.valueOf(boardId));
    }

    public List<Integer> getBoardIds() {
        return boards.getInts();
    }
}
