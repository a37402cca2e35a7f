package cn.brivovia.im.base.chat;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.widget.EditText;

import cn.brivovia.modules.im.biz.prefs.MentionUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The @-mentions of the chat input: a mention is shown as "@name" carrying a MentionSpan, and is
 * sent (and kept as a draft) as rich text in MentionUtils' span markup.
 */
public class MentionHelper {

    private static final int MENTION_COLOR = 0xFF2D8CF0;

    /**
     * The input as it is to be sent: (true, rich text) when it holds mentions, else (false, the
     * plain text).
     */
    public Pair<Boolean, String> extractInput(EditText input) {
        final Editable text = input.getText();
        if (text == null) {
            return new Pair<>(false, "");
        }
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        if (spans.length == 0) {
            return new Pair<>(false, text.toString());
        }
        // replaced from the end backwards so that earlier offsets stay valid
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return text.getSpanStart(b) - text.getSpanStart(a);
            }
        });
        StringBuilder value = new StringBuilder(text.toString());
        for (MentionSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String shown = value.substring(start, end);
            value.replace(start, end, String.format(MentionUtils.SPAN_TEMPLATE, span.fromId, span.toId, shown));
        }
        return new Pair<>(true, value.toString());
    }

    /**
     * Puts rich text (a draft) back into the input, each mention as "@name".
     */
    public void renderMention(Context context, EditText input, final long currentUid, String content) {
        Spannable text = MentionUtils.replaceMentions(content, new MentionUtils.SpanFactory() {
            @Override
            public Spannable createSpan(String toId, String mentionText) {
                return mentionSpannable(mentionText, currentUid, MentionUtils.parseLongSafe(toId));
            }
        });
        input.setText(text);
        input.setSelection(input.getText().length());
    }

    /**
     * Inserts "@nickname " for a member at the cursor.
     */
    public void appendATNickname(Context context, EditText input, String nickname, long toUid, long fromUid) {
        Editable text = input.getText();
        int cursor = Math.max(0, input.getSelectionStart());
        text.insert(cursor, mentionSpannable(nickname, fromUid, toUid));
        text.insert(cursor + nickname.length() + 1, " ");
        input.setSelection(Math.min(text.length(), cursor + nickname.length() + 2));
    }

    private Spannable mentionSpannable(String name, long fromUid, long toUid) {
        SpannableString s = new SpannableString(MentionUtils.MENTION_MARK + name);
        s.setSpan(new MentionSpan(fromUid, toUid), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Marks "@name" in the input with the ids of the mention. */
    public static class MentionSpan extends ForegroundColorSpan {
        final long fromId;
        final long toId;

        MentionSpan(long fromId, long toId) {
            super(MENTION_COLOR);
            this.fromId = fromId;
            this.toId = toId;
        }
    }
}
