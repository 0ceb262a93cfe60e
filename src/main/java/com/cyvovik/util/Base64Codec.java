/*
 * Encodes byte arrays to standard Base64 (A–Z, a–z, 0–9, '+', '/', with '=' padding) and decodes
 * such strings back, using two lookup tables built in the static initializer. encode turns each
 * whole 3-byte group into 4 characters, then pads a trailing 1 or 2 bytes. decode strips spaces,
 * tabs, CR and LF, requires a multiple of 4 characters, decodes every quadruple but the last
 * directly, and accepts padding only in the last one. Bad input gives null rather than an
 * exception, and decodeToString adds UTF-8 text conversion on top.
 */
package com.cyvovik.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    /**
     * null gives null and an empty array gives "". Output length is ceil(n/3)*4: 5 bytes are 40
     * bits, so group24 = 1, bits = 16, and the result has 8 characters ending in one '='.
     */
    public static String encode(byte src[])
    {
        String encoded;
        if(src == null)
        {
            encoded = null;
        } else
        {
            int bitCount = src.length * 8;
            if(bitCount == 0)
            {
                encoded = "";
            } else
            {
                // Since bitCount is a multiple of 8, bits is 0, 8 or 16, meaning 0, 1 or 2 bytes
                // are left after the whole groups.
                int bits = bitCount % 24;
                int group24 = bitCount / 24;
                char dst[] = new char[(bits != 0 ? group24 + 1 : group24) * 4];
                int srcoff = 0;
                int dstoff = 0;
                for(int group = 0; group < group24; group++)
                {
                    byte s0 = src[srcoff++];
                    byte s1 = src[srcoff++];
                    byte s2 = src[srcoff++];
                    // The low 4 bits of s1 and the low 2 bits of s0 become the high bits of the
                    // next sextet.
                    byte sc1 = (byte)(s1 & 0xf);
                    byte sc0 = (byte)(s0 & 3);
                    byte sext0;
                    byte sext1;
                    byte sext2;
                    // >> on a negative byte copies the sign bit, so the XOR clears the copied high
                    // bits: (byte)0xFF >> 2 is -1, and -1 ^ 192 cast to byte is 63.
                    if((s0 & -128) == 0)
                        sext0 = (byte)(s0 >> 2);
                    else
                        sext0 = (byte)(s0 >> 2 ^ 192);
                    if((s1 & -128) == 0)
                        sext1 = (byte)(s1 >> 4);
                    else
                        sext1 = (byte)(s1 >> 4 ^ 240);
                    if((s2 & -128) == 0)
                        sext2 = (byte)(s2 >> 6);
                    else
                        sext2 = (byte)(s2 >> 6 ^ 252);
                    // Worked "Man" (0x4D 0x61 0x6E): 0x4D>>2 = 19 'T'; 6 | 1<<4 = 22 'W'; 1 | 1<<2
                    // = 5 'F'; 0x6E & 63 = 46 'u', giving "TWFu".
                    dst[dstoff++] = encodeTable[sext0];
                    dst[dstoff++] = encodeTable[sext1 | sc0 << 4];
                    dst[dstoff++] = encodeTable[sext2 | sc1 << 2];
                    dst[dstoff++] = encodeTable[s2 & 63];
                }

                // One leftover byte yields two characters plus "==", e.g. "M" gives 19 'T' and
                // 1<<4 = 16 'Q', so "TQ==".
                if(bits == 8)
                {
                    byte s0 = src[srcoff];
                    byte sc0 = (byte)(s0 & 3);
                    byte sext0;
                    if((s0 & -128) == 0)
                        sext0 = (byte)(s0 >> 2);
                    else
                        sext0 = (byte)(s0 >> 2 ^ 192);
                    dst[dstoff++] = encodeTable[sext0];
                    dst[dstoff++] = encodeTable[sc0 << 4];
                    dst[dstoff++] = '=';
                    dst[dstoff] = '=';
                } else
                if(bits == 16)
                {
                    byte s0 = src[srcoff];
                    byte s1 = src[srcoff + 1];
                    byte sc1 = (byte)(s1 & 0xf);
                    byte sc0 = (byte)(s0 & 3);
                    byte sext0;
                    byte sext1;
                    if((s0 & -128) == 0)
                        sext0 = (byte)(s0 >> 2);
                    else
                        sext0 = (byte)(s0 >> 2 ^ 192);
                    if((s1 & -128) == 0)
                        sext1 = (byte)(s1 >> 4);
                    else
                        sext1 = (byte)(s1 >> 4 ^ 240);
                    dst[dstoff++] = encodeTable[sext0];
                    dst[dstoff++] = encodeTable[sext1 | sc0 << 4];
                    dst[dstoff++] = encodeTable[sc1 << 2];
                    dst[dstoff] = '=';
                }
                encoded = new String(dst);
            }
        }
        return encoded;
    }

    private static boolean isPadding(char octet)
    {
        return octet == '=';
    }

    /**
     * null gives null. Whitespace is removed from the char array copy, not from the string. A
     * stripped length that is not a multiple of 4 gives null, and a length of zero gives an empty
     * array.
     */
    public static byte[] decode(String encoded)
    {
        byte decodedBytes[];
        if(encoded == null)
        {
            decodedBytes = null;
        } else
        {
            char base64Data[] = encoded.toCharArray();
            int len;
            if(base64Data == null)
                len = 0;
            else
            {
                // strip whitespace in place
                int dest = 0;
                int idx = 0;
                int length = base64Data.length;
                // Compacts in place: dest never passes idx, so kept characters never overwrite
                // ones not yet read.
                while(idx < length) 
                {
                    char c = base64Data[idx];
                    boolean discard = false;
                    if(c == ' ' || c == '\r' || c == '\n' || c == '\t')
                        discard = true;
                    if(!discard)
                        base64Data[dest++] = base64Data[idx];
                    idx++;
                }
                len = dest;
            }
            if(len % 4 != 0)
                decodedBytes = null;
            else
            {
                int numberQuadruple = len / 4;
                if(numberQuadruple == 0)
                {
                    decodedBytes = new byte[0];
                } else
                {
                    // Sized for full quadruples; the buffer is replaced by a shorter one if the
                    // last quadruple holds padding.
                    decodedBytes = new byte[numberQuadruple * 3];
                    int i;
                    int srcoff = 0;
                    int destoff = 0;
                    // Every quadruple but the last must be four data characters; '=' here gives
                    // null.
                    for(i = 0; i < numberQuadruple - 1; i++)
                    {
                        char b0 = base64Data[srcoff++];
                        char b1 = base64Data[srcoff++];
                        char b2 = base64Data[srcoff++];
                        char b3 = base64Data[srcoff++];
                        if(!isBase64Char(b0) || !isBase64Char(b1) || !isBase64Char(b2) || !isBase64Char(b3))
                        {
                            return null;
                        }
                        byte eb0 = decodeTable[b0];
                        byte eb1 = decodeTable[b1];
                        byte eb2 = decodeTable[b2];
                        byte eb3 = decodeTable[b3];
                        // Reverses the encoding, e.g. "TWFu" = 19, 22, 5, 46 gives 76|1 = 0x4D,
                        // 6<<4|1 = 0x61 and 320|46 cast to byte = 0x6E.
                        decodedBytes[destoff++] = (byte)(eb0 << 2 | eb1 >> 4);
                        decodedBytes[destoff++] = (byte)((eb1 & 0xf) << 4 | eb2 >> 2 & 0xf);
                        decodedBytes[destoff++] = (byte)(eb2 << 6 | eb3);
                    }
                    // At this point i = numberQuadruple - 1 and destoff = i*3, and the first two
                    // characters of the last quadruple must be data.
                    char b0 = base64Data[srcoff++];
                    char b1 = base64Data[srcoff++];
                    if(!isBase64Char(b0) || !isBase64Char(b1))
                        decodedBytes = null;
                    else
                    {
                        byte eb0 = decodeTable[b0];
                        byte eb1 = decodeTable[b1];
                        char b2 = base64Data[srcoff++];
                        char b3 = base64Data[srcoff++];
                        if(isBase64Char(b2) && isBase64Char(b3))
                        {
                            byte eb2 = decodeTable[b2];
                            byte eb3 = decodeTable[b3];
                            decodedBytes[destoff++] = (byte)((eb0 << 2) | (eb1 >> 4));
                            decodedBytes[destoff++] = (byte)((eb1 & 0xf) << 4 | (eb2 >> 2) & 0xf);
                            decodedBytes[destoff++] = (byte)(eb3 | eb2 << 6);
                        } else
                        if(isPadding(b2) && isPadding(b3))
                        {
                            if((eb1 & 0xf) != 0)
                                return null;
                            byte[] tmp = new byte[i * 3 + 1];
                            System.arraycopy(decodedBytes, 0, tmp, 0, i * 3);
                            tmp[destoff] = (byte)(eb0 << 2 | eb1 >> 4);
                            decodedBytes = tmp;
                        } else
                        if(!isPadding(b2) && isPadding(b3))
                        {
                            byte eb2 = decodeTable[b2];
                            if((eb2 & 3) != 0)
                                return null;
                            byte[] tmp = new byte[i * 3 + 2];
                            System.arraycopy(decodedBytes, 0, tmp, 0, i * 3);
                            tmp[destoff++] = (byte)(eb0 << 2 | eb1 >> 4);
                            tmp[destoff++] = (byte)((eb1 & 0xf) << 4 | (eb2 >> 2) & 0xf);
                            decodedBytes = tmp;
                        } else
                        {
                            return null;
                        }
                    }
                }
            }
        }
        return decodedBytes;
    }

    /**
     * null or "" is returned unchanged, invalid Base64 gives null, and anything else is decoded as
     * UTF-8 text.
     */
    public static String decodeToString(String data)
    {
        String dummy = data;
        if(!TextUtils.isEmpty(dummy))
        {
            try
            {
                byte decoded[] = decode(dummy);
                dummy = decoded == null ? null : new String(decoded, "utf-8");
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                dummy = null;
            }
        }
        return dummy;
    }

    /**
     * Only characters below 128 index the 128-entry table, so non-ASCII is rejected without going
     * out of bounds; '=' maps to -1 and so is not a data character.
     */
    private static boolean isBase64Char(char octet)
    {
        boolean isBase64;
        if(octet < '\200' && decodeTable[octet] != -1)
            isBase64 = true;
        else
            isBase64 = false;
        return isBase64;
    }

    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet;
     * encodeTable is its inverse.
     */
    private static final byte decodeTable[];
    private static final char encodeTable[];

    static 
    {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for(int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // Fills 'A'–'Z' (65–90) with 0–25, then 'a'–'z' with 26–51, '0'–'9' with 52–61, '+' with
        // 62 and '/' with 63.
        int i = 90;
        while(i >= 65) 
        {
            decodeTable[i] = (byte)(i - 65);
            i--;
        }
        i = 122;
        while(i >= 97) 
        {
            decodeTable[i] = (byte)((i - 97) + 26);
            i--;
        }
        i = 57;
        while(i >= 48) 
        {
            decodeTable[i] = (byte)((i - 48) + 52);
            i--;
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for(i = 0; i <= 25; i++)
            encodeTable[i] = (char)(65 + i);

        short temp2 = 26;
        i = 0;
        while(temp2 <= 51) 
        {
            encodeTable[temp2] = (char)(97 + i);
            temp2 = (short)(temp2 + 1);
            i++;
        }
        temp2 = 52;
        i = 0;
        while(temp2 <= 61) 
        {
            encodeTable[temp2] = (char)(48 + i);
            temp2 = (short)(temp2 + 1);
            i++;
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
}
