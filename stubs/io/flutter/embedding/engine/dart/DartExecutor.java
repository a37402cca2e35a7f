// Stand-in for the Flutter engine's Dart executor. There is no Dart VM here: "executing" an
// entrypoint only records it; messages are routed in-process between the handlers registered per
// channel (a test registers the Dart side's handler with setMessageHandler); a message to a
// channel with no handler is answered with null.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public final AssetManager assets;
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(AssetManager assets, String pathToBundle, String dartEntrypointFunctionName) {
            this.assets = assets;
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint e) {
        if (entrypoint == null) {
            entrypoint = e;
        }
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback != null ? callback : new BinaryReply() {
                @Override
                public void reply(ByteBuffer reply) {
                }
            });
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
