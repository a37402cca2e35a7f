/*
 * Builds file paths for voice clips under the storage directories that StorageUtil returns for
 * "voice" and "voice_tmp".
 */
package cn.brivovia.library.voice;

import android.content.Context;

import cn.brivovia.library.voice.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class VoiceFiles {
    /**
     * The name is "voice_" plus url.hashCode(), so a hash of -42 gives "voice_-42" and the same
     * URL always maps to the same path. A null url throws.
     */
    public static String getVoicePath(Context context, String url) {
        File dir = StorageUtil.getStorageDir(context, "voice");
        String pidStr = "voice_" + url.hashCode();
        String filePath = dir.getAbsolutePath() + File.separator + pidStr;
        return filePath;
    }

    /**
     * Names the file after the current time in milliseconds and creates it if absent; returns null
     * when creation throws IOException.
     */
    public static String createTempVoiceFile(Context context) {
        File ret = null;
        File dir = StorageUtil.getStorageDir(context, "voice_tmp");
        ret = new File(dir.getAbsolutePath() + File.separator + System.currentTimeMillis());
        if (!ret.exists()) {
            try {
                ret.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret == null ? null : ret.getAbsolutePath();
    }
}
