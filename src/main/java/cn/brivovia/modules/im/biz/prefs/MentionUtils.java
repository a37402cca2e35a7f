/*
 * Finds, parses and renders @-mentions embedded in message text as span tags that carry a numeric
 * fromId, a numeric toId and the visible mention text. Every method runs the same MENTION_PATTERN
 * regex. parseMentions yields (fromId, toId) pairs, toUserIds turns the toIds into longs, and
 * isMentionedMe chains them with containsId against the logged-in account id. replaceMentions
 * rebuilds the text and hands each mention to a caller's SpanFactory.
 */
package cn.brivovia.modules.im.biz.prefs;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process mentions in message text
 */
public class MentionUtils {
    public static final String MENTION_MARK = "@";
    /**
     * Group 1 is fromId, group 2 toId, and group 3 the lazily matched inner text. Attribute values
     * accept single or double quotes, but the attributes must appear in this order, separated by
     * single spaces.
     */
    public static final String MENTION_PATTERN = "<span href=['\"]@://brivovia.im['\"] fromId=['\"](\\d+)['\"] toId=['\"](\\d+)['\"]>(.*?)</span>";
    /**
     * Fills fromId, toId and text in that order, producing a tag that MENTION_PATTERN matches.
     */
    public static final String SPAN_TEMPLATE = "<span href='@://brivovia.im' fromId='%s' toId='%s'>%s</span>";

    public interface SpanFactory {
        Spannable createSpan(String toId, String mentionText);
    }

    /**
     * Returns null, not an empty list, when the text has no mention; each name keeps any @ it
     * contains.
     */
    public static List<String> extractNames(String text) {
        Pattern pattern = Pattern.compile(MENTION_PATTERN);
        Matcher matcher = pattern.matcher(text);

        List<String> matchResults = null;
        while (matcher.find()) {
            if (matchResults == null) {
                matchResults = new ArrayList<>();
            }
            matchResults.add(matcher.group(3));
        }

        return matchResults;
    }

    public static boolean hasMention(String text) {
        Pattern pattern = Pattern.compile(MENTION_PATTERN);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * 是否有@到我
     */
    public static boolean isMentionedMe(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        List<Pair<String, String>> mentioned = parseMentions(text);
        if (mentioned == null || mentioned.isEmpty()) {
            return false;
        }
        long[] ids = toUserIds(mentioned);
        if (ids == null || ids.length <= 0) {
            return false;
        }
        long currentUserId = AccountFacade.getService().getAccountId();
        return containsId(currentUserId, ids);
    }

    public static Spannable replaceMentions(String text, SpanFactory factory) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Pattern pattern = Pattern.compile(MENTION_PATTERN);
        Matcher matcher = pattern.matcher(text);

        int lastOffset = 0;
        while (matcher.find()) {
            String uid = matcher.group(2);
            String mentionText = matcher.group(3);
            int start = matcher.start();
            int end = matcher.end();
            if (lastOffset < start) {
                builder.append(text.substring(lastOffset, start));
            }
            // Every @ in the mention text is removed, not just a leading one; a null span drops
            // that mention from the output entirely.
            Spannable spannable = factory.createSpan(uid, mentionText.replace(MENTION_MARK, ""));
            if (spannable != null) {
                builder.append(spannable);
            }
            lastOffset = end;
        }
        if (lastOffset < text.length()) {
            builder.append(text.substring(lastOffset));
        }

        return builder;
    }

    /**
     * 提取文本中@的人
     * 返回格式为List<Pair<fromId, toId>></>
     */
    public static List<Pair<String, String>> parseMentions(String text) {
        // Null means no match at all; the list is created on the first match.
        List<Pair<String, String>> list = null;
        Pattern pattern = Pattern.compile(MENTION_PATTERN);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            if (list == null) {
                list = new ArrayList<>();
            }
            String fromId = matcher.group(1);
            String toId = matcher.group(2);
            if (TextUtils.isDigitsOnly(fromId) && TextUtils.isDigitsOnly(toId)) {
                list.add(new Pair<>(fromId, toId));
            }
        }
        return list;
    }

    /**
     * ids must be non-null; the loop scans linearly and stops at the first equal id.
     */
    public static boolean containsId(long uid, long[] ids) {
        for (long id : ids) {
            if (id == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换成 long[] 类型的 toId
     */
    public static long[] toUserIds(@NonNull List<Pair<String, String>> list) {
        // Each index matches the pair's index in list; a toId that is not all digits leaves 0 in
        // its slot.
        final int N = list.size();
        long[] ids = new long[N];
        for (int i = 0; i < N; i++) {
            String toId = list.get(i).second;
            if (TextUtils.isDigitsOnly(toId)) {
                ids[i] = parseLongSafe(toId);
            }
        }
        return ids;
    }

    /**
     * Null or unparsable input, such as a 20-digit id beyond Long.MAX_VALUE, yields 0 instead of
     * throwing.
     */
    public static long parseLongSafe(String longAsString) {
        if (longAsString == null) {
            return 0;
        }
        long parsed;
        try {
            parsed = Long.parseLong(longAsString);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
        return parsed;
    }

}
