package cn.brivovia.modules.person.edit.model.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市编码工具：记下省份列表的编码顺序，按省份编码取出其下的城市。
 * getProvince must run first: the list positions of the province list map to the codes kept in
 * getProvince_list_code().
 */
public final class CitycodeUtil {

    private static CitycodeUtil singleton;

    private final ArrayList<String> province_list_code = new ArrayList<String>();

    private CitycodeUtil() {
    }

    public static synchronized CitycodeUtil getSingleton() {
        if (singleton == null) {
            singleton = new CitycodeUtil();
        }
        return singleton;
    }

    /**
     * The provinces in list order; their codes are kept in the same order.
     */
    public ArrayList<Cityinfo> getProvince(List<Cityinfo> provinces) {
        ArrayList<Cityinfo> list = new ArrayList<Cityinfo>();
        province_list_code.clear();
        if (provinces != null) {
            for (Cityinfo province : provinces) {
                list.add(province);
                province_list_code.add(province.getId());
            }
        }
        return list;
    }

    public ArrayList<String> getProvince_list_code() {
        return province_list_code;
    }

    /**
     * The cities of the province with this code; an unknown code gives an empty list.
     */
    public List<Cityinfo> getCity(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
        List<Cityinfo> cities = cityMap != null ? cityMap.get(provinceCode) : null;
        return cities != null ? cities : new ArrayList<Cityinfo>();
    }

    public boolean hasCity(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
        List<Cityinfo> cities = cityMap != null ? cityMap.get(provinceCode) : null;
        return cities != null && !cities.isEmpty();
    }
}
