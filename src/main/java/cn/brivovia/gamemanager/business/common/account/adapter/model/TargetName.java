/*
 * Wraps the caller name passed to account operations such as logout. It reads back "unknown" when
 * the name is null or empty.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.model;

import android.text.TextUtils;

/**
 * 标记调用账号功能的业务方的名称
 */
public class TargetName {

    public static TargetName create(String target) {
        // Chains through setName, so a null target is stored as-is and only translated on read.
        return new TargetName().setName(target);
    }

    /**
     * 标记调用账号功能的业务方的名称
     */
    protected String name;

    public TargetName setName(String target) {
        this.name = target;
        return this;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }
}
