/*
 * Suggestion row for a game. bindData shows the game's icon, its HTML-formatted name, its total
 * download size and whether it is already added. bindListeners attaches a click handler that
 * passes the suggestion to the ItemActionListener in payload2, unless the game is already added.
 * The views are looked up once in the constructor and reused on every bind.
 */
package cn.brivovia.search.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.PkgData;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.suggestion.model.SuggestionItem;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class ForumSearchGameAutoCompleteItemView extends ItemViewHolder<SuggestionItem> {


    public NGImageView gameIcon;
    public TextView gameName;
    public TextView gameSize;
    public TextView gameAddedTips; //已入库
    public TextView clearHistoryView;


    @Override
    public final void bindData(SuggestionItem data) {
        super.bindData(data);

        Game game = data.game;
        // Rows with no game or no game.base are not touched at all, so a reused row keeps whatever
        // the previous bind put in it.
        if (game != null && game.base != null) {
            gameIcon.setImageURL(game.getIconUrl(), ImageOptions.getGameIconOptions(itemView.getContext()));
            // The name comes from data.htmlName rather than from the game, and any markup in it is
            // rendered.
            gameName.setText(Html.fromHtml(data.htmlName));
            if (game.pkgBase != null) {
                // Total is the base package's bigFileSize plus the bigFileSize of each extra
                // package; for example, a 500 MB base with two 100 MB data packages sums to 700 MB
                // before formatting.
                long totalSize = game.pkgBase.bigFileSize;
                if (game.pkgDatas != null && game.pkgDatas.size() > 0) {
                    for (PkgData pkg : game.pkgDatas) {
                        totalSize += pkg.bigFileSize;
                    }
                }
                gameSize.setText(DensityUtil.formatSize(totalSize));
            } else {
                // With no pkgBase the no-size text is shown, even if pkgDatas has entries.
                gameSize.setText(R.string.no_size_tip);
            }

            // Visibility is set on both branches so that a reused row does not keep the badge from
            // an earlier item.
            if(data.isAdded){
                gameAddedTips.setVisibility(View.VISIBLE);
            } else{
                gameAddedTips.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void bindListeners(ObservableList list, int position, SuggestionItem suggestionItem, Object payload) {
        super.bindListeners(list, position, suggestionItem, payload);

        // The item and position are captured here; the isAdded check happens later, when the click
        // comes.
        itemView.setOnClickListener(new ForumSearchGameClickListener(this, suggestionItem, position));
    }

    public ForumSearchGameAutoCompleteItemView(View itemView) {
        super(itemView);
        gameIcon = (NGImageView) itemView.findViewById(R.id.gameImg);
        gameName = (TextView) itemView.findViewById(R.id.gameName);
        gameSize = (TextView) itemView.findViewById(R.id.gameSize);
        gameAddedTips = (TextView) itemView.findViewById(R.id.gameAddedTips);
        clearHistoryView = (TextView) itemView.findViewById(R.id.tvClearHistory);
    }
}
