package cn.brivovia.modules.kol;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * Opens the kol play-list pages.
 */
public final class KolNavigation {

    private static final String PLAY_LIST_DETAIL_FRAGMENT = "cn.brivovia.kol.list.fragment.PlayListDetailFragment";

    private KolNavigation() {
    }

    /**
     * @param playListId id of the play list to show
     * @param index      position of the item the page starts at
     */
    public static void openPlayList(int playListId, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("play_list_id", playListId);
        bundle.putInt("index", index);
        GenericFramework.getInstance().getEnvironment().startFragment(PLAY_LIST_DETAIL_FRAGMENT, bundle);
    }
}
