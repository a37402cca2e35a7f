/*
 * Finishes a skin download. It checks the temp file's MD5 against the one in the task's SkinInfo,
 * and on a match moves the file to skinPath, records success, keeps the SkinInfo in memory and,
 * XOR-encoded as digits, in the app version storage, then applies the skin. Every failure path
 * deletes the temp file and records a failed result, so the next unforced check is not held back
 * by that flag.
 */
package cn.brivovia.gamemanager.skin;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.security.DigestUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;

final class SkinDownloadCallback implements DownloadUtils.DownloadCallback {
    final SkinDownloadTask task;
    /**
     * This is the same file the task's output stream writes, and each failure path deletes it so a
     * bad download is not kept.
     */
    final File tempFile;

    SkinDownloadCallback(SkinDownloadTask skinDownloadTask, File file) {
        this.task = skinDownloadTask;
        this.tempFile = file;
    }

    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    public final void onFinish() {
        if (!TextUtils.isEmpty(this.task.skinInfo.getMd5())) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(this.tempFile);
                // The hex digest is compared with String.equals, so the expected MD5 must match
                // its letter case.
                String digestStreamHex = DigestUtil.digestStreamHex(fileInputStream);
                StreamUtils.closeQuietly(fileInputStream);
                if (this.task.skinInfo.getMd5().equals(digestStreamHex)) {
                    // skinPath is also where checkSkinUpdate reads the installed theme's version
                    // code.
                    this.tempFile.renameTo(new File(this.task.manager.skinPath));
                    SkinManager.saveLastRequestResult(true);
                    this.task.manager.skinInfo = this.task.skinInfo;
                    KeyValueStore storage = AppVersionStep.getInstance().getStorage();
                    String json = com.alibaba.fastjson.JSON.toJSONString(this.task.skinInfo);
                    // XOR each char with the key, then store every code as a zero-padded 4-digit number
                    int[] codes = new int[json.length()];
                    int keyIndex = 0;
                    for (int i = 0; i < json.length(); i++) {
                        // keyIndex cycles through the 8 key characters, so the ninth JSON
                        // character uses key index 0 again.
                        if (keyIndex == "skin1234".length()) {
                            keyIndex = 0;
                        }
                        // Example: the JSON starts with '{' (123), and 123 XOR 's' (115) is 8,
                        // which the next loop writes as "0008".
                        codes[i] = json.charAt(i) ^ "skin1234".charAt(keyIndex);
                        keyIndex++;
                    }
                    String chunk = "";
                    String encoded = "";
                    for (int i = 0; i < json.length(); i++) {
                        if (codes[i] < 10) {
                            chunk = "000" + codes[i];
                        } else if (codes[i] < 100) {
                            chunk = "00" + codes[i];
                        } else if (codes[i] < 1000) {
                            chunk = "0" + codes[i];
                        }
                        encoded = encoded + chunk;
                    }
                    // The digits go into the same storage that SkinManager uses for its check
                    // bookkeeping.
                    storage.putString("prefs_skin_info", encoded);
                    // The verified skin takes effect at once on the pages that follow skins.
                    cn.brivovia.library.skin.manager.SkinManager.getInstance().applySkin(this.task.manager.skinPath);
                    StatLogger.debug("StyleKit### downloadSkin success");
                    return;
                }
                StatLogger.debug("StyleKit### downloadSkin fail");
                this.tempFile.delete();
                SkinManager.saveLastRequestResult(false);
            } catch (Exception e) {
                StatLogger.error(e);
                StatLogger.debug("StyleKit### downloadSkin fail");
                this.tempFile.delete();
                SkinManager.saveLastRequestResult(false);
            } finally {
                StreamUtils.closeQuietly(fileInputStream);
            }
        } else {
            StatLogger.debug("StyleKit### downloadSkin fail");
            this.tempFile.delete();
            SkinManager.saveLastRequestResult(false);
        }
    }

    @Override
    public final void onError(Exception exc) {
        // A download error is handled like a failed check: the temp file is removed and the result
        // flag is set to false.
        StatLogger.debug("StyleKit### downloadSkin fail " + exc.toString());
        this.tempFile.delete();
        SkinManager.saveLastRequestResult(false);
    }
}
