package cn.brivovia.library.uilib.adapter.ngdialog.base;

/**
 * Row click handler that DialogFactory's menus hand to their dialog.
 */
public interface GuideHideTask extends OnItemClickListener {
}
