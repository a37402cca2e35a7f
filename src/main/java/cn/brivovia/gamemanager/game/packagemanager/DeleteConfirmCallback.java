/*
 * Receives the result of a delete-confirmation dialog for one data package. It shows a progress
 * message and hands the deletion to DeletePacketTask on an IO thread, which reads the fragment,
 * item, packet and list position held here.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class DeleteConfirmCallback implements MessageBoxDialog.ResultListener {
    final PacketManagerFragment fragment;
    final Packet packet;
    final Object position;
    final PacketItem item;

    DeleteConfirmCallback(PacketManagerFragment fragment, PacketItem packetItem, Packet packet, Object tag) {
        this.fragment = fragment;
        this.item = packetItem;
        this.packet = packet;
        this.position = tag;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onResult(boolean confirm) {
        PacketManagerFragment.showProgressMessage(this.fragment, "删除中...");
        // The listener class itself is passed as the task's unique tag.
        TaskExecutor.execute(new DeletePacketTask(this, MessageBoxDialog.ResultListener.class, ThreadType.IO));
    }
}
