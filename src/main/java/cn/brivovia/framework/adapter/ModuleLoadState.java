/*
 * Holds the display state of a module load. It starts visible, not cancelable, in the "loading"
 * state and in "default" mode.
 */
package cn.brivovia.framework.adapter;

public final class ModuleLoadState
{
    private boolean cancelable = false;
    private boolean visible = true;
    public String message;
    public String mode = "default";
    public String state = "loading";
}
