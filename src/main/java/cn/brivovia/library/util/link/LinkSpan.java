/*
 * A ClickableTextSpan that adds a public label string and no behavior.
 */
package cn.brivovia.library.util.link;

import cn.brivovia.library.uilib.adapter.span.ClickableTextSpan;

public class LinkSpan extends ClickableTextSpan {
    public String label;
}
