/*
 * Two-method contract: a refresh call and a boolean switch that turns an auto-fit layer-type
 * behavior off.
 */
package cn.brivovia.library.uikit.generic;

public interface AutoFitLayerController {
    void refresh();

    void setDisableAutoFitLayerType(boolean disable);
}
