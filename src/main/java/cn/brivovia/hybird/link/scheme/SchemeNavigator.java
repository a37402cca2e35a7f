package cn.brivovia.hybird.link.scheme;

import android.text.TextUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Opens in-app links: the request runs through the handler chain (modules register theirs in
 * front with register; SchemeDispatcher, the share-URL jumper, ends the chain). Returns false when
 * no handler opened the link, so the caller can fall back (browser, toast...).
 */
public final class SchemeNavigator {

    private static UrlHandler head = new SchemeDispatcher();

    private static final Set<UrlHandler> registered =
            Collections.newSetFromMap(new IdentityHashMap<UrlHandler, Boolean>());

    private SchemeNavigator() {
    }

    /**
     * Puts a handler at the front of the chain; it sees links before the ones registered earlier.
     */
    public static synchronized void register(UrlHandler handler) {
        if (handler == null || handler == head || !registered.add(handler)) {
            return;
        }
        handler.setNextHandler(head);
        head = handler;
    }

    public static boolean navigate(String url, String... args) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        UrlHandler chain;
        synchronized (SchemeNavigator.class) {
            chain = head;
        }
        try {
            return chain.handle(new JumpRequest(url, args));
        } catch (Exception e) {
            StatLogger.logError(e);
            return false;
        }
    }

    public static boolean tryNavigate(String url, String... args) {
        return navigate(url, args);
    }
}
