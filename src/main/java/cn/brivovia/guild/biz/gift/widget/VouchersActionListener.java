/*
 * Voucher row callbacks for detail expanded-state changes and assign taps, each with the row
 * position.
 */
package cn.brivovia.guild.biz.gift.widget;

public interface VouchersActionListener {

    void onDetailToggle(int position,boolean hasShowDetail);
    void onAssignClick(int position);
}
