/*
 * Column item view whose bound item is a list of download item wrappers.
 */
package cn.brivovia.library.uilib.generic.recommend;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

public class HorizontalColumnItemView extends AbsColumnItemView<List<DownLoadItemDataWrapper>> {

}
