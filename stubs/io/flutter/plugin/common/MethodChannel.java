// Stand-in for the Flutter engine's method channel: calls travel over the BinaryMessenger as
// {"method":..,"args":..} messages (StandardMessageCodec), answers as {"ok":value} or
// {"error":code,"message":..,"details":..}; a missing handler answers "notImplemented".
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                Object decoded = codec.decodeMessage(message);
                Map<?, ?> call = decoded instanceof Map ? (Map<?, ?>) decoded : new HashMap<>();
                // An exception thrown by the handler escapes here, while Flutter's channel catches
                // it and replies with an error envelope.
                handler.onMethodCall(new MethodCall((String) call.get("method"), call.get("args")), new Result() {
                    @Override
                    public void success(Object result) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("ok", result);
                        reply.reply(codec.encodeMessage(m));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("error", errorCode);
                        m.put("message", errorMessage);
                        m.put("details", errorDetails);
                        reply.reply(codec.encodeMessage(m));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        Map<String, Object> call = new HashMap<>();
        call.put("method", method);
        call.put("args", arguments);
        messenger.send(name, codec.encodeMessage(call), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                Object decoded = codec.decodeMessage(reply);
                if (!(decoded instanceof Map)) {
                    callback.notImplemented();
                } else if (((Map<?, ?>) decoded).containsKey("error")) {
                    Map<?, ?> m = (Map<?, ?>) decoded;
                    callback.error(String.valueOf(m.get("error")), (String) m.get("message"), m.get("details"));
                } else {
                    callback.success(((Map<?, ?>) decoded).get("ok"));
                }
            }
        });
    }
}
