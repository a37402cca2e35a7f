/*
 * Binds a reserved game to a HorizontalGameItemView row and keeps the row in step with app events.
 * bindData fills the row and attaches a fresh download click listener. onBindPayload attaches the
 * row click listener using the ItemClickCallback held in payload2. The recycle and detach
 * callbacks register and unregister this holder with HomeEventBinder, and incoming messages reach
 * onNotify, which hands them to GameItemStateDispatcher together with the bound game.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.search.widget.ItemClickCallback;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;

import elritia.wk.R;

public class MyReserveGameItemViewHolder extends ItemViewHolder implements NotifyListener {
    HorizontalGameItemView gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);

    public MyReserveGameItemViewHolder(View itemView) {
        super(itemView);
        // The processor is set once per holder, not per bind, so every game bound to this holder
        // shares it.
        this.gameItemView.setViewProcessor(GameViewProcessorFactory.create(10));
    }
    @Override
    public void bindData(Object data) {
        MyReserveGame myReserveGame = (MyReserveGame) data;
        super.bindData(myReserveGame);
        if (myReserveGame != null) {
            // The adapter position is passed along with the game; null data leaves the row and its
            // button listener unchanged.
            gameItemView.bindData(myReserveGame, true, getAdapterPosition());
            gameItemView.actionButton.setOnClickListener(new MyReserveGameItemDownloadClickListener(this, myReserveGame));
        }
    }
    @Override
    public void onBindPayload(Object o, Object o2) {
        MyReserveGame myReserveGame = (MyReserveGame) o;
        super.onBindPayload(myReserveGame, o2);
        // Row clicks need the callback from the payload, so this listener is set here and not in
        // bindData.
        itemView.setOnClickListener(new ItemViewClickListener(this, (ItemClickCallback) this.payload2, myReserveGame));
    }
    @Override
    public void onRecycle() {
        super.onRecycle();
        HomeEventBinder.registerEvents(this);
    }
    @Override
    public void onDetach2() {
        super.onDetach2();
        HomeEventBinder.unregisterEvents(this);
    }

    @Override // cn.brivovia.genericframework.basic.NotifyListener
    public void onNotify(BizMessage bizMessage) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(getData());
        // The dispatcher takes a list, so the single bound item is wrapped in one;
        // DispatchCallback is built on this holder.
        GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, arrayList, new DispatchCallback(this));
    }
}
