/*
 * An empty final class with no members; the shown code does nothing with it.
 */
package cn.brivovia.gamemanager.startup.init.steps;

public final class InitStepStub {
}
