/*
 * Reports the startup timings from StartupTimings as one act_homelayout stat event on the ctPerf
 * channel; StartupTimings.reportIfReady queues it. Every timing field is sent as a string, and the
 * home-screen keys depend on which splash path closed.
 */
package cn.brivovia.gamemanager.startup.init.timing;

import android.util.Log;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.LogTags;

final class HomeLayoutReportTask extends BaseTask {
    final StartupTimings timings;

    HomeLayoutReportTask(StartupTimings timings, ThreadType threadType, TaskPriority priority) {
        super(threadType, priority);
        this.timings = timings;
    }

    @Override
    public final void run() {
        WaEvent event = WaEvent.create("act_homelayout");
        // Values are read when the task runs, not when it was queued, so a delayed run sees later
        // updates.
        event.put("first", String.valueOf(timings.first));
        event.put("dynamictime", String.valueOf(timings.dynamicTime));
        event.put("frameworkDur", String.valueOf(timings.frameworkDur));
        event.put("initStartTime", String.valueOf(timings.initStartTime));
        event.put("iPCConnTime", String.valueOf(timings.ipcConnTime));
        event.put("iPCConnDur", String.valueOf(timings.ipcConnDur));
        event.put("keyInitPathDur", String.valueOf(timings.keyInitPathDur));
        event.put("normalInitPathDur", String.valueOf(timings.normalInitPathDur));
        event.put("lowPriorityInitPathDur", String.valueOf(timings.lowPriorityInitPathDur));
        event.put("pullUpInitDur", String.valueOf(timings.pullUpInitDur));
        event.put("delayInitPathDur", String.valueOf(timings.delayInitPathDur));

        event.put("splashTime", String.valueOf(timings.splashTime));
        event.put("splashCloseTime", String.valueOf(timings.splashCloseTime));
        event.put("reSplashTime", String.valueOf(timings.reSplashTime));
        event.put("reSplashCloseTime", String.valueOf(timings.reSplashCloseTime));
        event.put("isPullUpStartUp", String.valueOf(AppStartupState.isPullUpStartUp));
        event.put("guideFragmentTime", String.valueOf(timings.guideFragmentTime));
        event.put("guideFragmentDur", String.valueOf(timings.guideFragmentDur));
        // A closed first splash reports homeTime, itime and resumetime. Otherwise a closed
        // re-splash reports the same values under homeTimere and itimere. If neither splash
        // closed, no home keys are added.
        if (timings.splashCloseTime > 0) {
            long guideFragmentDur = timings.guideFragmentDur;
            event.put("homeTime", String.valueOf(timings.homeTime));
            // itime subtracts the guide screen's duration from homeTime. Example: homeTime 2400
            // and guideFragmentDur 600 give itime 1800.
            event.put("itime", String.valueOf(timings.homeTime - guideFragmentDur));
            event.put("resumetime", String.valueOf(timings.resumeTime));
        } else if (timings.reSplashCloseTime > 0) {
            event.put("homeTimere", String.valueOf(timings.homeTime));
            long guideFragmentDur = timings.guideFragmentDur;
            event.put("itimere", String.valueOf(timings.homeTime - guideFragmentDur));
            event.put("resumetime", String.valueOf(timings.resumeTime));
        }

        // Logs locally only when the init-time tag is enabled; the event is committed either way.
        if(LogTags.isTagEnabled(LogTags.initTimeTag)){
            Log.i(LogTags.initTimeTag,"显示首页的时间"+ timings.homeTime);
        }
        WaStatUtils.commit("ctPerf", event);
    }
}
