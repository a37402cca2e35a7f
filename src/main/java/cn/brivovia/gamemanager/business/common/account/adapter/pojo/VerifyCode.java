/*
 * Maps the "stVcode" JSON field to a string property so fastjson can bind it through the getter
 * and setter.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class VerifyCode {

    @JSONField(name = "stVcode")
    private String stVcode;

    public String getStVcode() {
        return stVcode;
    }

    public void setStVcode(String stVcode) {
        this.stVcode = stVcode;
    }
}
