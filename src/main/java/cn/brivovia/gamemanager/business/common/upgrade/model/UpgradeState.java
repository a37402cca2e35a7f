/*
 * Plain mutable holder for a label, count, interval and message, with a getter and setter for
 * each. Nothing here checks the values or gives the interval a unit, so callers define both.
 */
package cn.brivovia.gamemanager.business.common.upgrade.model;

public class UpgradeState {
    private String label;
    private int count;
    private int interval;
    private String message;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
