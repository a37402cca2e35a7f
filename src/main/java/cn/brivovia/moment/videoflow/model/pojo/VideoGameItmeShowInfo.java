/*
 * Tracks how often a video game item has been shown, persisted as one string in global storage.
 * The format is "lastshowTime,showCount,scene_n&&scene_n". buildInstance parses the stored string,
 * and callers then read or change per-scene counts. saveGameItemShowInfo writes toString() back.
 * Changes are lost unless saved.
 */
package cn.brivovia.moment.videoflow.model.pojo;

import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoGameItmeShowInfo {

    public long lastshowTime;
    public int showCount = 0;
    public List<String> mSceneShowCount;

    private VideoGameItmeShowInfo() {
    }

    /**
     * Example: lastshowTime 500, showCount 3 and list [feed_2, home_1] give
     * "500,3,feed_2&&home_1". A null or empty list gives "500,3,", and split later drops the
     * trailing empty part.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(lastshowTime);
        stringBuilder.append(",");
        stringBuilder.append(showCount);
        stringBuilder.append(",");

        if (mSceneShowCount != null && !mSceneShowCount.isEmpty()) {
            for (int i = 0; i < mSceneShowCount.size(); i++) {
                String temp = mSceneShowCount.get(i);
                if (i == mSceneShowCount.size() - 1) {
                    stringBuilder.append(temp);
                } else {
                    stringBuilder.append(temp);
                    stringBuilder.append("&&");

                }
            }
        }
        return stringBuilder.toString();
    }


    public static VideoGameItmeShowInfo buildInstance() {
        return getShowGameItemInfo();
    }

    /**
     * Empty storage yields 0 values and a null list. If parsing fails partway, fields parsed
     * before the error are kept and the rest stay at defaults. Parts beyond the third are ignored.
     */
    private static VideoGameItmeShowInfo getShowGameItemInfo() {
        String content = GlobalContext.getInstance().getStorage().getString("show_video_game_item_time_and_count", "");
        VideoGameItmeShowInfo showInfo = new VideoGameItmeShowInfo();
        if (TextUtils.isEmpty(content)) {
            return showInfo;
        } else {
            String[] tempList = content.split(",");
            try {
                for (int i = 0; i < tempList.length; i++) {
                    if (i == 0) {
                        showInfo.lastshowTime = Long.parseLong(tempList[i]);
                    } else if (i == 1) {
                        showInfo.showCount = Integer.parseInt(tempList[i]);
                    } else if (i == 2) {
                        List<String> sceneShowCount = new ArrayList<String>(Arrays.asList(tempList[i].split("&&")));
                        showInfo.mSceneShowCount = sceneShowCount;
                    }
                }
                return showInfo;
            } catch (Exception e) {
                NgLog.warn(e);
                return showInfo;
            }
        }

    }

    /**
     * Returns the count from the first entry that starts with source and splits on "_" into
     * exactly two parts. Example: "feed" with entry "feed_2" returns 2. An empty source, no match,
     * or a scene name that contains "_" gives 0.
     */
    public int getShowCountByScene(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        if (mSceneShowCount != null && !mSceneShowCount.isEmpty()) {
            for (String temp : mSceneShowCount) {
                if (temp.startsWith(source)) {
                    try {
                        String[] tt = temp.split("_");
                        try {
                            if (tt.length == 2) {
                                return Integer.parseInt(tt[1]);
                            }
                        } catch (Exception e) {
                            NgLog.error(e);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return 0;
    }

    /**
     * count is the caller's current value. Example: ("feed", 2) removes "feed_2" if present and
     * appends "feed_3". If the stored count differs from count, the old entry stays alongside the
     * new one.
     */
    public void addShowCountByScene(String source, int count) {
        if (mSceneShowCount == null) {
            mSceneShowCount = new ArrayList<String>();
        }
        int oldCount = count;
        String temp = source + "_" + oldCount;
        count++;
        if (mSceneShowCount.contains(temp)) {
            mSceneShowCount.remove(temp);
        }
        mSceneShowCount.add(source + "_" + count);
    }

    /**
     * Drops every scene's count and starts this source at 1.
     */
    public void clearSceneAndAddShowCount(String source) {
        if (mSceneShowCount == null) {
            mSceneShowCount = new ArrayList<String>();
        }
        mSceneShowCount.clear();
        mSceneShowCount.add(source + "_" + 1);
    }
    /**
     * With the list null, toString writes nothing after the second comma.
     */
    public void clearScene() {
        mSceneShowCount = null;
    }

    /**
     * Writes the current state under the same key that buildInstance reads.
     */
    public void saveGameItemShowInfo() {
        GlobalContext.getInstance().getStorage().putString("show_video_game_item_time_and_count", toString());
    }


}
