/*
 * One resolution choice for a picker: display name, key and selection.
 */
package cn.brivovia.gamemanager.video.parcel;

/**
 * 清晰度选项：清晰度键（normal/high/super）及是否为当前选中
 */
public class ResolutionItem {
    public String name;
    public String resolution;
    public boolean selected;
}
