/*
 * Builds and shows the app's confirmation, prompt and loading dialogs. Most methods create a new
 * MessageBox on the given Context, then set the title, button labels, message (plain, HTML or
 * span-colored), tag and the caller's Callback2, and call showWithButton2. The two static dialog
 * methods use the NGDialog builder instead: they size the side padding by screen orientation and
 * close the dialog before calling back. The only shared state is the lazily created singleton and
 * its current loading dialog, which showLoadingDialog replaces and hideLoadingDialog or
 * dismissLoadingDialog closes. showCheckAccountDialog takes no Context; it shows on the
 * framework's current activity and records stat events.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.base.ConfirmDialogContent;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnDialogClickListener;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.uilib.generic.MessageBox.Callback2;
import cn.brivovia.library.uilib.generic.MessageBox.KeyHandler;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.modules.account.SpamAccountAppeal;

public class GameDialogManager {

    /**
     * Set on the first getInstance call and shared by every caller afterwards; the static dialog
     * methods do not use it.
     */
    private static GameDialogManager sInstance;

    /**
     * Holds only the most recently created loading dialog. Each showLoadingDialog call overwrites
     * it, so the two dismiss methods only ever reach the newest one.
     */
    private LegacyDialog loadingDialog;

    /**
     * Double-checked creation. The outer null test skips locking once the instance exists. The
     * inner test stops two threads that both saw null from each building their own instance.
     */
    public static GameDialogManager getInstance(){
        if(sInstance == null){
            synchronized (GameDialogManager.class){
                if(sInstance == null){
                    sInstance = new GameDialogManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Tags are handed to setMessageTag or setCheckBoxTag. EXIT_TAG is reused by most of the
     * confirm dialogs below, whatever they are about.
     */
    private static final String EXIT_TAG = "EXIT";
    private static final String ASK_DELETE_DOWNLOAD_RECORD_TAG = "ASK_DELETE_DOWNLOAD_RECORD";
    private static final String REMOVE_APP_TAG = "REMOVEAPP";
    private static final String NET_TRACE_TAG = "NETTRACE";
    private static final String DOWNLOADING_TAG = "DOWNLOADING";

    private static final String UPGRADE_TAG = "UPGRADE";
    private static final String UPGRADE_FORCE_TAG = "UPGRADE_FORCE";

    /**
     * 下载确认
     */
    public void showDownloadConfirmDialog(String content, Callback2 callback2, Context context) {
        // Cancelable, and the message is parsed as HTML. Button presses go straight to the
        // caller's callback.
        MessageBox messageBox = new MessageBox(context);
        messageBox.setTitle("温馨提示");
        messageBox.setButton1Text("仍然下载");
        messageBox.setButton2Text("暂不下载");
        messageBox.setCancelable(true);
        messageBox.setCallback(callback2);
        messageBox.setMessageHtml(content);
        messageBox.showWithButton2(true, false);
    }


    /**
     * 删除下载确认删除对话框
     */
    public void showDeleteDownloadRecordDialog(final DownloadRecord record, Context context) {
        // A null record shows nothing, and the callback below never runs.
        if (record == null) {
            return;
        }
        MessageBox messageBox = new MessageBox(context);
        messageBox.setTitle("温馨提示");
        messageBox.setButton1Text("取消");
        messageBox.setButton2Text("确认");
        // A downloadState of exactly 3 gets the one-line message. Every other state gets the
        // two-line message, whose second line is colored.
        if (record.downloadState == 3) {
            messageBox.setMessageHtml("删除安装包后无法恢复, 确认删除?");
        } else {
            String firstStr = "确认删除该游戏下载任务?\n";
            // The offset covers the first line including its "\n": eleven characters plus "?" plus
            // the newline gives 13. setMessageColored receives 13 together with light_gray6, so
            // the coloring is split at the start of the second line.
            int position = firstStr.length();
            StringBuilder text = new StringBuilder();
            text.append(firstStr).append("同时会删除源文件.");
            messageBox.setMessageColored(text.toString(), position, context.getResources().getColor(AppResources.ColorRes.light_gray6));
        }
        messageBox.setMessageTag(ASK_DELETE_DOWNLOAD_RECORD_TAG);
        // Only confirm does anything. Cancel leaves the record untouched.
        messageBox.setCallback(new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean check) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("download_record", record);
                bundle.putBoolean("bundle_only_db", false);
                // The dialog deletes nothing itself. It hands the record to the framework message
                // named here, with bundle_only_db false.
                Framework.getInstance().getEnvironment().sendMessage("download_delete_download_app_and_record", bundle);
            }

            @Override
            public void onCancel(boolean check) {

            }
        });
        messageBox.showWithButton2(true, false);
    }


    /**
     * 版本冲突
     */
    public void showVersionConflictDialog(Callback2 onClickListener, Context context) {
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle("版本升级");
        dialog.setButton1Text("取消");
        dialog.setButton2Text("确定");
        dialog.setMessageHtml("当前安装包与现有安装包签名冲突,请卸载现有安装包后再安装.");
        dialog.setMessageTag(REMOVE_APP_TAG);
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }


    /**
     * 确认对话框
     */
    public void showConfirmDialog(Context context, Callback2 onClickListener, String title, CharSequence message, String checkBoxString, String submitBtnText) {
        // The checkbox always starts unchecked. Its state reaches the caller as the boolean passed
        // to onConfirm or onCancel.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(title);
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(submitBtnText);
        dialog.setMessage(message);
        dialog.setCheckBoxText(checkBoxString);
        dialog.setCheckBoxChecked(false);
        dialog.setCheckBoxTag(DOWNLOADING_TAG);
        dialog.setCallback(onClickListener);
        // The second flag is true only when checkBoxString is non-empty. With null or "" it is
        // false, as in the other dialogs here.
        dialog.showWithButton2(true, !TextUtils.isEmpty(checkBoxString));
    }

    @Deprecated
    public void showSimpleDialog(Context context, String title, String message, Callback2 onClickListener) {
        // Delegates with the resource "cancel" and "confirm" labels, so its message is also
        // treated as HTML.
        showTwoButtonDialog(context, title, message, context.getString(AppResources.StringRes.btn_text_cancel),
                context.getString(AppResources.StringRes.btn_text_confirm), onClickListener);
    }

    /**
     * 两按钮对话框
     */
    @Deprecated
    public void showTwoButtonDialog(Context context, String title, String message, String button1Text, String button2Text, Callback2 onClickListener) {
        // Same setup as the other EXIT_TAG dialogs, with caller-chosen button labels and an HTML
        // message.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(title);
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(button1Text);
        dialog.setButton2Text(button2Text);
        dialog.setMessageHtml(message);
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    public static void showNgConfirmDialog(final Activity activity, String title, String content, final Callback2 onClickListener) {
        // The activity supplies both the button strings and the dialog host, so it must be
        // non-null.
        showNgTwoButtonDialog(activity, title, content, activity.getString(AppResources.StringRes.btn_text_cancel),
                activity.getString(AppResources.StringRes.btn_text_confirm), onClickListener);
    }

    /**
     * 两按钮对话框(new)
     */
    public static void showNgTwoButtonDialog(final Activity activity, String title, String content, String leftText, String rightText, final Callback2 callback) {
        // Both buttons are made visible, so the click handler below can receive either id.
        ConfirmDialogContent.Builder contentBuilder = new ConfirmDialogContent.Builder(activity)
                .setTitle(title)
                .setContent(content)
                .setLeftButtonText(leftText)
                .setLeftButtonVisible(true)
                .setRightButtonText(rightText)
                .setRightButtonVisible(true);

        // Side padding is 150 dp in landscape and 25 dp otherwise, converted with
        // DensityUtils.dipToPx. Every other orientation value falls into the 25 dp case.
        int hPadding = DensityUtils.dipToPx(activity, activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 150 : 25);

        // Outside touches do not cancel the dialog, but setCancelable(true) still allows
        // cancelling by other means. Such a cancel goes through neither branch of the click
        // handler.
        new NGDialog.Builder<>(activity)
                .setContent(contentBuilder.build())
                .setPadding(hPadding, 0, hPadding, 0)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setGravity(NGDialog.Gravity.CENTER)
                .setOnClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(NGDialog dialog, View v) {
                        // Only btn_left and btn_right are handled; clicks on any other view are
                        // ignored. Each branch dismisses first and then calls back with false,
                        // because this dialog has no checkbox. The callback is used without a null
                        // check, so it must be non-null.
                        int id = v.getId();
                        if (id == AppResources.IdRes.btn_left){
                            dialog.dismiss();
                            callback.onCancel(false);
                        } else if(id == AppResources.IdRes.btn_right){
                            dialog.dismiss();
                            callback.onConfirm(false);
                        }
                    }
                }).create()
                .show();
    }

    /**
     * 删除确认对话框
     */
    public void showDeleteConfirmDialog(Context context, Callback2 onClickListener) {
        // The delete string serves as both the title and the confirm button label.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.delete));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.delete));
        dialog.setMessageHtml(context.getString(AppResources.StringRes.confirm_delete));
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 取消入驻游戏提示
     */
    public void showUnsettleGameDialog(Context context, Callback2 onClickListener, boolean isAuthor, String gameName,
                                       int contributionReduce) {
        // Both branches build two spanned messages, one set with setMessage and one with
        // setMessage2. They differ only in which format strings they use.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.unsettle_game));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.btn_text_confirm));
        if (isAuthor) {
            // The game name is formatted into the cost tip, then given to highlight as the target
            // inside that text, using orange_text.
            String text = String.format(context.getString(AppResources.StringRes.unsettle_game_cost_tips), gameName);
            String gameNameTarget = gameName;
            Spanned gameNameSpanned = new TouchSpanBuilder(context).append((CharSequence) text).color(AppResources.ColorRes.orange_text)
                    .highlight(gameNameTarget).build();
            dialog.setMessage(gameNameSpanned);

            String contri = String.format(context.getString(AppResources.StringRes.unsettle_game_contribution_tips), contributionReduce);
            // The count is turned into its decimal text so it can be matched in the formatted tip.
            // For example, 5 becomes "5".
            String contriTarget = String.valueOf(contributionReduce);
            Spanned contriSpanned = new TouchSpanBuilder(context).append((CharSequence) contri).color(AppResources.ColorRes.orange_text)
                    .highlight(contriTarget).build();
            dialog.setMessage2(contriSpanned);
        } else {
            // Non-authors see the confirm and unsettle tip strings instead. contributionReduce is
            // still formatted into the second message.
            String text = String.format(context.getString(AppResources.StringRes.unsettle_game_confirm), gameName);
            String gameNameTarget = gameName;

            Spanned gameNameSpanned = new TouchSpanBuilder(context).append((CharSequence) text).color(AppResources.ColorRes.orange_text)
                    .highlight(gameNameTarget).build();
            dialog.setMessage(gameNameSpanned);

            String contri = String.format(context.getString(AppResources.StringRes.unsettle_game_unsettle_tips), contributionReduce);
            String contriTarget = String.valueOf(contributionReduce);
            Spanned contriSpanned = new TouchSpanBuilder(context).append((CharSequence) contri).color(AppResources.ColorRes.orange_text)
                    .highlight(contriTarget).build();
            dialog.setMessage2(contriSpanned);
        }

        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 取消关注提示
     */
    public void showCancelSpokeDialog(Context context, Callback2 onClickListener, String userName) {
        // Uses the same title as showCancelStarDialog. The two differ only in the message format
        // string that userName is inserted into.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.cancel_spoke_tips));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.btn_text_confirm));
        dialog.setMessageHtml(String.format(context.getString(AppResources.StringRes.cancel_spoke_confirm_string), userName));
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 取消星标提示
     */
    public void showCancelStarDialog(Context context, Callback2 onClickListener, String userName) {
        // The title resource is the same one used for un-following. Only
        // cancel_star_confirm_string differs.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.cancel_spoke_tips));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.btn_text_confirm));
        dialog.setMessageHtml(String.format(context.getString(AppResources.StringRes.cancel_star_confirm_string), userName));
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 添加入驻游戏确认
     */
    public void showSettleGameDialog(Context context, Callback2 onClickListener, String settledGameName, int contributionIncreased) {
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.settle_game));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.btn_text_confirm));
        // Exactly 1 picks the "one" string, formatted with the name only. Any other value,
        // including 0 or a negative, picks the "many" string with the name and the count. For
        // example, 3 gives format(many, name, 3).
        String text = contributionIncreased == 1 ? String.format(context.getString(AppResources.StringRes.add_settled_game_confirm_one), settledGameName) :
                String.format(context.getString(AppResources.StringRes.add_settled_game_confirm_many), settledGameName, contributionIncreased);
        String target = settledGameName;
        Spanned textSpanned = new TouchSpanBuilder(context).append((CharSequence) text).color(AppResources.ColorRes.orange_text)
                .highlight(target).build();
        dialog.setMessage(textSpanned);
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 将游戏添加为我的分组
     */
    public void showSetGroupGameDialog(Context context, Callback2 onClickListener, String groupName) {
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle(context.getString(AppResources.StringRes.settle_game));
        dialog.setMessageTag(EXIT_TAG);
        dialog.setButton1Text(context.getString(AppResources.StringRes.btn_text_cancel));
        dialog.setButton2Text(context.getString(AppResources.StringRes.btn_text_confirm));
        String text = String.format(context.getString(AppResources.StringRes.confirm_to_set_group_game), groupName);
        // The text is cut at offset 4 and at 4 plus the group name's length. For groupName "ABC"
        // the pieces are [0,4), [4,7) and [7,end). The formatted string must therefore place the
        // name at offset 4 and be at least that long, or subSequence throws.
        String textSpanned = new TouchSpanBuilder(context).color(AppResources.ColorRes.black_disabled)
                .append(text.subSequence(0, 4))
                .color(AppResources.ColorRes.toast_content_text_second_color)
                .append(text.subSequence(4, groupName.length() + 4))
                .color(AppResources.ColorRes.black_disabled)
                .append((CharSequence) text.substring(groupName.length() + 4))
                .build()
                .toString();
        dialog.setMessageHtml(textSpanned);
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }


    /**
     * hide loading dialog
     */
    public void hideLoadingDialog(Activity activity) {
        // Does nothing while the activity is finishing or before any loading dialog exists. The
        // activity must be non-null.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * show loading dialog
     */
    public void showLoadingDialog(String message, Activity activity) {
        if (loadingDialog != null) {
            // The earlier dialog's activity may be gone, and dismissing it then throws.
            try {
                loadingDialog.dismissDialog();
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        // The field is replaced before showing, so even if showDialog fails, later hide or dismiss
        // calls still target this new dialog.
        loadingDialog = new LegacyDialog(activity);
        try {
            // A failure to show is logged rather than thrown, so the caller carries on as if the
            // loading dialog were up.
            loadingDialog.showDialog();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }


    /**
     * Unlike hideLoadingDialog, this method neither checks an activity nor catches errors. The
     * field is kept after dismissing, so repeated calls dismiss the same dialog again.
     */
    public void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismissDialog();
        }
    }


    /**
     * 解除某用户的黑名单
     */
    public void showUnblacklistDialog(Callback2 onClickListener, Context context, CharSequence content) {
        // The message is set as a CharSequence rather than HTML, so the caller's content is passed
        // as given. The dialog is cancelable.
        MessageBox dialog = new MessageBox(context);
        dialog.setTitle("解除黑名单");
        dialog.setMessage(content);
        dialog.setButton1Text("取消");
        dialog.setButton2Text("确定");
        dialog.setCancelable(true);
        dialog.setCallback(onClickListener);
        dialog.showWithButton2(true, false);
    }

    /**
     * 性别设置弹窗
     */
    public void showGenderSettingDialog(Context context, String gender, Callback2 onClickListener) {
        MessageBox messageBox = new MessageBox(context, true);
        messageBox.setTitle(context.getString(AppResources.StringRes.label_gallery_tips));
        // The gender value is inserted raw into HTML inside a red font tag, so any markup it
        // contains is parsed too.
        messageBox.setMessageHtml("性别设置后不能修改哦~确定设置为<font color='#ff0000'>" + gender + "</font>吗？");
        messageBox.setButton1Text(context.getString(AppResources.StringRes.cancel));
        messageBox.setButton2Text(context.getString(AppResources.StringRes.confirm));
        messageBox.setCallback(onClickListener);
        messageBox.showWithButton2(true, false);
    }

    public void showDeleteVoiceDialog(Context context,Callback2 onClickListener){
        // Same layout as the gender dialog, but the confirmation text comes from resources.
        MessageBox messageBox = new MessageBox(context, true);
        messageBox.setTitle(context.getString(AppResources.StringRes.label_gallery_tips));
        messageBox.setMessageHtml(context.getString(AppResources.StringRes.txt_delete_voice_tips));
        messageBox.setButton1Text(context.getString(AppResources.StringRes.cancel));
        messageBox.setButton2Text(context.getString(AppResources.StringRes.confirm));
        messageBox.setCallback(onClickListener);
        messageBox.showWithButton2(true, false);
    }

    /**
     * 切换账号弹窗
     */
    public void showSwitchAccountDialog(Context context, Callback2 onClickListener, int fromType, String nickName) {
        // Not cancelable, so the user must pick one of the two buttons. The HTML message is the
        // verified notice, a line break, the nickname and type in orange, a line break, and the
        // switch prompt. For example, nickName "Tom" with fromType 2 shows "Tom(2)".
        MessageBox messageBox = new MessageBox(context, false);
        messageBox.setTitle(context.getString(AppResources.StringRes.label_gallery_tips));
        StringBuffer stringBuffer = new StringBuffer(context.getString(AppResources.StringRes.mobile_has_been_verified)).append(" <br />").
                append("<font color=#F99421>").append(nickName + "(" + fromType + ")").append("</font>").
                append(" <br />").append(context.getString(AppResources.StringRes.need_to_switch_account));
        messageBox.setCancelable(false);
        messageBox.setMessageHtml(stringBuffer.toString());
        messageBox.setButton1Text(context.getString(AppResources.StringRes.switch_another_mobile));
        messageBox.setButton2Text(context.getString(AppResources.StringRes.switching_account));
        messageBox.setCallback(onClickListener);
        messageBox.showWithButton2(true, false);
    }

    public void showCustomDialog(Context context, String title, String message, String leftText, String rightText, Callback2 onClickListener, KeyHandler keyHandler) {
        // The only dialog here that takes a caller KeyHandler, which is passed to the MessageBox
        // as is.
        MessageBox dialog = new MessageBox(context, true);
        dialog.setTitle(title);
        dialog.setMessageHtml(message);
        dialog.setButton1Text(leftText);
        dialog.setButton2Text(rightText);
        dialog.setCallback(onClickListener);
        dialog.setKeyHandler(keyHandler);
        dialog.showWithButton2(true, false);
    }

    public void showCheckAccountDialog(@Nullable String checkMessage) {
        // Strings come from the application context, while the dialog is attached to the
        // framework's current activity.
        final Application application = GlobalContext.getInstance().getApplication();
        Environment2 environment2 = Framework.getInstance().getEnvironment();

        final MessageBox messageBox = new MessageBox(environment2.getCurrentActivity(), true);
        messageBox.setTitle(application.getString(AppResources.StringRes.check_account_title));
        messageBox.setMessageTag(EXIT_TAG);
        messageBox.setButton1Text(application.getString(AppResources.StringRes.cancel));
        messageBox.setButton2Text(application.getString(AppResources.StringRes.check_account));
        // A null or empty checkMessage falls back to the default resource message. Any other text
        // is used as HTML.
        String messageText = TextUtils.isEmpty(checkMessage) ? application.getString(AppResources.StringRes.check_account_message) : checkMessage;
        messageBox.setMessageHtml(messageText);
        messageBox.setCallback(new Callback2() {
            @Override
            public void onConfirm(boolean check) {
                // Opens the browser page with the appeal URL under "url", records a stat event,
                // then closes the dialog. The event string has backtick-separated fields ending in
                // the uid and a trailing backtick. For example, uid 123 gives
                // "btn_goverify`all_all`123`".
                String url = SpamAccountAppeal.buildAppealUrl();
                Bundle args = new Bundle();
                args.putString("url", url);
                PageType.BROWSER.jumpTo(args);

                StatManager.getInstance().track("btn_goverify`all_all`" + AccountFacade.getInstance().getUid() + "`");
                messageBox.dismissSafely();
            }

            @Override
            public void onCancel(boolean check) {
                // Cancel only closes the dialog, using the same dismissSafely call as confirm.
                messageBox.dismissSafely();
            }
        });
        messageBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        messageBox.showWithButton2(true, false);
        // Tracked right after showWithButton2 on every call, in the same field format as the
        // confirm event, whatever the user then chooses.
        StatManager.getInstance().track("btn_giftverifydig`all_all`" + AccountFacade.getInstance().getUid() + "`");
    }
}
