/*
 * Confirms sharing a picture message to a chat target on top of the inherited forward-confirm
 * screen. When the message's emoticon content points at a local file, a confirm click compresses
 * that image and uploads it on a worker thread. It then writes the returned remote URLs back into
 * the message and only afterwards calls forward(); any other picture is forwarded right away. Once
 * the forward is sent it broadcasts share-success events and, when the redirect_to_chat argument
 * is true, asks the app to open the chat home.
 */
package cn.brivovia.im.biz.share;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.common.helper.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SharePictureConfirmFragment extends ForwardConfirmFragment {

    /**
     * Read from the arguments in onActivityCreated and checked half a second after a forward is
     * sent; stays false unless the caller passes the flag.
     */
    private boolean redirectToChat = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView tips = view.findViewById(ImResourceIds.Ids.tips);
        tips.setText(ImResourceIds.Strings.share_confirm_tips);

        // Marks forwards made from this screen with the picture-share source; set again each time
        // the view is built.
        setSource("client-share-pic");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing key leaves the flag false, so no chat redirect follows the share.
        redirectToChat = getBundleArguments().getBoolean("redirect_to_chat", false);
    }

    @Override
    protected void onConfirmClicked() {
        // Confirm does nothing when there is no message, when its content type is not the one
        // handled here, or when its content is null.
        if (message == null || message.getContentType() != 3 || message.getContent() == null) {
            return;
        }
        JSONObject msgContent;
        try {
            // Content that is not valid JSON is logged and the click is dropped without
            // forwarding.
            msgContent = new JSONObject(message.getContent());
        } catch (JSONException e) {
            NgLog.warn(e);
            return;
        }
        final EmoticonSerializer.EmoticonContent content = new EmoticonSerializer().fromEmoticonJson(msgContent);
        if (content.url != null && content.url.startsWith("file://")) {
            final LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            final Context context = getContext();
            TaskRunner.execute(new Runnable() {

                // Set only by the upload success callback and read later on the main thread; it
                // stays false on failure, on a timeout with no success, and on interruption.
                boolean uploaded = false;
                @Override
                public void run() {
                    // Turns the asynchronous upload into a blocking wait on this worker thread;
                    // either callback releases it.
                    final CountDownLatch latch = new CountDownLatch(1);

                    Uri uri = Uri.parse(content.url);
                    NgLog.info("get origin picture uri: %s", uri);

                    File compressImage = ImageUtils.createImageFile(context);
                    // Writes a shrunken copy, capped at ImageUtils.MAX_WIDTH, into a fresh file;
                    // that copy is what gets uploaded, not the original.
                    ImageUtils.compressToFile(context, uri, compressImage, ImageUtils.MAX_WIDTH, 0, null);

                    NgLog.info("get transformed picture uri: %s", compressImage.getPath());

                    final UploadRequestListener listener = new UploadRequestListener(new UploadRequestListener.UploadCallback() {
                        @Override
                        public void onUploadSucceeded(UploadResult uploadResult) {
                            // The content is rewritten before the latch is released, so the
                            // message already carries the remote URLs by the time forward() can
                            // run.
                            updateShareContent(content, uploadResult.url, uploadResult.thumbnailsUrl);
                            uploaded = true;

                            latch.countDown();
                        }

                        @Override
                        public void onUploadFailed(RequestResult uploadResult) {
                            latch.countDown();
                        }
                    });
                    listener.uploadFileOfType(Uri.fromFile(compressImage), 6, 200, 200, "120", "jpg");
                    try {
                        // Waits at most 30 seconds; a timeout or an interruption falls through to
                        // the same outcome check as a finished upload and uses whatever uploaded
                        // holds.
                        latch.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        NgLog.warn(e);
                    }

                    dialog.dismiss();
                    // forward() and the failure toast both run on the main thread, and forwarding
                    // happens only when the upload succeeded.
                    TaskRunner.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // 上传成功后才进入发送阶段
                            if (uploaded) {
                                forward();
                            } else {
                                ToastUtil.showToast("分享失败");
                            }
                        }
                    });
                }
            });

        } else {
            forward();
        }
    }

    /**
     * Replaces the content's url and thumb with the uploaded ones and serialises it back into the
     * message, so the forwarded message refers to remote files instead of the local path; without
     * a message or content nothing changes.
     */
    final void updateShareContent(EmoticonSerializer.EmoticonContent content, String url, String thumbnailUrl) {
        if (message == null || content == null) {
            return;
        }
        content.url = url;
        content.thumb = thumbnailUrl;
        JSONObject newContent = new EmoticonSerializer().toEmoticonJson(content);
        message.setContent(newContent.toString());
    }

    @Override
    protected void onForwardSent() {
        super.onForwardSent();

        // Broadcasts the share success at once, ahead of the delayed steps below.
        Notification2 notification = Notification2.create("im_share_success");
        Framework.getInstance().getNotifier().sendNotification(notification);

        // After 500 ms the optional chat redirect is sent first, then the share-submit
        // notification is posted to the main thread.
        TaskRunner.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                if (redirectToChat) {
                    Framework.getInstance().getNotifier().sendMessage("im_chat_enter_home",
                            new BundleBuilder().put("refer", "share_pic").build());
                }
                TaskRunner.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        Framework.getInstance().getNotifier().sendNotificationById("msg_share_submit");
                    }
                });
            }
        });
    }
}
