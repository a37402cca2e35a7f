/*
 * Shows a game's developer description in an expandable text, limited at first to three lines,
 * with a switch label that toggles it. Each bind attaches new toggle and pre-draw listeners built
 * around this holder before it sets the text.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailExInfo;
import cn.brivovia.library.uilib.generic.ExpandableTextView;

import elritia.wk.R;

public class DetailExInfoViewHolder extends GameDetailBaseViewHolder {
    ExpandableTextView descText;
    TextView switchText;

    /**
     * Package-private flag that nothing in this class reads or writes.
     */
    boolean expanded;

    public DetailExInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void updateContent() {
        GameDetailExInfo moduleData = (GameDetailExInfo) data2.data;
        switchText.setOnClickListener(new DetailExInfoToggleListener(this));

        descText.setOnPreDrawListener(new DetailExpandListener(this));

        descText.setText(moduleData.devDesc);
    }

    @Override
    public final void initViews() {
        descText = (ExpandableTextView) rootView.findViewById(R.id.tv_content);
        switchText = (TextView) rootView.findViewById(R.id.tv_switch);
        descText.setMax(3, 3);
        descText.setMaxLines(3);
    }

}
