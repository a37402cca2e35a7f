/*
 * Passes a jump request along a chain of handlers. Share URLs that resolve to a positive jump
 * result are consumed here, and any other request goes to the next handler, or is reported
 * unhandled when there is none. The shared jump stats are tagged with this dispatcher's name
 * first.
 */
package cn.brivovia.hybird.link.scheme;

import cn.brivovia.framework.urljump2.JumpStats;
import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * scheme链接分发器
 */
public final class SchemeDispatcher extends UrlHandler {

    @Override
    public final boolean handle(JumpRequest request) {
        boolean handled = false;
        JumpStats stats = JumpStats.getInstance();
        if (stats != null) {
            stats.dispatcher = "SchemeDispatcher";
        }
        // 站内链接直接跳转, 否则交给下一个处理器
        if (JumpUrl.isShareUrl(request.url) && UrlJumper.resolveAndJump(request.url, null) > 0) {
            StatLogger.log("urlJump#SchemeDispatcher inside jump url:" + request.url);
            handled = true;
        } else {
            // Resets the shared stats before delegating, since this dispatcher did not handle the
            // request.
            if (stats != null) {
                stats.reset();
            }
            if (nextHandler != null) {
                handled = nextHandler.handle(request);
            }
        }
        return handled;
    }

}
