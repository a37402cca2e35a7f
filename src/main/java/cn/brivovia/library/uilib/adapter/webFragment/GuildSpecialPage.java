/*
 * Reports its own class as the page class for this SpecialPage.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

public class GuildSpecialPage extends SpecialPage {
    @Override
    public final Class getPageClass() {
        return GuildSpecialPage.class;
    }
}
