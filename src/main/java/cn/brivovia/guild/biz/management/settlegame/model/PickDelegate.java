/*
 * Declares the hooks a game-picking screen calls on its configuration object. These cover category
 * and tip maps for section headers, list setup, and building the recommend, search and submit
 * requests. They also cover callbacks for selection changes, exceeding the selection limit,
 * confirm clicks, the confirm dialog and the finished submit.
 */
package cn.brivovia.guild.biz.management.settlegame.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.uilib.generic.MessageBox;

import java.util.HashMap;

public interface PickDelegate {
	
	HashMap<String,String> getCategoryMap(Context context);
	
	HashMap<String,String> getCategoryTipsMap(Context context);

	void init(ListView listView);
	
	void loadClassLoaderOnFinished(Bundle bundle);
	
	void toggleDetailPage(Object parcelable);
	
	Request getRecommendListRequest();
	
	Request getSearchListRequest(String key,PageInfo pageInfo, boolean reSearch);
	
	/**
	 * The selected ids arrive as one string; GroupGamePickDelegate parses it by dropping the first
	 * and last characters.
	 */
	Request getSubmitSelectedRequest(String selectedIds);
	
	void onConfirmBtnClicked(Context context, final RequestManager.RequestListener requestListener, View view, SelectableAdapter adapter, TextView nextBtn);
	
	void onSelected(SelectableAdapter adapter, View view, int selectedCount, boolean limitShowToast);
	
	void onSelectedOverFlow(SelectableAdapter adapter, int selectedCount);
	
	void showConfirmDialog(Context context, MessageBox.Callback2 messageBoxCallback, SelectableAdapter adapter);
	
	void onSubmitRequestFinished(Request request, Bundle resultData, SelectableAdapter adapter);

}
