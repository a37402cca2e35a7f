/*
 * Handles three framework actions for sharing and forwarding. onAction dispatches by name and
 * reads arguments from the Bundle. Link or picture shares and message forwards open
 * ContactPickerFragment with a Bundle naming the confirm fragment to redirect to and extra_data
 * for it. Sharing to a known target instead builds ShareConfirmFragment directly and turns its
 * callbacks into a result Bundle for the caller's IResultListener. Each public path does its work
 * inside the chat helper's runWhenReady; the picker helpers for links and pictures run inside
 * shareLink's runnable.
 */
package cn.brivovia.im.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.ActionHandler;
import cn.brivovia.genericframework.basic.Actions;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.picker.ContactPickerFragment;
import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * 分享相关的逻辑
 *
 */
@Actions(value = {
        "im_share_url_base_object",
        "im_share_message_forward",
        "im_share_url_base_object_target"
})
public class ShareController extends ActionHandler {

    // Limits apply only on the picker path; for example, a 45-character title is cut to its first
    // 30 characters. shareUrlToTarget passes text unchanged.
    public final static int TITLE_MAX_LENGTH = 30;

    public final static int SUMMARY_MAX_LENGTH = 50;

    public ImBizManager getBizManager() {
        return ImBizManager.getInstance();
    }

    @Override
    public void onAction(String action, Bundle bundle, IResultListener resultListener) {
        // An action matching none of the three names is ignored.
        if ("im_share_url_base_object".equals(action)) {
            shareLink(bundle.getString("title"), bundle.getString("summary"),
                    bundle.getString("thumb_url"),
                    bundle.getString("url"),
                    bundle.getString("mime_type"));
        } else if ("im_share_url_base_object_target".equals(action)) {
            shareUrlToTarget(bundle.getString("title"), bundle.getString("summary"),
                    bundle.getString("thumb_url"),
                    bundle.getString("url"),
                    bundle.getInt("biz_type"),
                    bundle.getLong("target_id"),
                    bundle.getBoolean("redirect_chat", false),
                    resultListener);
        } else if ("im_share_message_forward".equals(action)) {
            // Sets the class loader so the MessageInfo parcelable can be read; a null message does
            // nothing.
            bundle.setClassLoader(MessageInfo.class.getClassLoader());
            MessageInfo messageInfo = bundle.getParcelable("message");
            if (messageInfo != null) {
                pickContactToForward(messageInfo);
            }
        }
    }

    public void shareLink(final String title, final String summary, final String thumbUrl, final String url, final String mimeType) {
        getBizManager().getChatHelper().runWhenReady(new Runnable() {
            @Override
            public void run() {
                // A MIME type starting with "image/", such as "image/png", takes the picture path.
                // Null or any other type, such as "text/html", shares a link card.
                if (mimeType != null && mimeType.startsWith("image/")) {
                    pickContactToSharePicture(thumbUrl, url);
                } else {
                    pickContactToShareUrl(title, summary, thumbUrl, url);
                }
            }
        });
    }

    public void shareUrlToTarget(final String title, final String summary, final String thumbUrl, final String url,
                                 final int bizType, final long targetId, final boolean redirectChat,
                                 final IResultListener listener) {
        getBizManager().getChatHelper().runWhenReady(new Runnable() {
            @Override
            public void run() {
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                // These keys match those that ShareConfirmFragment.onActivityCreated reads.
                Bundle bundle = new BundleBuilder().put("biz_type", bizType)
                        .put("target_id", targetId)
                        .put("title", title)
                        .put("summary", summary)
                        .put("thumb_url", thumbUrl)
                        .put("url", url)
                        .put("redirect_chat", redirectChat)
                        .create();
                BaseDialogFragment dlg = createDialogFragment(ShareConfirmFragment.class.getName());
                dlg.setBundleArguments(bundle);
                dlg.setEnvironment(Framework.getInstance().getEnvironment());
                ((ShareConfirmFragment) dlg).setResultListener(new ShareConfirmFragment.ShareResultListener() {
                    @Override
                    public void onCancelled(ShareConfirmFragment confirmFragment, int resultCode, Intent data) {
                        // The listener gets "result" false or true, the result code, and the
                        // Intent extras under "extra", or Bundle.EMPTY when the Intent is null.
                        listener.onResult(new BundleBuilder()
                                .put("result", false)
                                .put("result_code", resultCode)
                                .put("extra", data != null ? data.getExtras() : Bundle.EMPTY)
                                .create());
                    }

                    @Override
                    public void onConfirmed(ShareConfirmFragment confirmFragment, int resultCode, Intent data) {
                        listener.onResult(new BundleBuilder()
                                .put("result", true)
                                .put("result_code", resultCode)
                                .put("extra", data != null ? data.getExtras() : Bundle.EMPTY)
                                .create());
                    }
                });
                // If the current activity is not a FragmentHost, no dialog is shown and the
                // listener is never called.
                if (activity instanceof FragmentHost) {
                    ((FragmentHost) activity).showDialogFragment(dlg);
                }
            }
        });
    }

