/*
 * Limits a field to the characters in allowedChars, since NumberKeyListener filters typed keys
 * against getAcceptedChars. A new array is built from the string on every call.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.text.method.NumberKeyListener;

final class CustomCharKeyListener extends NumberKeyListener {

    final ClearEditText owner;
    final String allowedChars;

    CustomCharKeyListener(ClearEditText owner, String allowedChars) {
        this.owner = owner;
        this.allowedChars = allowedChars;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return allowedChars.toCharArray();
    }

    @Override
    public final int getInputType() {
        return 4080;
    }

}
