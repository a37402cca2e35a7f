/*
 * Declares JNI entry points implemented in a native library, plus helpers that place that
 * library's files on disk. getDataDirPath and getCpuAbiDir build paths from the class's name
 * constants, and copyAssetToFile copies a bundled asset into a file. The native methods cover
 * initialisation, byte encoding and decoding, version lookup, message writing, and seeded signing
 * and validation used by SignedRequest.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.uc.paysdk.common.security.IoUtils2;

/**
 * @description JNI
 */
public class NativeApi {
    public static final String SO_DIR_NAME = "";
    public static final String LIB_NAME = "";
    public static final String DIR_NAME = "";
    private static final String PRIVATE_NAME = "";

    public static native int Initialize(Context context, Bundle bundle, AssetManager assetManager, String str2);

    public static native byte[] m9encode(byte[] bArr);

    public static native byte[] m9decode(byte[] bArr);

    public static native String getVersion();

    public static native int writeMessage(String clearData, String publicKey, String keyVer);

    /**
     * signData and validData take matching seed and caller values; SignedRequest signs with a
     * random seed and validates the reply with that same seed.
     */
    public static native byte[] signData(int seed, byte[] data, int caller);

    public static native byte[] decode(byte[] data);

    public static native byte[] validData(int seed, byte[] sign, int caller);

    /**
     * vaildData is the two-argument form SignedRequest falls back to when validData raises
     * NoSuchMethodError.
     */
    public static native byte[] vaildData(int seed, byte[] sign);

    public static native byte[] encode(byte[] data);

    public static String getDataDirPath(Context context) {
        // getDir creates the private directory if needed; the returned path appends DIR_NAME,
        // which is not created here.
        File filesDir = context.getDir(PRIVATE_NAME, Context.MODE_PRIVATE);
        return filesDir.getAbsolutePath() + File.separator + DIR_NAME ;
    }
	public static String getCpuAbiDir() {
		// Build.CPU_ABI selects which ABI subdirectory under DIR_NAME/SO_DIR_NAME is returned; an
		// empty ABI keeps the default.
		String abi=Build.CPU_ABI;
		String pathABI = DIR_NAME+File.separator+SO_DIR_NAME+File.separator+"";
        if (TextUtils.isEmpty(abi)) {
            return pathABI;
        }
        if (abi.trim().equalsIgnoreCase("")) {
    	    pathABI = DIR_NAME+File.separator+SO_DIR_NAME+File.separator+"";
        } else if (abi.trim().equalsIgnoreCase("")) {
        	pathABI = DIR_NAME+File.separator+SO_DIR_NAME+File.separator+"";
        }
        return pathABI;
	}
    /**
     * 从assets中复制文件到指定路径
     *
     * @param context
     * @param fileName
     * @param pathName
     * @return 是否复制成功
     */
    public static boolean copyAssetToFile(Context context, String fileName,
                                          String pathName) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File file = new File(pathName);
            // An existing non-empty file counts as already copied. The output file is created
            // before the asset is opened, so a missing asset leaves an empty file, which the next
            // call copies again.
            if (file.exists() && file.length() > 0) {
                // 文件已存在，且大小>0
                return true;
            }
            // 创建新文件
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            is = context.getAssets().open(fileName);
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils2.closeSilently(os);
            IoUtils2.closeSilently(is);
        }
    }

}
