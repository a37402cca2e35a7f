/*
 * Contract for a countdown that starts, ticks and stops.
 */
package cn.brivovia.guild.biz.home.widget.checkin;

/**
 * 倒计时回调
 */
public interface CountDownCallback {

    public void start(long leftTimeInMillis);

    public void tick(long leftTimeInMillis);

    public void stop();

}
