package cn.brivovia.library.uilib.adapter.toolbar;

/**
 * A toolbar listener to subclass inline: override only the clicks you handle; the rest keep the
 * defaults of {@link ToolBarActionAdapter}.
 */
public abstract class ToolBarActionListener extends ToolBarActionAdapter {
}
