package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子回复数据
 * 
 */
public class PostReplyDataInfo extends AbsPostDetailPanelData {

}
