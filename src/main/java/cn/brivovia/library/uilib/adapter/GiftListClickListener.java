/*
 * Click handler for the gift toast. It logs a stat event, resolves the local gift-list page for
 * the popup's game, asks the module context to open it in SpecialPage, and then calls enqueue on
 * the toast.
 */
package cn.brivovia.library.uilib.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.adapter.webFragment.SpecialPage;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

final class GiftListClickListener implements View.OnClickListener {

    final GiftToastTask toastTask;
    private final AnimatedToast toast;

    GiftListClickListener(GiftToastTask giftToastTask, AnimatedToast animatedToast) {
        toastTask = giftToastTask;
        toast = animatedToast;
    }

    @Override
    public final void onClick(View view) {
        // For gameId 12 and appName X, this builds
        // /gift/list.html?gameId=12&gameName=X&pagetype=game_article.
        String str = "/gift/list.html?gameId=" + toastTask.task.popup.record.gameId + "&gameName=" + toastTask.task.popup.record.appName + "&pagetype=game_article";
        // The path above already starts with a slash, so it passes through unchanged.
        String str2 = !str.startsWith("/") ? "/" + str : str;
        StatManager.getInstance().submit("btn_gamegiftlist`xzlbts`" + toastTask.task.popup.record.gameId + "`", true);
        ResourceUnpacker.Loader.ensureLoaded();
        String str4 = ResourceExtractor.getInstance().resolve("file://ngame/html" + str2);
        Bundle bundle = new Bundle();
        bundle.putString("url", str4);
        GenericFramework.getInstance().getModuleContext().sendMessage(SpecialPage.class.getName(), bundle);
        toast.enqueue();
    }
}
