package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

/**
 * The handler a screen hands to AbsViewOffsetLayout.setPtrHandler: it decides per touch whether
 * the layout drags its content (see SwitchListener).
 */
public interface PtrHandler extends SwitchListener {
}
