/*
 * A web view listener that holds its owning layout and overrides nothing, keeping
 * WebViewListener's behavior.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import cn.brivovia.u3wrap.api.WebViewListener;

final class SingleGameWebViewClient extends WebViewListener {
    final SingleGameWebLayout layout;

    SingleGameWebViewClient(SingleGameWebLayout layout) {
        this.layout = layout;
    }
}
