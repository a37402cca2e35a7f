/*
 * Creates one Lottie platform view per Flutter request and hands each the registrar this factory
 * was built with.
 */
package cn.brivovia.gamemanager.modules.flutter;

import android.content.Context;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class LottieViewFactory extends PlatformViewFactory {

    private final PluginRegistry.Registrar registrar;

    public LottieViewFactory(PluginRegistry.Registrar registrar) {
        // Flutter decodes the creation arguments with StandardMessageCodec before they reach
        // create as o.
        super(StandardMessageCodec.INSTANCE);
        this.registrar = registrar;
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {
        // Passes the context, view id, decoded arguments and registrar on unchanged.
        return new LottiePlatformView(context, id, o, registrar);
    }
}
