/*
 * Single callback receiving the position of a row whose assign button was tapped.
 */
package cn.brivovia.guild.biz.gift.widget;

public interface OnAssignClickListener {
    public void onAssignClick(int position);
}
