/*
 * Static byte-array helpers with no shared state; longToBytes writes the least significant byte
 * first while bytesToLong reads the most significant byte first, so a round trip needs reverse in
 * between.
 */
package com.minevia.modus.time;

/**
 * byte相关的实用方法。
 *
 */
public final class ByteUtils
{
  /**
   * 求字节数组的校验和。
   *
   * @param bytes 输入字节数组
   * @return 返回校验和
   */
  public static byte checksum(byte[] bytes) {
    byte sum = 0;

    // Byte addition wraps modulo 256, e.g. {0x7F, 0x02} sums to -127 (0x81).
    for (byte b : bytes)
      sum += b;

    return (byte)(sum & 0xff);
  }

  /**
   * 将字节数组转换为十六进制字符串。
   *
   * @param bytes 传入字节数组
   * @return 返回十六进制字符串
   */
  public static String toHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length);

    // Each byte becomes two upper-case hex digits and a space, e.g. {10, -1} gives "0A FF ".
    for (byte b : bytes)
      sb.append(String.format("%02X ", b));

    return sb.toString();
  }

  /**
   * 反转传入的字节数组，注意：传入的字节数组不是通过拷贝的方式形成反转，而是在原来基础上反转。
   *
   * @param src 传入需要反转的字节数组
   */
  public static void reverse(byte[] src) {
    int i = 0;
    int len = src.length;

    if (len > 1) {
      for (i = 0; i < len/2; i++) {
        byte dummy = src[i];
        src[i] = src[len-1-i];
        src[len-1-i] = dummy;
      }
    }
  }

  /**
   * 将长整型数转换为字节数组。
   *
   * @param value 传入被转换的长整型数
   * @return 返回转换后的字节数组
   */
  public static byte[] longToBytes(long value) {
    int bytenum = 0;
    byte[] b = new byte[8];

    do {
      // 0x1234 gives {0x34, 0x12}; the loop runs while the shifted value is positive, so 0 gives
      // {0}.
      b[bytenum++] = (byte)(value & 0xff);
      value >>= 8;
    } while (value > 0);

    byte[] result = new byte[bytenum];
    System.arraycopy(b, 0, result, 0, result.length);

    return result;
  }

  /**
   * 将字节数组转换为长整型数。
   *
   * @param b 传入字节数组
   * @return 返回转换结果的长整型
   */
  public static long bytesToLong(byte[] b) {
    long s = 0, s0 = 0;

    for (byte aB : b) {
      s0 = aB & 0xff;
      // Masking to 0..255 stops sign extension, so {0x12, 0x34} gives 0x1234.
      s = s << 8 | s0;
    }

    return s;
  }
}
