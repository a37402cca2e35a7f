/*
 * Lets a caller obtain a host activity class from an implementing object.
 */
package cn.brivovia.gamemanager.business.common.navigation2;

public interface HostActivityProvider {
    Class getHostActivity();
}
