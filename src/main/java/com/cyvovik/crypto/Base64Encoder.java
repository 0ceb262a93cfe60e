/*
 * Encodes byte arrays into standard Base64 text with "=" padding, using alphabet tables built once
 * in the static initialiser. encode turns each full three-byte group into four characters and then
 * handles a one- or two-byte tail. decodeTable maps each ASCII code to its 6-bit value, or to -1
 * for characters outside the alphabet.
 */
package com.cyvovik.crypto;

final public class Base64Encoder
{
  /** Is a precomputed, valid index map for upper and lower case encoded chars. */
  final static private byte[] decodeTable = new byte[128];

  /** Is a precomputed table for encoding characters. */
  final static private char[] encodeTable = new char[64];

  static {
    // --- init invalid index cells

    for (int z = 0; z < 128; z++)
      decodeTable[z] = -1;

    // The resulting values are 0-25 for A-Z, 26-51 for a-z, 52-61 for 0-9, 62 for '+' and 63 for
    // '/'.
    for (int z = 'Z'; z >= 'A'; z--)
      decodeTable[z] = (byte) (z - 'A');

    for (int z = 'z'; z >= 'a'; z--)
      decodeTable[z] = (byte) (z - 'a' + 26);

    for (int z = '9'; z >= '0'; z--)
      decodeTable[z] = (byte) (z - '0' + 52);

    decodeTable['+'] = 62;
    decodeTable['/'] = 63;

    // --- init encoding table

    int j = 0;
    for (int z = 'A'; z <= 'Z'; z++)
      encodeTable[j++] = (char) z;

    for (int z = 'a'; z <= 'z'; z++)
      encodeTable[j++] = (char) z;

    for (int z = '0'; z <= '9'; z++)
      encodeTable[j++] = (char) z;

    encodeTable[j++] = '+';
    encodeTable[j++] = '/';
  }

  public static String encode(byte[] input)
  {
    if (input == null)
      return null;

    // Work is measured in bits. For example, 4 input bytes give len 32, so c = 1 full group and
    // mod = 8, which makes padding 2 groups and the output 8 characters.
    int len = input.length * 8;
    if (len == 0)
      return "";

    int mod = len % 24;
    int c = len / 24;

    int padding = (mod != 0) ? c + 1 : c;

    char[] buf = new char[4 * padding];

    int pos = 0;

    for (int i = 0; i < c; i++) {

      int elem1 = input[pos++];
      int elem2 = input[pos++];
      int elem3 = input[pos++];

      // Each group of bytes b1 b2 b3 is split into four 6-bit indices: the top 6 bits of b1, the
      // low 2 bits of b1 with the top 4 of b2, the low 4 bits of b2 with the top 2 of b3, and the
      // low 6 bits of b3.
      byte h1 = (byte) ((elem1) & 0x03);
      byte m1 = (byte) ((elem2) & 0x0f);
      byte l1 = (byte) ((elem3) & 0x3f);

      // Java bytes are signed, so a negative value sign-extends on the shift, and the XOR clears
      // those extra high bits. For the byte 0xFF (-1), the shift by 2 followed by ^0xc0 gives
      // index 63.
      byte h2 = ((elem1 & 0x80) == 0)
                ? (byte) ((elem1) >> 2)
                : (byte) (((elem1) >> 2) ^ 0xc0);

      byte m2 = ((elem2 & 0x80) == 0)
                ? (byte) ((elem2) >> 4)
                : (byte) (((elem2) >> 4) ^ 0xf0);

      byte l2 = ((elem3 & 0x80) == 0)
                ? (byte) ((elem3) >> 6)
                : (byte) (((elem3) >> 6) ^ 0xfc);

      // For "Man" (0x4D 0x61 0x6E) the indices are 19, 22, 5 and 46, which gives "TWFu".
      buf[(4 * i)] = encodeTable[h2];
      buf[(4 * i) + 1] = encodeTable[h1 << 4 | m2];

      buf[(4 * i) + 2] = encodeTable[m1 << 2 | l2];
      buf[(4 * i) + 3] = encodeTable[l1];
    }

    // One leftover byte gives two characters plus "==", so "M" encodes as "TQ==". Two leftover
    // bytes give three characters plus one "=".
    if (mod == 8) {
      int elem1 = input[pos];
      byte h1 = (byte) ((elem1) & 0x03);
      byte h2 = ((elem1 & 0x80) == 0)
                ? (byte) ((elem1) >> 2)
                : (byte) (((elem1) >> 2) ^ 0xc0);

      buf[(4 * c)] = encodeTable[h2];
      buf[(4 * c) + 1] = encodeTable[h1 << 4];
      buf[(4 * c) + 2] = '=';
      buf[(4 * c) + 3] = '=';
    }
    else if (mod == 16) {
      int elem1 = input[pos++];
      int elem2 = input[pos];

      byte m1 = (byte) ((elem2) & 0x0f);
      byte h1 = (byte) ((elem1) & 0x03);
      byte h2 = ((elem1 & 0x80) == 0)
                ? (byte) ((elem1) >> 2)
                : (byte) (((elem1) >> 2) ^ 0xc0);

      byte m2 = ((elem2 & 0x80) == 0)
                ? (byte) ((elem2) >> 4)
                : (byte) (((elem2) >> 4) ^ 0xf0);

      buf[(4 * c)] = encodeTable[h2];
      buf[(4 * c) + 1] = encodeTable[h1 << 4 | m2];
      buf[(4 * c) + 2] = encodeTable[m1 << 2];
      buf[(4 * c) + 3] = '=';
    }

    return new String(buf);
  }
}
