package cn.brivovia.gamemanager.modules.main.home.pop.popnode;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;

/**
 * 首页的一个弹窗节点
 */
interface PopNode {
    /**
     * 是否可以展示这个弹窗
     *
     * @param fragment 弹窗所在的fragment
     * @return 可以展示时返回true
     */
    boolean canShow(BaseBizFragment fragment);

    /**
     * 展示业务弹窗的内容
     *
     * @param fragment 弹窗要添加到的fragment
     */
    void show(BaseBizFragment fragment);

    /**
     * @return 结束本次弹窗, 如果找到了个可见的弹框，就隐藏他，并且返回true,否则返回false
     */
    boolean hide();
}
