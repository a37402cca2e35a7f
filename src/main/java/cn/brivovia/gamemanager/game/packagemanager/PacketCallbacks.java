package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Log points of the packet manager page: an offline check with nothing cached, and a reload tap.
 */
final class PacketCallbacks {

    private PacketCallbacks() {
    }

    static void onNoCachedPackets() {
        StatLogger.debug("PacketManagerFragment no cached packets while the network is unavailable");
    }

    static void onReloadClicked() {
        StatLogger.debug("PacketManagerFragment reload clicked");
    }
}
