package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Thread state source; isThreadOpen picks between open and close.
 */
public interface ThreadHandler {
    void openThread();

    void closeThread();

    boolean isThreadOpen();
}
