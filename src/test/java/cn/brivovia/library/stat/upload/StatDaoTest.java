/*
 * Inserts three stat entries, deletes two of them by an id list, and checks that only the third
 * remains.
 */
package cn.brivovia.library.stat.upload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.library.stat.tracking.StatEntry;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.DbManager;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StatDaoTest {

    @Test
    public void uploadedRecordsAreDeletedByTheirIdListOnly() {
        GlobalContext.getInstance().setApplication(RuntimeEnvironment.getApplication());
        StatDao dao = DbManager.get(StatDao.class);
        long a = dao.insert(new StatEntry(0, new byte[]{1}, 1, 1000L));
        long b = dao.insert(new StatEntry(0, new byte[]{2}, 1, 1000L));
        long c = dao.insert(new StatEntry(0, new byte[]{3}, 1, 1000L));
        // The test builds the list in parentheses; for example, ids 1 and 3 give "(1,3)". The call
        // returns the number of rows removed, 2 here.
        assertEquals(2, dao.deleteByIds("(" + a + "," + c + ")"));
        // Querying all three ids must find only b.
        List<StatEntry> left = dao.query("_id in (?,?,?)", new String[]{"" + a, "" + b, "" + c});
        assertEquals(1, left.size());
        assertEquals(b, left.get(0).id);
    }
}
