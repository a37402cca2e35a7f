package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Told when the menu is attached to and detached from its anchor.
 */
public interface TitleAttachable {
    void onAttach();

    void onDetach();
}
