/*
 * Share menu whose getItems filters the stored items each time it is called, using
 * ShareItemShowConfig and the current activity's package. The stored list is never changed; a new
 * list keeps the surviving items in their original order.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.config.ShareItemShowConfig;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class FilteredShareMenu extends ShareMenu {

    public FilteredShareMenu() {
        super.title = "";
    }

    @Override
    public List<ShareItem> getItems() {
        List<ShareItem> originItems = super.getItems();

        List<ShareItem> result = new ArrayList<ShareItem>();


        // Read on every call; its package name gates the five third-party channel keys below.
        Activity curPage = Framework.getInstance().getEnvironment().getCurrentActivity();

        // Third-party channels are only shown when running in the main app package
        for (ShareItem info : originItems) {
            // Items are matched by key string. "sina" is governed by the weibo flag, and
            // "weixin_circle" by the weixinCircle flag.
            switch (info.key) {
                case "weixin":
                    if (ShareItemShowConfig.isWeixinEnabled() && "cn.brivovia.gamemanager".equals(curPage.getPackageName())) {
                        result.add(info);
                    }
                    break;
                case "weixin_circle":
                    if (ShareItemShowConfig.isWeixinCircleEnabled() && "cn.brivovia.gamemanager".equals(curPage.getPackageName())) {
                        result.add(info);
                    }
                    break;
                case "qq":
                    if (ShareItemShowConfig.isQqEnabled() && "cn.brivovia.gamemanager".equals(curPage.getPackageName())) {
                        result.add(info);
                    }
                    break;
                case "qzone":
                    if (ShareItemShowConfig.isQzoneEnabled() && "cn.brivovia.gamemanager".equals(curPage.getPackageName())) {
                        result.add(info);
                    }
                    break;
                case "sina":
                    if (ShareItemShowConfig.isWeiboEnabled() && "cn.brivovia.gamemanager".equals(curPage.getPackageName())) {
                        result.add(info);
                    }
                    break;
                // im and copy_link depend only on their config flags, not on the package check.
                case "im":
                    if (ShareItemShowConfig.isImEnabled()) {
                        result.add(info);
                    }
                    break;
                case "copy_link":
                    if (ShareItemShowConfig.isCopyLinkEnabled()) {
                        result.add(info);
                    }
                    break;
                // Any key not listed here, such as admin or post action keys, is always kept.
                default:
                    result.add(info);
                    break;
            }
        }
        return result;
    }
}
