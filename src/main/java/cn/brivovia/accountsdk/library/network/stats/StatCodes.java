/*
 * Integer constants that identify statistics events and a version; StatReporter takes its two
 * event ids from here.
 */
package cn.brivovia.accountsdk.library.network.stats;

/**
 * @description 统计编码
 */
public interface StatCodes {
    int BASIC_EVENT = 10000; // 基础统计
    int TIMED_EVENT = 10001; // 有耗时
    int CODE_10010 = 10010;
    int CODE_10011 = 10011;

    int CODE_10020 = 10020;
    int CODE_10021 = 10021;
    int CODE_10022 = 10022;
    int CODE_10023 = 10023;

    int VERSION_101 = 101;
}
