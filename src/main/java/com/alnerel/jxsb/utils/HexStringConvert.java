/*
 * Converts bytes to uppercase hex, two digits per byte, and back.
 */
package com.alnerel.jxsb.utils;

/**
 * 二进制与十六进制字符串互转
 */
public class HexStringConvert {

	public static String parseByte2HexStr(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (byte b : buf) {
			// The mask keeps a negative byte to two digits; for example, -1 becomes FF.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] parseHexStr2Byte(String hexStr) {
		// The length is halved and rounded down, so an odd last character is ignored.
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
