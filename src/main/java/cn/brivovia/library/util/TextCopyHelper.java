/*
 * Turns a long press on a view into a menu dialog whose first entry copies a given text to the
 * clipboard, followed by any extra DialogItems the caller supplies. While the dialog is open, the
 * view's background is swapped for a highlight color, and the saved background is put back on
 * dismiss. The addCopyOnLongPress and addCopyOption overloads all end in bindLongPressCopy, which
 * installs a listener that calls showCopyDialog. showCopyDialogWithClick opens the same kind of
 * dialog directly.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanState;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogFactory;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogItem;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.util.check.ArgumentChecker;

/**
 * 关于复制文本内容
 */

public class TextCopyHelper {

    public static void addCopyOnLongPress(TextView textView, DialogItem... items) {
        // Captures the text shown now; later changes to the TextView are not copied.
        bindLongPressCopy(textView,textView.getText(),null, items);
    }

    public static void setLongPressCopy(View textView,CharSequence copyContent,View.OnLongClickListener listener ,DialogItem... items){
        bindLongPressCopy(textView,copyContent,listener,items);
    }

    /**
     * 长按复制
     * @param textView
     * @param longPressCopy
     * @param items
     */
    public static void addCopyOnLongPress(View textView, CharSequence longPressCopy, DialogItem... items) {
        bindLongPressCopy(textView ,longPressCopy,null, items);
    }

    /**
     * 添加复制对话框
     * @param textView
     * @param copyTitle
     * @param copyText
     * @param dialogItems
     */
    public static void addCopyOnLongPress(TextView textView,CharSequence copyTitle, CharSequence copyText, DialogItem... dialogItems) {
       addCopyOption(textView,copyTitle,copyText,dialogItems);
    }

    /**
     * 可长按复制
     * @param textView
     * @param title 复制的内容的摘要
     * @param copyText 复制的内容
     * @param dialogItems 长按的时候，增加的对话框内容
     */
    public static void addCopyOption(TextView textView, CharSequence title, CharSequence copyText, DialogItem... dialogItems){
        // With no separate copy text, the view's current text is bound instead, and title and
        // dialogItems are ignored.
        if (TextUtils.isEmpty(copyText)) {
            addCopyOnLongPress(textView);
        } else {
            final TextView finalTextView = textView;
            // This entry carries copyText as its value, while the dialog's own leading copy entry
            // carries title, so the menu can copy either.
            final DialogItem copyDialogItem =  new DialogItem<>(AppResources.string.item_copy, AppResources.color.copy_dialog_text_color, copyText, new DialogItem.ItemListener() {

                @Override
                public void onSelected(DialogItem item) {
                    ClipboardManager cm = (ClipboardManager) finalTextView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText((CharSequence) item.getValue());
                }
            }) ;
            if(dialogItems == null || dialogItems.length == 0){
                bindLongPressCopy(textView,title,null,copyDialogItem);
            }else{
                // Caller items keep their order, and the copyText entry is appended last.
                int length = dialogItems.length+1;
                DialogItem[] item2s = new DialogItem[length];
                System.arraycopy(dialogItems,0,item2s,0,dialogItems.length);
                item2s[dialogItems.length] = copyDialogItem;
                bindLongPressCopy(textView,title,null,item2s);
            }

        }
    }

    /**
     * The view must be non-null. An empty text returns before any listener is set, leaving the
     * view's existing listener in place.
     */
    public static void bindLongPressCopy(View view, CharSequence text, final View.OnLongClickListener listener, final DialogItem... dialogItems) {
        ArgumentChecker.checkNotNull(view, "setLongPress == null");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final CharSequence finalCopyText = text;

        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // While TouchSpanState reports a touch in progress, the press is not consumed and
                // no dialog opens.
                if(TouchSpanState.getInstance().isTouching()){
                    return false;
                }
                if (listener != null) {
                    // The extra listener runs first, and its return value is ignored.
                    listener.onLongClick(v);
                }

                // The background is saved before the highlight is set so the dismiss handler can
                // restore it.
                final Drawable background = view.getBackground();
                view.setBackgroundResource(AppResources.color.color_fe);
                TextCopyHelper.showCopyDialog(view,finalCopyText,background,dialogItems);
                return true;
            }
        });
    }

    /**
     * 显示复制内容的Dialog
     * @param view
     * @param copyText
     * @param dialogItems
     */
    public static void showCopyDialog(View view, final CharSequence copyText, final Drawable background, final DialogItem... dialogItems) {
        // The current activity from Framework is the fallback; the view's own context is used
        // whenever it is an Activity.
        Activity topActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        final Context context = view.getContext();

       if(context instanceof Activity){
           topActivity = (Activity) context;
       }
        final View finalView = view;
        // Logged each time the dialog is shown, separately from the copy event logged when the
        // entry is chosen.
        StatManager.getInstance().track("btn_presscopy", "gh_all");

        final DialogItem.Builder builder = new DialogItem.Builder<CharSequence>();

        // The copy entry always comes first, ahead of any caller items.
        builder.addTextItemDefaultColor(AppResources.string.copy, copyText, new DialogItem.ItemListener() {

            @Override
            public void onSelected(DialogItem item) {
                ClipboardManager cm = (ClipboardManager) finalView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText((CharSequence) item.getValue());
                StatManager.getInstance().track("btn_copyword", "gh_all");
            }

        });
        // Null entries in dialogItems are skipped.
        for (DialogItem item : dialogItems) {
            if (item != null) {
                builder.addItem(item);
            }
        }

        final NGDialog dialog = DialogFactory.showDialog(topActivity, builder.getItems());
        if (dialog != null) {
            dialog.setOnDismissListener(new NGDialog.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // setBackground exists from API 16; older devices use the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finalView.setBackground(background);
                    } else {
                        finalView.setBackgroundDrawable(background);
                    }
                }
            });
        }

    }
    /**
     * Unlike showCopyDialog, this sets the highlight itself, runs listener before copying when the
     * copy entry is chosen, and logs no stat events.
     */
    public static void showCopyDialogWithClick(View view, final CharSequence copyText, final View.OnClickListener listener, final DialogItem... dialogItems) {
        final Drawable background = view.getBackground();
        view.setBackgroundResource(AppResources.color.color_fe);

        Context context = view.getContext();
        // A non-Activity context is replaced by the current activity, which is then used both to
        // show the dialog and for the clipboard lookup.
        if(!(context instanceof Activity)){
            context = Framework.getInstance().getEnvironment().getCurrentActivity();
        }
        final View finalView = view;
        final Context activityContext = context;
        final DialogItem.Builder builder = new DialogItem.Builder<CharSequence>();
        builder.addTextItemDefaultColor(AppResources.string.copy, copyText, new DialogItem.ItemListener() {

            @Override
            public void onSelected(DialogItem item) {
                if(listener!=null){
                    listener.onClick(finalView);
                }
                ClipboardManager cm = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText((CharSequence) item.getValue());
            }

        });
        for (DialogItem item : dialogItems) {
            if (item != null) {
                builder.addItem(item);
            }
        }
        final NGDialog dialog = DialogFactory.showDialog(context, builder.getItems());
        if (dialog != null) {
            dialog.setOnDismissListener(new NGDialog.OnDismissListener() {
                @Override
                public void onDismiss() {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finalView.setBackground(background);
                    } else {
                        finalView.setBackgroundDrawable(background);
                    }
                }
            });
        }

    }
}
