/*
 * Fills a PlayTask from a source string and settings. A source containing http anywhere is stored
 * as the url and mapped by VoiceFiles to a local path; any other source becomes the path directly.
 * createPlayTask applies this to a fresh task.
 */
package cn.brivovia.library.voice.player;

import android.content.Context;

import cn.brivovia.library.voice.VoiceFiles;

public class PlayTaskFactory {
    public static void fillPlayTask(Context context, PlayTask result, int type, String from, int duration) {
        if (!from.contains("http") && !from.contains("https")) {
            result.path = from;

        } else {
            result.url = from;
            result.path = VoiceFiles.getVoicePath(context, from);
        }

        result.maxDuration = duration;
        result.type = type;
    }

    public static PlayTask createPlayTask(Context context, int type, String from, int duration) {
        PlayTask task = new PlayTask();
        fillPlayTask(context, task, type, from, duration);
        return task;
    }
}
