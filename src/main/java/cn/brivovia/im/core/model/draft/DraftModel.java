/*
 * Stores per-user drafts in the message_draft table, one row per category, target and user,
 * through BaseModel's execSql and queryCursor. A single shared instance is created on first
 * request. saveDraft inserts or replaces a row, deleteDraft removes one, and loadDrafts reads all
 * of a user's rows back as DraftMessage objects. Database errors are logged rather than thrown,
 * leaving false, an empty list or a partial list as the result.
 */
package cn.brivovia.im.core.model.draft;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.model.BaseModel;
import cn.brivovia.im.core.model.MessageStore;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;

public class DraftModel extends BaseModel {

    private static DraftModel draftModel = null;

    private DraftModel(IMConfig context) {
        super(context);

    }

    public static final DraftModel getInstance(IMConfig context) {
        // The context is used only by the call that creates the instance; later calls ignore it.
        if (draftModel == null) {
            synchronized (DraftModel.class) {
                if (draftModel == null) {
                    draftModel = new DraftModel(context);
                }
            }
        }

        return draftModel;
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected MessageStore getStore() {
        // With no store, BaseModel.setActive calls onReset whenever an active model is set, and
        // onReset does nothing here.
        return null;
    }

    @Override
    public void createTables() {
        // 建立草稿箱表
        String sql = "CREATE TABLE IF NOT EXISTS message_draft("
                + "msg_category int, " +
                "target_id long, uid long, " +
                "content_type int, content text, " +
                "primary key (msg_category, target_id, uid))";
        try {
            // No arguments are passed, so this write skips the DBHandler thread check.
            execSql(getWritableDb(),
                    sql
            );
        } catch (Exception e) {
            LogProxy.warn(getTag(), "create message_draft table error:" + e.toString());
        }

    }

    // 保存草稿
    public void saveDraft(DraftMessage draftMessage, long muid) {

        SQLiteDatabase db = getWritableDb();

        try {
            // The composite primary key makes this replace any earlier draft for the same
            // category, target and user. Because arguments are given, calling off the DBHandler
            // thread logs an error but still writes.
            execSql(db,
                    "INSERT OR REPLACE INTO message_draft "
                            + "(msg_category, target_id ,uid, "
                            + "content_type, content) "
                            + "VALUES (?, ?, ?, ?, ?)",
                    new Object[]{
                            draftMessage.getBizType(),
                            draftMessage.getTargetId(),
                            muid,
                            draftMessage.getContentType(),
                            draftMessage.getContent()}
            );
        } catch (Exception e) {
            LogProxy.warn(getTag(), "addDraft error", e);
        }
    }

    public boolean deleteDraft(int bizType, long targetId, long muid) {
        try {
            execSql(getWritableDb(),
                    "DELETE FROM message_draft"
                            + " WHERE msg_category=?"
                            + " AND target_id=?"
                            + " AND "
                            + "uid=?",
                    new Object[]{bizType, targetId, muid}
            );
        } catch (Exception e) {
            LogProxy.warn(getTag(), "deleteDraft error", e);
            return false;
        }

        // True also when no row matched; false only after execSql threw.
        return true;
    }

    //加载草稿箱列表
    public ArrayList<DraftMessage> loadDrafts(long muid) {
        ArrayList<DraftMessage> returnList = new ArrayList<DraftMessage>();

        Cursor c = null;
        try {
            // muid is a long, so the concatenated text is a plain number and no selection
            // arguments are passed.
            c = queryCursor(
                    getReadableDb(),
                    "SELECT msg_category, target_id , " +
                            "content_type, " +
                            "content FROM message_draft WHERE uid= " + muid,
                    null
            );
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    DraftMessage draft = new DraftMessage();
                    // Column indexes follow the SELECT order: category, target, content type,
                    // content.
                    draft.setBizType(c.getInt(0));
                    draft.setTargetId(c.getLong(1));
                    draft.setContentType(c.getInt(2));
                    draft.setContent(c.getString(3));
                    returnList.add(draft);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // Rows read before the error stay in the returned list.
            LogProxy.warn(getTag(), "loadDraftList error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return returnList;
    }

    @Override
    public String getTag() {
        return "DraftModel";
    }
}
