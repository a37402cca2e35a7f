/*
 * Stores one emoticon set's beans in insertion order. add puts each code in a list and each bean
 * in a SparseArray keyed by the code's String hash, so lookup by code and lookup by position both
 * use that map.
 */
package cn.brivovia.library.emoticon;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情组
 */
public class EmoticonGroup {

    public final EmoticonType type;
    public final String name;
    /**
     * 表情的路径名
     */
    public final String dirName;
    /**
     * 表情的图标
     */
    public final String iconName;

    private SparseArray<EmoticonBean> beansByHash = new SparseArray<>();
    private List<String> codes = new ArrayList<>();

    public EmoticonGroup(EmoticonType type, String name, String dirName, String iconName) {
        this.type = type;
        this.name = name;
        this.dirName = dirName;
        this.iconName = iconName;
    }

    public void add(EmoticonBean bean) {
        int key = bean.getCode().hashCode();
        codes.add(bean.getCode());
        beansByHash.put(key, bean);
    }

    public EmoticonBean getBean(String code) {
        int key = code.hashCode();
        return beansByHash.get(key);
    }

    /**
     * The position is turned into a code first and then looked up by hash, so idx must be in
     * 0..size()-1.
     */
    public EmoticonBean getBeanAt(int idx) {
        return getBean(codes.get(idx));
    }

    public int size() {
        return codes.size();
    }

}
