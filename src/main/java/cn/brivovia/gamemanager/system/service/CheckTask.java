/*
 * Worker task that restarts each registered service class, but only for the CheckService alarm
 * action.
 */
package cn.brivovia.gamemanager.system.service;

import android.content.Context;
import android.content.Intent;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadMode;

/**
 * One tick of the CheckService alarm: starts each service in CheckService.registeredClasses again,
 * so one that the system stopped comes back.
 */
final class CheckTask extends BaseTask {
    final CheckService receiver;
    final TaskPriority priority;
    final Intent intent;
    final Context context;

    CheckTask(CheckService receiver, ThreadMode mode, TaskPriority priority, Intent intent, Context context) {
        super(mode);
        this.receiver = receiver;
        this.priority = priority;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        // A null intent or any other action ends the task without starting anything.
        if (intent == null || !CheckService.alarmAction.equals(intent.getAction())) {
            return;
        }
        // Each start is tried separately, so one failing service does not stop the rest from
        // starting.
        for (Class<?> cls : CheckService.registeredClasses) {
            try {
                // For a service that is still running, startService only delivers another start
                // command.
                context.startService(new Intent(context, cls));
            } catch (Exception e) {
                StatLogger.warn(e);
            }
        }
    }
}
