/*
 * Image panel data for a post: a list of image strings that starts empty, plus the url, width,
 * height, size and aid of a single image.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.ArrayList;

/**
 * 贴内容图片区域数据
 *
 */
public class PostContentImgData extends AbsPostDetailPanelData {

    public ArrayList<String> images = new ArrayList<String>();

    public String url;
    public int width;
    public int height;
    public int size;
    public long aid;
}
