package cn.brivovia.gamemanager;

/**
 * 游戏状态按钮（GameStatusButton 等）的回调：状态文案变化、开关（如提醒/暂停）结果
 */
public interface StatusListener {

    /**
     * @param netType -1 no network icon, 0 Wi-Fi, other values mobile data
     * @param text    the status line under the button, empty when there is none
     */
    void onStatusText(int netType, CharSequence text);

    void onToggle(boolean on);
}
