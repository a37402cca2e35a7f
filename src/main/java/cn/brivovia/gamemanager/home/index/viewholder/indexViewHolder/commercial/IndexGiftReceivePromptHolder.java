/*
 * Binds the gift-receive prompt card. bindData shows the icon and text from a
 * PanelGiftReceivePrompt. bindListeners attaches a close-button listener and a whole-card
 * listener, each built with this holder and the adapter's observable list.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

//礼包提示
public class IndexGiftReceivePromptHolder extends IndexBaseViewHolder {


    private TextView contentView;

    private NGImageView iconView;

    @Override
    public final void bindListeners(com.norrirel.adapter.observable.ObservableList observableList, int position, Object panel, Object listener) {
        // The cast makes any item other than PanelGiftReceivePrompt fail with ClassCastException
        // before any listener is set.
        super.bindListeners(observableList, position, (PanelGiftReceivePrompt) panel, listener);
        findView(R.id.llBtGiftClose).setOnClickListener(new GiftReceivePromptCloseListener(this, observableList));
        itemView.setOnClickListener(new GiftReceivePromptOpenListener(this, observableList));
    }

    @Override
    public final void bindData(Object panelData) {
        PanelGiftReceivePrompt pojo = (PanelGiftReceivePrompt) panelData;
        super.bindData(pojo);

        // A null item leaves the icon and text views unchanged.
        if (pojo != null) {
            iconView.setImageURL(pojo.getIconUrl(), R.drawable.default_icon_9u);
            contentView.setText(pojo.getContext());
        }
    }

    /**
     * Child views are looked up once here; bindData writes to them on every bind.
     */
    public IndexGiftReceivePromptHolder(View itemView) {
        super(itemView);
        iconView = (NGImageView) findView(R.id.ivGiftGameIcon);
        contentView = (TextView) findView(R.id.tvGiftContext);
    }
}
