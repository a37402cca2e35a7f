/*
 * Fetches the channel list of a board from the server and keeps the last successful answer per
 * board id. The map is guarded by its own lock, so readers and the network callback do not race.
 */
package cn.brivovia.gamemanager.business.common.content;

import java.util.HashMap;
import java.util.Map;

import cn.brivovia.gamemanager.model.content.ContentChannelList;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

/**
 * Loads and keeps the content channels of each board, by board id.
 */
public class ContentChannelManager {
    private static final ContentChannelManager INSTANCE = new ContentChannelManager();

    private final Map<String, ContentChannelList> channels = new HashMap<>();

    public static ContentChannelManager getInstance() {
        return INSTANCE;
    }

    public void loadChannels(final String boardId) {
        NGRequest.createMtop("mtop.brivovia.cscore.board.listContentChannel")
                .put("boardId", boardId)
                .execute(new DataCallback<ContentChannelList>() {
                    @Override
                    public void onSuccess(ContentChannelList list) {
                        // A null answer or a failure leaves any earlier list in place; a later
                        // load for the same board replaces it.
                        if (list != null) {
                            synchronized (channels) {
                                channels.put(boardId, list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * Null until a load for this board has succeeded.
     */
    public ContentChannelList getChannels(String boardId) {
        synchronized (channels) {
            return channels.get(boardId);
        }
    }
}
