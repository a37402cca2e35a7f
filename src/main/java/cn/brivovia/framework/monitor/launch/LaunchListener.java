package cn.brivovia.framework.monitor.launch;

/**
 * 前台应用变化的监听
 */
public abstract class LaunchListener {

    /**
     * @param curPackageName 当前前台应用包名
     * @param prePackageName 之前的前台应用包名
     * @param level          变化来源
     */
    public abstract void onLaunchChanged(String curPackageName, String prePackageName, String level);
}
