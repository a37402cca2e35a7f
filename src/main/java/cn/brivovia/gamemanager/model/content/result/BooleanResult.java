/*
 * Holds the single success flag of an operation's result; it stays false unless set.
 */
package cn.brivovia.gamemanager.model.content.result;

/**
 * 只返回成功与否的接口结果（删除、举报、申诉、审核等）
 */
public class BooleanResult {
    public boolean result;
}
