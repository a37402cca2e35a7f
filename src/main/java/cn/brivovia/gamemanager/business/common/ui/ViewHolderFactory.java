package cn.brivovia.gamemanager.business.common.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * Creates a view holder of a class over a view, through the class's constructor that takes the
 * item view.
 */
public final class ViewHolderFactory {

    private ViewHolderFactory() {
    }

    public static <T> T create(Class<T> type, View itemView) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(itemView);
        } catch (Exception e) {
            throw new RuntimeException("cannot create view holder " + type.getName(), e);
        }
    }

    /**
     * Inflates the layout (not attached to the parent) and creates the holder over it.
     */
    public static <T> T create(Class<T> type, ViewGroup parent, int layoutRes) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return create(type, itemView);
    }
}
