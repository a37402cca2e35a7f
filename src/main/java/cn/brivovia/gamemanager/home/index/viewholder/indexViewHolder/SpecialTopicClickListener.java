/*
 * Click handler for a special topic panel. It first lets SchemeLinkHandler handle the topic url;
 * if that fails, it opens the url in the common page with a fixed toolbar configuration. In both
 * cases it then records an ad_click stat and a raw index stat for the panel.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelSpecialTopic;
import cn.brivovia.hybird.link.scheme.SchemeLinkHandler;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SpecialTopicClickListener implements View.OnClickListener {
    final IndexSpecialTopicViewHolder holder;
    final PanelSpecialTopic topic;

    SpecialTopicClickListener(IndexSpecialTopicViewHolder holder, PanelSpecialTopic topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        // The empty array passes no extra arguments to the scheme handler.
        boolean kykSchemeSuccess = SchemeLinkHandler.handle(topic.url, new String[0]);
        if (!kykSchemeSuccess) {
            JSONObject jsonObject = new JSONObject();
            try {
                // put with a non-null key and a boolean value does not throw, so the empty catch
                // leaves the object exactly as built.
                jsonObject.put("showToolBarOption", false);
                jsonObject.put("showToolBarSearch", true);
                jsonObject.put("showToolBarDownload", true);
                jsonObject.put("showToolBarMessage", false);

            } catch (JSONException e) {
            }
            AppUtil.switchToPage("common", jsonObject, topic.url, null);
        }
        // The ids are always converted to strings, e.g. 0 gives "0", whereas the video listeners
        // use "" when no adm is present.
        final String admStr = String.valueOf(topic.admIdMain);
        final String betaStr = String.valueOf(topic.adpIdMain);
        StatManager.getInstance().recordFields("ad_click", topic.getPanelStatA1(), "", "", admStr, betaStr);
        StatHelper.sendRaw("index", topic.getPanelStatA1(), "", "", "1");
    }
}
