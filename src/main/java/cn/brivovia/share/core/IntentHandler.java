package cn.brivovia.share.core;

import android.content.Context;
import android.content.Intent;

/**
 * Takes an intent that reaches the app (an action another app or page sends) and answers whether
 * it handled it.
 */
public abstract class IntentHandler {

    public abstract boolean handleIntent(Context context, Intent intent);
}
