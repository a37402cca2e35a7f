/*
 * Row holder that, when its row view is bound, loads one fixed vector icon from the raw resources
 * as the background of its icon view.
 */
package cn.brivovia.message.viewholder;

import android.view.View;

import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.message.R;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class LastReadItemViewHolder extends BaseViewHolder<Object> {

    private View iconView;

    public LastReadItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        iconView = findView(R.id.v_icon);
        BackgroundHelper.setBackground(iconView, SvgDrawables.loadVector(R.raw.ng_messagebox_read_here_last_time_icon));
    }
}
