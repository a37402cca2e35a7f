/*
 * Writes a batch of emoticons into the emoticon_conllect table for the signed-in ucid, inside one
 * SQLite transaction on the IO thread, then posts SaveDoneTask to the UI thread. Each emoticon is
 * first looked up by ucid and code: a match is updated, and anything else is inserted. Lookup,
 * update and insert errors are caught per item, so the loop goes on to the next emoticon.
 */
package cn.brivovia.library.emoticon.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

final class SaveEmoticonsTask extends BaseTask {
    final EmoticonManager manager;
    final List emoticons;
    final ResultCallback callback;

    SaveEmoticonsTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, List emoticons, ResultCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.emoticons = emoticons;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EmoticonCollectDao dao = this.manager.emoticonDao;
        List list = this.emoticons;
        // Read once, so every row in the batch is written for the same account.
        int ucid = AccountManagerProvider.getInstance().getUcid();
        SQLiteDatabase database = dao.getDatabase();
        // The transaction makes the whole loop one unit of writes instead of one commit per row.
        database.beginTransaction();
        for (EmoticonInfo info : (List<EmoticonInfo>) list) {
            // Items that are null or have an empty code are skipped, since code is the lookup key.
            if (info != null && !TextUtils.isEmpty(info.getCode())) {
                // ucid is an int, so concatenating it yields plain digits; the code is bound as a
                // parameter.
                String sql = "select count(1) from emoticon_conllect where ucid=" + ucid + " and code=?";
                Cursor cursor = null;
                boolean exists;
                try {
                    cursor = database.rawQuery(sql, new String[]{info.getCode()});
                    // A missing first row or a zero count both give false.
                    exists = cursor.moveToFirst() && !cursor.isAfterLast() && cursor.getInt(0) > 0;
                } catch (Exception e) {
                    // A failed lookup counts as a missing row, which leads to an insert.
                    exists = false;
                } finally {
                    // The cursor is closed in every case, including a failed query.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                ContentValues values = new ContentValues();
                values.put("ucid", Integer.valueOf(ucid));
                values.put("code", info.getCode());
                values.put("word", info.getWord());
                values.put("fileName", info.getFileName());
                values.put("thumbFileName", info.getThumbFileName());
                values.put("url", info.getUrl());
                values.put("thumb", info.getThumb());
                values.put("originalUrl", info.getOriginalUrl());
                values.put("pkgId", info.getPkgId());
                values.put("width", Integer.valueOf(info.getWidth()));
                values.put("height", Integer.valueOf(info.getHeight()));
                values.put("format", info.getFormat());
                // For example, a createTime of 0 or less stores the current time, while a positive
                // createTime is stored as given.
                values.put("updateTime",
                        Long.valueOf(info.getCreateTime() <= 0L ? System.currentTimeMillis() : info.getCreateTime()));
                // update the stored row when the emoticon is already collected, otherwise insert it
                if (exists) {
                    // Update errors are logged, and the loop moves on to the next item.
                    try {
                        database.update("emoticon_conllect", values,
                                EmoticonCollectDao.buildWhereClause("ucid", "code"),
                                EmoticonCollectDao.buildWhereArgs(String.valueOf(ucid), info.getCode()));
                    } catch (Exception e) {
                        StatLogger.warn(e.getMessage());
                    }
                } else {
                    try {
                        database.insert("emoticon_conllect", null, values);
                    } catch (Exception e) {
                        StatLogger.warn(e.getMessage());
                    }
                }
            }
        }
        // Marked successful before endTransaction so the writes commit; endTransaction without
        // this mark would roll them back.
        database.setTransactionSuccessful();
        database.endTransaction();
        // SaveDoneTask keeps this task, which gives the UI thread access to the callback and list.
        BaseTask resultTask = new SaveDoneTask(this, ThreadType.UI);
        TaskExecutor.post(resultTask);
    }
}
