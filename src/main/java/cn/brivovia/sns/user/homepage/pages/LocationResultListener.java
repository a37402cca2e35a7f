/*
 * Reacts to the area picker opened from the location row. It shows the picked area on the location
 * label, copies the label-derived gender, birthday and area into the stored user info, and calls
 * submitBasicInfo only when the province or city id differs from what was stored before.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * 所在地区的回调
 */
class LocationResultListener extends IResultListener {
    final UserInfoEditFragment fragment;

    LocationResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A null bundle means the picker closed without a choice, so the label and model stay as
        // they were.
        if (bundle == null || fragment.getActivity() == null) {
            return;
        }
        UserAddressInfo info = bundle.getParcelable("location");
        // showLocation also stores the picked object as the label's tag, which is what
        // getAddressInfo and isLocationChanged read below.
        fragment.showLocation(info);

        if (fragment.homePageInfo.userBasicInfo != null) {
            // Must be computed before the fields below are overwritten: afterwards the stored ids
            // equal the label's ids and the check would always be false.
            boolean locationChanged = fragment.isLocationChanged();

            fragment.homePageInfo.userBasicInfo.gender = fragment.getGenderValue();
            fragment.homePageInfo.userBasicInfo.birthday = fragment.getBirthday();
            fragment.homePageInfo.userBasicInfo.province = fragment.getAddressInfo().province;
            fragment.homePageInfo.userBasicInfo.provinceId = fragment.getAddressInfo().provinceId;
            fragment.homePageInfo.userBasicInfo.city = fragment.getAddressInfo().city;
            fragment.homePageInfo.userBasicInfo.cityId = fragment.getAddressInfo().cityId;

            // 请求更改用户地址接口
            if (locationChanged) {
                // With no change, the values are only kept locally and no request is sent.
                fragment.submitBasicInfo();
            }
        }
    }
}
