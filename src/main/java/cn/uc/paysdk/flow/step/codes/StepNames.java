/*
 * Step identifiers. INIT and UPGRADE are also the prefixes of ErrorCodes values, and dotted forms
 * such as pay.start group sub-steps under a stage.
 */
package cn.uc.paysdk.flow.step.codes;

public interface StepNames {
	String INIT = "init";
	String AUTH = "auth";
	String UPGRADE = "upgrade";
	String MAKE_ORDER = "makeorder";

	String PAY_START = "pay.start";
	String PAY_ORDER_PROC = "pay.order.proc";
	String PAY_DOPAY = "pay.dopay";

	String QUERY_ORDER_PROC = "query.order.proc";
	String SYNC_ORDER_PROC = "sync.order.proc";

	String NOTIFY_CP = "notifycp";
	String SYNC_NOTIFY_CP = "sync.notifycp";
	String REDUCE_QUERY = "reduce.query";
	String UCDNS = "ucdns";
	String PAY_GAME_ID = "pay.gameid";
}
