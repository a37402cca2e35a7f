package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;

public class BaseWebPageFragment$3 extends IResultListener {
  public BaseWebPageFragment$3(BaseWebPageFragment owner) {
    this.fragment = owner;
  }

  final BaseWebPageFragment fragment;

  @Override
  public void onResult(Bundle bundle) {
    if (bundle != null) {
      String eventType = bundle.getString("callback_event_type");
      StatLogger.logInfo("AbstractWebPage# onActivityResult callbackEventType " + eventType);
      if (fragment.tabs != null && eventType != null) {
        for (final WebTabPage tab : fragment.tabs) {
          String param = bundle.getString("callbackParam");
          StatLogger.logInfo("AbstractWebPage# onActivityResult param " + param);
          if (tab != null && tab instanceof BrowserTab) {
            ((BrowserTab) tab).dispatchEvent(eventType, param);
          }
        }
      }
    }
  }
}
