/*
 * Checks a file against stored fingerprints of its first and last 5 KB, kept per dexType in
 * SdkPreferences. Each chunk is Base64-encoded and then digested by CipherUtils. On first use, or
 * when no fingerprint is stored yet, the current value is saved and accepted; otherwise it must
 * match the stored one. The prefix is checked before the suffix, so a prefix mismatch returns
 * before the suffix is read or stored. Any I/O error yields false, and the finally block closes
 * the file on every path.
 */
package cn.uc.paysdk.shell;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.Base64Codec;
import cn.uc.paysdk.common.security.CipherUtils;
import cn.uc.paysdk.prefs.SdkPreferences;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 用于校验本地文件首尾数据是否与记录的校验值一致
 */
public class FileIntegrity {
    /**
     * 前置或后置多少字节的数据
     */
    private static final int CHUNK_SIZE = 5 * 1024;

    /**
     * 校验文件完整性
     * @param filePath 文件路径
     * @param dexType 校验信息可以唯一表示dex类型,以区分不同的dex
     * @param isFirstUsed 标明文件是否刚刚下载到本地
     * @return
     */
    public static boolean verifyFile(String filePath, String dexType, boolean isFirstUsed) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");// read mode
            long length = randomAccessFile.length();
            // 文件过短
            if (length < CHUNK_SIZE) {
                // A file shorter than CHUNK_SIZE fails outright. A file of exactly 5 KB passes
                // this check, and its prefix and suffix are then the same bytes.
                return false;
            }
            long seekPoint = length - CHUNK_SIZE;
            if (seekPoint < 0) {
                return false;
            }
            byte[] prefix = new byte[CHUNK_SIZE];
            byte[] postFix = new byte[CHUNK_SIZE];
            // Only end-of-file (-1) counts as failure here, and the digest always covers the whole
            // 5 KB array.
            if (randomAccessFile.read(prefix) == -1) {
                return false;
            }
            String prefixChecksum = CipherUtils.digest(Base64Codec.encode(prefix));
            // 写本地
            if (isFirstUsed) {
                // When isFirstUsed is true, any stored prefix value is overwritten, so a freshly
                // downloaded file resets the baseline.
                SdkPreferences.setDexPrefixMd5(dexType, prefixChecksum);
            } else {
                String prefixMd5 = SdkPreferences.getDexPrefixMd5(dexType);
                if (TextUtils.isEmpty(prefixMd5)) {// 还没有
                    // With no stored value, the current one becomes the baseline and checking
                    // continues on to the suffix.
                    SdkPreferences.setDexPrefixMd5(dexType, prefixChecksum);
                } else {
                    if (!prefixMd5.equals(prefixChecksum)) {
                        return false;
                    }
                }
            }

            // seek to the postfix
            randomAccessFile.seek(seekPoint);
            // The suffix starts at length - CHUNK_SIZE. Example: an 8192-byte file is read from
            // offset 3072, so the two chunks share bytes 3072–5119.
            if (randomAccessFile.read(postFix) == -1) {
                return false;
            }
            String postfixChecksum = CipherUtils.digest(Base64Codec.encode(postFix));

            // 写本地
            if (isFirstUsed) {
                SdkPreferences.setDexSuffixMd5(dexType, postfixChecksum);
                return true;
            } else {
                String postfixMd5 = SdkPreferences.getDexSuffixMd5(dexType);
                if (TextUtils.isEmpty(postfixMd5)) {
                    SdkPreferences.setDexSuffixMd5(dexType, postfixChecksum);
                    return true;
                } else {
                    // When a value is stored, the result is an exact string match of the suffix
                    // fingerprint.
                    return postfixMd5.equals(postfixChecksum);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
