/*
 * Wraps a cursor-paged response as data.list, where list starts empty rather than null.
 */
package cn.brivovia.maso.base.model.page.cursor;

import cn.brivovia.library.annotation.ModelRef;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class CursorPageResponseBase<T extends CursorPageResponse> {

    public ResponseData<T> data;

    @ModelRef
    public static class ResponseData<T> {

        public List<T> list = new ArrayList<>();

    }

}
