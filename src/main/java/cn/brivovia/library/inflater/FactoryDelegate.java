package cn.brivovia.library.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The inflater's factory: asks the factory set before it (Factory2 first, then Factory) and then
 * the AppCompat wrapper for the view of each tag; null lets the inflater create it itself.
 */
public final class FactoryDelegate implements LayoutInflater.Factory2 {
    public LayoutInflater.Factory2 factory2;
    public LayoutInflater.Factory factory;
    public LayoutInflater.Factory wrapper;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (factory2 != null) {
            view = factory2.onCreateView(parent, name, context, attrs);
        }
        if (view == null && factory != null) {
            view = factory.onCreateView(name, context, attrs);
        }
        if (view == null && wrapper != null) {
            view = wrapper.onCreateView(name, context, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
