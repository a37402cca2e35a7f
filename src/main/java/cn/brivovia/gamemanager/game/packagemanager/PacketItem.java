package cn.brivovia.gamemanager.game.packagemanager;

import android.graphics.Bitmap;

/**
 * A row of the data-packet list: the packet, its icon (null for the default icon), the sort group
 * (rows of installed games come after the others), and 1 when the packet is known to the packet
 * database or its game is installed.
 */
public class PacketItem {
    public final Packet packet;
    public final Bitmap icon;
    public final int sortOrder;
    public final int installed;

    public PacketItem(Packet packet, Bitmap icon, int sortOrder, int installed) {
        this.packet = packet;
        this.icon = icon;
        this.sortOrder = sortOrder;
        this.installed = installed;
    }
}
