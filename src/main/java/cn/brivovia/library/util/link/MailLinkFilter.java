package cn.brivovia.library.util.link;

/**
 * Drops a number that is part of an e-mail address (an '@' right before or after it).
 */
final class MailLinkFilter implements Linkify.MatchFilter {
    @Override
    public final boolean accept(CharSequence s, int start, int end) {
        if (start > 0 && s.charAt(start - 1) == '@') {
            return false;
        }
        return end >= s.length() || s.charAt(end) != '@';
    }
}
