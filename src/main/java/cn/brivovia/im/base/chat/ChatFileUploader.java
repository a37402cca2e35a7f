/*
 * Uploads the local picture or voice file of an outgoing chat message, writes the server URL back
 * into the message content, and then tells the message handler to accept. Failures to read the
 * content, compress the picture or upload end in onReject. Content whose url already starts with
 * http is accepted without an upload. Pictures are read and compressed on a TaskRunner thread.
 * Audio uploads start on the calling thread, and only the later file rename runs in the
 * background.
 */
package cn.brivovia.im.base.chat;

import android.content.Context;
import android.net.Uri;

import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.AudioSerializer;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.voice.VoiceFiles;
import cn.brivovia.modules.im.common.helper.ImageUtils;

import java.io.File;

public class ChatFileUploader {


    /**
     * Moves the work off the calling thread, because reading the content and compressing the image
     * in uploadPicture touch the file system; a null content object is logged and rejected.
     */
    public static void sendPicture(final Context context, final ChatMessage message, final MessageHandler.MessageHandlerResult handler) {

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                EmoticonSerializer.EmoticonContent data = (EmoticonSerializer.EmoticonContent) message.getMessageContentInfo();
                if (data != null) {
                    uploadPicture(context, message, data, handler);
                } else {
                    NgLog.error("upload file fail for can not unmarshaller picture info from chat message object");
                    if (handler != null) {
                        handler.onReject();
                    }
                }
            }
        });

    }

    private static void uploadPicture(Context context, final ChatMessage message, final EmoticonSerializer.EmoticonContent content, final MessageHandler.MessageHandlerResult handler) {
        // A url that already points to a server needs no new upload, so the handler accepts at
        // once.
        if (isRemoteUrl(content.url) && handler != null) {
            handler.onAccept();
            return;
        }

        // 对大图在上传前对进行压缩
        final Uri originImageUri = (content.url.startsWith("content://") || content.url.startsWith("file://")) ? Uri.parse(content.url) :  Uri.fromFile(new File(content.url));
        File imageFile = ImageUtils.createImageFile(context);
        // outSize is handed to compressToFile, and its two slots are later sent with the upload
        // and stored as the picture's width and height.
        final int[] outSize = new int[2];
        String imagePath = ImageUtils.compressToFile(context, originImageUri, imageFile, ImageUtils.MAX_WIDTH, 0, outSize);
        // A null path means compression produced no file, so nothing is uploaded and the send is
        // rejected.
        if (imagePath == null) {
            if (handler != null) {
                handler.onReject();
            }
            return;
        }
        Uri imageUri = Uri.fromFile(new File(imagePath));

        final String compressedImagePath = imagePath;
        // Thumbnail size in pixels for 125dp, passed to the upload as a string; on a screen with
        // density 2 it is about 250.
        int smallSize = BackgroundHelper.dpToPx(context, 125.0F);
        new UploadRequestListener(new UploadRequestListener.UploadCallback() {
            @Override
            public void onUploadSucceeded(UploadResult result) {
                // On success the content's url, thumbnail and size are replaced by the server
                // values and saved into the message before accepting; a null result still accepts
                // and leaves the local url in place.
                if (result != null) {
                    content.url = result.url;
                    content.thumb = result.thumbnailsUrl;
                    content.width = outSize[0];
                    content.height= outSize[1];
                    message.updateMessageContentInfo(content);
                    notifySuccess(result.url, compressedImagePath, handler);
                } else {
                    NgLog.error("UploadResult on call UploadFileRequest success is null!!! ");
                    if (handler != null) {
                        handler.onAccept();
                    }
                }
            }

            @Override
            public void onUploadFailed(RequestResult requestResult) {
                NgLog.error("error in call UploadFileRequest: " + requestResult.msg);
                if (handler != null) {
                    handler.onReject();
                }
            }
        }).uploadFileOfType(imageUri, 3, outSize[0], outSize[1], String.valueOf(smallSize), "jpg");
    }

    /**
     * Final step of a successful picture upload: tells the handler to accept when one is given.
     */
    private static void notifySuccess(String uploadedUrl, String compressedImagePath, MessageHandler.MessageHandlerResult handler) {
        if (handler != null) {
            handler.onAccept();
        }
    }

    /**
     * Unlike sendPicture, this reads the content and starts the upload on the calling thread; null
     * content is logged and rejected.
     */
    public static void sendAudio(final Context context, final ChatMessage message, final MessageHandler.MessageHandlerResult handler) {

        final AudioSerializer.AudioContent audioInfo = (AudioSerializer.AudioContent) message.getMessageContentInfo();

        if (audioInfo != null) {
            if (isRemoteUrl(audioInfo.url) && handler != null) {
                handler.onAccept();
                return;
            }

            // The audio url is treated as a plain file path here and is not parsed as a URI.
            final File audioFile = new File(audioInfo.url);
            Uri audioFileUri = Uri.fromFile(audioFile);
            new UploadRequestListener(new UploadRequestListener.UploadCallback() {
                @Override
                public void onUploadSucceeded(UploadResult result) {
                    // The server url replaces the local path in the message; if the result is null
                    // the path stays local, but the rename and accept below still run.
                    if (result != null) {
                        audioInfo.url = result.url;
                        message.updateMessageContentInfo(audioInfo);
                    } else {
                        NgLog.error("UploadResult on call UploadFileRequest success is null!!! ");
                    }
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Renames the recorded file to the path VoiceFiles.getVoicePath gives
                            // for the new url, so the file sits where that url's voice file is
                            // looked up; onAccept comes only after the rename.
                            String newAudioPath = VoiceFiles.getVoicePath(context, audioInfo.url);

                            // 缓存
                            if (audioFile.exists()) {
                                audioFile.renameTo(new File(newAudioPath));
                            }
                            if (handler != null) {
                                handler.onAccept();
                            }
                        }
                    });

                }

                @Override
                public void onUploadFailed(RequestResult requestResult) {
                    NgLog.error("error in call UploadFileRequest: " + requestResult.msg);
                    if (handler != null) {
                        handler.onReject();
                    }
                }
            }).uploadImage(audioFileUri, 7);
        } else {
            NgLog.error("upload file fail for can not unmarshaller audio info from chat message object");
            if (handler != null) {
                handler.onReject();
            }
        }
    }


    private static boolean isRemoteUrl(String url) {
        return url != null && (url.startsWith("http") || url.startsWith("https"));
    }
}
