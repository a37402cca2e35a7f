package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.support.annotation.Keep;

// 优惠券信息
@Keep
public class UserCouponInfo {
    // 优惠券数量
    public int voucherCount = 0;
    // 跳转链接
    public String voucherUrl;
}
