/*
 * Defines one login page: it supplies its view and title, takes a view model and a selection
 * listener, and receives show, hide, refresh, error and login-success events.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.core.model.LoginInfo;

public interface LoginPage<T extends BaseViewModel> {

    /**
     * @param model view model
     */
    void setViewModel(T model);

    /**
     * @return view 自己硬件显示的内容
     */
    View getView();

    /**
     *
     * @return 页面显示的标题
     */
    String getTitle();

    /**
     * HistoryLoginView loads its account data here.
     */
    void onPageShow(Bundle params);

    void onShow();
    void onHide();
    void refresh();
    void setListener(LoginSelectionListener listener);
    void onError(int errorCode, String msg);
    void onLoginSuccess(LoginInfo loginInfo);
}
