package cn.uc.cipher;

import java.util.Random;

/**
 * 封包校验加密类
 */
public class PacketCipher {

	public final static int ERR_NONE = -1;
	public final static int ERR_NULL = -1;
	public final static int ERR_FORMAT = -2;
	public final static int ERR_CHECKSUM = -3;
	public final static int OK = 0;

	public final static int KEY_SIZE = 8;			//key size
	public final static int MIN_LENGTH = 10;

	//***** REGION: public methods

	/**
	 * Encrypt byte array
	 * @param ver	version byte written into the header
	 * @param data	data: not null
	 * @param key = [KEY_SIZE * 2]
	 * @return m90v[seed][data][checksum]
	 */
	public final static byte[] encrypt(int ver, byte[] data, int[] key) {
		int[] A = new int[KEY_SIZE]; // key A
		System.arraycopy(key, 0, A, 0, KEY_SIZE);
		int[] B = new int[KEY_SIZE]; // key B
		System.arraycopy(key, KEY_SIZE, B, 0, KEY_SIZE);

		//Seed
		byte[] seed = new byte[KEY_SIZE];
		int now = new Random(System.currentTimeMillis()).nextInt();
		//vary seed
		seed[0] = (byte) ((now >> 24) & 255);
		seed[1] = (byte) ((now >> 16) & 255);
		seed[2] = (byte) ((now >> 8) & 255);
		seed[3] = (byte) ((now) & 255);
		seed[4] = (byte) ((seed[0] + 87) % 256);
		seed[5] = (byte) ((seed[1] + 29) % 256);
		seed[6] = (byte) ((seed[2] + 171) % 256);
		seed[7] = (byte) ((seed[3] + 148) % 256);

		//Format: m90v[seed][data][checksum]
		int len = data.length;
		byte[] out = new byte[len + MIN_LENGTH];

		//Header
		out[0] = 'm';
		out[1] = '9';
		out[2] = '0';
		out[3] = (byte)ver;
		out[4] = seed[0];
		out[5] = seed[1];
		out[6] = seed[2];
		out[7] = seed[3];

		//loop encrypt
		int checksum = 0;
		for (int i = 0; i < len; i++) {
			int p = i % KEY_SIZE;
			if (p == 0) {
				A[0] = (A[0] + B[0] + seed[0]) % 256;
				A[1] = (A[1] + B[1] + seed[1]) % 256;
				A[2] = (A[2] + B[2] + seed[2]) % 256;
				A[3] = (A[3] + B[3] + seed[3]) % 256;
				A[4] = (A[4] + B[4] + seed[4]) % 256;
				A[5] = (A[5] + B[5] + seed[5]) % 256;
				A[6] = (A[6] + B[6] + seed[6]) % 256;
				A[7] = (A[7] + B[7] + seed[7]) % 256;
			}
			int m = data[i]&255;
			out[i + KEY_SIZE] = (byte) ((m ^ A[p]) & 255);
			checksum = checksum ^ m;
		}//end loop

		//checksum
		int x = len + KEY_SIZE;
		out[x] = (byte) ((A[0] ^ checksum) & 255);
		out[x + 1] = (byte) ((A[1] ^ checksum) & 255);

		return out;
	}

	/**
	 * Decrypt byte array in place
	 * @param data = m90v[seed][data][checksum]
	 * @param key = [KEY_SIZE * 2]
	 * @return {@link #OK}, or {@link #ERR_NULL}, or {@link #ERR_FORMAT}, or {@link #ERR_CHECKSUM}
	 */
	public final static int decrypt(byte[] data, int[] key) {
		if (data == null) return ERR_NULL;

		int len = data.length;
		if (len < MIN_LENGTH || data[0] != 'm'
				|| data[1] != '9' || data[2] != '0') {
			return ERR_FORMAT;
		}

		int[] A = new int[KEY_SIZE]; //Key A
		System.arraycopy(key, 0, A, 0, KEY_SIZE);
		int[] B = new int[KEY_SIZE]; //Key B
		System.arraycopy(key, KEY_SIZE, B, 0, KEY_SIZE);

		byte[] seed = new byte[KEY_SIZE];
		//Deseed
		seed[0] = data[4];
		seed[1] = data[5];
		seed[2] = data[6];
		seed[3] = data[7];
		seed[4] = (byte) ((seed[0] + 87) % 256);
		seed[5] = (byte) ((seed[1] + 29) % 256);
		seed[6] = (byte) ((seed[2] + 171) % 256);
		seed[7] = (byte) ((seed[3] + 148) % 256);

		//loop decrypt
		int checksum = 0;
		for (int i = KEY_SIZE; i < len - 2; i++) {
			int p = (i % KEY_SIZE);
			if (p == 0) {
				A[0] = (A[0] + B[0] + seed[0]) % 256;
				A[1] = (A[1] + B[1] + seed[1]) % 256;
				A[2] = (A[2] + B[2] + seed[2]) % 256;
				A[3] = (A[3] + B[3] + seed[3]) % 256;
				A[4] = (A[4] + B[4] + seed[4]) % 256;
				A[5] = (A[5] + B[5] + seed[5]) % 256;
				A[6] = (A[6] + B[6] + seed[6]) % 256;
				A[7] = (A[7] + B[7] + seed[7]) % 256;
			}
			int m = (data[i] ^ A[p]);
			data[i] = (byte) (m&255);
			checksum = checksum ^ m;
		}//end loop

		//Verify sum
		if (data[len - 2] != (byte) ((A[0] ^ checksum) & 255)
				|| data[len - 1] != (byte) ((A[1] ^ checksum) & 255)) {
			return ERR_CHECKSUM;
		}

		return OK;
	}
}
