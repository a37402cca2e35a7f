/*
 * Upload hook registered for the "forced" transfer type. A call with type 1 measures the total
 * size of the WA data directory into fileSize. A call with type 2 builds time, version, channel,
 * city and build headers, adds that size and the upload info, and sets them on the info object.
 * fileSize is the only state carried between the two calls.
 */
package cn.brivovia.library.stat.wa;

import android.content.Context;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.location.permission.LocationCache;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.config.WaConfig;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * 上传wa日志前后回调
 */
final class WaUploadCallback implements WaEntry.UploadCallback {

    final WaStatHandler owner;
    /**
     * 上传前统计的wa文件总大小
     */
    private long fileSize;

    WaUploadCallback(WaStatHandler owner) {
        this.owner = owner;
        this.fileSize = 0;
    }

    /**
     * Sums file lengths recursively, and missing paths or unlistable directories count as 0. A
     * directory with files of 100 and 50 bytes plus an empty subdirectory gives 150.
     */
    private long computeFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }

            long size = 0;
            for (File subFile : files) {
                size += computeFileSize(subFile);
            }
            return size;
        }
        // 空文件长度为0
        return file.length();
    }

    @Override
    public void onCallback(int type, WaEntry.UploadCallback.UploadInfo param) {
        // The timestamp is formatted on every call but used only for type 2.
        String time = String.valueOf(owner.timeFormat.format(new Date(System.currentTimeMillis())));
        if (type == 1) {
            fileSize = computeFileSize(WaConfig.getDataDir());
        } else if (type == 2) {
            // Headers are set only when the info object reports itself valid; otherwise this
            // callback adds nothing.
            if (param.isValid()) {
                Context context = AppContext.getInstance().getContext();
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("tm", time);
                // 加入版本信息，渠道信息和城市编码
                headers.put("ver", AppUtil.getVersionName(context));
                headers.put("origin_ver", AppUtil.getClientChannel());
                headers.put("city_code", LocationCache.getCityCode());
                headers.put("build", AppContext.getInstance().getBuildId());
                headers.put("channel", AppUtil.getChannelId(context));
                // sv_filesize is left out when the last type 1 measurement was 0 or none has run.
                // fileSize is not reset after use, so a later type 2 call reuses the previous
                // size.
                if (fileSize > 0) {
                    headers.put("sv_filesize", String.valueOf(fileSize));
                }
                headers.put("sv_upinfo", param.getInfo());
                param.setHeaders(headers);
            }
        }
    }
}
