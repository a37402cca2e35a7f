package cn.brivovia.modules.kol;

/**
 * Entry point the home panels use to open a kol play list.
 */
public final class KolHelper {

    private KolHelper() {
    }

    /**
     * @param playListId id of the play list to show
     * @param index      position of the item the page starts at
     */
    public static void openKol(int playListId, int index) {
        KolNavigation.openPlayList(playListId, index);
    }
}