    // Picker title from a string resource, dismiss_on_select false, and extra_data with the
    // truncated text, redirecting to ShareConfirmFragment shown as a dialog.
    private void pickContactToShareUrl(String title, String summary, String thumbUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getContext().getString(ImResourceIds.string.choose));
        bundle.putBoolean("dismiss_on_select", false);
        Bundle extraData = new Bundle();
        extraData.putString("title", title != null && title.length() > TITLE_MAX_LENGTH ? title.substring(0, TITLE_MAX_LENGTH) : title);
        extraData.putString("summary", summary != null && summary.length() > SUMMARY_MAX_LENGTH ? summary.substring(0, SUMMARY_MAX_LENGTH) : summary);
        extraData.putString("thumb_url", thumbUrl);
        extraData.putString("url", url);
        bundle.putBundle("extra_data", extraData);
        bundle.putString("redirect_fragment", ShareConfirmFragment.class.getName());
        bundle.putBoolean("redirect_is_dialog", true);
        startFragment(ContactPickerFragment.class, bundle);
    }

    private void pickContactToSharePicture(String thumbUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getContext().getString(ImResourceIds.string.choose));
        bundle.putBoolean("dismiss_on_select", false);

        // The picture travels as a MessageInfo of content type 3, whose content is emoticon JSON
        // built from url and thumbUrl, timestamped now.
        MessageInfo info = new MessageInfo();
        info.setContentType(3);
        EmoticonSerializer.EmoticonContent content = new EmoticonSerializer.EmoticonContent(url, thumbUrl);
        info.setContent(new EmoticonSerializer().toEmoticonJson(content).toString());
        info.setTimestamp(System.currentTimeMillis());
        Bundle extraData = new Bundle();
        extraData.setClassLoader(MessageInfo.class.getClassLoader());
        extraData.putParcelable("message", info);
        // Unlike the link path, extra_data asks for a redirect to chat, and the Bundle sets
        // need_send_cancel_share; the target is SharePictureConfirmFragment.
        extraData.putBoolean("redirect_to_chat", true);
        bundle.putBundle("extra_data", extraData);
        bundle.putString("redirect_fragment", SharePictureConfirmFragment.class.getName());
        bundle.putBoolean("redirect_is_dialog", true);
        bundle.putBoolean("need_send_cancel_share", true);
        startFragment(ContactPickerFragment.class, bundle);
    }

    public void pickContactToForward(final MessageInfo message) {
        getBizManager().getChatHelper().runWhenReady(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getContext().getString(ImResourceIds.string.forward));
                bundle.putBoolean("dismiss_on_select", false);
                Bundle extraData = new Bundle();
                extraData.setClassLoader(MessageInfo.class.getClassLoader());
                // Stored under "message", the same key as ForwardConfirmFragment.MESSAGE_KEY.
                extraData.putParcelable("message", message);
                bundle.putBundle("extra_data", extraData);
                bundle.putString("redirect_fragment", ForwardConfirmFragment.class.getName());
                bundle.putBoolean("redirect_is_dialog", true);
                startFragment(ContactPickerFragment.class, bundle);
            }
        });
    }
}
