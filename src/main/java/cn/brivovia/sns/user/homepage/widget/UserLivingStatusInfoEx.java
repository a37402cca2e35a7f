/*
 * Response body for the user status list. It nests a LivingStatusData whose items field holds the
 * LivingStatusItem entries.
 */
package cn.brivovia.sns.user.homepage.widget;

import cn.brivovia.library.network.net.model.RespBodyEx;

import java.util.List;

/**
 * 用户状态列表的响应体
 */
public class UserLivingStatusInfoEx extends RespBodyEx {
    public LivingStatusData data;

    public LivingStatusData getData() {
        return data;
    }

    public void setData(UserLivingStatusInfoEx.LivingStatusData data) {
        this.data = data;
    }

    /**
     * An inner, not static, class, so each instance is tied to an enclosing
     * UserLivingStatusInfoEx.
     */
    public class LivingStatusData {

        public List<LivingStatusItem> items;

        public List<LivingStatusItem> getItems() {
            return items;
        }

        public void setItems(List<LivingStatusItem> items) {
            this.items = items;
        }
    }
}
