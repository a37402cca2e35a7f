package cn.brivovia.library.skin.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.brivovia.library.skin.listener.SkinListener;
import cn.brivovia.library.skin.resource.SkinResources;

/**
 * Keeps the pages that show skin resources and tells them when the skin changed. Registering a
 * page twice keeps it once.
 */
public class SkinManager {

    private static SkinManager instance;

    private final Set<SkinListener> listeners = new LinkedHashSet<>();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void register(SkinListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(SkinListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Takes the skin package at the path (null goes back to the app's own resources) and lets
     * every registered page apply it, on the main thread.
     */
    public void applySkin(String skinPackagePath) {
        SkinResources.loadSkin(skinPackagePath);
        notifySkinChanged();
    }

    public void notifySkinChanged() {
        final List<SkinListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (SkinListener listener : copy) {
                    listener.onPageHidden();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
