/*
 * Looks up entries in lists that hold java.lang.ref.Reference wrappers, unwrapping each to its
 * referent before use.
 */
package cn.brivovia.im.core.util;

import java.lang.ref.Reference;
import java.util.List;

public class ListUtil {

    /**
     * 返回引用指向element的元素的索引，遇到非Reference元素时返回-1
     */
    public static int indexOfReferenced(List list, Object element) {
        // Null entries and cleared references are skipped, and matching is by identity (==), not
        // equals. The first plain entry ends the scan with -1 even if a match would come later.
        if (list != null && list.size() > 0 && element != null) {
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                Object obj = list.get(i);

                if (obj != null) {
                    if (obj instanceof Reference) {
                        Reference ref = (Reference)obj;
                        obj = ref.get();
                        if (obj == null) {
                            continue;
                        }
                        if(obj == element){
                            return i;
                        }
                    } else {
                        return -1;
                    }
                }

            }
        }

        return -1;
    }


    /**
     * 获取相应的索引保存的数据
     */
    public static Object getReferentAt(List list, int index){

        // A null list or an out-of-range index gives null; a cleared Reference also gives null, so
        // null does not prove the index was bad.
        if(list != null && index >= 0 && index < list.size()){
            Object obj = list.get(index);
            if(obj instanceof Reference){
                return ((Reference)obj).get();
            }else{
                return obj;
            }
        }

        return null;
    }

}
