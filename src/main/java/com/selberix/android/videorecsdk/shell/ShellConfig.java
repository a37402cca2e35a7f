/*
 * Holds the string keys and integer flag values of the SDK's shell configuration, plus two file
 * helpers. installFromFiles hands an archive path and a destination path to UCCyclone.decompress.
 * getSdkDir resolves the SDK's private directory in the app's data area, or a named subdirectory
 * of it through UCCyclone.ensureDir.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ShellConfig {

    public static final String MULTI_CORE_TYPE = "MULTI_CORE_TYPE";

    public static final String WEBVIEW_POLICY = "WEBVIEW_POLICY";

    // MULTI_CORE_TYPE 的取值
    public static final int CORE_TYPE_SINGLE = 1;
    public static final int CORE_TYPE_DUAL = 2;
    public static final int CORE_TYPE_MULTI = 3;

    public static final String VERIFY_POLICY = "VERIFY_POLICY";
    // 校验标志位
    public static final int LOAD_FLAG_NONE = 0;
    /**
     * Single-bit flags meant to be OR-ed together; LOAD_FLAG_SIGN is bit 31, so as an int it
     * equals Integer.MIN_VALUE.
     */
    public static final int LOAD_FLAG_1 = 0x00000001;
    public static final int LOAD_FLAG_2 = 0x00000002;
    public static final int LOAD_FLAG_4 = 0x00000004;
    public static final int LOAD_FLAG_8 = 0x00000008;
    public static final int LOAD_FLAG_16 = 0x00000010;
    public static final int LOAD_FLAG_32 = 0x00000020;
    public static final int LOAD_FLAG_64 = 0x00000040;
    public static final int LOAD_FLAG_1M = 0x00100000;
    public static final int LOAD_FLAG_2M = 0x00200000;
    public static final int LOAD_FLAG_4M = 0x00400000;
    public static final int LOAD_FLAG_1G = 0x40000000;
    public static final int LOAD_FLAG_SIGN = 0x80000000;
    // 标志位组合
    public static final int LOAD_MASK_ENABLED = 0x4000002f;
    /**
     * Equals LOAD_FLAG_SIGN | LOAD_FLAG_1G | every flag from 1 to 64 (0x7f); it is negative as an
     * int because bit 31 is set.
     */
    public static final int LOAD_MASK_DISABLED = 0xc000007f;

    public static final String UC_PLAYER = "ucPlayer";
    public static final String UC_PLAYER_ROOT = "ucPlayerRoot";

    /**
     * Package-private name of the directory that getSdkDir requests from Context.getDir.
     */
    static final String VIDEO_REC_DIR_NAME = "videorecsdk";
    // 配置键
    public static final String CONTEXT_KEY = "CONTEXT";
    @Deprecated
    public static final String BREAKPAD_CONFIG = "BREAKPAD_CONFIG";
    public static final String DEX_FILE_PATH = "dexFilePath";
    public static final String SO_FILE_PATH = "soFilePath";
    public static final String RES_FILE_PATH = "resFilePath";
    public static final String UCM_LIB_DIR = "ucmLibDir";
    public static final String UCM_PAT_DIR = "ucmPatDir";
    public static final String UCM_ZIP_DIR = "ucmZipDir";
    public static final String UCM_ZIP_FILE = "ucmZipFile";
    public static final String UCM_KRL_DIR = "ucmKrlDir";
    public static final String UCM_CFG_FILE = "ucmCfgFile";
    public static final String UCM_UPD_URL = "ucmUpdUrl";
    public static final String UCM_UPD_VER = "ucmUpdVer";
    public static final String DL_CHECKER = "dlChecker";
    public static final String UPD_WAIT = "updWait";
    public static final String DWN_RETRY_WAIT = "dwnRetryWait";
    public static final String DWN_RETRY_MAX_WAIT = "dwnRetryMaxWait";
    public static final String AC_KEY = "AC";
    public static final String VIDEO_AC = "VIDEO_AC";
    public static final String SYSTEM_WEBVIEW = "SYSTEM_WEBVIEW";

    public static final String PROVIDED_KEYS = "provided_keys";


    public static final String LOAD_POLICY = "loadPolicy";
    public static final String SPECIFIED_ONLY = "SPECIFIED_ONLY";
    public static final String UCMOBILE_ONLY = "UCMOBILE_ONLY";
    public static final String SPECIFIED_OR_UCMOBILE = "SPECIFIED_OR_UCMOBILE";
    public static final String UCMOBILE_OR_SPECIFIED = "UCMOBILE_OR_SPECIFIED";

    /**
     * 将源文件解压到目标路径下
     *
     * @param context        上下文
     * @param assetParks     源文件路径
     * @param destPathString 目标路径
     * @param islog          透传给解压方法的标志
     * @throws Exception 任何异常被Throw
     */
    public static void installFromFiles(Context context, String assetParks, String destPathString, boolean islog) throws Exception {
        // The source and destination are wrapped as File objects, the remaining arguments are
        // passed as false and null, and any exception from decompression reaches the caller.
        UCCyclone.decompress(context, false, new File(assetParks), new File(destPathString), null, islog);
    }

    /**
     * 获取SDK私有目录；dir不为空时返回其下的子目录
     */
    public static File getSdkDir(Context context, String dir) throws IOException {
        // Context.getDir creates the directory if needed and returns it inside the app's data
        // area; MODE_PRIVATE keeps it to this app.
        File f = context.getDir(ShellConfig.VIDEO_REC_DIR_NAME, Context.MODE_PRIVATE);
        if (null == dir) {
            // A null dir returns the base directory itself; any other value names a child that is
            // resolved through ensureDir.
            return f;
        }
        else {
            return UCCyclone.ensureDir(new File(f, dir));
        }
    }

}
