/*
 * Runs a local HTTP server on port 9998 in the main process once this handler receives
 * MSG_CORE_SOCKET_SERVICE. A request with an hfp parameter is handed to HfpUtils along with its
 * origin header. Any other request gives an action code in "ac", or else in "action", and code 101
 * answers that the channel can be set. stopServer closes the server and clears the field, so a
 * later message can start a new one.
 */
package cn.brivovia.gamemanager.pullup;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.gamemanager.pullup.HttpServer.HttpRequest;
import cn.brivovia.gamemanager.pullup.HttpServer.HttpResponse;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import java.io.IOException;

import org.json.JSONObject;

@RegisterMessages(messages = SocketService.MSG_ID)
public class SocketService extends BaseMessageHandler {

    public static final String MSG_ID = "MSG_CORE_SOCKET_SERVICE";

    public static final int ACTION_CAN_SET_CH = 101;

    public static final String KEY_CAN_SET_CH = "canSetCh";

    public static String actionKey = "ac";

    private HttpServer httpServer;

    @Override
    public void onMessage(String msgId, Bundle bundle, IResultListener iResultListener) {

        // Messages handled outside the main process, or carrying another id, do nothing, so the
        // server starts only in the main process.
        if (IPCProcessState.getInstance().isMainProcess() && MSG_ID.equals(msgId)) {
            startServer();
        }
    }

    private void startServer() {
        NgLog.info("%s SocketService onCreate", "PullUp#");

        // A repeated message while a server exists returns here instead of binding the port again.
        if (httpServer != null) return;
        httpServer = new HttpServer(9998) {
            @Override
            public void start() throws IOException {
                super.start();
            }

            @Override
            public HttpResponse serve(HttpRequest session) {
                HttpResponse response;
                HttpRequest parsedRequest = session;
                try {
                    String hfp = parsedRequest.params.get("hfp");
                    NgLog.info("%s hfp String = " + hfp, "PullUp#");
                    if (!TextUtils.isEmpty(hfp)) {
                        // The hfp reply, CORS header included, is built entirely by HfpUtils.
                        return HfpUtils.handleHfpString(hfp, parsedRequest.headers.get("origin"));
                    }
                    boolean success = false;
                    JSONObject resultJson = null;
                    // 解析ac字符串
                    String ac = parsedRequest.params.get(actionKey);
                    // "ac" takes precedence over "action". When neither holds a number, parseInt
                    // throws and the catch below passes the request to the base serve.
                    int action = Integer.parseInt(TextUtils.isEmpty(ac) ? parsedRequest.params.get("action") : ac);

                    // Any other number still gets a callback, with success false and a null
                    // result.
                    if (action == ACTION_CAN_SET_CH) {
                        success = true;
                        resultJson = new JSONObject();
                        JsonUtils.putObject(resultJson, KEY_CAN_SET_CH, true);
                    }

                    JSONObject response2 = BrivoViaClientJSBridge.genCallbackJsonForSocketService(success, null, resultJson);//格式为JSON数据
                    response = new HttpResponse(response2.toString());
                    NgLog.debug("SocketService response:" + response2.toString());
                    // Unlike the hfp path, this reply lets any origin read it.
                    response.addHeader("Access-Control-Allow-Origin", "*");

                    return response;// 返回值必须要为Response类型

                } catch (Exception e) {
                    NgLog.warn("%s SocketService error during serve:%s", "PullUp#", e);
                }

                return super.serve(parsedRequest);
            }
        };

        try {
            httpServer.start();
        } catch (IOException e) {
            NgLog.warn("%s SocketService mNanoHTTPD start error : %s", "PullUp#", e);
        }

    }

    public void stopServer() {
        NgLog.info("%s SocketService onDestroy", "PullUp#");
        if (httpServer != null) {
            try {
                httpServer.close();
            } catch (IOException e) {
                NgLog.warn("%s SocketService stop error : %s", "PullUp#", e);
            }
            httpServer = null;
        }
    }

}
