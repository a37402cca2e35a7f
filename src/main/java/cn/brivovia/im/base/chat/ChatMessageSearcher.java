package cn.brivovia.im.base.chat;

import cn.brivovia.im.base.chat.pojo.ChatMessage;

import java.util.Comparator;
import java.util.List;

/**
 * Searches a list sorted by comparator, skipping rows of content type 8 or 6, which are not
 * ordered.
 */
public class ChatMessageSearcher {

    /**
     * Returns an index on an exact match, a bitwise-complemented value otherwise, and -1 for an
     * empty list. The newest comparable row is checked first as a quick path for appends.
     */
    public int findInsertionIndex(List<ChatMessage> messages, ChatMessage item, Comparator<ChatMessage> comparator) {
        int res = -1;
        int size = messages.size();
        if (size > 0) {
            ChatMessage last = null;
            int lastIndex = -1;
            for (int i = size - 1; i >= 0; i--) {
                ChatMessage msg = messages.get(i);
                int type = msg.getContentType();
                // 类型 8 和 6 的消息不参与比较
                if (type != 8 && type != 6) {
                    last = msg;
                    lastIndex = i;
                    break;
                }
            }
            if (last != null) {
                int compare = comparator.compare(item, last);
                if (compare > 0) {
                    return ~lastIndex;
                } else if (compare == 0) {
                    return lastIndex;
                }
            }
            res = binarySearch(0, size, messages, item, comparator);
        }
        return res;
    }

    private int binarySearch(int from, int to, List<ChatMessage> messages, ChatMessage item, Comparator<ChatMessage> comparator) {
        int low = from;
        int high = to - 1;

        while (low <= high) {
            // Moves mid down to the nearest comparable row at or above low; if none exists, the
            // search stops and reports ~low.
            int mid = (low + high) >>> 1;
            ChatMessage midMsg = null;
            for (int i = mid; i >= low; i--) {
                ChatMessage msg = messages.get(i);
                int type = msg.getContentType();
                if (type != 8 && type != 6) {
                    midMsg = msg;
                    mid = i;
                    break;
                }
            }
            if (midMsg == null) {
                break;
            }

            int cmp = comparator.compare(item, midMsg);
            if (cmp > 0) {
                low = mid + 1;
            } else if (cmp < 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
