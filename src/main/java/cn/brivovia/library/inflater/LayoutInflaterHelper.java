/*
 * Gets the inflater for a context and installs a FactoryDelegate as its Factory2. It keeps any
 * factory already set so the delegate can wrap it.
 */
package cn.brivovia.library.inflater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

public final class LayoutInflaterHelper {
    public static LayoutInflater installFactory(Context context) {
        LayoutInflater layoutInflater;
        if (context instanceof Activity) {
            // An Activity's own inflater is used so the factory applies to that Activity's
            // layouts.
            layoutInflater = ((Activity) context).getLayoutInflater();
        } else {
            layoutInflater = LayoutInflater.from(context);
        }
        // If any reflective step fails, the inflater is returned without the delegate installed.
        try {
            // Clear mFactorySet so that a factory may be set once more
            Field declaredField = LayoutInflater.class.getDeclaredField("mFactorySet");
            declaredField.setAccessible(true);
            // Without this reset, setFactory2 throws IllegalStateException once any factory has
            // been set.
            declaredField.setBoolean(layoutInflater, false);
            FactoryDelegate factoryDelegate = new FactoryDelegate();
            // A Factory2 is preferred over a Factory; at most one of the two is carried into the
            // delegate.
            if (layoutInflater.getFactory2() != null) {
                factoryDelegate.factory2 = layoutInflater.getFactory2();
            } else if (layoutInflater.getFactory() != null) {
                factoryDelegate.factory = layoutInflater.getFactory();
            }
            layoutInflater.setFactory2(factoryDelegate);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        return layoutInflater;
    }
}
