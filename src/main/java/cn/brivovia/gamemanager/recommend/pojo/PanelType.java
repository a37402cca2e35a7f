package cn.brivovia.gamemanager.recommend.pojo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推荐列表条目的类型（AbsPanelData.mType），列表按它选择条目视图
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PanelType {
    /** 栏目标题 */
    int TITLE = 1;
    /** 一行四个游戏的水平栏目 */
    int HORIZONTAL_LAYOUT = 4;
    /** 下载/升级管理中的一个任务 */
    int DOWNLOAD_ITEM = 5;
}
