/*
 * A list adapter over DownLoadItemDataWrapper rows. getView inflates a row or reuses one, fills
 * icon, gift mark, name, type and download state from the wrapper, and rebinds the download
 * button. A click hands the row and its 1-based column to DownloadButtonClickHelper with a
 * SubscribeResultListener. Its answer either calls onSubscribed, which marks the game's reserve
 * and redraws the list, or re-enables the button. Callers set items and statsTag directly.
 */
package cn.brivovia.gamemanager.game.gameinfo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder.GameViewHolder;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonAdapter;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * Rows of a crack-game list: icon, name, type and download state, with the download button; a
 * subscription made from the button is answered to SubscribeResultListener.
 */
public final class CrackGameAdapter extends DownloadButtonAdapter {
    /**
     * getCount treats null as empty, but getItem and getView index it directly, so it must be
     * non-null whenever rows are drawn.
     */
    public List<DownLoadItemDataWrapper> items = new ArrayList<>();
    /**
     * Read when a button is clicked, not when the row is bound, so changing it also affects rows
     * already on screen.
     */
    public String statsTag = "";
    /**
     * Public so SubscribeResultListener can load the subscribe string through it.
     */
    public final Context context;
    /**
     * Shared helper that draws the download text, the network icon and the button state from a
     * wrapper.
     */
    private final DownloadButtonHelper downloadHelper = DownloadButtonHelper.getInstance();
    /**
     * Built once in the constructor and reused for every row's icon.
     */
    private final DisplayOptions iconOptions;

    public CrackGameAdapter(Context context) {
        super(context);
        this.context = context;
        iconOptions = ImageOptions.getGameIconOptions(context);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameViewHolder holder;
        // A recycled view is reused only when its tag is a GameViewHolder. Any other view is
        // replaced by a freshly inflated row.
        if (convertView == null || !(convertView.getTag() instanceof GameViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_game_event_list_item, parent, false);
            holder = new GameViewHolder();
            holder.ivAppIcon = (NGImageView) convertView.findViewById(R.id.ivAppIcon);
            holder.ivGiftIcon = (ImageView) convertView.findViewById(R.id.ivGiftIcon);
            holder.tvAppName = (TextView) convertView.findViewById(R.id.tvAppName);
            holder.tvGameInfo = (TextView) convertView.findViewById(R.id.tvGameInfo);
            holder.tvGameOtherInfo = (TextView) convertView.findViewById(R.id.tvGameOtherInfo);
            holder.llDownloadInfo = convertView.findViewById(R.id.llDownloadInfo);
            holder.ivNetworkType = (ImageView) convertView.findViewById(R.id.ivNetworkType);
            holder.tvDownloadInfo = (TextView) convertView.findViewById(R.id.tvDownloadInfo);
            holder.btnOperate = (CircularProgressButton) convertView.findViewById(R.id.btnOperate);
            holder.tvProgress = (SmoothProgressTextView) convertView.findViewById(R.id.tvProgress);
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
        }
        final DownLoadItemDataWrapper wrapper = items.get(position);
        Game game = wrapper.getGame();
        holder.ivAppIcon.setImageURL(wrapper.getAppIconUrl(), iconOptions);
        holder.ivGiftIcon.setVisibility(wrapper.hasGift() ? View.VISIBLE : View.GONE);
        holder.tvAppName.setText(wrapper.getGameName());
        holder.tvGameInfo.setText(wrapper.getTvGameTypeText(false));
        // The event info line stays blank when the wrapper has no game or the game's package name
        // is empty.
        holder.tvGameOtherInfo.setText(game == null || TextUtils.isEmpty(game.getPackageName()) ? "" : wrapper.getTvGameEventInfo());
        // The download line shows only once the wrapper has a download record.
        if (wrapper.getDownloadRecord() == null) {
            holder.llDownloadInfo.setVisibility(View.GONE);
        } else {
            holder.llDownloadInfo.setVisibility(View.VISIBLE);
            downloadHelper.updateTextAndIcon(holder.tvDownloadInfo, holder.ivNetworkType, wrapper, wrapper.getCurSpeed());
        }
        // The button state is refreshed on every bind, whether or not a download record exists.
        downloadHelper.updateButtonState(holder.btnOperate, holder.tvProgress, wrapper);
        final CircularProgressButton button = holder.btnOperate;
        // 1-based, so the row at position 0 is reported as column "1".
        final String column = String.valueOf(position + 1);
        // Each bind sets a new listener, which replaces the one from the view's earlier row, so a
        // recycled button acts on the current row's wrapper.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result listener captures the wrapper and button as they are when the click
                // happens.
                DownloadButtonClickHelper.handleClickByKeysWithListener(button, wrapper, statsTag, "", column, context,
                        new SubscribeResultListener(CrackGameAdapter.this, wrapper, button));
            }
        });
        return convertView;
    }

    /** The game is subscribed: its row shows the subscribed state. */
    final void onSubscribed(DownLoadItemDataWrapper wrapper, CircularProgressButton button) {
        Game game = wrapper.getGame();
        // Status 1 is set only when both the game and its reserve exist. The button is re-enabled
        // either way.
        if (game != null && game.reserve != null) {
            game.reserve.status = 1;
        }
        button.setEnabled(true);
        // Redraws every visible row, not just the clicked one, so the row is rebuilt from the
        // changed data.
        notifyDataSetChanged();
    }

    /**
     * Callback for a subscribe action on one list row. It keeps the adapter, the row data and the
     * button so it can update that row.
     */
    private static class SubscribeResultListener extends IResultListener {
        final CrackGameAdapter adapter;
        final DownLoadItemDataWrapper itemDataWrapper;

        final CircularProgressButton btn;

        SubscribeResultListener(final CrackGameAdapter adapter, final DownLoadItemDataWrapper itemDataWrapper, final CircularProgressButton btn) {
            this.adapter = adapter;
            this.itemDataWrapper = itemDataWrapper;
            this.btn = btn;
        }

        @Override
        public void onResult(final Bundle bundle) {
            // On success the adapter handles the subscribed state. On failure the button is enabled
            // again and shows the subscribe text, so the user can retry.
            if (bundle.getBoolean("result")) {
                adapter.onSubscribed(itemDataWrapper, btn);
            } else {
                btn.setEnabled(true);
                btn.setText(adapter.context.getString(R.string.text_subscribe));
            }
        }
    }
}
