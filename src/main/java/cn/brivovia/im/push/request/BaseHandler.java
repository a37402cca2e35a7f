/*
 * Base class for the push handlers. It passes the context and the maximum request count to
 * MessageHandler and installs a LifecycleListener that only logs rejected requests, queued request
 * ids and destruction. Rejections and destruction are logged under the subclass's getName().
 */
package cn.brivovia.im.push.request;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.util.handler.MessageHandler;
import cn.brivovia.im.push.util.log.LogProxy;

public abstract class BaseHandler<T extends PushRequest> extends MessageHandler<T> {

    public BaseHandler(MessageContext context, int maxRequestCount) {
        super(context, maxRequestCount);

        setListener(new LifecycleListener() {
            @Override
            public void onRejected(int reason) {
                // The reason code is logged as a raw number.
                LogProxy.info(BaseHandler.this.getName(), "状态错误" + reason);
            }

            @Override
            public void onQueued(int messageId) {
                LogProxy.info("handler", "请求处理事件" + messageId);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                LogProxy.info("handle", BaseHandler.this.getName() + " 线程退出");
            }
        });
    }
}
