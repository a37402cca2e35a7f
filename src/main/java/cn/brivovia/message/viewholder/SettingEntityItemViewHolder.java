/*
 * Binds one notification setting row (title, description and toggle) from a SettingEntity, and
 * saves changes to the toggle. bindEntity fills the views and registers this holder as the
 * toggle's listener; onCheckedChanged then writes a boolean preference and tracks an on or off
 * event, both chosen by the entity type.
 */
package cn.brivovia.message.viewholder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.message.model.pojo.SettingEntity;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class SettingEntityItemViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {


    private TextView titleView;
    private TextView contentView;
    private ToggleButton toggleButton;

    private SettingEntity entity;


    public SettingEntityItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = (TextView) findView(AppResources.id.tv_title);
        contentView = (TextView) findView(AppResources.id.tv_content);
        toggleButton = (ToggleButton) findView(AppResources.id.tb_receive);
    }

    @Override
    public void onRecycle(Object data) {
        bindEntity((SettingEntity) data);
    }

    public void bindEntity(SettingEntity item) {
        super.onRecycle(item);
        entity = item;
        // item must not be null here, because its fields are read directly.
        titleView.setText(item.title);
        contentView.setText(item.content);
        toggleButton.setChecked(item.checked);
        // The listener is set after setChecked, so on the first bind, restoring the saved state
        // does not count as a user change.
        toggleButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (entity == null) return;
        // Types 1 and 2 each have their own preference key and stat name; any other type changes
        // nothing.
        switch (entity.type) {
            case 1:
                GlobalContext.getInstance().getStorage().putBoolean("pref_receive_open_test_notifications", isChecked);
                StatManager.getInstance().track(isChecked ? "btn_turnon" : "btn_turnoff", "xxsz_kcxx");
                break;
            case 2:
                GlobalContext.getInstance().getStorage().putBoolean("pref_receive_gift_put_away_notifications", isChecked);
                StatManager.getInstance().track(isChecked ? "btn_turnon" : "btn_turnoff", "xxsz_lbsjxx");
                break;
            default:
                break;
        }
    }
}
