/*
 * Handles two framework messages that collect an emoticon. "collect_emoticon" answers the user
 * directly: it shows a toast and, on success, broadcasts an add notification. The listener is
 * never called for that message. "collect_local_emoticon" returns its outcome only through the
 * listener, as a result bundle or an error code plus message. Both paths turn failure codes into
 * text with getErrorMessage. A null bundle makes either message do nothing.
 */
package cn.brivovia.library.emoticon;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.emoticon.model.EmoticonCollectManager;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.util.ToastUtil;

@RegisterMessages(value = {"collect_emoticon", "collect_local_emoticon"})
public class EmoticonController extends BaseController implements IMessageHandler {

    @Override
    public Bundle handleMessageSync(String name, Bundle bundle) {
        // No synchronous handling; both messages are served by handleMessage.
        return null;
    }

    @Override
    public void handleMessage(String name, Bundle bundle, final IResultListener listener) {
        if ("collect_emoticon".equals(name)) {
            if (bundle != null) {
                EmoticonInfo info = bundle.getParcelable("emoticon_info");
                EmoticonCollectManager.getInstance().collectEmoticon(info, new EmoticonCollectManager.CollectCallback() {
                    @Override
                    public void onSuccess(EmoticonInfo emoticonInfo) {
                        ToastUtil.showToast(getContext().getString(R.string.emoticon_collect_success));
                        // 发送收藏表情更新通知。
                        Notification2 notification = Notification2.obtain("base_biz_emoticon_collect_add");
                        // Other components that follow the collected set can listen for
                        // "base_biz_emoticon_collect_add" and reload.
                        Framework.getInstance().getEnvironment().sendNotification(notification);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.showToast(getErrorMessage(errorCode, errorMessage));
                    }
                });
            }
        } else if ("collect_local_emoticon".equals(name)) {
            if (bundle != null) {
                EmoticonInfo info = bundle.getParcelable("emoticon_info");
                // Gives the item the same type value, 3, that CollectEmoticon uses for its
                // collected group.
                info.setType(3);
                EmoticonCollectManager.getInstance().collectLocalEmoticon(info, new EmoticonCollectManager.CollectCallback() {
                    @Override
                    public void onSuccess(EmoticonInfo emoticonInfo) {
                        // On success the collected info is returned under "result". On failure the
                        // bundle instead holds "result_failed_error_code" and
                        // "result_failed_error_msg", so a caller can tell the outcomes apart by
                        // which keys are present.
                        Bundle resultBundle = new BundleBuilder().putParcelable("result", emoticonInfo).create();
                        if (listener != null)
                            listener.onResult(resultBundle);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        String errorMessageResult = getErrorMessage(errorCode, errorMessage);
                        Bundle resultBundle = new BundleBuilder()
                                .putInt("result_failed_error_code", errorCode)
                                .putString("result_failed_error_msg", errorMessageResult)
                                .create();
                        if (listener != null)
                            listener.onResult(resultBundle);
                    }
                });
            }
        }
    }

    // 根据错误码返回对应的提示语
    private String getErrorMessage(int operateCode, String message) {
        // 423 maps to emoticon_file_too_large, 421 and 422 to emoticon_tips_fail_compress, and 420
        // to emoticon_tips_fail_upload. For 410 and 411 the caller's message text is passed
        // through unchanged. Every other code, including 400 and 424, gets
        // emoticon_collect_failure.
        switch (operateCode) {
            case 423:
                return getContext().getString(R.string.emoticon_file_too_large);
            case 421:
            case 422:
                return getContext().getString(R.string.emoticon_tips_fail_compress);
            case 420:
                return getContext().getString(R.string.emoticon_tips_fail_upload);
            case 410:
            case 411:
                return message;
            case 400:
            case 424:
            default:
                return getContext().getString(R.string.emoticon_collect_failure);
        }
    }
}
