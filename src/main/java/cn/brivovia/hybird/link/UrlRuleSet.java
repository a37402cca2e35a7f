/*
 * Turns a JSON config into one compiled Pattern list per kind of link, each read from its own key.
 * parse returns null on empty text or any error, and RuleParseTask then keeps the router's current
 * rules. The fields are package-private and are filled only by parse.
 */
package cn.brivovia.hybird.link;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The link patterns LinkRouter opens natively, one list per kind of page. They come from the
 * dynamic config "url_direct_rule" (an object of regex arrays keyed by kind), or the built-in set.
 */
final class UrlRuleSet {
    /**
     * Each list is null when its key is missing or not an array, and is empty when every entry is
     * empty.
     */
    List<Pattern> gameDetailPatterns;
    List<Pattern> newsPatterns;
    List<Pattern> downloadPatterns;
    List<Pattern> giftPatterns;
    List<Pattern> guildGiftPatterns;
    List<Pattern> gameGiftPatterns;
    List<Pattern> topicPatterns;
    List<Pattern> postListPatterns;
    List<Pattern> postDetailPatterns;
    List<Pattern> noticePatterns;
    List<Pattern> spacePatterns;
    List<Pattern> guildGuestPatterns;
    List<Pattern> videoPatterns;
    List<Pattern> livePatterns;

    /**
     * Null for an empty or unreadable config, so the caller falls back to the built-in rules.
     */
    static UrlRuleSet parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Any exception, such as malformed JSON or a PatternSyntaxException from one bad regex,
        // drops the whole set, not just that key.
        try {
            JSONObject obj = new JSONObject(json);
            UrlRuleSet rules = new UrlRuleSet();
            rules.gameDetailPatterns = patterns(obj, "gameDetail");
            rules.newsPatterns = patterns(obj, "news");
            rules.downloadPatterns = patterns(obj, "download");
            rules.giftPatterns = patterns(obj, "gift");
            rules.guildGiftPatterns = patterns(obj, "guildGift");
            rules.gameGiftPatterns = patterns(obj, "gameGift");
            rules.topicPatterns = patterns(obj, "topic");
            rules.postListPatterns = patterns(obj, "postList");
            rules.postDetailPatterns = patterns(obj, "postDetail");
            rules.noticePatterns = patterns(obj, "notice");
            rules.spacePatterns = patterns(obj, "space");
            rules.guildGuestPatterns = patterns(obj, "guildGuest");
            rules.videoPatterns = patterns(obj, "video");
            rules.livePatterns = patterns(obj, "live");
            return rules;
        } catch (Exception e) {
            StatLogger.error(e);
            return null;
        }
    }

    private static List<Pattern> patterns(JSONObject obj, String key) {
        // optJSONArray gives null for a missing key or for a value of another type, which leaves
        // that list null.
        JSONArray array = obj.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<Pattern> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optString turns a non-string entry into its text, so a number is compiled as a
            // regex; empty strings are skipped.
            String regex = array.optString(i);
            if (!TextUtils.isEmpty(regex)) {
                list.add(Pattern.compile(regex));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // Prints only three of the fourteen lists.
        return "UrlRuleSet{gameDetail=" + gameDetailPatterns + ", postDetail=" + postDetailPatterns + ", postList=" + postListPatterns + "}";
    }
}
