/*
 * Undoes a text insertion that makes the fragment's length check fail against a limit of 240 by
 * cutting the inserted span back out of the editor.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.emoticon.ui.EmoticonsEditText;

/**
 * 输入超出字数限制
 */
final class CommentInputLimitWatcher implements EmoticonsEditText.OnTextInputListener {
    final PostCommentFragment postCommentFragment;

    CommentInputLimitWatcher(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    @Override
    public final void onTextInput(CharSequence text, int start, int count) {
        if (postCommentFragment.isOverLengthLimit(text.toString(), 240)) {
            String input = text.toString();
            // Removes the span from start to start+count: for "abcXYdef" with start 3 and count 2,
            // head is "abc", tail is "def", and the editor gets "abcdef" with the caret at 3.
            String tailStr = start + count < input.length() ? input.substring(start + count, input.length()) : "";
            String headStr = input.substring(0, start);
            String newInput = headStr + tailStr;
            postCommentFragment.contentEditText.setText(newInput);
            postCommentFragment.contentEditText.setSelection(start);
        }
    }
}
