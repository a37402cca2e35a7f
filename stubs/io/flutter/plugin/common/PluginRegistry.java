// Stand-in for the Flutter engine's plugin registry (the registrar gives the native view registry).
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    interface Registrar {
        PlatformViewRegistry platformViewRegistry();

        BinaryMessenger messenger();
    }
}
