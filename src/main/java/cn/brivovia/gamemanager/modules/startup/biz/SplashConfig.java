/*
 * Parses the startup splash JSON into a flat settings object plus a list of SplashItem entries,
 * one per splash image. SplashHelper.getSplashConfig parses the stored JSON through it, and
 * StartupApi.fetchSplashList parses each new server response through it. parse never throws: bad
 * input yields an object with whatever fields were read before the failure.
 */
package cn.brivovia.gamemanager.modules.startup.biz;

import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动闪屏图配置
 */
public class SplashConfig {
    /**
     * Plain holders filled by parse; missing keys leave the defaults chosen there, not the Java
     * defaults, except when parse returns early on empty content.
     */
    private boolean showStartUp;
    private boolean click;
    private String startTime;
    private String endTime;
    private int showMode;
    private int showNum;
    private int paceTimes;
    private List<SplashItem> list;

    public SplashConfig() {
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean getClick() {
        return click;
    }

    public void setShowStartUp(boolean showStartUp) {
        this.showStartUp = showStartUp;
    }

    public boolean getShowStartUp() {
        return showStartUp;
    }

    public void setList(List<SplashItem> list) {
        this.list = list;
    }

    public List<SplashItem> getList() {
        return list;
    }

    public void setPaceTimes(int paceTimes) {
        this.paceTimes = paceTimes;
    }

    public int getPaceTimes() {
        return paceTimes;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 开机闪屏广告的数据解析
     *
     * @param content 数据项json字符串
     */
    public static SplashConfig parse(String content) {
        // On empty content the new object is returned as is, with list still null and every number
        // 0, which getSplashConfig treats as no configuration.
        SplashConfig splash = new SplashConfig();
        if (StringUtils2.isEmpty(content)) {
            return splash;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Missing keys give -1 for showNum and showMode and 3 for paceTimes; for example
            // {"showMode":2} yields showNum -1, showMode 2, paceTimes 3.
            splash.setShowNum(jsonObject.optInt("showNum", -1));
            splash.setShowMode(jsonObject.optInt("showMode", -1));
            splash.setPaceTimes(jsonObject.optInt("paceTimes", 3));
            // optBoolean gives false and optString gives an empty string when the key is missing,
            // so the two times are never null after a successful JSON parse.
            splash.setClick(jsonObject.optBoolean("isClick"));
            splash.setShowStartUp(jsonObject.optBoolean("isShowStartUp"));
            splash.setStartTime(jsonObject.optString("startTime"));
            splash.setEndTime(jsonObject.optString("endTime"));
            // The list is set before "list" is read, so any input that parses as a JSON object
            // ends with a non-null, possibly empty, list.
            splash.setList(new ArrayList<>());
            JSONArray array = jsonObject.optJSONArray("list");
            // The array is written back to text and parsed again into a fresh array; a missing
            // "list" key gives null and skips the loop.
            String listString = array == null ? null : array.toString();

            if (!TextUtils.isEmpty(listString)) {
                JSONArray listJSON = new JSONArray(listString);
                for (int i = 0, count = listJSON.length(); i < count; i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // ends parsing, and items already added stay in the list.
                    JSONObject jo = listJSON.getJSONObject(i);
                    SplashConfig.SplashItem splashItem = new SplashConfig.SplashItem();
                    splashItem.setUrl(jo.optString("url"));
                    // A missing urlType becomes -1, while missing clickType and gameId become 0.
                    splashItem.setUrlType(jo.optInt("urlType", -1));
                    splashItem.setCode(jo.optString("code"));
                    splashItem.setClickUrl(jo.optString("clickUrl"));
                    splashItem.setName(jo.optString("name"));
                    splashItem.setClickType(jo.optInt("clickType"));
                    splashItem.setGameId(jo.optInt("gameId", 0));
                    splash.getList().add(splashItem);
                }

            }
        } catch (Exception e) {
            Log.e("robin", "parseData Exception: " + e.getLocalizedMessage());
            NgLog.warn(e);
        }
        return splash;
    }


    /**
     * One splash entry: image url, its type, code, name, and what a click opens (clickUrl,
     * clickType, gameId).
     */
    public static class SplashItem {
        private String url;
        private String code;
        private String name;
        private String clickUrl;
        private int clickType;
        private int urlType;
        private int gameId;

        public SplashItem() {
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public int getClickType() {
            return clickType;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getGameId() {
            return gameId;
        }


    }

}
