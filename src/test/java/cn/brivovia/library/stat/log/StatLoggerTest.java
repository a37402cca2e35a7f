/*
 * Checks that a line logged through StatLogger becomes exactly one more row in the stat table. It
 * counts the rows before logging and polls afterwards, because the line is stored on the stat
 * thread.
 */
package cn.brivovia.library.stat.log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.upload.StatDao;
import cn.brivovia.library.storage.db.DbManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StatLoggerTest {

    /** A stat line logged through StatLogger reaches the stat manager, which stores it on its stat thread. */
    @Test
    public void loggedLineIsStoredByTheStatManager() throws Exception {
        StatDao dao = DbManager.get(StatDao.class);
        // Called before logging so that the manager exists to take the line.
        StatManager.getInstance();
        int before = dao.query(null, null).size();
        StatLogger.getInstance().logWithArg("btn_click", "home", "game=7");
        // Polls up to 100 times at 20 ms, about two seconds, until the count changes.
        for (int i = 0; i < 100 && dao.query(null, null).size() == before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, dao.query(null, null).size());
    }
}
