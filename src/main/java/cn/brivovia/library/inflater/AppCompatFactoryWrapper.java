/*
 * Adapts an AppCompatDelegate to the older LayoutInflater.Factory interface so views are created
 * through AppCompat, with a null parent because this interface supplies none.
 */
package cn.brivovia.library.inflater;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class AppCompatFactoryWrapper implements LayoutInflater.Factory {
    final AppCompatDelegate delegate;

    public AppCompatFactoryWrapper(AppCompatDelegate appCompatDelegate) {
        this.delegate = appCompatDelegate;
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return this.delegate.createView(null, str, context, attributeSet);
    }
}
