/*
 * Pairs a getText string getter with a no-argument onText callback.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface TextProvider {
    void onText();

    String getText();
}
