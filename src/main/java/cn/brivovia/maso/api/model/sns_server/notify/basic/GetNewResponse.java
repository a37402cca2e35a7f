/*
 * Response model for the getNew call. Result holds an id, an NGState and a ResponseData with a
 * count, a checkTime and the last user. This Result does not extend a paging base, and only the
 * outer result is created up front.
 */
package cn.brivovia.maso.api.model.sns_server.notify.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;
import cn.brivovia.maso.base.model.NGState;

@ModelRef
public class GetNewResponse extends NGResponse<GetNewResponse.Result> {

    public GetNewResponse() {
	this.result = new Result();
    }

    @ModelRef
    public static class Result {
	public String id;
	public ResponseData data;
	public NGState state;
	/**
	 * Leaves data null until it is assigned.
	 */
	public Result() {
	}
    }

    @ModelRef
    public static class ResponseData {
	public int count;
	public String checkTime;
	public ResponseDataLastuser lastUser;
	/**
	 * Sets nothing, so count starts at 0 and checkTime and lastUser start null.
	 */
	public ResponseData() {
	}
    }

    @ModelRef
    public static class ResponseDataLastuser {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbStatus;
	public int biggieFlag;
    }

}
