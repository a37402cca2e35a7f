/*
 * Callback contract with two hooks, one for a primary action and one for a secondary action.
 */
package cn.brivovia.library.uikit.generic;

public interface ActionCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}
