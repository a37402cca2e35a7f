package cn.brivovia.gamemanager.startup.logic.guide;

/**
 * Leaves the first-start guide for the next step of the start.
 */
public interface GuideNavigator {
    void finishGuide();
}
