/*
 * Records a rec_show exposure stat for a tag the first time its view is laid out, using the
 * adapter's shared exposedTagNames list to skip names already reported.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.tracking.StatManager;

/*
 *
 * 曝光
 */
final class GameTagExposureListener implements View.OnLayoutChangeListener {

    final GameTagAdapter adapter;
    final GameTag tag;

    GameTagExposureListener(GameTagAdapter adapter, GameTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View view, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Layout changes repeat on every pass, so this check keeps the count to one event per tag
        // name for the adapter's life. Two tags with the same name are counted once.
        if (adapter.exposedTagNames.contains(tag.tagName)) {
            return;
        }
        StatManager.getInstance().recordWithThree("rec_show", tag.statId, String.valueOf(adapter.albumGameId), "" + tag.tagName);
        adapter.exposedTagNames.add(tag.tagName);
    }
}
