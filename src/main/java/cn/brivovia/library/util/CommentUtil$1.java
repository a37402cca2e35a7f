package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.CommentDialogFragment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment$3;

/**
 * Runs once the real-name check passes for a web page's comment: opens the comment page with the
 * page's comment parameter, and hands its result events back to the web page's tabs.
 */
final class CommentUtil$1 extends IResultListener {
    final BaseWebPageFragment fragment;
    final Bundle args;

    CommentUtil$1(BaseWebPageFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onResult(Bundle bundle) {
        fragment.startFragmentForResult(CommentDialogFragment.class, args, new BaseWebPageFragment$3(fragment));
    }
}
