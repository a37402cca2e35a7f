/*
 * Builds the settings screen once, when the fragment is first initialized. It reads the two push
 * preferences from the global PrefStore and wraps each one, with its title and description, in a
 * SettingEntity. It then inflates one settings row per entity and binds it through
 * SettingEntityItemViewHolder.
 */
package cn.brivovia.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.message.model.pojo.SettingEntity;
import cn.brivovia.message.viewholder.SettingEntityItemViewHolder;

import elritia.wk.R;

/**
 * Message settings: one switch per kind of message-box push the user can turn off (open tests,
 * gift put-away). Each switch shows the stored preference; the row's holder writes it back.
 */
public class MessageSettingsFragment extends BizSubFragmentWraper {

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(mApp.getString(R.string.message_settings_title));
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        setContentView(R.layout.message_settings);
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_message_settings);
        PrefStore storage = GlobalContext.getInstance().getStorage();
        // Both preferences default to true, so a switch the user never touched shows as on; the
        // numbers 1 and 2 are the types that tell the two entities apart.
        SettingEntity[] entities = {
                new SettingEntity(1, mApp.getString(R.string.message_settings_open_test),
                        mApp.getString(R.string.message_settings_open_test_desc),
                        storage.getBoolean("pref_receive_open_test_notifications", true)),
                new SettingEntity(2, mApp.getString(R.string.message_settings_gift),
                        mApp.getString(R.string.message_settings_gift_desc),
                        storage.getBoolean("pref_receive_gift_put_away_notifications", true))
        };
        for (SettingEntity entity : entities) {
            // Inflating with attachToRoot false gives the row the list's layout params. The holder
            // can then bind it before it is added.
            View item = inflater.inflate(R.layout.message_settings_item, list, false);
            new SettingEntityItemViewHolder(item).bindEntity(entity);
            list.addView(item);
        }
    }
}
