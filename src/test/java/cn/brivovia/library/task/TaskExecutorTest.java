/*
 * Checks TaskExecutor's dispatch. A task runs on the thread its ThreadType names, and a plain
 * Runnable runs on the main thread. No more than five typed tasks run at once, and tasks left
 * waiting leave in priority order. Recorder records its thread, optionally blocks on a gate latch,
 * and then logs its name and counts down a done latch, so the tests see both where tasks ran and
 * in which order they finished.
 */
package cn.brivovia.library.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    static class Recorder extends BaseTask {
        final List<String> log;
        final CountDownLatch done;
        final CountDownLatch gate;
        volatile Thread ranOn;

        Recorder(String name, ThreadType type, TaskPriority priority, List<String> log, CountDownLatch done, CountDownLatch gate) {
            super(name, type, priority);
            this.log = log;
            this.done = done;
            this.gate = gate;
        }

        @Override
        public void run() {
            ranOn = Thread.currentThread();
            try {
                // Without a gate the task runs straight through. The five-second bound means a
                // gate that is never opened still lets the task end.
                if (gate != null) gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // The name is logged only after the gate opens, so the log's order is the order in
            // which tasks got past their wait.
            log.add(name);
            done.countDown();
        }
    }

    @Test
    public void tasksRunOnTheThreadTheirTypeNames() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        CountDownLatch io = new CountDownLatch(1);
        Recorder worker = new Recorder("io", ThreadType.IO, null, log, io, null);
        TaskExecutor.execute(worker);
        assertTrue(io.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.ranOn);

        CountDownLatch ui = new CountDownLatch(1);
        Recorder main = new Recorder("ui", ThreadType.UI, null, log, ui, null);
        TaskExecutor.execute(main);
        // A UI task is only posted and has not run until the main looper is idled.
        assertEquals(1, ui.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ui.getCount());
        assertSame(Looper.getMainLooper().getThread(), main.ranOn);

        // a plain Runnable has no type: it runs on the main thread, as the dialogs and list scrolls handed in expect
        Thread[] plain = new Thread[1];
        TaskExecutor.execute(() -> plain[0] = Thread.currentThread());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), plain[0]);
    }

    @Test
    public void fiveRunAtOnceAndWaitingTasksLeaveByPriority() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch others = new CountDownLatch(1);
        // busy0 and the three queued tasks count this latch down, so it reaching zero means all
        // four have logged.
        CountDownLatch waiting = new CountDownLatch(4);
        CountDownLatch all = new CountDownLatch(8);
        // the pool has the processors' count and one threads: with fewer than five processors the pool, not the
        // dispatcher, would hold the fifth or sixth task, so it has six here, as on a machine of five processors
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getExecutor();
        // The original sizes are kept so that finally can restore them for other tests.
        int coreSize = pool.getCorePoolSize();
        int maxSize = pool.getMaximumPoolSize();
        // The maximum is raised before the core size because the core size may not exceed the
        // maximum.
        pool.setMaximumPoolSize(Math.max(maxSize, 6));
        pool.setCorePoolSize(Math.max(coreSize, 6));
        try {
            List<Recorder> busy = new ArrayList<>();
            // busy0 waits on first and counts waiting. busy1 to busy4 wait on others, which only
            // finally opens, so a single slot frees during the test.
            busy.add(new Recorder("busy0", ThreadType.OTHER, null, log, waiting, first));
            for (int i = 1; i < 5; i++) {
                busy.add(new Recorder("busy" + i, ThreadType.OTHER, null, log, all, others));
            }
            for (Recorder task : busy) {
                TaskExecutor.execute(task);
            }
            // until the five hold their slots (each has begun)
            for (int i = 0; i < 500 && busy.stream().anyMatch(task -> task.ranOn == null); i++) {
                Thread.sleep(10);
            }
            // The tasks are queued as lower, normal, higher. The expected log has them reversed,
            // so leaving in arrival order would fail.
            TaskExecutor.execute(new Recorder("lower", ThreadType.IO, TaskPriority.LOWER, log, waiting, null));
            TaskExecutor.execute(new Recorder("normal", ThreadType.IO, TaskPriority.NORMAL, log, waiting, null));
            TaskExecutor.execute(new Recorder("higher", ThreadType.IO, TaskPriority.HIGHER, log, waiting, null));
            // A sixth task let through during these 300 ms would already have logged, since it has
            // no gate.
            Thread.sleep(300);
            assertTrue("no sixth task runs while five hold their slots", log.isEmpty());
            // Opening busy0's gate frees one slot. The three waiting tasks then pass through it
            // one at a time, highest priority first.
            first.countDown();
            assertTrue("a slot is freed when its task ends", waiting.await(5, TimeUnit.SECONDS));
            assertEquals("[busy0, higher, normal, lower]", log.toString());
        } finally {
            // Releases the four still-blocked tasks even when an assertion failed.
            others.countDown();
            // The core size is lowered before the maximum, the reverse of raising them, for the
            // same rule that the core size may not exceed the maximum.
            pool.setCorePoolSize(coreSize);
            pool.setMaximumPoolSize(maxSize);
        }
    }
}
