/*
 * Numeric state codes the server returns; only 20000 is labelled here, as success, and
 * StubResponder builds its envelopes with that value by default. The other codes are unlabelled.
 */
package cn.brivovia.accountsdk.library.network.common;

/**
 * 服务端返回的状态码
 */
public interface ServerCodes {

    // 成功
    int CODE_20000 = 20000;
    int CODE_20002 = 20002;
    int CODE_20003 = 20003;
    int CODE_20004 = 20004;

    int CODE_50001 = 50001;
    int CODE_50002 = 50002;
    int CODE_50003 = 50003;
    int CODE_50022 = 50022;
    int CODE_50023 = 50023;
    int CODE_50051 = 50051;
    int CODE_50052 = 50052;
    int CODE_52003 = 52003;
    int CODE_50055 = 50055;
    int CODE_51007 = 51007;
    int CODE_52002 = 52002;

    int CODE_54000 = 54000;
    int CODE_54001 = 54001;


    int CODE_50065 = 50065;
    int CODE_51005 = 51005;
    int CODE_50201 = 50201;
    int CODE_50073 = 50073;

    int CODE_40021 = 40021;
    int CODE_40099 = 40099;


}
