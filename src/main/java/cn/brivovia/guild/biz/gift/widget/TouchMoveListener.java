/*
 * Callbacks for vertical swipe steps: previous, next, and an end call after each step.
 */
package cn.brivovia.guild.biz.gift.widget;

public interface TouchMoveListener {

    void onMoveEnd();

    void onMovePrevious();

    void onMoveNext();

}
