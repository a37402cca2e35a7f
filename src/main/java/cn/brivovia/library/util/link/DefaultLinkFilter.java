package cn.brivovia.library.util.link;

/**
 * Takes a link unless it is the domain part of an e-mail address (right after an '@').
 */
final class DefaultLinkFilter implements Linkify.MatchFilter {
    @Override
    public final boolean accept(CharSequence s, int start, int end) {
        return start == 0 || s.charAt(start - 1) != '@';
    }
}
