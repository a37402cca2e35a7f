/*
 * One video, held as an ordered array of fragments plus the index of the fragment now playing;
 * getCurrentUrl reads the URL at that index.
 */
package cn.brivovia.gamemanager.video.parcel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个视频：按顺序播放的分段（fragment），以及当前播放到第几段
 */
public class VideoInfo {

    /**
     * 视频的一个分段
     */
    public static class Fragment {
        public String url;
        public int duration;
    }

    /**
     * Starts as an empty array, so a video without a fragment array has zero fragments.
     */
    public Fragment[] fragments = new Fragment[0];
    public int duration;
    /** 清晰度键，没有时为 null */
    public String resolution;
    private int curFragmentIndex;

    public VideoInfo() {
    }

    /**
     * 解析 {"resolution":..,"duration":..,"fragment":[{"url":..,"duration":..}]}
     */
    VideoInfo(JSONObject json) {
        duration = json.optInt("duration");
        resolution = json.optString("resolution", null);
        JSONArray array = json.optJSONArray("fragment");
        if (array != null) {
            fragments = new Fragment[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                Fragment fragment = new Fragment();
                // A non-object entry keeps an empty fragment with a null URL and zero duration, so
                // positions still match the array.
                if (item != null) {
                    fragment.url = item.optString("url", null);
                    fragment.duration = item.optInt("duration");
                }
                fragments[i] = fragment;
            }
        }
    }

    public int getCurFragmentIndex() {
        return curFragmentIndex;
    }

    public void setCurFragmentIndex(int index) {
        this.curFragmentIndex = index;
    }

    /**
     * 当前分段的地址，没有分段时为 null
     */
    public String getCurrentUrl() {
        // An index past the end yields null: with two fragments, index 2 returns null.
        return curFragmentIndex < fragments.length ? fragments[curFragmentIndex].url : null;
    }
}
