/*
 * Opens the privacy policy and user agreement pages. Each method fills a Bundle with a url, a
 * title and toolbar_mode 2, then hands it to Navigation.navigate with AndroidNativeWebFragment as
 * the target. The application, and so its resources, comes from the GlobalContext singleton, so no
 * Context parameter is needed.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.AndroidNativeWebFragment;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;

/**
 * 与用户协议相关的页面.
 */
public class AgreementPages {

    /**
     * 打开用户隐私政策页面
     */
    public static void openPrivacyPolicy() {
        Bundle bundle = new Bundle();
        Application application = GlobalContext.getInstance().getApplication();
        bundle.putString("url", application.getResources().getString(AppResources.AppStrings.about_label_privacy_url));
        bundle.putString("title", application.getResources().getString(AppResources.AppStrings.about_label_privacy_title));
        // 此参数传递2表示使用的标题为传递过去的
        bundle.putInt("toolbar_mode", 2);
        Navigation.navigate(AndroidNativeWebFragment.class, bundle);
    }

    /**
     * 打开用户协议页面
     */
    public static void openUserAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("url", GlobalContext.getInstance().getApplication().getResources().getString(AppResources.AppStrings.about_label_user_agreement_url));
        // Unlike the privacy page, the title here is a fixed literal rather than a string
        // resource.
        bundle.putString("title", "星海用户协议");
        // 此参数传递2表示使用的标题为传递过去的
        bundle.putInt("toolbar_mode", 2);
        Navigation.navigate(AndroidNativeWebFragment.class, bundle);
    }
}
