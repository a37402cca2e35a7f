/*
 * Date header row: it shows a TimeItemData's display string with a 30dp icon on its left, chosen
 * from the item's day offset.
 */
package cn.brivovia.gamemanager.game.open.test.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.open.pojo.TimeItemData;
import cn.brivovia.library.util.DisplayUtil;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class TimeViewHolder extends ItemViewHolder {
    int drawableSize = 0;
    TextView timeText;

    public TimeViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.open_test_time_title, viewGroup, false));
        this.timeText = (TextView) this.itemView.findViewById(R.id.time_tv);
        // The dp size is converted to pixels once per holder and reused on every bind.
        this.drawableSize = DisplayUtil.dipToPx(this.itemView.getContext(), 30.0f);
    }

    @Override
    public final void bindData(Object data) {
        int iconRes;
        TimeItemData timeItemData = (TimeItemData) data;
        super.bindData(timeItemData);
        this.timeText.setText(timeItemData.displayString);
        // An offset of 0 picks the today icon, -1 the tomorrow icon and 1 the yesterday icon. Any
        // other negative value picks the future icon and any other positive value the formerly
        // icon, so -3 gives future and 5 gives formerly.
        if (timeItemData.timeDay == 0) {
            iconRes = R.drawable.ng_openbeta_today_icon;
        } else if (timeItemData.timeDay == -1) {
            iconRes = R.drawable.ng_openbeta_tomorrow_icon;
        } else if (timeItemData.timeDay == 1) {
            iconRes = R.drawable.ng_openbeta_yesterday_icon;
        } else {
            iconRes = timeItemData.timeDay < 0 ? R.drawable.ng_openbeta_future_icon : R.drawable.ng_openbeta_formerly_icon;
        }
        Drawable drawable = ContextCompat.getDrawable(this.itemView.getContext(), iconRes);
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set first or
        // the icon gets no size.
        drawable.setBounds(0, 0, this.drawableSize, this.drawableSize);
        this.timeText.setCompoundDrawables(drawable, null, null, null);
    }
}
