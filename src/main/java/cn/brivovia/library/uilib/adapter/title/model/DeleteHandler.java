/*
 * Two post callbacks, one to delete and one to edit.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface DeleteHandler {
    void deletePost();

    void editPost();
}
