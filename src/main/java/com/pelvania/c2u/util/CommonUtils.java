/*
 * Static helpers for bytes and strings: big-endian conversion between an int and four bytes,
 * bounded array slicing, a random UUID with no hyphens, masking of strings for display, and
 * reading one four-byte integer from a stream by filling a buffer and passing it to byteArray2Int.
 */
package com.pelvania.c2u.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * @function:keep common functions which have no specific framework.
 *                 
 */
public class CommonUtils {
	private final static String TAG = "CommonUtils";

	/**
	 * byte[]转int
	 * 
	 * @param mByte
	 * @return
	 */
	public static int byteArray2Int(byte[] mByte) {

		// Exactly four bytes are required; null or any other length throws
		// IllegalArgumentException.
		if ((null == mByte) || (mByte.length != 4)) {
			throw new IllegalArgumentException(
					"The byte arrays length must be 4 !");
		}

		int ret = 0;

		// The first byte is the most significant. Masking with 0xFF stops sign extension, so
		// {0x00,0x00,0x01,0x02} gives 258 and {0xFF,0xFF,0xFF,0xFF} gives -1.
		ret += ((mByte[0] & 0xFF) << 24);
		ret += ((mByte[1] & 0xFF) << 16);
		ret += ((mByte[2] & 0xFF) << 8);
		ret += ((mByte[3] & 0xFF) << 0);

		return ret;
	}

	/**
	 * @desc：截取byte
	 * @param: @param src
	 * @param: @param begin
	 * @param: @param count
	 * @return: byte[]
	 */
	public static byte[] cutByteArray(byte[] src, int begin, int count) {

		if ((null == src) || (0 == src.length)) {
			throw new IllegalArgumentException("The src can not be null!");
		}

		// Also rejects begin equal to the length, so a zero count at the very end still throws.
		if ((begin >= src.length) || (begin < 0)) {
			throw new IllegalArgumentException("The begin position error !");
		}

		// For a length of 10 and begin 7, count may be 0 to 3; zero returns an empty array.
		if ((count > (src.length - begin)) || (count < 0)) {
			throw new IllegalArgumentException("The length error!");
		}

		byte[] bs = new byte[count];

		System.arraycopy(src, begin, bs, 0, count);

		return bs;
	}

	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		// Drops the hyphens at indexes 8, 13, 18 and 23 of the 36-character UUID text, leaving 32
		// hex characters.
		return new StringBuffer(s.substring(0, 8)).append(s.substring(9, 13))
				.append(s.substring(14, 18)).append(s.substring(19, 23))
				.append(s.substring(24)).toString();
	}

	/**
	 * For example, "abcdef" gives "ab***ef", "abc" gives "ab***c", "ab" gives "a***b", "a" gives
	 * "a***" and "" gives "".
	 */
	public static String hide(final String s) {
		if (null == s) {
			return null;
		} else if (s.length() > 3) {
			return String.valueOf(s.charAt(0)) + s.charAt(1) + "***"
					+ s.charAt(s.length() - 2) + s.charAt(s.length() - 1);
		} else if (s.length() > 2) {
			return String.valueOf(s.charAt(0)) + s.charAt(1) + "***"
					+ s.charAt(s.length() - 1);
		} else if (s.length() > 1) {
			return String.valueOf(s.charAt(0)) + "***"
					+ s.charAt(s.length() - 1);
		} else if (s.length() == 1) {
			return s + "***";
		}

		return "";
	}

	/**
	 * int转byte[]
	 * 
	 * @param num
	 * @return
	 */
	public static byte[] int2ByteArray(int num) {

		// The inverse of byteArray2Int, most significant byte first; 258 gives {0, 0, 1, 2}.
		byte[] ret = new byte[4];
		ret[0] = (byte) ((num >> 24) & 0xFF);
		ret[1] = (byte) ((num >> 16) & 0xFF);
		ret[2] = (byte) ((num >> 8) & 0xFF);
		ret[3] = (byte) (num & 0xFF);
		return ret;
	}

	public static int readInteger(final InputStream input) throws IOException {

		byte[] buffer = new byte[4];

		// A single read may return fewer than four bytes, so reads repeat until all four are
		// filled. End of stream (-1) before that throws.
		int total = 0;
		while (total < buffer.length) {
			int len = input.read(buffer, total, buffer.length - total);
			LogUtil.d(TAG, "input.read len:" + len);
			if (-1 == len) {
				throw new IOException("CommonUtils::readInteger$trigger");
			}
			total += len;
		}
		return CommonUtils.byteArray2Int(buffer);
	}

}
