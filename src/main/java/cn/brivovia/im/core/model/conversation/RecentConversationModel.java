/*
 * Keeps one row per recent conversation in the recent_received_msg SQLite table, keyed by
 * category, sender and receiver, and maps rows to and from ConversationInfo objects. A single
 * shared instance is handed out by getInstance, and every query and update goes through the
 * database helpers inherited from BaseModel. Writes either replace a whole row or update a few
 * columns in place. The content column passes through encryptContent on write and decryptContent
 * on read, both keyed by the receiver id, so the same receiver id and push option setting must be
 * in force for stored text to read back. Most failures are logged and turned into a default result
 * (false, null, 0 or an empty list) rather than thrown.
 */
package cn.brivovia.im.core.model.conversation;

import android.database.Cursor;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.model.BaseModel;
import cn.brivovia.im.core.model.MessageStore;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.util.log.LogProxy;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 最近会话信息表，存储最近收发会话信息。
 * 主要管理表： recent_received_msg
 * 访问接口：
 *    public ConversationInfo queryConversation(int bizType, long targetId, long receiverId)
 *    public List<ConversationInfo> queryConversationList(int[] msgCategory, long receiverId)
 *    public void addOrReplaceRecentMessage(ConversationInfo contact, long receiverId)
 *    public void updateRecentMessageUnreadCount(int msgCategory, long senderId, int count, long receiverId)
 *    public boolean deleteRecentMessage(int msgCategory, long senderId, long receiverId)
 */
public class RecentConversationModel extends BaseModel {

    /**
     * Shared instance, created lazily by getInstance inside a class-level lock.
     */
    private static RecentConversationModel instance;

    private static final String TAG = "ConversationModel";

    /**
     * Store returned by getStore; it holds whatever onReset last assigned and is null until
     * onReset has run.
     */
    private ConversationModel dbHelper2;

    private RecentConversationModel(IMConfig imConfig) {
        super(imConfig);
    }

    /**
     * The first call builds the instance with the given config, and later calls return that same
     * object and ignore their argument. The second null check inside the lock keeps two racing
     * first callers from building two instances.
     */
    public static final RecentConversationModel getInstance(IMConfig imConfig) {
        if (RecentConversationModel.instance == null) {
            synchronized (RecentConversationModel.class) {
                if (RecentConversationModel.instance == null) {
                    RecentConversationModel.instance = new RecentConversationModel(imConfig);
                }
            }
        }
        return instance;
    }

    @Override
    public void createTables() {
        // The composite primary key allows at most one row per category, sender and receiver, and
        // the INSERT OR REPLACE statements below rely on it to overwrite rather than duplicate. A
        // failure here is only logged, so later statements on the table would then fail and return
        // their defaults.
        String sql = "CREATE TABLE IF NOT EXISTS recent_received_msg(msg_category int, sender_id long, receiver_id long, sender_name text, content text, icon_url text, last_update_time DATETIME, unread_count int, flags int, msg_index int, msg_flag long, msg_title text, msg_uid int, primary key (msg_category, sender_id, receiver_id))";
        try {
            execSql(getWritableDb(), sql);
        } catch (Exception e) {
            LogProxy.warn(TAG, "create recent_received_msg table error:" + e.toString());
        }
    }

    @Override
    protected void onReset() {
        // Each reset swaps in a fresh ConversationModel, which getStore then hands back to
        // BaseModel.
        dbHelper2 = new ConversationModel();
    }

    @Override
    protected MessageStore getStore() {
        return dbHelper2;
    }

