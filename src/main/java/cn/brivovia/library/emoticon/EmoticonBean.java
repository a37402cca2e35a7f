/*
 * Base type for an emoticon package. Subclasses supply the package directory, a factory for new
 * items, the token regex and the group loader. The base offers three ways to read package
 * configuration. An asset-folder config.ini is parsed line by line into ConfigInfo. A config.json
 * is read either from assets or from the file system, and its JSON is handed to
 * EmoticonPackageInfo.parseJson. Stream and parse failures are printed or logged rather than
 * thrown, so callers get partial, default or null results instead.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EmoticonBean extends EmoticonInfo {

    protected final boolean DEBUG = true;

    public abstract EmoticonBean createInstance();

    /**
     * 获取组表情的配置
     */
    public abstract EmoticonGroup loadEmoticonSet(Context context);

    public abstract String getEmoticonPackagePath();

    public abstract String getEmoticonRegex();

    /**
     * Lines holding a $type$, $icon$ or $name$ key set those values, and every other line is added
     * as a file name. If the asset cannot be opened, the result keeps its defaults: type -1, null
     * name and icon, and no files.
     */
    protected ConfigInfo readConfigs(Context context, String path) {
        ConfigInfo configs = new ConfigInfo();
        AssetManager am = context.getAssets();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            is = am.open(path + "/config.ini");
            isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);

            String configLine;
            while ((configLine = reader.readLine()) != null) {
                // A blank line matches no key, so it is added to the file list as an empty name.
                if (!configs.parseLine(configLine)) {
                    configs.addFile(configLine);
                } else if (DEBUG) {
                    Log.d(getClass().getSimpleName(), "read blank line from config!");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
            close(isr);
            close(is);
        }

        return configs;
    }

    /**
     * Returns null on an IOException. The return inside the try still runs the finally block, so
     * the streams are closed on both paths.
     */
    protected EmoticonPackageInfo readConfigsForAssets(Context context) {
        AssetManager am = context.getAssets();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            is = am.open(getEmoticonPackagePath() + File.separator + "config.json");
            isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();

            String configLine;
            while ((configLine = reader.readLine()) != null) {
                // Lines are joined without separators, which is harmless for JSON text.
                sb.append(configLine);
            }

            JSONObject configJson = null;
            try {
                String configs = sb.toString();
                // Empty content leaves configJson null, and that null is passed to parseJson
                // unchanged.
                if (!TextUtils.isEmpty(configs)) {
                    configJson = new JSONObject(configs);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return EmoticonPackageInfo.parseJson(configJson);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
            close(isr);
            close(is);
        }

        return null;
    }

    /**
     * Reads the package's config.json from the file system instead of assets, and returns null
     * when the file does not exist.
     */
    protected EmoticonPackageInfo readConfigsForPackage() {

        String configName = "config.json";
        File mConfigFile = new File(getEmoticonPackagePath(), configName);
        if(mConfigFile.exists()) {
            String configJsonString = FileUtils2.readText(mConfigFile.getPath(), "UTF-8");
            JSONObject configJson = null;
            try {
                if (!TextUtils.isEmpty(configJsonString)) {
                    configJson = new JSONObject(configJsonString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return EmoticonPackageInfo.parseJson(configJson);
        }

        return null;
    }

    /**
     * 检查该表情组的配置文件(config.json)是否存在
     *
     * @param path 文件夹地址
     */
    boolean checkConfigExits(String path) {
        // The path argument is appended directly to the package path with no separator added, so
        // it must start with one. For example, "/r/42" plus "/abc" checks "/r/42/abc/config.json".
        return new File(getEmoticonPackagePath() + path, "config.json").exists();
    }


    /**
     * Null is skipped because an earlier open may have failed. Close errors are only logged, so
     * one failing stream does not stop the remaining closes.
     */
    private void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                NgLog.warn(e);
            }
        }
    }


    static class ConfigInfo {
        private String name, icon;
        private List<String> files = new ArrayList<String>();
        /**
         * Stays -1 when no $type$ line is read or its value is not a number.
         */
        private int type = -1;

        // reads type, name and icon lines; returns false for any other line.
        private boolean parseLine(String configLine) {
            // get type info
            if (configLine.contains("$type$")) {
                String valueStr = configLine.substring(configLine.indexOf("=") + 1);
                try {
                    type = Integer.parseInt(valueStr);
                } catch (NumberFormatException e) {
                    NgLog.warn(e);
                    // An unparsable type is still reported as consumed, so the line is not added
                    // to the file list.
                    return true;
                }
                return true;
            }

            // get icon
            if (configLine.contains("$icon$")) {
                icon = configLine.substring(configLine.indexOf("=") + 1);
                return true;
            }

            // get name
            if (configLine.contains("$name$")) {
                name = configLine.substring(configLine.indexOf("=") + 1);
                return true;
            }

            return false;
        }

        public void addFile(String fileName) {
            files.add(fileName);
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<String> getFiles() {
            return files;
        }

    }
}
