/*
 * Slide-up dialog that lists GameEvents. Callers fill the list through getEvents, and onCreate
 * builds a container anchored to the bottom that holds a RecyclerView bound to that same list.
 * Each row is drawn by GameEventItemViewHolder through an adapter that wraps the list for headers
 * and footers, and a confirm button closes the dialog.
 */
package cn.brivovia.gamemanager.modules.game.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.dialog.SlideUpDialog;
import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.GameResources;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

public class GameEventListDialog extends SlideUpDialog {

    /**
     * Created once in the constructor and never replaced, so items added through getEvents land in
     * the list the adapter is built on.
     */
    private AdapterList<GameEvent> events;
    private ItemClickListener adapter;

    public GameEventListDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // Half-transparent black backdrop; tapping outside the panel cancels the dialog.
        setBackgroundColor(Color.parseColor("#99000000"));
        this.events = new AdapterList<>();
    }

    public AdapterList<GameEvent> getEvents() {
        return events;
    }

    public void setAdapter(ItemClickListener adapter) {
        this.adapter = adapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The panel is full width and content height, pinned to the bottom edge.
        containerLP.gravity = Gravity.BOTTOM;

        setContentView(createContentView(container), containerLP);
    }

    protected View createContentView(LinearLayout container) {
        // This replaces the grey set in onCreate, so the container ends up white.
        container.setBackgroundColor(Color.WHITE);

        // Inflated with attachToRoot false so it gets layout params from the container; it is
        // added by hand at the end of this method.
        View view = LayoutInflater.from(container.getContext()).inflate(GameResources.GameLayout.dialog_game_event_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(GameResources.GameId.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, list updates appear without animation.
        recyclerView.setItemAnimator(null);

        MultiTypeAdapter rawAdapter = new MultiTypeAdapter<>();
        // View type 0 maps to the event row holder and its layout.
        rawAdapter.register(0, GameEventItemViewHolder.LAYOUT_ID, GameEventItemViewHolder.class);

        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter<>(getContext(), events, rawAdapter);

        recyclerView.setAdapter(headerFooterAdapter);

        // Confirm only dismisses the dialog; it does not read the list.
        view.findViewById(GameResources.GameId.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        container.addView(view);
        return container;
    }
}
