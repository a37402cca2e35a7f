/*
 * Contract for a login screen controller. The host fetches its view and title, gives it a view
 * model and a listener, starts it with a bundle, and then feeds back login errors or success.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 实现登录交互细节的视图控制器.
 */
public interface LoginView<T extends BaseViewModel> {

    View getView();

    String getTitle();

    void refresh();

    void start(Bundle params);

    void setViewModel(T viewModel);

    void onError(int errorCode, String msg);

    void onLoginSuccess(LoginInfo account);

    void setListener(LoginViewListener listener);
}
