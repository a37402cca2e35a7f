/*
 * Integer result codes in separate bands: SYSTEM_CODE values from 0x1001 up, state codes from -1
 * to 4, internal errors counting down from -256, and functional errors counting down from -1. As
 * interface fields they are implicitly public static final compile-time constants.
 */
package cn.uc.paysdk.face.commons;

public interface ResultCodes {

	/**
	 * 系统内部错误码段
	 */
	public final static int SYSTEM_CODE_01 = 0x1001;
	/**
	 * SYSTEM_CODE_nn is SYSTEM_CODE_BASE plus nn, so 01 is 0x1001 (4097) and 18 is 0x1012 (4114).
	 */
	public final static int SYSTEM_CODE_02 = 0x1002;
	public final static int SYSTEM_CODE_03 = 0x1003;
	public final static int SYSTEM_CODE_04 = 0x1004;
	public final static int SYSTEM_CODE_05 = 0x1005;
	public final static int SYSTEM_CODE_06 = 0x1006;
	public final static int SYSTEM_CODE_07 = 0x1007;
	public final static int SYSTEM_CODE_08 = 0x1008;
	public final static int SYSTEM_CODE_09 = 0x1009;
	/**
	 * The hex keeps counting past 9: SYSTEM_CODE_10 is 0x100A, decimal 4106.
	 */
	public final static int SYSTEM_CODE_10 = 0x100A;
	public final static int SYSTEM_CODE_11 = 0x100B;
	public final static int SYSTEM_CODE_12 = 0x100C;
	public final static int SYSTEM_CODE_13 = 0x100D;
	public final static int SYSTEM_CODE_14 = 0x100E;
	public final static int SYSTEM_CODE_15 = 0x100F;
	public final static int SYSTEM_CODE_16 = 0x1010;
	public final static int SYSTEM_CODE_17 = 0x1011;
	public final static int SYSTEM_CODE_18 = 0x1012;

	/**
	 * 结果码
	 */
	public final static int NONE = -1;
	/**
	 * State codes run from SUCCESS 0 to WAITING 4; NONE is -1, the same value as CODE_INVALID, so
	 * a bare -1 matches both.
	 */
	public final static int SUCCESS = 0;
	public final static int FAILURE = 1;
	public final static int PROCESSING = 2;
	public final static int UNKNOWN = 3;
	public final static int WAITING = 4;

	/**
	 * 错误码, 从-256开始依次往下取
	 */
	public final static int ERROR_INTERNAL = -256;
	/**
	 * Each step down from ERROR_INTERNAL (-256): NETWORK -257, PARAM -258, TIMEOUT -259, PARSE
	 * -260, SIGN -261, MODULE -262.
	 */
	public final static int ERROR_NETWORK = ERROR_INTERNAL - 1;
	public final static int ERROR_PARAM = ERROR_INTERNAL - 2;
	/**
	 * An alias, not a new code: it equals ERROR_PARAM (-258), so one switch cannot have both as
	 * case labels.
	 */
	public final static int ERROR_ARGUMENT = ERROR_PARAM;
	public final static int ERROR_TIMEOUT = ERROR_INTERNAL - 3;
	public final static int ERROR_PARSE = ERROR_INTERNAL - 4;
	public final static int ERROR_SIGN = ERROR_INTERNAL - 5;
	public final static int ERROR_MODULE = ERROR_INTERNAL - 6;
	/**
	 * 功能错误码, 从-1开始依次往下取
	 */
	public final static int CODE_INVALID = -1;
	/**
	 * These run from ABORT -2 down to OFFLINE -10, one below the previous each time.
	 */
	public final static int CODE_ABORT = CODE_INVALID - 1;
	public final static int CODE_DENIED = CODE_INVALID - 2;
	public final static int CODE_NOT_FOUND = CODE_INVALID - 3;
	public final static int CODE_EXPIRED = CODE_INVALID - 4;
	public final static int CODE_LIMIT = CODE_INVALID - 5;
	public final static int CODE_REPEAT = CODE_INVALID - 6;
	public final static int CODE_CLOSED = CODE_INVALID - 7;
	public final static int CODE_LOCKED = CODE_INVALID - 8;
	public final static int CODE_OFFLINE = CODE_INVALID - 9;
	/**
	 * MAX_SYSTEM_CODE is 4095, so SYSTEM_CODE_BASE is 4096 (0x1000), one below SYSTEM_CODE_01.
	 */
	public final static int MAX_SYSTEM_CODE = 0x0FFF;
	public final static int SYSTEM_CODE_BASE = MAX_SYSTEM_CODE + 1;
}
