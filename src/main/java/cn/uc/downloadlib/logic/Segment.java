/*
 * Holds one byte range [start, end) by value. advance moves start forward but clamps it at end, so
 * advancing never makes length negative.
 */
package cn.uc.downloadlib.logic;

import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.downloadlib.util.NgLogger;

public class Segment {
	public long start;
	public long end;
	
	private static final NgLogger LOG = NgLogger.getLogger(Segment.class.getName());
	
	public Segment(long start, long end) {
		this.start = start;
		this.end = end;
	}
	
	public Segment(Segment segment) {
		this.start = segment.start;
		this.end = segment.end;
	}
	
	/**
	 * Returns null on null input, or after logging when start or end is missing or not a number.
	 */
	public static Segment fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		Segment ret = new Segment(0, 0);
		try {
			ret.start = json.getLong("start");
			ret.end = json.getLong("end");
		} catch (JSONException e) {
			LOG.errorThrowable(e);
			ret = null;
		}
		return ret;
	}
	
	public final void advance(long delta) {
		start += delta;
		if (start > end) {
			start = end;
		}
	}
	
	public final long length() {
		return end - start;
	}
	
	public String toString() {
		return "[" + start + ", " + end + ")";
	}
	
}
