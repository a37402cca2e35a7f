/*
 * Static entry points for the gift bridge calls. Each method creates a new handler object per call
 * and forwards only the host and the raw params, so state held in those objects is not shared
 * between calls.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;

import org.json.JSONObject;

/**
 * 封装礼包相关http请求
 */
public class GiftRequests {
	
	/**
	 * 开通领礼包资格
	 */
	public static void dredgeGift(BridgeHost bridge,JSONObject params){
		new DredgeGiftRequest(bridge).dredgeGift(params);
	}
	
	/**
	 * 外接礼包领取
	 */
	public static void registerGift(BridgeHost bridge,JSONObject params){
		// RegisterGiftRequest and GetGiftRequest take the params in their constructor and start
		// with sendRequest; the other classes take them in their start method.
		new RegisterGiftRequest(bridge,params).sendRequest();
		
	}
	
	/**
	 * 外接礼包预约
	 */
	public static void subscribeGift(BridgeHost bridge,JSONObject params){
		new SubscribeGiftRequest(bridge).subscribeGift(params);
		
	}
	
	/**
	 * 领礼包
	 */
	public static void getGift(BridgeHost host,JSONObject params){
		new GetGiftRequest(host, params).sendRequest();
	}
	
	public static void exchangeGift(BridgeHost host,JSONObject params){
		new GiftUnsubscribeHandler(host).unsubscribe(params);
	}
	
	public static void shareGift(BridgeHost host,JSONObject params){
		new GiftGotSyncHandler(host).syncGotGifts(params);
	}
	
	public static void signGift(BridgeHost host,JSONObject params){
		new GiftBookSyncHandler(host).syncBookedGifts(params);
	}
}
