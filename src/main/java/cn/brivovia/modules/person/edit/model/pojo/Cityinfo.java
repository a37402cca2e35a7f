/*
 * Plain bean of one province or city: a code read by getId and a name, both null until set.
 */
package cn.brivovia.modules.person.edit.model.pojo;

/**
 * 省市信息：编码与名称
 */
public class Cityinfo {

    private String id;
    private String city_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
