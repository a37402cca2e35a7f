/*
 * Event levels whose string code StatBuilder.setLevel stores as b_lev.
 */
package cn.brivovia.accountsdk.library.network.stat;

public enum StatLevel {
    UNKNOW("0"), BIZ("1"), TECH("2");

    final String code;

    StatLevel(String code) {
        this.code = code;
    }
}
