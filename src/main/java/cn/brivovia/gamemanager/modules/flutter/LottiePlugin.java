/*
 * Registers a Lottie view factory under the view type "cn.brivovia.flutter/lottie" so Flutter can
 * embed it as a platform view.
 */
package cn.brivovia.gamemanager.modules.flutter;

import io.flutter.plugin.common.PluginRegistry;

public class LottiePlugin {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        registrar.platformViewRegistry().registerViewFactory("cn.brivovia.flutter/lottie",
                new LottieViewFactory(registrar));
    }
}
