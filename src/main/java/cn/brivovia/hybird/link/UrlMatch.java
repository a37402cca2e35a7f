package cn.brivovia.hybird.link;

/**
 * A link that matched one of the router's rules: the rule's type and the id taken from the link.
 */
final class UrlMatch {
    int type;
    String value;

    static boolean isValid(UrlMatch match) {
        return match != null && match.type > 0;
    }
}