    /**
     * 插入或替换一条最近会话记录。
     * @param contact
     * @param receiverId
     */
    public void addOrReplaceRecentMessage(ConversationInfo contact, long receiverId) {
        // On a key conflict SQLite removes the old row and inserts this one, so every column,
        // including unread_count, takes the value from contact. The thirteen arguments below
        // follow the column list in the same order.
        String sql = "INSERT OR REPLACE INTO recent_received_msg (msg_category, sender_id, receiver_id, sender_name, content, icon_url, last_update_time, unread_count, flags, msg_index, msg_flag, msg_title, msg_uid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        try {
            execSql(getWritableDb(), sql, new Object[] {contact.getBizType(), contact.getTargetId(), receiverId, contact.getMessageNickname(), encryptContent(contact.getMessageContent(), receiverId),
                    contact.getIconUrl(), contact.getTimestamp(), contact.getUnreadCount(), contact.getFlags(), contact.getMessageIndex(), contact.getMessageFlag(), contact.getMessageTitle(), contact.getMessageUid()});
        } catch (Exception e) {
            // Errors, including encryption failures, are swallowed here, so the caller cannot tell
            // whether the row was written.
            LogProxy.warn(TAG, "addOrReplaceRecentMessage error", e);
        }
    }

    /**
     * 插入或替换一条最近会话记录（不写入 icon_url 和 msg_title）。
     * @param contact
     * @param receiverId
     */
    public void addOrReplaceRecentMessageLite(ConversationInfo contact, long receiverId) {
        // The two subselects read the existing row's icon_url and msg_title before the replace
        // happens, which keeps them unchanged. If no row exists yet, both come back NULL.
        String sql = "INSERT OR REPLACE INTO recent_received_msg (msg_category, sender_id, receiver_id, sender_name, content, icon_url, last_update_time, unread_count, flags, msg_index, msg_flag, msg_title, msg_uid) VALUES (?, ?, ?, ?, ?, "
                + "(SELECT icon_url FROM recent_received_msg WHERE msg_category=? AND sender_id=? AND receiver_id=?), ?, ?, ?, ?, ?, "
                + "(SELECT msg_title FROM recent_received_msg WHERE msg_category=? AND sender_id=? AND receiver_id=?), ?)";

        try {
            // Seventeen placeholders in order: the key plus name and content (1–5), the key again
            // for the icon_url subselect (6–8), timestamp through msg_flag (9–13), the key again
            // for the msg_title subselect (14–16), then msg_uid (17). Adding a column means
            // keeping this order aligned with the SQL.
            execSql(getWritableDb(), sql, new Object[] {contact.getBizType(), contact.getTargetId(), receiverId, contact.getMessageNickname(), encryptContent(contact.getMessageContent(), receiverId),
                    contact.getBizType(), contact.getTargetId(), receiverId,
                    contact.getTimestamp(), contact.getUnreadCount(), contact.getFlags(), contact.getMessageIndex(), contact.getMessageFlag(),
                    contact.getBizType(), contact.getTargetId(), receiverId, contact.getMessageUid()});
        } catch (Exception e) {
            LogProxy.warn(TAG, "addOrReplaceRecentMessage error", e);
        }
    }

    /**
     * 获取最近会话列表。
     * @param msgCategory
     * @param receiverId
     * @return
     */
    public List<ConversationInfo> queryConversationList(int[] msgCategory, long receiverId) {
        List<ConversationInfo> conversationList = new ArrayList<ConversationInfo>();
        StringBuilder classifyBuilder = new StringBuilder();
        // For {1, 3} the builder holds "1,3," and the trailing comma is removed to give "1,3" for
        // the IN clause.
        for (int classify :  msgCategory) {
            classifyBuilder.append(classify);
            classifyBuilder.append(",");
        }
        // Any non-empty array leaves at least one digit plus a comma, so this branch only returns
        // early for an empty array, giving an empty list without touching the database.
        if (classifyBuilder.length() >= 2) {
            classifyBuilder.deleteCharAt(classifyBuilder.length() - 1);
        } else {
            return conversationList;
        }

        Cursor cursor = null;
        try {
            // Only numeric values are concatenated into the statement, the receiver id and the int
            // categories. There is no ORDER BY, so rows come back in whatever order SQLite returns
            // them.
            cursor = queryCursor(getReadableDb(), "SELECT msg_category, sender_id, sender_name, content, icon_url, last_update_time, unread_count, flags,  msg_index, msg_flag, msg_title, msg_uid FROM recent_received_msg WHERE receiver_id= "+receiverId+" AND msg_category IN ("+classifyBuilder.toString()+")", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ConversationInfo contact = new ConversationInfo();
                    contact.setBizType(cursor.getInt(0));
                    contact.setTargetId(cursor.getLong(1));
                    contact.setMessageNickname(cursor.getString(2));
                    // If decrypting one row throws, the loop stops there. The catch below keeps
                    // the rows already added, so the caller gets a partial list.
                    contact.setMessageContent(decryptContent(cursor.getString(3), receiverId));
                    contact.setIconUrl(cursor.getString(4));
                    contact.setTimestamp(cursor.getLong(5));
                    contact.setUnreadCount(cursor.getInt(6));
                    contact.setFlags(cursor.getInt(7));
                    contact.setMessageIndex(cursor.getInt(8));
                    contact.setMessageFlag(cursor.getLong(9));
                    contact.setMessageTitle(cursor.getString(10));
                    contact.setMessageUid(cursor.getInt(11));
                    conversationList.add(contact);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryConversationList error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversationList;
    }

    /**
     * 获取某个最近会话
     * @param bizType
     * @param targetId
     * @param receiverId
     * @return
     */
    public ConversationInfo queryConversation(int bizType, long targetId, long receiverId) {
        Cursor cursor = null;
        ConversationInfo conversation = null;
        try {
            // The key columns are not selected because they are taken from the arguments, so the
            // column indexes read below start at sender_name = 0.
            cursor = queryCursor(getReadableDb(), "SELECT sender_name, content, icon_url, last_update_time, unread_count, flags,  msg_index, msg_flag, msg_title, msg_uid "
                            + "FROM recent_received_msg "
                            + "WHERE receiver_id=? AND msg_category=? AND sender_id=?",
                    new String[]{String.valueOf(receiverId), String.valueOf(bizType), String.valueOf(targetId)});
            // The primary key allows at most one match. When there is none, or on any exception,
            // the method returns null.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                conversation = new ConversationInfo();
                conversation.setBizType(bizType);
                conversation.setTargetId(targetId);
                conversation.setMessageNickname(cursor.getString(0));
                conversation.setMessageContent(decryptContent(cursor.getString(1), receiverId));
                conversation.setIconUrl(cursor.getString(2));
                conversation.setTimestamp(cursor.getLong(3));
                conversation.setUnreadCount(cursor.getInt(4));
                conversation.setFlags(cursor.getInt(5));
                conversation.setMessageIndex(cursor.getInt(6));
                conversation.setMessageFlag(cursor.getLong(7));
                conversation.setMessageTitle(cursor.getString(8));
                conversation.setMessageUid(cursor.getInt(9));
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryConversationList error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Callers must handle null, both for a missing conversation and for a failed read.
        return conversation;
    }

    /**
     * 查询当前用户与指定会话的未读数
     * @param type
     * @param senderId
     * @return
     */
    public int queryTotalUnreadConversationCount(int type, long senderId) {
        LogProxy.info(TAG, "查询未读会话");
        int unreadCount = 0;
        Cursor cursor = null;
        try {
            // The receiver is taken from the current context uid rather than passed in. At most
            // one row can match, so the result is that row's unread_count, or 0 when the row is
            // absent or the query fails.
            cursor = queryCursor(getReadableDb(), "SELECT unread_count FROM recent_received_msg WHERE msg_category=? AND sender_id=? AND receiver_id=?",
                    new String[]{String.valueOf(type), String.valueOf(senderId), String.valueOf(context.getUid())});
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                unreadCount += cursor.getInt(0);
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryTotalUnreadConversationCount error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadCount;
    }

    /**
     * 查询receiver的所有未读消息数量
     * @param bizTypes
     * @param receiverId
     * @return
     */
    public int queryTotalUnreadMessageCount(int[] bizTypes, long receiverId) {
        LogProxy.info(TAG, "查询未读消息");
        StringBuilder classifyBuilder = new StringBuilder();
        // The comma list is built the same way as in queryConversationList, and an empty bizTypes
        // array returns 0 at once.
        for (int classify : bizTypes) {
            classifyBuilder.append(classify);
            classifyBuilder.append(",");
        }
        if (classifyBuilder.length() >= 2) {
            classifyBuilder.deleteCharAt(classifyBuilder.length() - 1);
        } else {
            return 0;
        }

        Cursor cursor = null;
        int unreadCount = 0;
        try {
            // 统计总和
            String sql = "SELECT unread_count FROM recent_received_msg WHERE receiver_id= "+receiverId+" AND msg_category IN ("+classifyBuilder.toString()+")";
            cursor = queryCursor(getWritableDb(), sql, null);
            // Sums unread_count over every matching row. For example, rows holding 2 and 5 give 7.
            while (cursor.moveToNext()) {
                unreadCount += cursor.getInt(0);
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryTotalUnreadMessageCount error", e);
            // A failure partway through discards any partial sum and returns 0.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadCount;
    }

    /**
     * 删除某个指定的最近联系人。
     * @param msgCategory
     * @param senderId
     * @param receiverId
     * @return
     */
    public boolean deleteRecentMessage(int msgCategory, long senderId, long receiverId) {
        try {
            String sql = "DELETE FROM recent_received_msg WHERE msg_category=? AND sender_id=? AND receiver_id=?";
            // Returns true whenever the statement runs, even if no row matched the key.
            execSql(getWritableDb(), sql, new Object[]{msgCategory, senderId, receiverId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "deleteRecentMessage error", e);
            return false;
        }
    }

    /**
     * The senderName argument is written to msg_title, not sender_name. With no receiver_id
     * condition, the matching rows of every receiver are updated.
     */
    public boolean updateRecentMessageSenderNameAndLogo(int msgCategory, long senderId, String senderName, String iconUrl) {
        try {
            String sql = "UPDATE recent_received_msg SET msg_title=?, icon_url=? WHERE msg_category=? AND sender_id=?";
            execSql(getWritableDb(), sql, new Object[]{senderName, iconUrl, msgCategory, senderId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateRecentMessageSenderNameAndLogo error", e);
            return false;
        }
    }

    public boolean updateRecentMessageGroupNickname(int msgCategory, long senderId, String nickname) {
        // A null nickname leaves the table untouched and returns false.
        if (nickname != null) {
            try {
                String sql = "UPDATE recent_received_msg SET sender_name=? WHERE msg_category=? AND sender_id=?";
                execSql(getWritableDb(), sql, new Object[]{nickname, msgCategory, senderId});
                return true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "updateRecentMessageGroupNickname error", e);
                return false;
            }
        }
        return false;
    }

    public boolean updateRecentMessagePublicAccountInfo(int msgCategory, long senderId, String nickname, String iconUrl) {
        // Returns false only when both values are null. If only one is null, that column is set to
        // NULL in the database.
        if (nickname == null && iconUrl == null) {
            return false;
        }
        try {
            String sql = "UPDATE recent_received_msg SET msg_title=?,sender_name=? ,icon_url=?WHERE msg_category=? AND sender_id=?";
            // The nickname fills both msg_title and sender_name. Like the other updates without a
            // receiver condition, it applies to all receivers.
            execSql(getWritableDb(), sql, new Object[]{nickname, nickname, iconUrl, msgCategory, senderId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateRecentMessagePublicAccoutInfo error", e);
            return false;
        }
    }

    public boolean updateRecentMessageTitleLogoFlags(int msgCategory, long senderId, String title, String iconUrl, long flags) {
        try {
            // Title, icon and flags change together on every receiver's row for this category and
            // sender.
            String sql = "UPDATE recent_received_msg SET msg_title=?, icon_url=? ,flags=? WHERE msg_category=? AND sender_id=?";
            execSql(getWritableDb(), sql, new Object[]{title, iconUrl, flags, msgCategory, senderId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateRecentMessageSenderNameAndLogo error", e);
            return false;
        }
    }

    public boolean updateRecentMessageLatestInfo(int msgCategory, long senderId, int messageIndex, int messageUid, String messageContent, String senderNickname, int flags, long msgFlag, long receiverId) {
        try {
            // Only the latest-message columns change. unread_count, last_update_time, title and
            // icon keep their stored values, and the content is encrypted with the same receiver
            // key used on insert.
            String sql = "UPDATE recent_received_msg SET msg_index=?, msg_uid=?, content=?, sender_name=?, msg_flag=? WHERE msg_category=? AND sender_id=? AND receiver_id=?";
            execSql(getWritableDb(), sql, new Object[]{messageIndex, messageUid, encryptContent(messageContent, receiverId), senderNickname, msgFlag, msgCategory, senderId, receiverId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateRecentMessageLatestInfo error", e);
            return false;
        }
    }

    /**
     * Replaces the whole flags value for a single conversation and returns true even when no row
     * matched.
     */
    public boolean updateConversationFlags(int msgCategory, long senderId, long flags, long receiverId) {
        try {
            String sql = "UPDATE recent_received_msg SET flags=? WHERE msg_category=? AND sender_id=? AND receiver_id=?";
            execSql(getWritableDb(), sql, new Object[]{flags, msgCategory, senderId, receiverId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateConversationFlags error", e);
            return false;
        }
    }

    public boolean updateConversationMessageFlagsIfExist(int msgCategory, long senderId, int messageIndex, long msgFlag, long receiverId) {
        try {
            // An UPDATE creates nothing, so a missing conversation stays missing while the method
            // still reports true.
            String sql = "UPDATE recent_received_msg SET msg_flag=?, msg_index=? WHERE msg_category=? AND sender_id=? AND receiver_id=?";
            execSql(getWritableDb(), sql, new Object[]{msgFlag, messageIndex, msgCategory, senderId, receiverId});
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateConversationMessageFlagsIfExist error", e);
            return false;
        }
    }

    /**
     * 更新最近会话的未读数
     * @param msgCategory
     * @param senderId
     * @param count
     * @param receiverId
     */
    public void updateRecentMessageUnreadCount(int msgCategory, long senderId, int count, long receiverId) {
        try {
            // Sets an absolute count rather than adding to the current one. For example, passing 0
            // marks the conversation as fully read.
            String sql = "UPDATE recent_received_msg SET unread_count=? WHERE msg_category=? AND sender_id=? AND receiver_id=?";
            execSql(getWritableDb(), sql, new Object[]{count, msgCategory, senderId, receiverId});
        } catch (Exception e) {
            LogProxy.warn(TAG, "updateRecentMessageUnreadCount error", e);
        }
    }

    /**
     * Content is encrypted only when push options exist and autoReconnect is set; otherwise it is
     * stored as given. The key string is the receiver id in binary, so receiver 5 uses "101".
     */
    private String encryptContent(String content, long receiverId) throws InvalidKeySpecException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        PushOptions options = context.getPushClient().getPushOptions();
        if (options != null && options.autoReconnect) {
            return getCipher().encrypt(content, Long.toBinaryString(receiverId));
        } else {
            return content;
        }
    }

    /**
     * Mirrors encryptContent, using the same option check and the same binary receiver-id key.
     * Text written under one setting and read under the other is not converted back, and a failed
     * decryption throws to the calling query.
     */
    private String decryptContent(String data, long receiverId) throws InvalidKeySpecException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        PushOptions options = context.getPushClient().getPushOptions();
        if (options != null && options.autoReconnect) {
            return getCipher().decrypt(data, Long.toBinaryString(receiverId));
        } else {
            return data;
        }
    }

    /**
     * Returns the same "ConversationModel" tag that the log calls in this class use.
     */
    @Override
    public String getTag() {
        return TAG;
    }
}
