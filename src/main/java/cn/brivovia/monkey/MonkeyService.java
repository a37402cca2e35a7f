/*
 * Drives a randomized UI stress run from a weighted set of actions read from a MonkeyConfig JSON
 * file on external storage. A background worker thread picks actions by weight but only hands them
 * on in run, check and stop messages posted to a MonkeyHandler on the main looper, blocking on the
 * shared lock after each send. Each picked action is run, checked every checkInterval for up to
 * screenWait, restarted when a check fails, and finally stopped before the worker pauses for
 * interval and picks again. Nothing starts when the config file is missing or fails to load.
 */
package cn.brivovia.monkey;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.monkey.action.DefaultMonkeyAction;
import cn.brivovia.monkey.action.HomeBottomTabDisabler;
import cn.brivovia.monkey.action.MonkeyAccountLogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MonkeyService {

    private final class MonkeyLoop implements Runnable {

        private MonkeyLoop() {
        }

        @Override
        public final void run() {
            try {
                // Initial pause, 10000 ms unless the config sets a positive delay, before the
                // weights are read.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                LogTags.isDebugEnabled();
            }

            float sumWeight = 0f;
            for (WeightedAction wa : actions) {
                if (wa.weight > 0) {
                    sumWeight += wa.weight;
                }
            }

            // With no positive weight the worker returns and no action ever runs.
            if (sumWeight <= 0) {
                return;
            }

            // 计算累计权重，权重不大于0的动作记为-1
            float sumRatio = 0;
            // Turns weights into running fractions of the total; weights 20, 60 and 20 give 0.2,
            // 0.8 and 1.0. Entries with weight 0 or less get -1 instead.
            for (WeightedAction wa : actions) {
                if (wa.weight > 0) {
                    sumRatio += wa.weight / sumWeight;
                    wa.cumulativeWeight = sumRatio;
                } else {
                    wa.cumulativeWeight = -1f;
                }
            }

            // Login and tab disabling happen once, before the first pick, and only when the config
            // sets needLogin or disableUI to a nonzero integer.
            if (needLogin && !MonkeyAccountLogin.hasUcid()) {
                MonkeyAccountLogin.loginWithStoredAccount();
            }

            FragmentActivity home = HomeActivity.getInstance();
            if (home != null && disableUI) {
                HomeBottomTabDisabler.disableBottomTabs();
            }

            Random reandom = new Random(System.currentTimeMillis());
            // Each pass picks, runs, watches and stops at most one action.
            while (stopped == false) {

                MonkeyAction testAction = null;
                float rand = reandom.nextFloat();
                do {
                    if (actions.size() == 0) {
                        break;
                    }
                    if (actions.size() == 1) {
                        testAction = actions.get(0).action;
                        break;
                    }

                    // Picks the first entry whose range from the previous cumulative value up to
                    // its own holds rand; the last entry, which loadConfig always appends as the
                    // default action, takes any value the earlier ranges miss. With 0.2, 0.8 and
                    // 1.0, rand 0.5 picks the second entry and 0.9 the last.
                    for (int i = 0; i < actions.size(); i++) {
                        if (i == 0) {
                            if (rand < actions.get(i).cumulativeWeight) {
                                testAction = actions.get(i).action;
                                break;
                            }
                        } else if (i < actions.size() - 1) {
                            if (rand >= actions.get(i - 1).cumulativeWeight && rand < actions.get(i).cumulativeWeight) {
                                testAction = actions.get(i).action;
                                break;
                            }
                        } else {
                            testAction = actions.get(i).action;
                            break;
                        }
                    }
                } while (false);

                if (testAction != null) {
                    // The message is sent while holding lock, so a notifier that synchronizes on
                    // lock cannot run until wait() releases it and the wake-up is not missed; the
                    // worker resumes only after lock is notified.
                    synchronized (lock) {
                        try {
                            ActionMessage actionMessage = new ActionMessage();
                            actionMessage.action = testAction;
                            Message msg = Message.obtain();
                            msg.what = msgRunAction;
                            msg.obj = actionMessage;
                            handler.sendMessage(msg);
                            lock.wait();
                        } catch (InterruptedException e) {
                            LogTags.isDebugEnabled();
                        }
                    }

                    // Watches the running action for screenWait ms, 300000 by default, checking
                    // every checkInterval ms, 5000 by default, which gives about 60 checks.
                    long refresedTime = screenWait;
                    long start = System.currentTimeMillis();

                    try {
                        while (refresedTime > (System.currentTimeMillis() - start)) {

                            Thread.sleep(checkInterval);

                            // A failed check stops the action, waits 300 ms and runs it again; the
                            // watch window keeps its original start time.
                            if (!checkAction(testAction)) {
                                synchronized (lock) {
                                    try {
                                        ActionMessage actionMessage = new ActionMessage();
                                        actionMessage.action = testAction;
                                        Message msg = Message.obtain();
                                        msg.what = msgStopAction;
                                        msg.obj = actionMessage;
                                        handler.sendMessage(msg);
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        LogTags.isDebugEnabled();
                                    }
                                }
                                Thread.sleep(300);//等待停止操作完毕
                                synchronized (lock) {
                                    try {
                                        ActionMessage actionMessage = new ActionMessage();
                                        actionMessage.action = testAction;
                                        Message msg = Message.obtain();
                                        msg.what = msgRunAction;
                                        msg.obj = actionMessage;
                                        handler.sendMessage(msg);
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        LogTags.isDebugEnabled();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogTags.isDebugEnabled();
                    }

                    // Whether the window ran out or an exception ended it early, a stop message is
                    // sent before the next pick.
                    synchronized (lock) {
                        try {
                            ActionMessage actionMessage = new ActionMessage();
                            actionMessage.action = testAction;
                            Message msg = Message.obtain();
                            msg.what = msgStopAction;
                            msg.obj = actionMessage;
                            handler.sendMessage(msg);
                            lock.wait();
                        } catch (InterruptedException e) {
                            LogTags.isDebugEnabled();
                        }
                    }
                }

                // 启动外部测试应用的服务
                try {
                    // Asks the separate test app's CoreService to start after every pass,
                    // including passes where no action was picked; any Throwable from this is
                    // ignored.
                    Intent sendLogIntent = new Intent();
                    sendLogIntent.setComponent(new ComponentName("cn.brivovia.app.test", "cn.brivovia.app.test.service.CoreService"));
                    BrivoViaClientApplication.getUpgradedApplication().startService(sendLogIntent);
                } catch (Throwable tt) {

                }

                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    LogTags.isDebugEnabled();
                }
            }
        }
    }

    /**
     * Carries the action to the handler and, for check requests, the result that checkAction reads
     * once it is woken.
     */
    final class ActionMessage
    {
        public MonkeyAction action = null;
        public boolean result = false;
    }

    /**
     * Shared monitor for the worker/handler handshake; the zero-length array serves only as an
     * object to lock on.
     */
    static byte[] lock = new byte[0];
    private static MonkeyService instance = null;

    private long interval = 20l;//毫秒
    private long delay = 10000l;//毫秒
    private long screenWait = 300000l;//毫秒
    private long checkInterval = 5000l;

    private final int msgRunAction = 1;
    private final int msgStopAction = 2;
    private final int msgCheckAction = 3;

    private Handler handler = null;
    private Thread worker = null;

    private boolean stopped = false;
    private boolean needLogin = false;
    private boolean disableUI = false;

    /**
     * Filled only by loadConfig in the constructor, before the worker starts, with the default
     * action always last; run() fills in each entry's cumulativeWeight.
     */
    private List<WeightedAction> actions = new ArrayList<WeightedAction>();


    /**
     * Pairs a configured weight with its action; cumulativeWeight is the upper bound of the
     * entry's share in the range 0 to 1, or -1 for a non-positive weight.
     */
    private final class WeightedAction {
        long weight;
        float cumulativeWeight;
        MonkeyAction action;

        public WeightedAction(long weight, MonkeyAction action) {
            this.weight = weight;
            this.action = action;
        }
    }

    public MonkeyService() {
        // The worker and handler are created only if the config loaded; otherwise this instance
        // stays idle.
        if (loadConfig()) {
            worker = new Thread(new MonkeyLoop(), "Monkey");
            // handler is assigned before worker.start(), and Thread.start orders that write before
            // anything the worker runs; binding it to the main looper makes each posted action
            // step execute on the UI thread.
            handler = new MonkeyHandler(this, getClass().getName() + "288", Looper.getMainLooper());
            worker.start();
        }
    }

    /**
     * The key must be a simple class name under cn.brivovia.monkey.action with a no-argument
     * constructor; on failure this returns null and the key is skipped.
     */
    private static HomeLayoutFinder createAction(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        HomeLayoutFinder obj = null;
        try {
            // A class that is not a HomeLayoutFinder fails the cast, which is caught the same way
            // as a missing class.
            obj = (HomeLayoutFinder) Class.forName("cn.brivovia.monkey.action." + className).newInstance();
        } catch (Exception e) {
            LogTags.isDebugEnabled();
        }
        return obj;
    }

    /**
     * Synchronous round trip: posts a check request and returns actionMessage.result as it stands
     * once wait returns; an interrupt counts as a failed check, which makes the loop restart the
     * action.
     */
    private boolean checkAction(MonkeyAction action) {
        boolean result = false;
        synchronized (lock) {
            try {
                ActionMessage actionMessage = new ActionMessage();
                actionMessage.action = action;

                Message msg = Message.obtain();
                msg.what = msgCheckAction;
                msg.obj = actionMessage;
                handler.sendMessage(msg);
                lock.wait();
                result = actionMessage.result;
            } catch (InterruptedException e) {
                LogTags.isDebugEnabled();
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns -1 for text that is not a whole number, such as "2.5" or "true", and loadConfig then
     * skips that key.
     */
    private static long parseDelay(String str) {
        long delay = -1l;
        try {
            delay = Long.parseLong(str.trim());
        } catch (Exception e) {
            LogTags.isDebugEnabled();
        }
        return delay;
    }

    //配置格式必须为整数
    private boolean loadConfig() {
        String json = "";
        BufferedReader fileReader = null;
        try {
            do {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MonkeyConfig";
                File file = new File(path);
                if (!file.exists()) {
                    Log.d("MonkeyService", "config file not exists!!");
                    return (false);
                }

                StringBuilder sb = new StringBuilder();
                fileReader = new BufferedReader(new FileReader(file));
                String tempString = null;
                while ((tempString = fileReader.readLine()) != null) {
                    sb.append(tempString);
                }
                json = sb.toString();

                JSONObject jobj = new JSONObject(json);
                Iterator<String> iterator = jobj.keys();

                // Weight for the default action when the config does not name it.
                long commentWeight = 20l;
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    long weight = parseDelay(jobj.get(key).toString());
                    // Negative or non-numeric values skip the key; 0 is accepted but leaves the
                    // timing values unchanged and sets the two flags false.
                    if (weight < 0) {
                        continue;
                    }

                    if (key.equals("delay")) {
                        delay = weight > 0 ? weight : delay;
                        continue;
                    }
                    if (key.equals("screenwait")) {
                        screenWait = weight > 0 ? weight : screenWait;
                        continue;
                    }
                    if (key.equals("interval")) {
                        interval = weight > 0 ? weight : interval;
                        continue;
                    }
                    if (key.equals("checkinterval")) {
                        checkInterval = weight > 0 ? weight : checkInterval;
                        continue;
                    }
                    // Matched before the MonkeyAction suffix rule, so the default action's key
                    // only sets its weight and does not create a second instance.
                    if (key.equals(DefaultMonkeyAction.class.getSimpleName())) {
                        commentWeight = weight;
                        continue;
                    }
                    if (key.equals("needLogin")) {
                        needLogin = weight != 0 ? true : false;
                        continue;
                    }
                    if (key.equals("disableUI")) {
                        disableUI = weight != 0 ? true : false;
                        continue;
                    }
                    // Any other key ending in MonkeyAction is loaded by reflection; keys matching
                    // no rule are ignored.
                    if (key.endsWith("MonkeyAction")) {
                        HomeLayoutFinder action = createAction(key);
                        if (action != null) {
                            actions.add(new WeightedAction(weight, action));
                        }
                        continue;
                    }
                }
                {
                    // Appended after the loop so the default action is always the last entry,
                    // which the picker uses as its fallback.
                    HomeLayoutFinder startAction = DefaultMonkeyAction.class.newInstance();

                    actions.add(new WeightedAction(commentWeight, startAction));
                }
            } while (false);
        } catch (Throwable t) {
            // Any failure, including malformed JSON or a failed default instantiation, makes the
            // config count as unloaded, though actions already added stay in the list.
            LogTags.isDebugEnabled();
            return (false);
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    LogTags.isDebugEnabled();
                }
            }
        }
        return (true);
    }
}
