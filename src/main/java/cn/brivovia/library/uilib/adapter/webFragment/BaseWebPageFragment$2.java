package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.u3wrap.widget.NGWebView;

public class BaseWebPageFragment$2 extends IResultListener {
  public BaseWebPageFragment$2(BaseWebPageFragment owner) {
    this.fragment = owner;
  }

  final BaseWebPageFragment fragment;

  @Override
  public void onResult(Bundle bundle) {
    if (bundle != null) {
      String callbackId = bundle.getString("callbackId");
      StatLogger.logInfo("AbstractWebPage# onActivityResult callbackId " + callbackId);
      if (fragment.tabs != null && callbackId != null) {
        for (final WebTabPage tab : fragment.tabs) {
          String param = bundle.getString("callbackParam");
          StatLogger.logInfo("AbstractWebPage# onActivityResult param " + param);
          if (tab != null && tab instanceof BrowserTab) {
            final NGWebView view = ((BrowserTab) tab);
            StringBuilder jsBuilder = new StringBuilder();
            jsBuilder.append("if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(").append(callbackId).append(',').append(param).append(')');
            view.callJS(jsBuilder.toString());
          }
        }
      }
    }
  }
}
