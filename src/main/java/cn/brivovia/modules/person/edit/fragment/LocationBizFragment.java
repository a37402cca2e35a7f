/*
 * Lets the user choose a province and then a city, either from lists built from the embedded area
 * table or from a device-location lookup, and saves the choice to the user's basic info. On first
 * setup the table is parsed on a background thread into a code-sorted province list and a map from
 * province code to cities. Back on the UI thread the province list is shown and a location request
 * is sent. Tapping a province that has cities swaps in the city list. Tapping a city, a province
 * without cities, or the located position sends an update request; on a success code the address
 * becomes the result bundle and the fragment is popped. Three boolean flags drive updateViews,
 * which sets most visibility and the header title.
 */
package cn.brivovia.modules.person.edit.fragment;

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
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.LoadingView;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.person.edit.model.pojo.CitycodeUtil;
import cn.brivovia.modules.person.edit.model.pojo.Cityinfo;
import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationBizFragment extends BizSubFragmentWraper implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * True while the city list replaces the province list; updateViews, onBackPressed and
     * AreaAdapter.getView all branch on it.
     */
    boolean cityListShown = false;
    /**
     * True only when the latest location answer was a failure; together with locationReady it
     * makes a tap on the location row retry.
     */
    boolean locationFailed = false;
    /**
     * Becomes true once any location answer arrives, success or failure; false means the spinner
     * is shown.
     */
    boolean locationReady = false;
    private ListView provinceListView;
    private ListView cityListView;
    private TextView provincePositionView;
    private TextView cityPositionView;
    private TextView reloadPositionView;
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private View locationContainer;
    private LegacyDialog loadingDialog;
    private LoadingView loadingView;
    private TextView cityTitleDivider;
    private LinearLayout locationLayout;
    private CitycodeUtil citycodeUtil;
    /**
     * Parsed provinces, including a leading blank entry with id "0"; reassigned from the
     * background parse thread.
     */
    private List<Cityinfo> allCities = new ArrayList<Cityinfo>();
    /**
     * Keyed by six-digit province code string; each value is that province's cities sorted by
     * code.
     */
    private HashMap<String, List<Cityinfo>> cityMap = new HashMap<String, List<Cityinfo>>();
    /**
     * Replaced by the "base_info" argument when arguments exist, which can make it null and turn
     * updateUserBasicInfo into a no-op.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Collects the chosen province and city; updateViews resets it whenever the province list is
     * shown.
     */
    private UserAddressInfo userAddress = new UserAddressInfo();
    /**
     * Backs provinceAdapter directly, so it is refilled in place rather than replaced.
     */
    private List<Cityinfo> provinceList = new ArrayList<Cityinfo>();
    /**
     * Located province and city names joined with no separator, for example a province name
     * followed by a city name; null until a location succeeds, and sent with manual-selection
     * events.
     */
    private String areaLabel;

    /**
     * Lenient JSON with unquoted keys and single-quoted strings, which org.json accepts. area0
     * maps 34 province codes to names; area1 maps a province code to [name, code] pairs. Codes
     * 110000, 120000, 310000, 500000, 710000, 810000 and 820000 have no area1 entry, so tapping
     * them saves the province without opening a city list.
     */
    public static final String AREA_DATA = "{   area0: {\n" +
            "        '340000': '安徽',\n" +
            "        '110000': '北京',\n" +
            "        '500000': '重庆',\n" +
            "        '350000': '福建',\n" +
            "        '620000': '甘肃',\n" +
            "        '440000': '广东',\n" +
            "        '450000': '广西',\n" +
            "        '520000': '贵州',\n" +
            "        '130000': '河北',\n" +
            "        '410000': '河南',\n" +
            "        '230000': '黑龙江',\n" +
            "        '420000': '湖北',\n" +
            "        '430000': '湖南',\n" +
            "        '460000': '海南',\n" +
            "        '220000': '吉林',\n" +
            "        '360000': '江西',\n" +
            "        '320000': '江苏',\n" +
            "        '210000': '辽宁',\n" +
            "        '640000': '宁夏',\n" +
            "        '150000': '内蒙古',\n" +
            "        '630000': '青海',\n" +
            "        '310000': '上海',\n" +
            "        '610000': '陕西',\n" +
            "        '370000': '山东',\n" +
            "        '140000': '山西',\n" +
            "        '510000': '四川',\n" +
            "        '120000': '天津',\n" +
            "        '650000': '新疆',\n" +
            "        '540000': '西藏',\n" +
            "        '530000': '云南',\n" +
            "        '330000': '浙江',\n" +
            "        '710000': '台湾',\n" +
            "        '810000': '香港',\n" +
            "        '820000': '澳门'\n" +
            "    },\n" +
            "    area1: {\n" +
            "        '210000': [['沈阳', '210100'], ['大连', '210200'], ['鞍山', '210300'], ['抚顺', '210400'], ['本溪', '210500'], ['丹东', '210600'], ['锦州', '210700'], ['营口', '210800'], ['阜新', '210900'], ['辽阳', '211000'], ['盘锦', '211100'], ['铁岭', '211200'], ['朝阳', '211300'], ['葫芦岛', '211400']],\n" +
            "        '220000': [['长春', '220100'], ['吉林', '220200'], ['四平', '220300'], ['辽源', '220400'], ['通化', '220500'], ['白山', '220600'], ['松原', '220700'], ['白城', '220800'], ['延边朝鲜族自治州', '222400']],\n" +
            "        '230000': [['哈尔滨', '230100'], ['齐齐哈尔', '230200'], ['鸡西', '230300'], ['鹤岗', '230400'], ['双鸭山', '230500'], ['大庆', '230600'], ['伊春', '230700'], ['佳木斯', '230800'], ['七台河', '230900'], ['牡丹江', '231000'], ['黑河', '231100'], ['绥化', '231200'], ['大兴安岭地区', '232700']],\n" +
            "        '340000': [['合肥', '340100'], ['芜湖', '340200'], ['蚌埠', '340300'], ['淮南', '340400'], ['马鞍山', '340500'], ['淮北', '340600'], ['铜陵', '340700'], ['安庆', '340800'], ['黄山', '341000'], ['滁州', '341100'], ['阜阳', '341200'], ['宿州', '341300'], ['巢湖', '341400'], ['六安', '341500'], ['亳州', '341600'], ['池州', '341700'], ['宣城', '341800']],\n" +
            "        '350000': [['福州', '350100'], ['厦门', '350200'], ['莆田', '350300'], ['三明', '350400'], ['泉州', '350500'], ['漳州', '350600'], ['南平', '350700'], ['龙岩', '350800'], ['宁德', '350900']],\n" +
            "        '360000': [['南昌', '360100'], ['景德镇', '360200'], ['萍乡', '360300'], ['九江', '360400'], ['新余', '360500'], ['鹰潭', '360600'], ['赣州', '360700'], ['吉安', '360800'], ['宜春', '360900'], ['抚州', '361000'], ['上饶', '361100']],\n" +
            "        '370000': [['济南', '370100'], ['青岛', '370200'], ['淄博', '370300'], ['枣庄', '370400'], ['东营', '370500'], ['烟台', '370600'], ['潍坊', '370700'], ['济宁', '370800'], ['泰安', '370900'], ['威海', '371000'], ['日照', '371100'], ['莱芜', '371200'], ['临沂', '371300'], ['德州', '371400'], ['聊城', '371500'], ['滨州', '371600'], ['菏泽', '371700']],\n" +
            "        '410000': [['郑州', '410100'], ['开封', '410200'], ['洛阳', '410300'], ['平顶山', '410400'], ['安阳', '410500'], ['鹤壁', '410600'], ['新乡', '410700'], ['焦作', '410800'], ['濮阳', '410900'], ['许昌', '411000'], ['漯河', '411100'], ['三门峡', '411200'], ['南阳', '411300'], ['商丘', '411400'], ['信阳', '411500'], ['周口', '411600'], ['驻马店', '411700']],\n" +
            "        '420000': [['武汉', '420100'], ['黄石', '420200'], ['十堰', '420300'], ['宜昌', '420500'], ['襄樊', '420600'], ['鄂州', '420700'], ['荆门', '420800'], ['孝感', '420900'], ['荆州', '421000'], ['黄冈', '421100'], ['咸宁', '421200'], ['随州', '421300'], ['恩施土家族苗族自治州', '422800'], ['直辖行政单位', '429000']],\n" +
            "        '320000': [['南京', '320100'], ['无锡', '320200'], ['徐州', '320300'], ['常州', '320400'], ['苏州', '320500'], ['南通', '320600'], ['连云港', '320700'], ['淮安', '320800'], ['盐城', '320900'], ['扬州', '321000'], ['镇江', '321100'], ['泰州', '321200'], ['宿迁', '321300']],\n" +
            "        '330000': [['杭州', '330100'], ['宁波', '330200'], ['温州', '330300'], ['嘉兴', '330400'], ['湖州', '330500'], ['绍兴', '330600'], ['金华', '330700'], ['衢州', '330800'], ['舟山', '330900'], ['台州', '331000'], ['丽水', '331100']],\n" +
            "        '130000': [['石家庄', '130100'], ['唐山', '130200'], ['秦皇岛', '130300'], ['邯郸', '130400'], ['邢台', '130500'], ['保定', '130600'], ['张家口', '130700'], ['承德', '130800'], ['沧州', '130900'], ['廊坊', '131000'], ['衡水', '131100']],\n" +
            "        '140000': [['太原', '140100'], ['大同', '140200'], ['阳泉', '140300'], ['长治', '140400'], ['晋城', '140500'], ['朔州', '140600'], ['晋中', '140700'], ['运城', '140800'], ['忻州', '140900'], ['临汾', '141000'], ['吕梁地区', '142300']],\n" +
            "        '150000': [['呼和浩特', '150100'], ['包头', '150200'], ['乌海', '150300'], ['赤峰', '150400'], ['通辽', '150500'], ['鄂尔多斯', '150600'], ['呼伦贝尔', '150700'], ['兴安盟', '152200'], ['锡林郭勒盟', '152500'], ['乌兰察布盟', '152600'], ['巴彦淖尔盟', '152800'], ['阿拉善盟', '152900']],\n" +
            "        '520000': [['贵阳', '520100'], ['六盘水', '520200'], ['遵义', '520300'], ['安顺', '520400'], ['铜仁地区', '522200'], ['黔西南布依族苗族自治州', '522300'], ['毕节地区', '522400'], ['黔东南苗族侗族自治州', '522600'], ['黔南布依族苗族自治州', '522700']],\n" +
            "        '530000': [['昆明', '530100'], ['曲靖', '530300'], ['玉溪', '530400'], ['保山', '530500'], ['昭通', '530600'], ['丽江', '530700'], ['楚雄彝族自治州', '532300'], ['红河哈尼族彝族自治州', '532500'], ['文山壮族苗族自治州', '532600'], ['思茅地区', '532700'], ['西双版纳傣族自治州', '532800'], ['大理白族自治州', '532900'], ['德宏傣族景颇族自治州', '533100'], ['怒江傈僳族自治州', '533300'], ['迪庆藏族自治州', '533400'], ['临沧地区', '533500']],\n" +
            "        '540000': [['拉萨', '540100'], ['昌都地区', '542100'], ['山南地区', '542200'], ['日喀则地区', '542300'], ['那曲地区', '542400'], ['阿里地区', '542500'], ['林芝地区', '542600']],\n" +
            "        '610000': [['西安', '610100'], ['铜川', '610200'], ['宝鸡', '610300'], ['咸阳', '610400'], ['渭南', '610500'], ['延安', '610600'], ['汉中', '610700'], ['榆林', '610800'], ['安康', '610900'], ['商洛', '611000']],\n" +
            "        '620000': [['兰州', '620100'], ['嘉峪关', '620200'], ['金昌', '620300'], ['白银', '620400'], ['天水', '620500'], ['武威', '620600'], ['张掖', '620700'], ['平凉', '620800'], ['酒泉', '620900'], ['庆阳', '621000'], ['定西', '621100'], ['陇南地区', '622600'], ['临夏回族自治州', '622900'], ['甘南藏族自治州', '623000']],\n" +
            "        '630000': [['西宁', '630100'], ['海东地区', '632100'], ['海北藏族自治州', '632200'], ['黄南藏族自治州', '632300'], ['海南藏族自治州', '632500'], ['果洛藏族自治州', '632600'], ['玉树藏族自治州', '632700'], ['海西蒙古族藏族自治州', '632800']],\n" +
            "        '640000': [['银川', '640100'], ['石嘴山', '640200'], ['吴忠', '640300'], ['固原', '640400']],\n" +
            "        '650000': [['乌鲁木齐', '650100'], ['克拉玛依', '650200'], ['吐鲁番地区', '652100'], ['哈密地区', '652200'], ['昌吉回族自治州', '652300'], ['博尔塔拉蒙古自治州', '652700'], ['巴音郭楞蒙古自治州', '652800'], ['阿克苏地区', '652900'], ['克孜勒苏柯尔克孜自治州', '653000'], ['喀什地区', '653100'], ['和田地区', '653200'], ['伊犁哈萨克自治州', '654000'], ['塔城地区', '654200'], ['阿勒泰地区', '654300'], ['直辖行政单位', '659000']],\n" +
            "        '430000': [['长沙', '430100'], ['株洲', '430200'], ['湘潭', '430300'], ['衡阳', '430400'], ['邵阳', '430500'], ['岳阳', '430600'], ['常德', '430700'], ['张家界', '430800'], ['益阳', '430900'], ['郴州', '431000'], ['永州', '431100'], ['怀化', '431200'], ['娄底', '431300'], ['湘西土家族苗族自治州', '433100']],\n" +
            "        '440000': [['广州', '440100'], ['韶关', '440200'], ['深圳', '440300'], ['珠海', '440400'], ['汕头', '440500'], ['佛山', '440600'], ['江门', '440700'], ['湛江', '440800'], ['茂名', '440900'], ['肇庆', '441200'], ['惠州', '441300'], ['梅州', '441400'], ['汕尾', '441500'], ['河源', '441600'], ['阳江', '441700'], ['清远', '441800'], ['东莞', '441900'], ['中山', '442000'], ['潮州', '445100'], ['揭阳', '445200'], ['云浮', '445300']],\n" +
            "        '450000': [['南宁', '450100'], ['柳州', '450200'], ['桂林', '450300'], ['梧州', '450400'], ['北海', '450500'], ['防城港', '450600'], ['钦州', '450700'], ['贵港', '450800'], ['玉林', '450900'], ['百色', '451000'], ['贺州', '451100'], ['河池', '451200'], ['来宾', '451300'], ['崇左', '451400']],\n" +
            "        '460000': [['海口', '460100'], ['三亚', '460200'], ['直辖县级行政单位', '469000']],\n" +
            "        '510000': [['成都', '510100'], ['自贡', '510300'], ['攀枝花', '510400'], ['泸州', '510500'], ['德阳', '510600'], ['绵阳', '510700'], ['广元', '510800'], ['遂宁', '510900'], ['内江', '511000'], ['乐山', '511100'], ['南充', '511300'], ['眉山', '511400'], ['宜宾', '511500'], ['广安', '511600'], ['达州', '511700'], ['雅安', '511800'], ['巴中', '511900'], ['资阳', '512000'], ['阿坝藏族羌族自治州', '513200'], ['甘孜藏族自治州', '513300'], ['凉山彝族自治州', '513400']]\n" +
            "    }}";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // citycodeUtil is cached here because getCitiesOfProvince and hasCities (and through it
        // the adapter's getView) depend on it.
        super.onCreate(savedInstanceState);
        citycodeUtil = CitycodeUtil.getSingleton();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.activity_location);
        loadingDialog = new LegacyDialog(getActivity(), getString(AppResources.string.wait_check_post));
        cityTitleDivider = (TextView) findViewById(AppResources.id.tv_all_city_title_divider);
        provinceListView = (ListView) findViewById(AppResources.id.province_listView);
        cityListView = (android.widget.ListView) findViewById(AppResources.id.city_listView);
        // Hidden until a province with cities is tapped; updateViews takes over visibility after
        // that.
        cityListView.setVisibility(View.GONE);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks from whichever list cityAdapter currently holds. The string id becomes the
                // numeric cityId; the province fields were already set by the province tap.
                Cityinfo city = cityAdapter.getCityAt(position);
                userAddress.city = city.getCity_name();
                userAddress.cityId = Integer.valueOf(city.getId());
                // Starts the save; on success the fragment is popped, so no view update follows
                // here.
                updateUserBasicInfo();

                cityAdapter.notifyDataSetChanged();

                StatManager.getInstance().track("btn_manuallyarea", "bjzl_jbzl", areaLabel, userAddress.province + userAddress.city);
            }
        });
        // The adapter holds the same provinceList reference that loadAreaData later refills.
        provinceAdapter = new AreaAdapter(getActivity(), provinceList);
        provinceListView.setAdapter(provinceAdapter);
        provincePositionView = (TextView) findViewById(AppResources.id.tv_province_position);
        cityPositionView = (TextView) findViewById(AppResources.id.tv_city_position);
        reloadPositionView = (TextView) findViewById(AppResources.id.tv_reload_position);
        loadingView = (LoadingView) findViewById(AppResources.id.loading_view);
        locationLayout = (LinearLayout) findViewById(AppResources.id.ll_location);

        locationLayout.setOnClickListener(this);
        provinceListView.setOnItemClickListener(this);

        locationContainer = findViewById(AppResources.id.location_container);
        // Kept hidden until the area data has loaded, so the location row cannot be tapped before
        // findCityByName has data to match.
        locationContainer.setVisibility(View.GONE);
        loadAreaData();
        getStateSwitcher().showLoadingState();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(mApp.getString(AppResources.string.txt_location_title));
    }

    /**
     * Location row: spinner while not ready, reload text after a failure, and the two position
     * texts after a success. List area: city list with the province as title, or the province list
     * with the default title.
     */
    private void updateViews() {
        if (locationReady) {
            if (locationFailed) {
                reloadPositionView.setVisibility(View.VISIBLE);
                provincePositionView.setVisibility(View.GONE);
                cityPositionView.setVisibility(View.GONE);
            } else {
                reloadPositionView.setVisibility(View.GONE);
                provincePositionView.setVisibility(View.VISIBLE);
                cityPositionView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
        } else {
            provincePositionView.setVisibility(View.GONE);
            cityPositionView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            reloadPositionView.setVisibility(View.GONE);
        }

        if (cityListShown) {
            getHeaderBar().setTitle(userAddress.province);
            cityTitleDivider.setVisibility(View.GONE);
            cityListView.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
            provinceListView.setVisibility(View.GONE);
        } else {
            getHeaderBar().setTitle(mApp.getString(AppResources.string.txt_location_title));
            cityTitleDivider.setVisibility(View.VISIBLE);
            // Showing the province list discards any half-made choice, such as the province picked
            // before going back from its city list. An answer that arrives while the city list is
            // open skips this branch and keeps the selection.
            userAddress.province = "";
            userAddress.provinceId = 0;
            userAddress.city = "";
            userAddress.cityId = 0;
            locationLayout.setVisibility(View.VISIBLE);
            cityListView.setVisibility(View.GONE);
            provinceListView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAreaData() {
        // Arguments are read on the calling thread before the parse starts.
        Bundle args = getBundleArguments();
        if (args != null) {
            userInfo = args.getParcelable("base_info");
        }
        TaskRunner.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // Parsing fills allCities and cityMap off the UI thread; the UI runnable runs only
                // after both are assigned.
                AreaParser parser = new AreaParser();
                allCities = parser.parseProvinces(AREA_DATA, "area0");
                cityMap = parser.parseCityMap(AREA_DATA, "area1");
                ArrayList<Cityinfo> provinces = CitycodeUtil.getSingleton().getProvince(allCities);
                TaskRunner.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If getProvince returns null, the screen stays in its loading state and
                        // no location request is sent.
                        if (provinces != null) {
                            provinceList.clear();
                            provinceList.addAll(provinces);
                            provinceAdapter.notifyDataSetChanged();
                            getStateSwitcher().showContentState();
                            locationContainer.setVisibility(View.VISIBLE);
                            // Location is requested only now, so applyLocation can match names
                            // against the parsed table.
                            requestLocation();
                            StatManager.getInstance().track("arearequest", "bjzl_szd");
                            updateViews();
                        }
                    }
                });
            }
        });
    }

    private List<Cityinfo> getCitiesOfProvince(int index) {
        // Maps a list position to a code through citycodeUtil's province code list, so that list
        // must line up position by position with provinceList for the right cities to be found.
        List<Cityinfo> cities = citycodeUtil.getCity(cityMap, (String) citycodeUtil.getProvince_list_code().get(index));
        return cities;
    }

    private boolean hasCities(int index) {
        // Uses the same position-to-code lookup as getCitiesOfProvince; the adapter calls it to
        // decide whether to show the arrow.
        return citycodeUtil.hasCity(cityMap, (String) citycodeUtil.getProvince_list_code().get(index));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Province tap. The province is recorded first, and the city fields still hold the empty
        // values that updateViews set.
        Cityinfo province = (Cityinfo) provinceAdapter.getCityAt(position);
        userAddress.province = province.getCity_name();
        userAddress.provinceId = Integer.valueOf(province.getId());
        List<Cityinfo> cities = getCitiesOfProvince((int) position);
        // A row with id "0", like the blank entry from parseProvinces, never opens a city list,
        // even if cities were found for its position.
        if (cities != null && cities.size() > 0 && userAddress.provinceId != 0) {
            cityListShown = true;
            if (cityAdapter == null) {
                cityAdapter = new AreaAdapter(getActivity(), cities);
                cityListView.setAdapter(cityAdapter);
            } else {
                // The one city adapter is reused; its list is swapped and the notify below redraws
                // it.
                cityAdapter.setCities(cities);
            }
            updateViews();
        } else {
            // Only the blank-named row reaches this event.
            if (TextUtils.isEmpty(userAddress.province)) {
                StatManager.getInstance().track("btn_areainvisible", "bjzl_jbzl", "");
            }
            StatManager.getInstance().track("btn_manuallyarea", "bjzl_jbzl", areaLabel, userAddress.province + userAddress.city);
            // Saves the province alone with cityId 0. For example, tapping code 110000 has no
            // area1 entry and lands here.
            updateUserBasicInfo();
        }
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries each province in list order, and that province's cities right after it; returns the
     * first entry whose name contains, or is contained in, the given text. A name shared by a
     * province and one of its own cities resolves to the province. Returns null for empty input or
     * no match.
     */
    private Cityinfo findCityByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (Cityinfo province : allCities) {
                String province_name = province.getCity_name();
                // The empty check skips the blank entry; otherwise every name would contain "" and
                // match it.
                if (!TextUtils.isEmpty(province_name) && (name.contains(province_name) || province_name.contains(name))) {
                    return province;
                }
                // The blank entry's id "0" has no map key, so the lookup yields null and the city
                // loop is skipped.
                List<Cityinfo> cities = cityMap.get(province.getId());
                if (cities != null && cities.size() > 0) {
                    for (Cityinfo city : cities) {
                        String city_name = city.getCity_name();
                        if (!TextUtils.isEmpty(city_name) && (name.contains(city_name) || city_name.contains(name))) {
                            return city;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.ll_location) {
            // Retry path: locationReady is cleared before updateViews so the spinner shows, then
            // the failure flag is reset and a new request goes out.
            if (locationFailed && locationReady) {
                locationReady = false;
                updateViews();
                locationFailed = false;
                requestLocation();
            } else if (locationReady) {
                // Re-resolves the displayed texts against the table to recover ids, since the
                // views hold only names.
                Cityinfo province = findCityByName(provincePositionView.getText().toString());
                Cityinfo city = findCityByName(cityPositionView.getText().toString());

                String provinceStatisticsTxt = "";
                String cityStatisticsTxt = "";

                // Without a matching province nothing is saved; only the tracking event below
                // fires, with empty text.
                if (province != null) {
                    userAddress.province = province.getCity_name();
                    provinceStatisticsTxt = province.getCity_name();
                    userAddress.provinceId = Integer.valueOf(province.getId());
                    if (city != null) {
                        userAddress.city = city.getCity_name();
                        cityStatisticsTxt = city.getCity_name();
                        userAddress.cityId = Integer.valueOf(city.getId());
                    } else {
                        userAddress.city = "";
                        userAddress.cityId = 0;
                    }
                    // The result bundle is set before the network save, so the caller gets an
                    // address even if the update later fails.
                    returnAddressResult(userAddress);
                    updateUserBasicInfo();
                }

                StatManager.getInstance().track("btn_currentarea", "bjzl_jbzl", provinceStatisticsTxt + cityStatisticsTxt);
            } else {
                if (!locationFailed) {
                    ToastUtil.showToast(AppResources.string.txt_location_loading);
                }
            }
        }
    }

    private void requestLocation() {
        Bundle params = new Bundle();
        // Request flags are passed through unchanged; the answer arrives under "location_info".
        params.putBoolean("has_check_expired", true);
        params.putString("location_source", "from_home_page");
        sendMessageForResult("initiative_fetch_location_msg", params, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                NGLocationInfo result = (NGLocationInfo) resultData.getParcelable("location_info");
                applyLocation(result);
            }
        });

    }

    private void applyLocation(NGLocationInfo result) {
        // A non-null result with status code 0 counts as success; anything else takes the failure
        // branch.
        if (result != null && result.mStatus.statusCode == 0) {
            locationFailed = false;
            Cityinfo province = findCityByName(result.province);
            Cityinfo city = findCityByName(result.cityName);
            StringBuilder locaionBuilder = new StringBuilder();
            // Each position view is set only when its name resolves, so the displayed text is the
            // table's spelling rather than the raw location string.
            if (province != null) {
                provincePositionView.setText(province.getCity_name());
                locaionBuilder.append(province.getCity_name());
            }
            if (city != null) {
                cityPositionView.setText(city.getCity_name());
                locaionBuilder.append(city.getCity_name());
            }

            areaLabel = locaionBuilder.toString();
            StatManager.getInstance().track("areasuccess", "bjzl_szd", locaionBuilder.toString());
            locationReady = true;
            updateViews();
        } else {
            locationFailed = true;
            locationReady = true;
            updateViews();
            // When there is no result object the tracked error code falls back to 31.
            int errorCode = result != null ? result.mStatus.statusCode : 31;
            StatManager.getInstance().track("areafail", "bjzl_szd", String.valueOf(errorCode));
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the city list returns to the province list, and updateViews then clears the
        // partial selection.
        if (cityListShown) {
            cityListShown = false;
            updateViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void returnAddressResult(UserAddressInfo address) {
        // Hands the address back under the "location" key via the fragment's result bundle.
        NgLog.debug("LocationActivity# ProvinceID:%d, Province:%s, CityID:%d, City:%s ", address.provinceId, address.province, address.cityId, address.city);
        Bundle result = new Bundle();
        result.putParcelable("location", address);
        setResultBundle(result);
    }

    /**
     * 修改用户信息
     */
    private void updateUserBasicInfo() {
        // Sends the chosen ids in userInfo as an update request. Returns without showing the
        // dialog or sending anything when userInfo is null.
        if (userInfo == null || userAddress == null) return;
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Only the numeric ids are copied into userInfo; the names travel back only through the
        // result bundle.
        userInfo.cityId = userAddress.cityId;
        userInfo.provinceId = userAddress.provinceId;
        Bundle b = new Bundle();
        b.putParcelable("base_info", userInfo);
        Framework.getInstance().getEnvironment().sendMessageForResult("update_user_basic_info_request", b, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                // The answer can arrive after the fragment is detached; it is ignored then.
                if (!isAdded() || getActivity() == null) return;


                final ResultState resultState = resultData.getParcelable("result_state_info");
                // On a success code the address is returned and the fragment is popped; otherwise
                // the user stays on this screen and only the dialog closes.
                if (Result.checkResultByCode(resultState.code)) {
                    returnAddressResult(userAddress);
                    popCurrentFragment();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Used for both lists. It keeps the list reference it is given, so changes made by the owner
     * show after a notify.
     */
    public class AreaAdapter extends BaseAdapter {
        private List<Cityinfo> cities = new ArrayList<Cityinfo>();
        private Context context;

        @Override
        public Object getItem(int position) {
            return getCityAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable id.
            return position;
        }


        public AreaAdapter(Context context, List<Cityinfo> cities) {
            super();
            this.cities = cities;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (cities != null) {
                return cities.size();
            }
            return 0;
        }

        public Cityinfo getCityAt(int position) {
            // Returns null past the end of the list; callers then fail on the null, and negative
            // positions are not checked.
            if (cities != null && position < cities.size()) {
                return cities.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(AppResources.layout.city_adapter_item, null);
            }

            // An empty name, as on the blank entry, shows the no-location placeholder instead.
            if (!CollectionUtils.isEmpty(cities) && !TextUtils.isEmpty(cities.get(position).getCity_name())) {
                ((TextView) view.findViewById(AppResources.id.city_item_tv)).setText(cities.get(position).getCity_name());
            } else {
                ((TextView) view.findViewById(AppResources.id.city_item_tv)).setText(context.getString(AppResources.string.txt_no_location));
            }

            // Arrows appear only in province mode. Because hasCities works by province position,
            // both adapters hide the arrow while the city list is shown.
            if (!cityListShown) {
                if (hasCities(position)) {
                    view.findViewById(AppResources.id.found_icon_arrow).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(AppResources.id.found_icon_arrow).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(AppResources.id.found_icon_arrow).setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Callers must call notifyDataSetChanged afterwards for the new list to show.
         */
        public void setCities(List<Cityinfo> cities) {
            this.cities = cities;
        }
    }

    public static class AreaParser {
        /**
         * Both lists collect codes in the order the JSON keys are read, before any sorting.
         */
        public ArrayList<String> provinceIds = new ArrayList<String>();
        public ArrayList<String> cityIds = new ArrayList<String>();

        /**
         * Puts a blank entry with id "0" first, then one entry per key, then sorts by numeric id
         * so the blank stays at index 0. For area0 that gives 35 entries starting 0, 110000,
         * 120000. On a JSONException it returns whatever was added so far.
         */
        public List<Cityinfo> parseProvinces(String jsonString, String areaName) {
            List<Cityinfo> data = new ArrayList<Cityinfo>();
            try {
                JSONObject root = new JSONObject(jsonString);
                JSONObject area0 = (JSONObject) root.get(areaName);
                Iterator area0Iterator = area0.keys();
                Cityinfo empty = new Cityinfo();
                empty.setCity_name("");
                empty.setId("0");
                data.add(empty);
                while (area0Iterator.hasNext()) {
                    String key = area0Iterator.next().toString();
                    Cityinfo cinfo = new Cityinfo();
                    cinfo.setCity_name(area0.optString(key));
                    cinfo.setId(key);
                    provinceIds.add(key);
                    data.add(cinfo);
                }
                data = sortById(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Each value is an array of [name, code] pairs turned into entries and sorted per
         * province. On a JSONException it returns the provinces mapped so far.
         */
        public HashMap<String, List<Cityinfo>> parseCityMap(String jsonString, String areaName) {
            HashMap<String, List<Cityinfo>> data = new HashMap<String, List<Cityinfo>>();
            try {
                JSONObject root = new JSONObject(jsonString);
                JSONObject area0 = (JSONObject) root.get(areaName);
                Iterator area0Iterator = area0.keys();
                while (area0Iterator.hasNext()) {
                    String key = area0Iterator.next().toString();
                    List<Cityinfo> cities = new ArrayList<Cityinfo>();
                    JSONArray cityList = area0.optJSONArray(key);
                    for (int i = 0; i < cityList.length(); i++) {
                        Cityinfo cinfo = new Cityinfo();
                        cinfo.setCity_name(cityList.optJSONArray(i).optString(0));
                        cinfo.setId(cityList.optJSONArray(i).optString(1));
                        cityIds.add(cityList.optJSONArray(i).optString(1));
                        cities.add(cinfo);
                    }
                    data.put(key, sortById(cities));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * In-place exchange sort, ascending by the integer value of each id; O(n²) and returns the
         * same list. For example, ids 0, 340000, 110000: when i is 1, 340000 > 110000 swaps them,
         * giving 0, 110000, 340000. A non-numeric id makes Integer.valueOf throw
         * NumberFormatException.
         */
        private List<Cityinfo> sortById(List<Cityinfo> list) {
            if (list == null) {
                return null;
            }

            for (int i = 0; i < list.size(); i++) {
                for (int j = i; j < list.size(); j++) {
                    if (Integer.valueOf(list.get(i).getId()) > Integer.valueOf(list.get(j).getId())) {
                        Cityinfo temInfo = list.get(i);

                        list.set(i, list.get(j));
                        list.set(j, temInfo);

                    }
                }
            }
            return list;
        }
    }
}
