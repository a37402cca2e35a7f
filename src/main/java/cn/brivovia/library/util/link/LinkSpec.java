package cn.brivovia.library.util.link;

/**
 * One match found by Linkify: the link and where its text lies.
 */
final class LinkSpec {
    String url;
    int start;
    int end;
}
