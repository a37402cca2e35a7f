package cn.brivovia.guild.biz.common.activity;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

/**
 * 公会子Fragment基类
 */
public class GuildBaseFragment extends BaseFragmentWrapper {

    /**
     * 滚动列表到顶端，空实现
     */
    @Override
    public void scrollToTop() {

    }
}
