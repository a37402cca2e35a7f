/*
 * Stores chat messages in SQLite, spread over numbered tables that each cover a range of
 * MESSAGES_PER_TABLE message indexes, grouped by business type and listed per login uid in an
 * index table. reloadTables reads that index into tableInfos and seeds the per-type counters that
 * nextMessageIndex hands out. pushSettings is set only by createTables, and its autoReconnect flag
 * decides on every write and read whether content goes through the cipher. Inserts use the newest
 * table of a type and open a new one once an index passes that table's bound, while updates and
 * deletes find the table by dividing the index. Queries walk tables from newest to oldest, skip
 * soft-deleted rows and prepend each row, so results come out oldest first.
 */
package cn.brivovia.im.core.model.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.model.BaseModel;
import cn.brivovia.im.core.model.MessageStore;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MessageModel extends BaseModel{

    private static final String TAG = "MessageModel";
    /**
     * Created lazily by getInstance and never replaced, so the table list and counters below are
     * shared by every caller.
     */
    private static MessageModel INSTANCE;

    /**
     * Value of the status column; every query returns only rows with STATUS_NORMAL, and the delete
     * methods set STATUS_DELETED instead of removing rows.
     */
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_DELETED = 2;

    /**
     * Width of the index range one table covers: the n-th table of a business type (counting from
     * 0) takes indexes up to (n+1)*30000-1, and getTableNameForIndex maps an index back to a table
     * with index/30000.
     */
    private static final int MESSAGES_PER_TABLE = 30000;
    /** SQLite's default SQLITE_MAX_COMPOUND_SELECT: most SELECT terms one compound statement may hold. */
    private static final int MAX_COMPOUND_SELECT = 500;
    /**
     * Means no upper bound in the query methods; nextMessageIndex also uses it as the default, so
     * an unknown type starts at 0.
     */
    public static final int INVALID_INDEX = -1;

    /** The table name(s) is 'all_message_table_' + number */
    private static final String TABLE_NAME_PREFIX = "all_message_table_";

    /**
     * One SyncState per message table of the current login uid, with its fields reused: token is
     * the table name, seq the business type, cursor the numeric table suffix, maxSeq the highest
     * index written and flags the highest index the table accepts. The last entry of a type is
     * treated as its newest table, and a type's entries are located by their position.
     */
    Vector<SyncState> tableInfos = new Vector<SyncState>();
    /**
     * Its autoReconnect flag switches content encryption on write and decryption on read
     * throughout this class.
     */
    private PushOptions pushSettings;

    /**
     * Last index handed out per business type; built by callerTag and advanced by
     * nextMessageIndex, so it stays null until reloadTables has run.
     */
    private SparseIntArray maxIndexByBizType;

    /**
     * Codes passed to MessageStatistics.reportError by queryMessageInfoList and by the row parsers
     * of the query methods.
     */
    private static final int ERROR_NO_TABLE = 101;
    private static final int ERROR_QUERY_LIST = 102;
    private static final int ERROR_DB_UNAVAILABLE = 103;
    private static final int ERROR_NO_CONTENT = 104;
    private static final int ERROR_PARSE_CONTENT = 105;

    /**
     * Created by onReset and returned by getStore; null until onReset runs.
     */
    private MessageStore messageCipher;

    private MessageModel(IMConfig imConfig){
        super(imConfig);
    }

    /**
     * Double-checked locking builds a single instance; imConfig is used only by the first call and
     * ignored afterwards.
     */
    public static final MessageModel getInstance(IMConfig imConfig) {
        if(INSTANCE == null) {
            synchronized (MessageModel.class){
                if(INSTANCE==null){
                    INSTANCE = new MessageModel(imConfig);
                }
            }
        }

        return INSTANCE;
    }

    @Override
    protected void onReset() {
        // Each reset replaces the store with a fresh SyncModel instance.
        messageCipher = new SyncModel();
    }

    @Override
    protected MessageStore getStore() {
        return messageCipher;
    }


    @Override
    public void createTables() {
        // Create message index table, index of all tables
        try {
            // The idx table maps each message table name to its business type and login uid; its
            // row count, not the autoincrement key, names the next table.
            execSql(getWritableDb(), "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PREFIX + "idx(table_index integer primary key autoincrement,biz_type int, login_uid long,table_name string)");
        } catch (Exception e) {
            LogProxy.warn(TAG, "createMessageIndexTable error", e);
        }

        // Cached only here, so inserts and queries that reach message content need createTables to
        // have run first.
        pushSettings = context.getPushClient().getPushOptions();
    }

    /**
     * Compute the table name of the given message index
     * @return table name, or null
     */
    private String getTableNameForIndex(int bizType, int msgIndex, long loginUid) {
        // Positions follow tableInfos order, so position n is the n-th table registered for this
        // type.
        List<String> tableNames = getTableNamesByBizType(bizType);
        // Example: index 45000 gives 1, the type's second table, and index 29999 gives 0. Integer
        // division truncates toward zero, so -1 also yields 0.
        int tableIndex = msgIndex / MESSAGES_PER_TABLE;
        if( tableIndex >= 0 && tableIndex < tableNames.size()){
            return tableNames.get(tableIndex);
        }
        // Null when the index lies past the type's last table, including when the type has no
        // tables at all; callers then fail or skip the write.
        return null;
    }


    /**
     * Registers a new message table in the idx table; errors are logged and returned as false, and
     * createMessageTable ignores the result.
     */
    private boolean insertIndexItem(int bizType, long loginUid, String tableName) {
        try {
            String sql = "INSERT INTO " + TABLE_NAME_PREFIX + "idx (biz_type, login_uid, table_name) VALUES (?, ?, ?)";
            execSql(getWritableDb(), sql, bizType, loginUid, tableName);
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "addMessageIndexTableItem error", e);
            return false;
        }
    }


    private void loadTableNames(long loginUid) {
        Cursor cursor = null;
        // Replaces the list wholesale, so tables of a previous uid are dropped; on a query error
        // the list keeps whatever entries were added before it.
        tableInfos = new Vector<SyncState>();
        String tableName = null;
        try {
            cursor = queryCursor(getReadableDb(), "SELECT table_name ,biz_type FROM " + TABLE_NAME_PREFIX + "idx WHERE login_uid =? ", loginUid + "");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tableName = cursor.getString(0);
                    if(TextUtils.isEmpty(tableName)){
                        continue;
                    }
                    int tableCur = -1;
                    try{
                        // Takes the numeric suffix after the prefix: all_message_table_3 gives 3.
                        String strTmp = tableName.substring(tableName.indexOf(TABLE_NAME_PREFIX)+TABLE_NAME_PREFIX.length());
                        tableCur = Integer.parseInt(strTmp);
                    }catch(Exception e){
                        e.printStackTrace();
                        continue;
                    }

                    int bizType = cursor.getInt(1);

                    SyncState ss = new SyncState(loginUid);
                    ss.setToken(tableName);
                    ss.setSeq(bizType);
                    ss.setCursor(tableCur);
                    // maxSeq starts from the stored max(msg_index), or 0 when that query fails or
                    // returns no row.
                    ss.setMaxSeq(getMaxMsgIndex(tableName));

                    ArrayList< String> tables = getTableNamesByBizType(bizType);
                    // The bound depends on how many tables of this type were already read into
                    // tableInfos: three rows of one type get bounds 29999, 59999 and 89999 in the
                    // order they are read.
                    int maxSupport  = (tables.size() +1) * MESSAGES_PER_TABLE-1;
                    ss.setFlags(maxSupport);
                    tableInfos.add(ss);

                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            LogProxy.warn(TAG, "queryMessageIndexTableNameList error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Used on the idx table to number the next message table; returns 0 when the query fails.
     */
    private int getTableRowCount(String tableName) {
        Cursor cursor = null;
        try {
            cursor = queryCursor(getWritableDb(), "SELECT count(*) FROM " + tableName, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryMessageListTableCount error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Seeds a loaded table's maxSeq; returns 0 when the query fails or yields no row.
     */
    private int getMaxMsgIndex(String tableName) {
        Cursor cursor = null;
        try {
            cursor = queryCursor(getWritableDb(), "SELECT max(msg_index) FROM " + tableName, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryMessageListTableCount error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
    /**
     * Table names of one business type in tableInfos order; an empty list when the type has none.
     */
    private ArrayList<String> getTableNamesByBizType(int bizType){
        ArrayList< String> retAll = new ArrayList<String>();
        for(SyncState ss : tableInfos){
            if(ss !=null && ss.getSeq() == bizType)
                retAll.add(ss.getToken());
        }
        return retAll;
    }


    private SyncState createMessageTable(int bizType, long loginUid) {
        // The next table number is the row count of the idx table, counted across all types and
        // users: with 3 rows the new table is all_message_table_3.
        int cur = getTableRowCount(TABLE_NAME_PREFIX + "idx");
        SyncState ss = new SyncState(loginUid);
        ss.setSeq(bizType);
        ss.setCursor(cur);
        ss.setToken(TABLE_NAME_PREFIX + cur);
        ArrayList< String> tables = getTableNamesByBizType(bizType);
        // Counted before the new entry is added, so the bound covers one more table: a type's
        // first table gets 29999 and its second 59999.
        int maxSupport  = (tables.size() +1) * MESSAGES_PER_TABLE-1;
        ss.setFlags(maxSupport);
        ss.setMaxSeq(0);

        // Added to tableInfos before the idx row and the SQL table exist, and kept even if either
        // step fails, since both only log their errors.
        tableInfos.add(ss);

        insertIndexItem(bizType, loginUid, ss.getToken());
        createMessageInfoTable(ss.getToken());

        return ss;
    }


    public boolean insertMessageInfo(MessageInfo info, long loginUid) {

        int bizType = info.getBizType();
        ArrayList<SyncState> all = getTablesByBizType(bizType);

        SyncState selected = null;
        // The last table of the type is the current one; a message whose index is above its bound
        // opens a new table. Example: bound 29999 and index 30000 create a table bounded at 59999
        // when it becomes the type's second.
        if(all.size() >0){
            selected = all.get(all.size() -1);
            if(info.getIndex() > selected.getFlags()){
                selected = createMessageTable(bizType, loginUid);
            }

        }else{
            selected = createMessageTable(bizType, loginUid);
        }

        boolean success = false;
        if(selected !=null){
            String tableName = selected.getToken();
            try {
                // INSERT OR REPLACE overwrites an existing row with the same msg_index and
                // target_id, the table's primary key. The title column holds the server id as
                // text, and status starts as STATUS_NORMAL.
                String pragma = "INSERT OR REPLACE INTO " + tableName + "(msg_index, target_id, uid, is_owner," +
                        "msg_state, content_type,timestamp, nickname, title, content, status, custom_flags) " +
                        "VALUES (?, ?, ? , ? , ?, ?, ?, ?, ?, ?, ?, ?)";
                String content = info.getContent();
                // The conversation target id as a binary string is the cipher key; the query
                // methods decrypt with the same key.
                if(pushSettings.autoReconnect)// 消息加密存储
                    content= getCipher().encrypt(content, Long.toBinaryString(info.getTargetId()));
                execSql(getWritableDb(), pragma, info.getIndex(), info.getTargetId(), info.getUid(), info.isOwner() ? 1 : 0, info.getMessageState(), 
                        info.getContentType(), info.getTimestamp(), info.getNickname(), info.getServerID()+"", content, STATUS_NORMAL, info.getCustomFlags());
                success = true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "addSpecificMessageInfo error", e);
            }
        }
        if(success){
            // maxSeq takes this message's index even when it is lower than the value already
            // stored.
            selected.setMaxSeq(info.getIndex());
        }
        return success;
    }

    /**
     * replace msg
     */
    public boolean replaceMessageInfo(MessageInfo info, long loginUid) {
        // The table comes from the index, so the message must sit in the table its index maps to;
        // an index with no table makes the call fail.
        String tableName = getTableNameForIndex(info.getBizType(), info.getIndex(), loginUid);

        String content = info.getContent();
        // If encryption throws, the plain content is written, since content already holds it.
        if(pushSettings.autoReconnect)// 消息加密存储
            try {
                content= getCipher().encrypt(info.getContent(), Long.toBinaryString(info.getTargetId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        boolean success = false;
        if (tableName != null) {
            try {

                // Rewrites every column except msg_index, target_id and status, so a soft-deleted
                // message stays deleted; an UPDATE that matches no row still counts as success.
                String pragma = "UPDATE " + tableName + " SET uid=?, is_owner=?," +
                        "msg_state=?, content_type=?,timestamp=?, nickname=?, title=?, content=?, custom_flags=? WHERE msg_index =? AND target_id =?";


                execSql(getWritableDb(), pragma,
                        info.getUid(), info.isOwner() ? 1 : 0, info.getMessageState(), info.getContentType(), info.getTimestamp(), info.getNickname(), info.getServerID()+"", content,
                        info.getCustomFlags(),info.getIndex(), info.getTargetId());
                success = true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "replaceSpecificMessageInfo error", e);
            }
        }
        // Only this write path notifies listeners and the statistics of a change; failure is
        // reported with code -1.
        if(success){
            notifyListeners();
            MessageStatistics.notifyMessageChanged();
        }else{
            MessageStatistics.reportUpdateFailure(-1);
        }
        return success;
    }

    /**
     * Update the flags of a specific message by message index
     * @return success
     */
    public boolean updateMessageFlags(int bizType, long targetId, int msgIndex, long flags, long loginUid) {
        // No user id set, nothing to update
        if(loginUid == 0){
            return false;
        }

        String tableName = getTableNameForIndex(bizType, msgIndex, loginUid);

        if (tableName != null) {
            try {
                // Example: flags 0x1402 writes is_owner 1, msg_state 0x400 (1024, the value the
                // unread query looks for) and content_type 2; the state bits are stored unshifted.
                String pragma = "UPDATE " + tableName + 
                        " SET is_owner=?," +
                        "msg_state=?, content_type=? WHERE msg_index =? AND target_id =?";
                // flags packs the owner bit (0x1000), the state bits (0xf00) and the content type (0xff)
                execSql(getWritableDb(), pragma, (flags & 0x1000L) > 0 ? 1 : 0, (flags & 0xf00L), (flags & 0xffL), msgIndex, targetId);
                return true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "updateSpecificMessageFlags error", e);
                return false;
            }
        }
        return false;
    }



    public boolean updateMessageListFlags(List<MessageInfo> list, long loginUid) {
        Boolean success = false;
        List<Pair<String,MessageInfo>> withTable = new ArrayList<Pair<String,MessageInfo>>();
        // Table names are resolved before the transaction; messages whose index maps to no table
        // are dropped, and if none remain the method returns false without opening the database.
        for (MessageInfo info : list){
            String tableName = getTableNameForIndex(info.getBizType(), info.getIndex(), loginUid);
            if(tableName!= null)
                withTable.add(new Pair<String,MessageInfo>(tableName,info));
        }
        if(withTable.size() > 0){
            SQLiteDatabase db = null;
            try {
                db = getWritableDb();
                if(db!=null){
                    // One transaction for all updates: any exception skips
                    // setTransactionSuccessful, so endTransaction rolls back every update of the
                    // batch.
                    db.beginTransaction();
                    for (Pair<String,MessageInfo> pair : withTable){
                        String pragma = "UPDATE " + pair.first + 
                                " SET is_owner=?," +
                                "msg_state=?, content_type=? WHERE msg_index =? AND target_id =?";

                        Integer is_owner = pair.second.isOwner() ? 1 : 0;
                        Integer msgState = pair.second.getMessageState();
                        Integer content_type = pair.second.getContentType();
                        Integer index = pair.second.getIndex();
                        Long targetId = pair.second.getTargetId();

                        db.execSQL(pragma, new Object[] {is_owner, msgState, content_type, index, targetId});
                    }
                    db.setTransactionSuccessful();
                    success = true;
                }
            } catch (Exception e) {
                LogProxy.warn(TAG, "updateMessageListFlags error", e);
                success = false;
            } finally {
                try{
                    // endTransaction commits only when setTransactionSuccessful was reached; its
                    // own errors are logged and leave the result unchanged.
                    if(db !=null)
                        db.endTransaction();
                } catch (Exception e) {
                    LogProxy.warn(TAG, "updateMessageListFlags endTransaction error", e);
                }
            }
        }
        return success.booleanValue();
    }

    /**
     * @param msgIndex  message index(for id)
     * @return success
     */
    public boolean deleteMessageInfo(int bizType, int msgIndex, long targetId, long loginUid) {

        String tableName = getTableNameForIndex(bizType, msgIndex, loginUid);
        if (tableName != null) {
            try {
                // We don't really delete anything, just mark deleted

                String pragma = "UPDATE " + tableName + " SET status=? WHERE msg_index=? AND target_id =?";
                // The row stays in place, but every query filters on STATUS_NORMAL, so it no
                // longer appears in results.
                execSql(getWritableDb(), pragma, STATUS_DELETED, msgIndex, targetId);

                return true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "deleteMessageInfo error", e);
                return false;
            }
        }
        return false;
    }

    public boolean deleteMessageInfoList(int bizType, long targetId, long loginUid) {

        List<String> alltables = getTableNamesByBizType(bizType);
        try {
            // Marks the conversation's messages deleted in every table of the type, one statement
            // per table with no transaction: a failure stops the loop and leaves earlier tables
            // updated. With no tables the method returns true.
            for(int i = 0; i < alltables.size(); i++){
                String pragma = "UPDATE " + alltables.get(i) + " SET status=? WHERE target_id=?";
                execSql(getWritableDb(), pragma, STATUS_DELETED,  targetId);
            }
            return true;
        } catch (Exception e) {
            LogProxy.warn(TAG, "deleteMessageInfoList error", e);
            return false;
        }
    }

    /**
     * @return success
     */
    public boolean updateMessageCustomFlags(int bizType, long targetId, int msgIndex, long flags, long loginUid) {
        String tableName = getTableNameForIndex(bizType, msgIndex, loginUid);
        if (tableName != null) {
            try {
                // Writes the value to custom_flags as a whole, unlike updateMessageFlags, which
                // splits its value across three columns.
                String pragma = "UPDATE " + tableName + " SET custom_flags=? WHERE msg_index =? AND target_id =?";
                execSql(getWritableDb(), pragma, flags, msgIndex, targetId);
                return true;
            } catch (Exception e) {
                LogProxy.warn(TAG, "updateSpecificMessageCustomFlags error", e);
                return false;
            }
        }
        return false;
    }


    /**
     * Same filter as getTableNamesByBizType, but returns the SyncState entries whose flags and
     * maxSeq the insert paths read and update.
     */
    private ArrayList<SyncState> getTablesByBizType(int bizType){
        ArrayList< SyncState> retAll = new ArrayList<SyncState>();
        for(SyncState ss : tableInfos){
            if(ss !=null && ss.getSeq() == bizType)
                retAll.add(ss);
        }
        return retAll;
    }

    private void createMessageInfoTable(String tableName) {
        try {

            // The composite key lets the same index recur across conversations; a repeated pair is
            // overwritten under INSERT OR REPLACE and makes the plain INSERT of
            // batchInsertMessageInfo fail.
            String pragma = "CREATE TABLE IF NOT EXISTS " + tableName + "(msg_index int, target_id long, uid long, is_owner int, msg_state int, content_type int, "+
                    "timestamp long, nickname text, title text, content text, status int, custom_flags int, primary key (msg_index, target_id))";
            execSql(getWritableDb(), pragma);
        } catch (Exception e) {
            LogProxy.warn(TAG, "createMessageInfoTable error", e);
        }
    }

    /**
     * @param uid : user
     * @param targetId : conversation target
     * @param maxIndex highest message index to load, or INVALID_INDEX for no bound
     * @param count maximum number of messages
     * @return messages in ascending index order, or null if there is no table
     */
    public List<MessageInfo> queryMessageInfoList(int bizType, long uid, long targetId, int maxIndex, int count) {
        List<String> tableNames = getTableNamesByBizType(bizType);
        // No table for the type gives null, while a failure to open the database gives an empty
        // list; callers must handle both.
        if (tableNames == null || tableNames.size() == 0){
            MessageStatistics.reportError(bizType, targetId, ERROR_NO_TABLE, null, 0);
            LogProxy.warn(TAG, "Load message info list fail for no table");
            return null;
        }
        List<MessageInfo> messageList = new ArrayList<MessageInfo>();

        Cursor cursor = null;
        SQLiteDatabase readableDb = null;
        try {
            readableDb = getReadableDb();
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryMessageInfoList error", e);
            MessageStatistics.reportError(bizType, targetId, ERROR_DB_UNAVAILABLE, e, 0);
            return messageList;
        }

        int messageNum = 0;
        // Walks tables newest to oldest and stops once count messages are collected; a count of 0
        // or less returns an empty list.
        for(int i = tableNames.size() -1; i>=0 && messageNum< count; i--){
            String selectTable = tableNames.get(i);
            if(cursor!= null){
                cursor.close();
                cursor = null;
            }

            try {
                // msg_index <= maxIndex limits results to messages at or below a given index;
                // INVALID_INDEX drops that bound.
                if(maxIndex != INVALID_INDEX){
                    cursor = queryCursor(readableDb, "SELECT msg_index, uid, is_owner," +
                            "msg_state, content_type,timestamp, target_id, nickname, title, content,custom_flags FROM " + selectTable + " WHERE target_id =? AND msg_index <=? AND status=? ORDER BY msg_index DESC",
                            new String[]{targetId+"", maxIndex+"", STATUS_NORMAL+""});
                }else{
                    cursor = queryCursor(readableDb, "SELECT msg_index, uid, is_owner," +
                            "msg_state, content_type, timestamp, target_id, nickname, title, content,custom_flags FROM " + selectTable + " WHERE target_id =? AND status=? ORDER BY msg_index DESC",
                            new String[]{targetId+"", STATUS_NORMAL+""});
                }

                if (cursor.moveToFirst()) {
                    // Rows arrive highest index first and each is inserted at the front, so the
                    // list ends up ascending: with count 3 and rows 10, 9, 8 the result is 8, 9,
                    // 10, and rows from an older table land before them.
                    while (!cursor.isAfterLast() && messageNum < count) {
                        try {
                            MessageInfo messageInfo = new MessageInfo();
                            messageInfo.setIndex(cursor.getInt(0));
                            messageInfo.setUid(cursor.getLong(1));
                            if (cursor.getInt(2) > 0) {
                                messageInfo.setOwner(true);
                            } else {
                                messageInfo.setOwner(false);
                            }
                            messageInfo.setMessageState(cursor.getInt(3));
                            messageInfo.setContentType(cursor.getInt(4));
                            messageInfo.setTimestamp(cursor.getLong(5));
                            messageInfo.setTargetId(cursor.getLong(6));
                            messageInfo.setBizType(bizType);

                            String nickname = cursor.getString(7);
                            // The text 'null' is read back as null because batchInsertMessageInfo
                            // writes a null nickname as that literal word.
                            if (nickname != null && nickname.equalsIgnoreCase("null")) {
                                nickname = null;
                            }
                            messageInfo.setNickname(nickname);

                            String title = cursor.getString(8);
                            // The title column holds the server id as text; only an all-digit
                            // value is parsed, anything else leaves the server id unset.
                            if(!TextUtils.isEmpty(title) && TextUtils.isDigitsOnly(title)){
                                try{
                                    messageInfo.setServerID(Long.parseLong(title));
                                }catch(NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }

                            if(pushSettings.autoReconnect){// 消息解密
                                String encryptMsg = cursor.getString(9);
                                // Uses the same key as on insert; an exception here drops the
                                // whole row through the catch below.
                                String content = getCipher().decrypt(encryptMsg, Long.toBinaryString(messageInfo.getTargetId()));
                                messageInfo.setContent(content);
                            }else{
                                messageInfo.setContent(cursor.getString(9));
                            }
                            messageInfo.setCustomFlags(cursor.getInt(10));

                            messageList.add(0, messageInfo);

                            // The cursor advances once a row is parsed, or past a row that fails.
                            cursor.moveToNext();
                            messageNum++;
                        } catch (Exception e) {
                            // A failing row is skipped without counting toward count, and is
                            // reported with the list size at that moment.
                            MessageStatistics.reportError(bizType, targetId, ERROR_PARSE_CONTENT, e, messageList.size());
                            e.printStackTrace();
                            cursor.moveToNext();
                        }
                    }
                }
                // Runs after each table, so one call can report several times: ERROR_NO_CONTENT
                // when encryption is off, a query-done report when it is on.
                if(!pushSettings.autoReconnect){
                    MessageStatistics.reportError(bizType, targetId, ERROR_NO_CONTENT, null, messageList.size());
                }else{
                    MessageStatistics.reportQueryDone(bizType,targetId);
                }

            } catch (Exception e) {
                // A failed query on one table is reported and the loop moves on to the next, older
                // table.
                MessageStatistics.reportError(bizType, targetId, ERROR_QUERY_LIST, e, messageList.size());
                LogProxy.warn(TAG, "queryMessageInfoList error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        return messageList;
    }


    /**
     * @param uid : user
     * @param targetId : conversation target
     * @param contentType content type to match
     * @param maxIndex highest message index to load, or INVALID_INDEX for no bound
     * @param count maximum number of messages
     * @return messages in ascending index order, or null if there is no table
     */
    public List<MessageInfo> queryMessageInfoListByContentType(int bizType, long uid,long targetId, int contentType, int maxIndex, int count) {
        // Follows queryMessageInfoList with an extra content_type filter, but reports to the
        // statistics only row parse failures.
        List<String> tableNames = getTableNamesByBizType(bizType);
        if (tableNames == null || tableNames.size() == 0){
            return null;
        }
        List<MessageInfo> messageList = new ArrayList<MessageInfo>();

        Cursor cursor = null;
        SQLiteDatabase readableDb = null;
        try {
            readableDb = getReadableDb();
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryMessageInfoListByContentType error", e);
            return messageList;
        }

        int messageNum = 0;
        for(int i = tableNames.size() -1; i>=0 && messageNum< count; i--){
            String selectTable = tableNames.get(i);
            if(cursor!= null){
                cursor.close();
                cursor = null;
            }

            try {
                if(maxIndex != INVALID_INDEX){
                    // Arguments follow the placeholder order: target_id, content_type, msg_index,
                    // status.
                    cursor = queryCursor(readableDb, "SELECT msg_index, uid, is_owner," +
                            "msg_state, content_type,timestamp, target_id, nickname, title, content, custom_flags FROM " + selectTable + " WHERE target_id =? AND content_type=? AND msg_index <=? AND status=? ORDER BY msg_index DESC",
                            targetId+"", contentType+"", maxIndex+"", STATUS_NORMAL+"");
                }else{
                    cursor = queryCursor(readableDb, "SELECT msg_index, uid, is_owner," +
                            "msg_state, content_type, timestamp, target_id, nickname, title, content,custom_flags FROM " + selectTable + " WHERE target_id =? AND content_type=? AND status=? ORDER BY msg_index DESC",
                            targetId+"", contentType+"", STATUS_NORMAL+"");
                }

                if (cursor.moveToFirst() && !cursor.isAfterLast() && messageNum < count) {
                    while (!cursor.isAfterLast() && messageNum < count ) {
                        try {
                            MessageInfo messageInfo = new MessageInfo();
                            messageInfo.setIndex(cursor.getInt(0));
                            messageInfo.setUid(cursor.getLong(1));
                            if (cursor.getInt(2) > 0) {
                                messageInfo.setOwner(true);
                            } else {
                                messageInfo.setOwner(false);
                            }
                            messageInfo.setMessageState(cursor.getInt(3));
                            messageInfo.setContentType(cursor.getInt(4));
                            messageInfo.setTimestamp(cursor.getLong(5));
                            messageInfo.setTargetId(cursor.getLong(6));
                            messageInfo.setBizType(bizType);

                            String nickname = cursor.getString(7);
                            if (nickname != null && nickname.equalsIgnoreCase("null")) {
                                nickname = null;
                            }
                            messageInfo.setNickname(nickname);

                            String title = cursor.getString(8);
                            if(!TextUtils.isEmpty(title) && TextUtils.isDigitsOnly(title)){
                                try{
                                    messageInfo.setServerID(Long.parseLong(title));
                                }catch(NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }

                            if(pushSettings.autoReconnect){// 消息解密
                                String encryptMsg = cursor.getString(9);
                                String content = getCipher().decrypt(encryptMsg, Long.toBinaryString(messageInfo.getTargetId()));
                                messageInfo.setContent(content);
                            }else{
                                messageInfo.setContent(cursor.getString(9));
                            }
                            messageInfo.setCustomFlags(cursor.getInt(10));

                            // Same front insertion as queryMessageInfoList, so results come out in
                            // ascending index order.
                            messageList.add(0, messageInfo);

                            cursor.moveToNext();
                            messageNum++;
                        } catch (Exception e) {
                            MessageStatistics.reportError(bizType, targetId, ERROR_PARSE_CONTENT, e, messageList.size());
                            e.printStackTrace();
                            cursor.moveToNext();
                        }
                    }
                }

            } catch (Exception e) {
                // Query errors are only logged; the method still returns the rows read from other
                // tables.
                LogProxy.warn(TAG, "queryMessageInfoListByContentType error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        return messageList;
    }

    /**
     * Query the latest unread messages of a conversation
     * @param excludetedTypes content types to skip, may be null
     * @param targetId conversation target
     * @param limit row limit per table, no limit if not positive
     * @return messages in ascending index order, or null if there is no table
     */
    public List<MessageInfo> queryLatestUnreadMessageInfoList(int bizType, long uid, 
            int[] excludetedTypes, long targetId, int limit) {

        List<String> tableNames = getTableNamesByBizType(bizType);
        if (tableNames == null || tableNames.size() == 0){
            return null;
        }
        List<MessageInfo> messageList = new ArrayList<MessageInfo>();
        SQLiteDatabase readableDb = null;
        try {
            readableDb = getReadableDb();
        } catch (Exception e) {
            LogProxy.warn(TAG, "queryLatestUnreadMessageInfoList error", e);
            return messageList;
        }

        // Set on the first message that is not unread; it ends both the row loop and the table
        // loop.
        Boolean stop= false;
        Cursor cursor = null;
        for(int i = tableNames.size() -1; i>=0 && !stop; i--){
            String selectTable = tableNames.get(i);
            if(cursor!= null){
                cursor.close();
                cursor = null;
            }
            try {
                String query = "SELECT msg_index, uid, is_owner," +
                        "msg_state, content_type, timestamp, target_id, nickname, title, content,custom_flags FROM " + selectTable + " WHERE target_id =? AND status=? ORDER BY msg_index DESC";
                // LIMIT applies per table before excluded types are filtered out in Java, so
                // excluded rows still use up the limit.
                if(limit>0){
                    query +=" LIMIT " + limit;
                }
                cursor = queryCursor(readableDb, query, new String[]{targetId+"", STATUS_NORMAL+""});
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast() && !stop) {
                        try {
                            // A message of an excluded type is passed over without ending the
                            // scan, so unread messages older than it can still be returned.
                            if(excludetedTypes !=null){
                                int ct = cursor.getInt(4);
                                boolean ingore = false;
                                for(int t : excludetedTypes){
                                    if(ct ==t){
                                        ingore = true;
                                        break;
                                    }
                                }
                                if(ingore){
                                    cursor.moveToNext();
                                    continue;
                                }
                            }

                            // Stop at the first message whose state bits are not unread
                            int state = cursor.getInt(3);
                            // Example: rows read newest first with states 1024, 1024, 512 return
                            // the first two; the 512 row stops the scan even if older tables hold
                            // unread messages.
                            if((state & 0xf00) != 1024){
                                stop = true;
                                break;
                            }
                            MessageInfo messageInfo = new MessageInfo();
                            messageInfo.setIndex(cursor.getInt(0));
                            messageInfo.setUid(cursor.getLong(1));
                            if (cursor.getInt(2) > 0) {
                                messageInfo.setOwner(true);
                            } else {
                                messageInfo.setOwner(false);
                            }
                            messageInfo.setMessageState(cursor.getInt(3));
                            messageInfo.setContentType(cursor.getInt(4));
                            messageInfo.setTimestamp(cursor.getLong(5));
                            messageInfo.setTargetId(cursor.getLong(6));

                            messageInfo.setBizType(bizType);

                            String nickname = cursor.getString(7);
                            if (nickname != null && nickname.equalsIgnoreCase("null")) {
                                nickname = null;
                            }
                            messageInfo.setNickname(nickname);

                            String title = cursor.getString(8);
                            if(!TextUtils.isEmpty(title) && TextUtils.isDigitsOnly(title)){
                                try{
                                    messageInfo.setServerID(Long.parseLong(title));
                                }catch(NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }

                            if(pushSettings.autoReconnect){// 消息解密
                                String encryptMsg = cursor.getString(9);
                                String content = getCipher().decrypt(encryptMsg, Long.toBinaryString(messageInfo.getTargetId()));
                                messageInfo.setContent(content);
                            }else{
                                messageInfo.setContent(cursor.getString(9));
                            }
                            messageInfo.setCustomFlags(cursor.getInt(10));

                            // Front insertion again yields ascending index order.
                            messageList.add(0, messageInfo);

                            cursor.moveToNext();
                        } catch (Exception e) {
                            // A row that fails to parse is skipped and the scan continues with the
                            // next row.
                            MessageStatistics.reportError(bizType, targetId, ERROR_PARSE_CONTENT, e, messageList.size());
                            e.printStackTrace();
                            cursor.moveToNext();
                        }
                    }
                }

            } catch (Exception e) {
                LogProxy.warn(TAG, "queryLatestUnreadMessageInfoList error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        return messageList;
    }


    public ArrayList<MessageInfo> batchInsertMessageInfo(ArrayList<MessageInfo> msgList, long loginUid) {

        // Empty or null input returns null, not an empty list.
        if (msgList == null || msgList.size() == 0) {
            return null;
        }
        System.currentTimeMillis();
        // 先按bizType分组
        SparseArray<ArrayList<MessageInfo>> groups = groupByBizType(msgList);
        ArrayList< MessageInfo> insertAll = new ArrayList<MessageInfo>();
        for(int i =0; i< groups.size(); i++){
            ArrayList<MessageInfo> mlist = groups.valueAt(i);
            if(mlist==null || mlist.size() <=0)continue;
            int bizType = groups.keyAt(i);
            boolean done = false;
            ArrayList<SyncState> all = getTablesByBizType(bizType);
            // 当前的表对象，可能有变更
            SyncState selected = null;
            if(all.size() >0){
                // Starts from the type's newest table, or creates the type's first one.
                selected = all.get(all.size() -1);
            }else{
                selected = createMessageTable(bizType, loginUid);
            }
            // mindex carries across passes, so each pass resumes at the first message the previous
            // pass did not take.
            int mindex = 0;
            // Each pass builds one INSERT for the current table. A pass ends at the end of the
            // list, at the first message whose index passes the table's bound, or when the
            // statement holds MAX_COMPOUND_SELECT terms.
            while(!done){
                // 按表分组
                ArrayList<MessageInfo> group = new ArrayList<MessageInfo>();
                int maxIndex = 0;
                StringBuilder sb = new StringBuilder();
                for(; mindex < mlist.size(); mindex++){
                    MessageInfo info = mlist.get(mindex);
                    if(info==null) continue;
                    // At MAX_COMPOUND_SELECT terms the pass ends before taking this message, which
                    // then starts the next pass.
                    if(group.size() >= MAX_COMPOUND_SELECT) break;
                    // A message above the current bound opens a new table and ends the pass
                    // without advancing mindex, so it is tried again against the new table.
                    // Example: bound 29999 and indexes 29998, 29999, 30000, 30001 write two rows,
                    // create a table bounded at 59999 when it is the type's second, then write the
                    // other two.
                    if(info.getIndex() > selected.getFlags()){
                        //新创建表
                        selected = createMessageTable(bizType, loginUid);
                        break;
                    }else{
                        group.add(info);
                        maxIndex = Math.max(maxIndex, info.getIndex());
                        if(sb.length()==0){
                            // The first message writes the INSERT ... SELECT header and each later
                            // one adds a UNION SELECT term, giving one statement for all rows of
                            // the pass.
                            appendInsertHeader(sb,selected.getToken());
                        }else{
                            appendUnionSelect(sb);
                        }
                        appendMessageValues(sb, info);
                    }
                }

                // Only running past the end of the list ends the group; a pass cut short by the
                // bound or the term limit loops again.
                if(mindex >=mlist.size()){
                    done = true;
                }
                // A pass holds no rows when its first message opened a new table; nothing runs
                // then.
                if (sb.length() > 0) {
                    try {
                        // With UNION, fully identical rows collapse into one, and a single row
                        // that clashes with an existing (msg_index, target_id) fails the whole
                        // statement.
                        execSql(getWritableDb(), sb.toString());
                        insertAll.addAll(group);
                        // maxSeq becomes the largest index of this pass, replacing the table's
                        // earlier value.
                        selected.setMaxSeq(maxIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure every message of the pass is reported as a send failure and
                        // left out of the returned list.
                        for(MessageInfo info : group){
                            MessageStatistics.reportSendFailure(-1, info.getServerID(),0);
                        }
                    }
                }
            }
        }

        System.currentTimeMillis();

        // Success reports go out only after all groups are written; the returned list holds just
        // the messages whose statement succeeded.
        for(MessageInfo info : insertAll){
            MessageStatistics.reportSendSuccess(info.getContent(), info.getServerID(),0);
        }
        return insertAll;
    }


    private SparseArray<ArrayList<MessageInfo>> groupByBizType(ArrayList<MessageInfo> msgList) {
        SparseArray<ArrayList<MessageInfo>> groups = new SparseArray<ArrayList<MessageInfo>>();
        for(MessageInfo info : msgList){
            if(info==null) continue;
            int bizType = info.getBizType();
            ArrayList<MessageInfo> group = groups.get(bizType);
            if(group==null){
                group = new ArrayList<MessageInfo>();
                groups.put(bizType, group);
            }
            group.add(info);
        }
        return groups;
    }

    /**
     * Writes INSERT INTO table(columns) SELECT; appendMessageValues supplies the values of each
     * term.
     */
    private void appendInsertHeader(StringBuilder sb, String table){
        sb.append("INSERT INTO "); 
        sb.append(table);
        sb.append("(msg_index, target_id, uid, is_owner," +
                "msg_state, content_type,timestamp, nickname, title, content, status, custom_flags) ");
        sb.append("SELECT ");
    }

    private void appendUnionSelect(StringBuilder sb){
        sb.append(" UNION SELECT ");
    }

    private void appendMessageValues(StringBuilder sb, MessageInfo info) {
        try{
            String content = info.getContent();
            // Same cipher and key as insertMessageInfo, so the query methods can decrypt rows from
            // either insert path.
            if(pushSettings.autoReconnect)// 消息加密存储
                content = getCipher().encrypt(content, Long.toBinaryString(info.getTargetId()));
            // Numbers go in as bare literals; text fields are quoted with single quotes doubled,
            // so it's becomes 'it''s'.
            sb.append(info.getIndex());
            sb.append(",");
            sb.append(info.getTargetId());
            sb.append(",");
            sb.append(info.getUid());
            sb.append(",");
            sb.append(info.isOwner() ? 1 : 0);
            sb.append(",");
            sb.append(info.getMessageState());
            sb.append(",");
            sb.append(info.getContentType());
            sb.append(",");
            sb.append(info.getTimestamp());
            sb.append(",");
            sb.append("'");
            // A null nickname comes out as the text 'null', since StringBuilder appends a null
            // String as that word; the query methods turn it back into null.
            sb.append(escapeSqlLiteral(info.getNickname()));
            sb.append("',");
            sb.append("'");
            // The server id goes into the title column as quoted text, matching the single-row
            // insert.
            sb.append(info.getServerID());
            sb.append("',");
            sb.append("'");
            sb.append(escapeSqlLiteral(content));
            sb.append("',");
            sb.append(STATUS_NORMAL);
            sb.append(",");
            sb.append(info.getCustomFlags());
        } catch (Exception e) {
            LogProxy.warn(TAG, "addSpecificMessageInfo error", e);
        }
    }

    /** Doubles single quotes so the value can sit inside a SQL string literal. */
    private static String escapeSqlLiteral(String value) {
        // Example: it's becomes it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    private void callerTag(){
        // Rebuilt from scratch on each reload, so counters advanced by nextMessageIndex are
        // replaced by the stored maxima.
        maxIndexByBizType = new SparseIntArray(2);
        // Used as a set: putting each type under its own key leaves one entry per distinct type.
        SparseIntArray bizTypes = new SparseIntArray();
        for(SyncState ss : tableInfos){
            int bizType = ss.getSeq();
            bizTypes.put(bizType, bizType);
        }

        for(int i=0; i< bizTypes.size(); i++){
            int bizType = bizTypes.keyAt(i);
            ArrayList<SyncState> tables = getTablesByBizType(bizType);
            if(tables !=null && tables.size() > 0){
                SyncState s = tables.get(tables.size() -1);
                // Each type starts from the maxSeq of its newest table: a newest-table maximum of
                // 41 makes nextMessageIndex return 42.
                maxIndexByBizType.put(bizType, s.getMaxSeq());
            }
        }
    }

    public void reloadTables(long uid) {
        // Order matters: callerTag reads the tableInfos that loadTableNames has just rebuilt, and
        // nextMessageIndex needs the map callerTag creates.
        loadTableNames(uid);
        callerTag();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public int nextMessageIndex(int bizType){
        // A type with no recorded maximum starts from INVALID_INDEX, so its first index is 0; each
        // call stores its result, so after a maximum of 41 calls return 42, 43 and so on.
        int id = maxIndexByBizType.get(bizType, INVALID_INDEX) +1;
        maxIndexByBizType.put(bizType, id);
        return id;
    }

}
