/*
 * Lets the user pick a place of residence from a province list and then a city list, or take the
 * place matched from a device location lookup, and saves it to the user profile. Area data sits in
 * fields that the background AreaLoadTask reads (provinces, citiesByProvince, provinceItems), and
 * the AreaStore singleton holds the shared key and city lists. Province taps either open the city
 * list or save at once. Location results fill two text views, and a tap on the location row
 * matches them against the area lists. The isData, isLocationFailed and isCityPage flags drive
 * updateLayout, which must run after any of them changes. A save dispatches an update request, and
 * on success it delivers the address as the result and closes the page.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.LoadingView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;
import cn.brivovia.location.NGLocationManager;
import cn.brivovia.location.model.NGLocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 居住地设置页面，通过省份和城市两个列表选择地区
 */
public class LocationBizFragment extends BizSubFragmentWraper implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * 地区数据
     */
    private AreaStore areaStore;

    // 城市选择适配器
    CityAdapter cityAdapter;
    // 省份选择适配器
    CityAdapter provinceAdapter;
    /**
     * Created in inflateContent, shown by saveUserArea and dismissed in the save callback while
     * the fragment is still attached.
     */
    LoadingDialog loadingDialog7;

    /**
     * 定位结果是否已返回
     */
    boolean isData = false;

    /**
     * 标记当前是否在city列表
     */
    boolean isCityPage = false;

    /**
     * Province name followed by city name, taken from the last successful location match. Only the
     * names that matched are included, and the value is used as a stat parameter.
     */
    String currentLocation;

    /**
     * Replaced by the "base_info" parcelable when extras exist; if that key is absent it becomes
     * null and saveUserArea does nothing.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * 当前选中的地区
     */
    UserAddressInfo addressInfoNew = new UserAddressInfo();

    private TextView tv_allCity_titleDivider;
    private ListView province_listView;
    private ListView city_listView;

    TextView tv_province_position;
    TextView tv_city_position;
    private TextView tv_reload_position;
    private LoadingView loading_view;
    private LinearLayout ll_location;

    View location_container;

    /**
     * 初始创建界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton must be set before any province click or adapter row reads its
        // provinceKeys.
        areaStore = AreaStore.getInstance();// 初始化地址数据
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_location);

        loadingDialog7 = KeyboardUtils.createLoadingDialog(getActivity(),
                getString(R.string.wait_check_post));

        tv_allCity_titleDivider = (TextView) findViewById(R.id.tv_all_city_title_divider);
        province_listView = (ListView) findViewById(R.id.province_listView);
        city_listView = (ListView) findViewById(R.id.city_listView);

        // The page starts on the province list, so the city list stays hidden until ActionCityList
        // runs.
        city_listView.setVisibility(View.GONE);
        city_listView.setOnItemClickListener(new LocationItemClickListener(this));
        // The adapter keeps the provinceItems list instance itself, so items later added to that
        // list appear once the adapter is notified.
        provinceAdapter = new CityAdapter(getActivity(), provinceItems);
        province_listView.setAdapter(provinceAdapter);

        tv_province_position = (TextView) findViewById(R.id.tv_province_position);
        tv_city_position = (TextView) findViewById(R.id.tv_city_position);
        tv_reload_position = (TextView) findViewById(R.id.tv_reload_position);
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);

        ll_location.setOnClickListener(this);
        province_listView.setOnItemClickListener(this);
        location_container = findViewById(R.id.location_container);

        // The location container starts hidden; nothing in this class shows it again.
        location_container.setVisibility(View.GONE);
        Bundle args = getExtras();
        if (args != null) {
            userInfo = args.getParcelable("base_info");
        }

        // Area data is loaded off the main thread at higher priority, and the state controller
        // shows loading until then.
        TaskExecutor.execute(new AreaLoadTask(this, ThreadType.OTHER, TaskPriority.HIGHER));
        stateController.showLoading();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
        toolBarView.setTitle(app.getString(R.string.txt_location_title));
    }

    /**
     * 根据页面状态更新View的显示
     */
    final void updateLayout() {
        // 已返回定位结果时显示定位信息或重新定位， 否则显示加载中
        if (isData) {
            // After a failed lookup only the reload prompt is shown, in place of the province and
            // city texts.
            if (isLocationFailed) {
                tv_reload_position.setVisibility(View.VISIBLE);
                tv_province_position.setVisibility(View.GONE);
                tv_city_position.setVisibility(View.GONE);
            } else {
                tv_reload_position.setVisibility(View.GONE);
                tv_province_position.setVisibility(View.VISIBLE);
                tv_city_position.setVisibility(View.VISIBLE);
            }

            loading_view.setVisibility(View.GONE);

        } else {
            tv_province_position.setVisibility(View.GONE);
            tv_city_position.setVisibility(View.GONE);

            loading_view.setVisibility(View.VISIBLE);
            tv_reload_position.setVisibility(View.GONE);
        }

        // On the city page the title becomes the chosen province, and both the current-location
        // row and the province list are hidden.
        if (isCityPage) {
            toolBarView.setTitle(addressInfoNew.province);
            tv_allCity_titleDivider.setVisibility(View.GONE);
            city_listView.setVisibility(View.VISIBLE);
            ll_location.setVisibility(View.GONE);
            province_listView.setVisibility(View.GONE);
        } else {
            toolBarView.setTitle(app.getString(R.string.txt_location_title));
            tv_allCity_titleDivider.setVisibility(View.VISIBLE);
            // Returning to the province list clears the selection, so a province picked before a
            // back-press is discarded.
            addressInfoNew.province = "";
            addressInfoNew.provinceId = 0;
            addressInfoNew.city = "";
            addressInfoNew.cityId = 0;
            ll_location.setVisibility(View.VISIBLE);
            city_listView.setVisibility(View.GONE);
            province_listView.setVisibility(View.VISIBLE);
        }
    }

    // 切换到城市列表
    private void ActionCityList(List<AreaItem> cities) {
        isCityPage = true;

        // The adapter is created on the first visit to the city list. After that only its list
        // reference is replaced. The caller, onItemClick, then calls notifyDataSetChanged to
        // refresh the rows.
        if (cityAdapter == null) {
            cityAdapter = new CityAdapter(getActivity(), cities);
            city_listView.setAdapter(cityAdapter);
        } else {
            cityAdapter.items = cities;
        }

        updateLayout();
    }

    // 省份点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取选中Item内容
        AreaItem areaItem = provinceAdapter.getItemAt(position);

        addressInfoNew.province = areaItem.name;
        // Throws NumberFormatException if the item id is not numeric. The placeholder row has id
        // "0", so it gives provinceId 0.
        addressInfoNew.provinceId = Integer.valueOf(areaItem.id);

        // 获取城市列表
        AreaStore areaStoreInstance = this.areaStore;
        // Cities are looked up by the province key at the same index in areaStore.provinceKeys, so
        // that list must be in the same order as the adapter's items.
        HashMap<String, List<AreaItem>> cityItems2 = this.citiesByProvince;
        ArrayList<String> provinceKeyList = this.areaStore.provinceKeys;

        String cityValue = "";
        cityValue = provinceKeyList.get(position);

        // 要显示的城市列表
        List<AreaItem> list = new ArrayList<AreaItem>();

        // 清空将要显示城市列表
        if (areaStoreInstance.cityIds.size() > 0)
            areaStoreInstance.cityIds.clear();

        // The store's cityItems and cityIds are shared lists, emptied and refilled on each tap.
        // The city adapter therefore keeps receiving the same list instance.
        if (areaStoreInstance.cityItems.size() > 0)
            areaStoreInstance.cityItems.clear();

        // 获取该省份的城市
        list = cityItems2.get(cityValue);

        // 将该省的城市加入要显示的城市列表
        if (list != null) {

            if (list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    areaStoreInstance.cityItems.add(list.get(i));
                    areaStoreInstance.cityIds.add(list.get(i).id);
                }
            }

        }

        // 处理省份没有城市的情况
        List<AreaItem> listCities = areaStoreInstance.cityItems;
        // A province with no cities, or the placeholder row (provinceId 0), is saved right away
        // without opening the city list. For example, tapping the placeholder saves provinceId 0
        // and records "btn_areainvisible", because its name is empty.
        if (listCities == null || listCities.size() <= 0 || addressInfoNew.provinceId == 0) {

            if (TextUtils.isEmpty(addressInfoNew.province)) {
                StatManager.getInstance().recordWithSub(
                        "btn_areainvisible", "bjzl_jbzl", "");
            }
            StatManager.getInstance().recordWithThree("btn_manuallyarea", "bjzl_jbzl",
                    currentLocation, addressInfoNew.province + addressInfoNew.city);

            saveUserArea();

        } else {
            ActionCityList(listCities);
        }

        // Needed because ActionCityList only swaps the list reference on an existing adapter.
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    // 该位置的省份是否有城市数据
    private boolean hasCities(int position) {
        // Uses the same index-to-key mapping as onItemClick; it decides whether a province row
        // shows an arrow.
        List<AreaItem> cities = citiesByProvince.get(areaStore.provinceKeys.get(position));
        return cities != null && cities.size() > 0;
    }

    /**
     * Name matching works in both directions, so "XProvince" matches a stored "X" and the reverse
     * also holds. Provinces are scanned in list order, and each province is tried before its own
     * cities. An earlier province's city therefore wins over a later province. Rows with empty
     * names, such as the placeholder, never match.
     */
    private AreaItem findArea(String title) {
        // 遍历获取的省份信息
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        for (AreaItem areaItem : provinces) {
            String matchName = areaItem.name;
            if (!TextUtils.isEmpty(matchName)
                    && (title.contains(matchName) || matchName.contains(title))) {
                // 优先根据省份名称匹配
                return areaItem;
            }

            // 搜索城市
            List<AreaItem> searchSubList = citiesByProvince.get(areaItem.id);
            if (searchSubList != null && searchSubList.size() > 0) {
                for (AreaItem subArea : searchSubList) {
                    String subAreaName = subArea.name;
                    // 判断城市
                    if (TextUtils.isEmpty(subAreaName)) {
                        continue;
                    }
                    if (title.contains(subAreaName) || subAreaName.contains(title)) {
                        return subArea;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 接收点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // 当前定位
            case R.id.ll_location:
                // After a failed lookup a tap retries. isData is cleared first, so updateLayout
                // shows the loading view. Clearing isLocationFailed then lets a tap during the new
                // lookup show the loading toast.
                if (isLocationFailed && isData) {
                    isData = false;
                    updateLayout();
                    isLocationFailed = false;
                    requestLocation();
                    return;
                }
                if (isData) {
                    // 已经接收到数据， 设置
                    AreaItem selectProvince = findArea(tv_province_position.getText().toString());
                    AreaItem selectCity = findArea(tv_city_position.getText().toString());
                    String recordProvince = "";
                    String recordCity = "";

                    if (selectProvince != null) {
                        addressInfoNew.province = selectProvince.name;
                        recordProvince = selectProvince.name;
                        addressInfoNew.provinceId = Integer.valueOf(selectProvince.id);

                        if (selectCity != null) {
                            addressInfoNew.city = selectCity.name;
                            recordCity = selectCity.name;
                            addressInfoNew.cityId = Integer.valueOf(selectCity.id);
                        } else {
                            addressInfoNew.city = "";
                            addressInfoNew.cityId = 0;
                        }

                        // The result is delivered now and again when the save succeeds. Without a
                        // matched province nothing is saved, but the stat below is still recorded
                        // with empty names.
                        returnAddressResult(addressInfoNew);

                        saveUserArea();

                    }
                    StatManager.getInstance().recordWithSub("btn_currentarea", "bjzl_jbzl",
                            recordProvince + recordCity);

                } else if (!isLocationFailed) {
                    // 位置信息还未加载完成
                    DensityUtil.showToast(R.string.txt_location_loading);

                }

                break;
            default:
                break;
        }

    }

    /**
     * 是否定位失败
     */
    boolean isLocationFailed = false;

    /**
     * 请求定位
     */
    final void requestLocation() {
        // 请求定位信息
        Bundle bundle = new Bundle();
        // Status code 0 counts as success. Any other code, or no location info, marks the lookup
        // failed.
        bundle.putBoolean("has_check_expired", true);
        bundle.putString("location_source", "from_home_page");
        openForResult("initiative_fetch_location_msg", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                NGLocationInfo bdLocation = bundle.getParcelable("location_info");
                if (bdLocation != null && bdLocation.mStatus.statusCode == 0) {
                    isLocationFailed = false;
                    // 匹配定位返回的省份和城市
                    AreaItem matchProvince = findArea(bdLocation.province);
                    AreaItem matchCity = findArea(bdLocation.cityName);
                    StringBuilder locationText = new StringBuilder();
                    if (matchProvince != null) {
                        // A text view keeps its previous text when its name finds no match.
                        tv_province_position.setText(matchProvince.name);
                        locationText.append(matchProvince.name);
                    }
                    if (matchCity != null) {
                        tv_city_position.setText(matchCity.name);
                        locationText.append(matchCity.name);
                    }
                    currentLocation = locationText.toString();
                    StatManager.getInstance().recordWithSub("areasuccess", "bjzl_szd", currentLocation);
                    // isData must be set before updateLayout, or the loading view stays visible.
                    isData = true;

                    updateLayout();
                } else {
                    isLocationFailed = true;
                    isData = true;

                    updateLayout();
                    // When no location info comes back, the fixed code 31 is recorded in place of
                    // a status code.
                    int errorCode = bdLocation != null ? bdLocation.mStatus.statusCode : 31;
                    StatManager.getInstance().recordWithSub("areafail", "bjzl_szd", String.valueOf(errorCode));
                }
            }
        });
    }

    @Override
    public final void handleBackPress() {
        // Back from the city list returns to the province list instead of leaving the page, and
        // updateLayout clears the pending selection.
        if (isCityPage) {
            // 在城市列表页面时返回省份列表
            isCityPage = false;
            updateLayout();
        } else {
            super.handleBackPress();
        }
    }

    /**
     * 界面停止， 断开定位
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any running location lookup while the page is not in the foreground.
        NGLocationManager.getInstance().stopLocation();
    }

    /**
     * 返回指定信息
     */
    private void returnAddressResult(UserAddressInfo info) {
        StatLogger.log("LocationActivity# ProvinceID:%d, Province:%s, CityID:%d, City:%s ",
                info.provinceId, info.province, info.cityId, info.city);

        // 设置返回结果
        Bundle bundle = new Bundle();
        // The caller reads the chosen address under the "location" key.
        bundle.putParcelable("location", info);
        deliverResult(bundle);
    }

    /**
     * 保存用户地区
     */
    final void saveUserArea() {
        // Returns without showing the dialog when there is no user info, for example when extras
        // lacked "base_info".
        if (userInfo == null || addressInfoNew == null) {
            return;
        }
        // 显示保存中提示
        KeyboardUtils.showDialog(loadingDialog7);
        // 更新用户居住地址
        userInfo.cityId = addressInfoNew.cityId;
        userInfo.provinceId = addressInfoNew.provinceId;
        Bundle bundle = new Bundle();
        bundle.putParcelable("base_info", userInfo);
        // The update is dispatched with the whole user info. Only its city and province ids were
        // changed just above.
        GenericFramework.getInstance().getDispatcher()
                .dispatch("update_user_basic_info_request", bundle, new IResultListener() {

                    @Override
                    public void onResult(Bundle bundle) {
                        // The callback may arrive after the fragment is detached. In that case it
                        // touches no views and does not deliver a result.
                        if (isAdded() && getActivity() != null) {
                            ResultState state = bundle.getParcelable("result_state_info");
                            // On failure the page stays open and only the dialog is dismissed, so
                            // the user can pick again.
                            if (Result.checkResultByCode(state.code)) {
                                // 返回
                                returnAddressResult(addressInfoNew);
                                LocationBizFragment.this.finishIfNeeded();
                            }
                            KeyboardUtils.dismissDialog(loadingDialog7);
                        }
                    }
                });
    }

    /**
     * Backs both lists. The items reference can be swapped from outside, after which
     * notifyDataSetChanged must be called.
     */
    public final class CityAdapter extends BaseAdapter {
        private Context context;
        List<AreaItem> items = new ArrayList<AreaItem>();

        public CityAdapter(Context con, List<AreaItem> items) {
            this.items = items;
            context = con;
        }

        @Override
        public final int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        public final AreaItem getItemAt(int position) {
            // Returns null for a null list or a position past its end. Callers such as onItemClick
            // dereference the result without a check.
            return items != null && position < items.size() ? items.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // 单个节点

            View item = null;

            // 填充item
            if (convertView == null) {
                LayoutInflater in = LayoutInflater.from(context);
                // The row is inflated without a parent and reused through convertView on later
                // calls.
                item = in.inflate(R.layout.city_adapter_item, null);
            } else
                item = convertView;

            // 填充控件内容

            if (items.get(position).name == null || items.get(position).name.equals("")) {
                // An item with an empty name, such as the placeholder row, shows the
                // txt_no_location text.
                TextView tv_item = ((TextView) item.findViewById(R.id.city_item_tv));
                tv_item.setText(context.getString(R.string.txt_no_location));
            } else {
                TextView tv_item = (TextView) item.findViewById(R.id.city_item_tv);
                tv_item.setText(items.get(position).name);
            }

            // 是否显示省份详情页的箭头部分
            if (!isCityPage && hasCities(position)) {
                // The arrow appears only on the province list, and only for provinces that have
                // cities.
                item.findViewById(R.id.found_icon_arrow).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.found_icon_arrow).setVisibility(View.GONE);
            }

            return item;
        }
    }

    /**
     * Filled outside this class; findArea walks them and looks up cities by each province's id.
     */
    List<AreaItem> provinces = new ArrayList<AreaItem>();
    /**
     * City lists keyed by province key string, as AreaData.parseCities produces them.
     */
    HashMap<String, List<AreaItem>> citiesByProvince = new HashMap<String, List<AreaItem>>();
    List<AreaItem> provinceItems = new ArrayList<AreaItem>();

    /**
     * Parses area JSON into AreaItem lists sorted by numeric id. It also collects every id it sees
     * into public lists that are never cleared, so repeated parsing adds duplicates.
     */
    public static final class AreaData {

        /**
         * 按id升序排序
         */
        private static List<AreaItem> sortById(List<AreaItem> items) {
            // 简单的按id排序
            for (int i = 0; i < items.size(); i++) {
                // Sorts in place and returns the same list, in O(n²) time. For example, ids 3,1,2
                // become 1,3,2 when i=0, then 1,2,3 when i=1. Throws NumberFormatException if an
                // id is not numeric.
                for (int j = i; j < items.size(); j++) {
                    if (Integer.valueOf(items.get(i).id) > Integer.valueOf(items.get(j).id)) {
                        AreaItem temp = items.get(i);
                        items.set(i, items.get(j));
                        items.set(j, temp);
                    }
                }
            }
            return items;
        }

        public ArrayList<String> provinceIds = new ArrayList<String>();// 所有省份ID
        public ArrayList<String> cityIds = new ArrayList<String>();// 所有城市ID

        public final List<AreaItem> parseProvinces(String json, String tag) {
            List<AreaItem> items = new ArrayList<AreaItem>();
            try {
                JSONObject result = new JSONObject(json);
                JSONObject jsonObject = (JSONObject) result.get(tag);
                Iterator<?> it = jsonObject.keys();

                // An empty-named placeholder with id "0" is added. After sorting it comes first,
                // unless an id is negative.
                AreaItem areaItem0 = new AreaItem();
                areaItem0.name = "";
                areaItem0.id = "0";
                items.add(areaItem0);

                while (it.hasNext()) {
                    String key = it.next().toString();
                    AreaItem areaItem = new AreaItem();
                    areaItem.name = jsonObject.optString(key);
                    areaItem.id = key;
                    provinceIds.add(key);
                    items.add(areaItem);
                }
                // Runs only when parsing succeeded. A JSONException from a bad document or a
                // missing tag leaves the list empty.
                items = LocationBizFragment.AreaData.sortById(items);
            } catch (JSONException e) {
            }

            return items;
        }

        public final HashMap<String, List<AreaItem>> parseCities(String json, String tag) {
            HashMap<String, List<AreaItem>> sParseCities = new HashMap<String, List<AreaItem>>();

            try {
                JSONObject result = new JSONObject(json);
                JSONObject jsonObject = (JSONObject) result.get(tag);
                Iterator<?> itCity = jsonObject.keys();

                while (itCity.hasNext()) {
                    String key = itCity.next().toString();
                    List<AreaItem> citys = new ArrayList<AreaItem>();

                    JSONArray jsonarray = jsonObject.optJSONArray(key);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        AreaItem item = new AreaItem();
                        // Each city is an array of [name, id]. For example, the value
                        // {"11":[["B","1102"],["A","1101"]]} gives key "11" with A(1101) followed
                        // by B(1102).
                        item.name = jsonarray.optJSONArray(i).optString(0);
                        item.id = jsonarray.optJSONArray(i).optString(1);
                        cityIds.add(jsonarray.optJSONArray(i).optString(1));
                        citys.add(item);
                    }
                    // Sorts each province's list on its own, as it is stored.
                    sParseCities.put(key, LocationBizFragment.AreaData.sortById(citys));
                }
            } catch (JSONException e) {
            }

            return sParseCities;
        }
    }

}
