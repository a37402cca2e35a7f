package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.CommentDialogFragment;
import cn.brivovia.gamemanager.game.gamedetail.comment.CommentParameter;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;

/**
 * Runs once the real-name check passes for a score comment: opens the comment editor for the game
 * and hands the posted comment to the caller's listener.
 */
final class CommentUtil$2 extends IResultListener {
    final int gameId;
    final String gameVersion;
    final String from;
    final String gameName;
    final IResultListener listener;

    CommentUtil$2(int gameId, String gameVersion, String from, String gameName, IResultListener listener) {
        this.gameId = gameId;
        this.gameVersion = gameVersion;
        this.from = from;
        this.gameName = gameName;
        this.listener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        CommentParameter parameter = new CommentParameter();
        parameter.type = CommentParameter.Type.SCORE_COMMENT.ordinal();
        parameter.gameId = String.valueOf(gameId);
        parameter.gameVersion = gameVersion;
        parameter.statInfo = new StatInfo();
        parameter.statInfo.from = from;
        Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
        args.putParcelable("parameter", parameter);
        args.putString("gameName", gameName);
        Framework.getInstance().getEnvironment().startFragmentForResult(CommentDialogFragment.class.getName(), args, listener);
    }
}
