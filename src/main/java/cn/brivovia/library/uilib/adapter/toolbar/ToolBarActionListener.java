package cn.brivovia.library.uilib.adapter.toolbar;

/**
 * A toolbar listener to subclass inline: override only the clicks you handle; the rest keep the
 * defaults of {@link ToolBarActionAdapter}. onBack and onOptionClick are the short forms some
 * screens override: the back click and the option click (text or icon) reach them.
 */
public abstract class ToolBarActionListener extends ToolBarActionAdapter {

    @Override
    public void onBackClick() {
        onBack();
    }

    @Override
    public void onOptionTextClick() {
        onOptionClick();
    }

    @Override
    public void onOptionIconClick() {
        onOptionClick();
    }

    public void onBack() {
    }

    public void onOptionClick() {
    }
}
