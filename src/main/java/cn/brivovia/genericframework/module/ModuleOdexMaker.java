/*
 * Installs queued dex files on one background thread while CPU load is low, and marks each
 * optimized directory with a mof file once done. addOdexTask queues a task and starts the worker
 * if none is running. The worker handles tasks in order, drops ones already marked, and sleeps
 * three seconds between attempts, so a busy CPU only delays the head task. When the queue drains
 * the thread ends, and the next addOdexTask starts a new one.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.b.CpuMonitor;
import cn.brivovia.genericframework.b.FileUtils;
import cn.brivovia.genericframework.b.Logger;
import cn.brivovia.genericframework.b.a.ApkZipHolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ModuleOdexMaker {

    private static final String TAG = "ModuleOdexMaker";
    private static volatile ModuleOdexMaker instance;

    private ConcurrentLinkedQueue<Object> taskQueue = new ConcurrentLinkedQueue<>();
    private boolean running;
    private Thread workerThread;

    private static final long WAIT_INTERVAL_MS = 3000L;
    private float cpuBusyThreshold = 0.6f;

    private ModuleOdexMaker() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance lazily.
     */
    public static ModuleOdexMaker getInstance() {
        if (instance == null) {
            synchronized (ModuleOdexMaker.class) {
                if (instance == null) {
                    instance = new ModuleOdexMaker();
                }
            }
        }
        return instance;
    }


    /**
     * files must be non-empty, because its first element is logged. The array order is the one the
     * worker reads: class loader, optimized directory, files, file to check.
     */
    public void addOdexTask(ClassLoader cl, File optimizedDirectory, List<File> files, File manifestFile) {
        Logger.debug(TAG, "makeOdex: add task, " + " " + files.get(0).getName());
        taskQueue.offer(new Object[]{cl, optimizedDirectory, files, manifestFile});
        if (!running) {
            running = true;
            Logger.debug(TAG, "makeOdex: new Thread");
            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!taskQueue.isEmpty()) {
                        Object[] task = (Object[]) taskQueue.peek();
                        File mf = (File) task[3];
                        File optimizedDir = (File) task[1];
                        String mofPath = optimizedDir.getAbsolutePath() + File.separator + "mof";

                        // When both the passed file and the mof marker exist, the task is dropped
                        // without work, and this path skips the sleep.
                        if (mf.exists() && new File(mofPath).exists()) {
                            taskQueue.remove(task);
                            continue;
                        }

                        // Above 0.6 CPU usage the task stays at the head and is checked again
                        // after the sleep. An install failure is only printed, writes no marker,
                        // and the task is not queued again.
                        if (CpuMonitor.getCpuUsage() <= cpuBusyThreshold) {
                            taskQueue.remove(task);
                            try {
                                Logger.debug(TAG, "ModuleLoader makeOdex: " + ((List<File>) task[2]).get(0).getName());
                                ApkZipHolder.installDex((ClassLoader) task[0], optimizedDir, (List<File>) task[2]);
                                FileUtils.createFile(mofPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            Thread.sleep(WAIT_INTERVAL_MS);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                    running = false;
                }
            });
            workerThread.start();
        }
    }

}
