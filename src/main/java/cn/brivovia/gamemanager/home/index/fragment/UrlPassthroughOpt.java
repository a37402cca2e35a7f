/*
 * Image request option that returns each URL unchanged, ignoring both int arguments, so no URL
 * rewriting happens; the fragment is unused.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import com.alralix.export.NGImageRequestOpt;

final class UrlPassthroughOpt implements NGImageRequestOpt {
    final UserCenterFragment fragment;

    UrlPassthroughOpt(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String optHttpRequestUrl(String str, int i, int i2) {
        return str;
    }
}
