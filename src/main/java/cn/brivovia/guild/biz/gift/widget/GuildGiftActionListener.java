/*
 * Callbacks for a gift row's buttons, link and body, each receiving the row position.
 */
package cn.brivovia.guild.biz.gift.widget;

public interface GuildGiftActionListener {
    void onSettingClick(int position);

    void onPutawayClick(int position);

    void onAssignClick(int position);

    void onLinkClick(int position);
    void onItemClick(int position);
}
