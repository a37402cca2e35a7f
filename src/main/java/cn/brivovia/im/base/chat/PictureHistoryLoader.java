/*
 * Loads stored messages of content type 3 for one chat and parses each message's JSON into
 * EmoticonContent on a TaskRunner thread. Entries the callback accepts are returned on the UI
 * thread, keyed by message index, together with the position where targetIndex falls among them.
 */
package cn.brivovia.im.base.chat;

import android.util.SparseArray;

import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.im.base.chat.serializer.SerializerRegistry;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.task.TaskRunner;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureHistoryLoader {

    /**
     * fromIndex and rows pass unchanged to loadMessagesByType; targetIndex is the message index to
     * select once parsing is done.
     */
    public static void loadPictureHistory(ChatSession session, int chatType, long ownerId, int fromIndex, int rows, final int targetIndex, final PictureLoadCallback callback) {

        session.getMessageManager().loadMessagesByType(chatType, ownerId, 3, fromIndex, rows, new MessageLoadListener() {
            @Override
            public void onMessagesLoaded(int chatType, long ownerId, int messageType, int limit, List<MessageInfo> messages) {
                parsePictures(messages, targetIndex, callback);
            }
        });

    }

    private static void parsePictures(final List<MessageInfo> messages, final int targetIndex, final PictureLoadCallback callback) {

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // If no serializer is registered for type 3, the task ends here and the callback
                // is never called.
                final EmoticonSerializer serializer = (EmoticonSerializer) SerializerRegistry.getSerializer(3);
                if (serializer == null) {
                    return;
                }
                int size = messages.size();

                final SparseArray<EmoticonContent> pictures = new SparseArray<EmoticonContent>();
                for (int i = 0; i <size; i++) {
                    MessageInfo info = messages.get(i);
                    // The type is checked again for each message; a message whose content is not
                    // valid JSON is skipped after its stack trace is printed.
                    if (info.getContentType() == 3) {
                        try {
                            EmoticonContent content = serializer.fromEmoticonJson(new JSONObject(info.getContent()));
                            // With a null callback nothing is accepted, though every message is
                            // still parsed.
                            if (callback != null && callback.acceptPicture(content)) {
                                pictures.append(info.getIndex(), content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // SparseArray keeps its keys sorted, so this is the position among accepted
                // pictures: for message indexes 4, 9 and 15 and targetIndex 9 it is 1; a target
                // that is not present gives a negative value.
                final int selectedIndex = pictures.indexOfKey(targetIndex);

                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPicturesParsed(pictures, selectedIndex);
                        }
                    }
                });

            }
        });

    }

    /**
     * Counts entries in the set's iteration order until messageIndex matches; with no match it
     * returns the set's size.
     */
    private static int indexOfPicture(Set<Integer> pictureIndexes, int messageIndex) {
        int i = 0;
        for (Integer theIndex : pictureIndexes) {
            if (messageIndex == theIndex) {
                return i;
            }
            i++;
        }
        return i;
    }

    public interface PictureLoadCallback {
        void onPicturesParsed(SparseArray<EmoticonContent> pictures, int selectedIndex);
        boolean acceptPicture(EmoticonContent emoticonContent);
    }

}
