package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import java.util.List;

final class MyReserveGameItemTypeProvider implements com.norrirel.adapter.viewholder.e.c<com.norrirel.adapter.a.g> {
    final MyReserveGameFragment fragment;

    MyReserveGameItemTypeProvider(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int a(List<com.norrirel.adapter.a.g> list, int position) {
        return list.get(position).b;
    }
}
