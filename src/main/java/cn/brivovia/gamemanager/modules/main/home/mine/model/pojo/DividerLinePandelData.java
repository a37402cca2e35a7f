package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

/**
 * Row data of a divider (or the entry row under it) in the my-game lists; the row carries no
 * values, its layout draws it.
 */
public class DividerLinePandelData {
}
