// Stand-in for the install-guard SDK's vendor shortcut helper: pins a launcher shortcut through
// the platform ShortcutManager (the vendor-specific path is not here).
package com.common.had.component.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

public class ShortcutController {
    private final Context context;

    private ShortcutController(Context context) {
        this.context = context;
    }

    public static ShortcutController getInstance(Context context) {
        return new ShortcutController(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public boolean createOppoSC(String uri, String name, Bitmap icon, int flags) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(flags);
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, "had_" + name).setShortLabel(name).setIntent(intent);
        if (icon != null) {
            builder.setIcon(Icon.createWithBitmap(icon));
        }
        return manager.requestPinShortcut(builder.build(), null);
    }
}
