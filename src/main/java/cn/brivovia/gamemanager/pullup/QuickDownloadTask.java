/*
 * Processes the files found by a quick-download scan and reports to the listener when done. The
 * last file's name decides the mode. For a gift action, a share action, or a verified HFP name,
 * one dispatch is made from that file and then every file is deleted. Otherwise each file is
 * parsed, recorded, dispatched and deleted in list order, with a half-second pause between files.
 * The listener runs from a finally block, so it is called on every exit from the try.
 */
package cn.brivovia.gamemanager.pullup;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

final class QuickDownloadTask extends BaseTask {
    final List files;
    final PullUpManager.OnCompleteListener callback;

    final PullUpManager manager;

    QuickDownloadTask(PullUpManager pullUpManager, ThreadType t, List files, PullUpManager.OnCompleteListener callback) {
        super(t);
        this.manager = pullUpManager;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts true and is set true again after normal completion. Only the HFP branch can pass
        // false, taken from the response's result field; a caught exception leaves it at its
        // current value.
        boolean success = true;
        try {
            if (files != null && files.size() > 0) {
                // Only this last file's name chooses the branch. In the gift, share and HFP cases
                // the other files are deleted without being parsed.
                File lastFile = (File) files.get(files.size() - 1);
                String lastFileName = lastFile.getName();

                lastFileName = PullUpManager.stripExtension(lastFileName);
                String array[] = lastFileName.split("_");
                String url = lastFile.getName();
                String hfpString = null;
                if (url.indexOf(PullUpManager.PREFIX) == 0) {
                    hfpString = url.substring(PullUpManager.PREFIX.length(), url.length() - 4);
                }
                if (array.length > 2 && array[1].equals("4")) {
                    PullUpInfo info = new PullUpInfo();
                    info.action = Integer.parseInt(array[1]);
                    info.giftId = Long.parseLong(array[2]);
                    info.actionFrom = 0;
                    manager.dispatchPullUp(info);
                    for (File file : (List<File>) files) {
                        file.delete();
                    }
                } else if (array.length > 2 && (array[1].equals("5") || array[1].equals("6")
                        || array[1].equals("7"))) {
                    PullUpInfo info = new PullUpInfo();
                    info.action = Integer.parseInt(array[1]);
                    info.shareId = Integer.parseInt(array[2]);

                    info.actionFrom = 0;
                    manager.dispatchPullUp(info);
                    for (File file : (List<File>) files) {
                        file.delete();
                    }
                } else if (hfpString != null && PullUpUrlHandler.verifyHfpString(hfpString)) {
                    StatLogger.info("%s hfp String = " + hfpString, "PullUp#");
                    HttpServer.HttpResponse response = PullUpUrlHandler.jumpByHfp(hfpString, 0, null);
                    // The response body is read as JSON, and its boolean result becomes the value
                    // passed to onComplete. A missing field or a null response throws and is
                    // caught below, before any file is deleted.
                    String resp = PullUpManager.readStream(response.data);
                    JSONObject object = new JSONObject(resp);
                    success = object.getBoolean("result");
                    for (File file : (List<File>) files) {
                        file.delete();
                    }
                    // Returning here skips the final assignment to success, but the finally block
                    // still calls the listener.
                    return;
                } else {
                    // Files are handled in list order; a file whose action is 4 is deleted without
                    // any dispatch.
                    for (Object obj : files) {
                        File file = (File) obj;
                        String fileName = file.getName();
                        fileName = PullUpManager.stripExtension(fileName);
                        String[] tempArray = fileName.split("_");
                        PullUpInfo info = new PullUpInfo();
                        info.action = Integer.parseInt(tempArray[1]);
                        if (info.action == 4) {
                            file.delete();
                            continue;
                        }
                        // A failing parse on any file jumps to the catch and ends the loop, so
                        // files after it are neither dispatched nor deleted.
                        info.gameId = Integer.parseInt(tempArray[2]);

                        // As in PullUpTask, the game's token goes to the front of the browser
                        // list.
                        String shareResult = PullUpManager.gameIdToken(info.gameId) + AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
                        AppVersionStep.getInstance().getStorage().putString("pref_key_from_notifictions_browser", shareResult);
                        StatLogger.debug("init# " + "handle QuilckDownloadFile startMainAcitivity");
                        manager.dispatchPullUp(info);
                        StatManager.getInstance().submit("detail_game`xqy_gsxz`" + info.gameId + "`0", true);
                        file.delete();
                        // The pause separates consecutive page openings. An interrupt during the
                        // sleep ends the loop and is logged as an interrupted exception.
                        Thread.sleep(500);
                    }
                }
            }
            success = true;
        } catch (InterruptedException e) {
            StatLogger.error("%s handle quickDownload file interrupted exception:%s", "PullUp#", e);
        } catch (Exception e) {
            StatLogger.error("%s handle quickDownload file exception:%s", "PullUp#", e);
        } finally {
            // Runs on every exit from the try, including the early HFP return and any caught
            // exception.
            callback.onComplete(success);
        }
    }
}
