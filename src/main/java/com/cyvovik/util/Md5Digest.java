/*
 * Computes the MD5 hash of a string's bytes and returns it as 32 uppercase hex digits. digest
 * resets the chaining state and passes the bytes to update, which collects them into 64-byte
 * blocks for processBlock; it then appends the padding and the bit length. The 32-bit words are
 * held in longs, and only their low 32 bits matter: the int casts in the round functions and the
 * byte masks in encode drop the rest. The buffers and counters are instance fields reused by every
 * call, so an instance handles one digest at a time.
 */
package com.cyvovik.util;

/**
 * Pure Java MD5 component MD5值验证类
 */
public final class Md5Digest {
    /**
     * 最近一次计算得到的十六进制摘要
     */
    public String hexDigest;

    /**
     * The four chaining words, combined with each block's result after that block is processed.
     */
    private long[] state = new long[4];

    /**
     * Total message length in bits: the low part is in count[0] and the carry part in count[1].
     */
    private long[] count = new long[2];

    /**
     * Holds a partial block until 64 bytes have arrived.
     */
    private byte[] buffer = new byte[64];

    private byte[] digest = new byte[16];

    /**
     * 0x80 followed by zeros: a single set bit marks the end of the message, then zero fill
     * follows.
     */
    static final byte[] PADDING = new byte[64];

    static {
        PADDING[0] = (byte) 0x80;
    }

    /* 8 ----> 64 */
    private static long toUnsignedByte(byte b) {
        int k;

        k = b;
        // Sign-extended bytes are masked, so (byte) 0x80, which reads as -128, becomes 128.
        if (k < 0) {
            k = k & 0xFF;
        }

        return k;
    }

    /* Constructor */
    public Md5Digest() {
        reset();
    }

    private static long roundF(long a, long b, long c, long d, long x, long s,
            long t) {
        long z;

        // F takes, bit by bit, c where b is 1 and d where b is 0.
        z = (a + ((b & c) | (~b & d)) + x + t);
        // Casting to int keeps the low 32 bits. Shifting left by s and unsigned right by 32 - s
        // rotates them, so with s = 7 the top seven bits move to the bottom.
        a = ((int) z << (int) s) | ((int) z >>> (int) (32 - s));
        a = a + b;

        return a;
    }

    private void reset() {
        count[0] = 0;
        count[1] = 0;

        state[0] = 0x67452301;
        state[1] = 0xEFCDAB89;
        state[2] = 0x98BADCFE;
        state[3] = 0x10325476;
    }

    private void processBlock(byte[] block) {
        long a, b, c, d;
        long[] x;
        int i, j;

        a = state[0];
        b = state[1];
        c = state[2];
        d = state[3];

        x = new long[16];

        // Each 32-bit word is built little-endian: the byte at j is lowest and the byte at j + 3
        // highest.
        for (i = 0, j = 0; j < 64; j += 4, i++)
            x[i] = toUnsignedByte(block[j])
                    | (toUnsignedByte(block[j + 1]) << 8)
                    | (toUnsignedByte(block[j + 2]) << 16)
                    | (toUnsignedByte(block[j + 3]) << 24);

        /* ROUND I */
        a = roundF(a, b, c, d, x[0], 7, 0xd76aa478); /* 1 */
        d = roundF(d, a, b, c, x[1], 12, 0xe8c7b756); /* 2 */
        c = roundF(c, d, a, b, x[2], 17, 0x242070db); /* 3 */
        b = roundF(b, c, d, a, x[3], 22, 0xc1bdceee); /* 4 */
        a = roundF(a, b, c, d, x[4], 7, 0xf57c0faf); /* 5 */
        d = roundF(d, a, b, c, x[5], 12, 0x4787c62a); /* 6 */
        c = roundF(c, d, a, b, x[6], 17, 0xa8304613); /* 7 */
        b = roundF(b, c, d, a, x[7], 22, 0xfd469501); /* 8 */
        a = roundF(a, b, c, d, x[8], 7, 0x698098d8); /* 9 */
        d = roundF(d, a, b, c, x[9], 12, 0x8b44f7af); /* 10 */
        c = roundF(c, d, a, b, x[10], 17, 0xffff5bb1); /* 11 */
        b = roundF(b, c, d, a, x[11], 22, 0x895cd7be); /* 12 */
        a = roundF(a, b, c, d, x[12], 7, 0x6b901122); /* 13 */
        d = roundF(d, a, b, c, x[13], 12, 0xfd987193); /* 14 */
        c = roundF(c, d, a, b, x[14], 17, 0xa679438e); /* 15 */
        b = roundF(b, c, d, a, x[15], 22, 0x49b40821); /* 16 */

        /* ROUND II */
        a = roundG(a, b, c, d, x[1], 5, 0xf61e2562); /* 17 */
        d = roundG(d, a, b, c, x[6], 9, 0xc040b340); /* 18 */
        c = roundG(c, d, a, b, x[11], 14, 0x265e5a51); /* 19 */
        b = roundG(b, c, d, a, x[0], 20, 0xe9b6c7aa); /* 20 */
        a = roundG(a, b, c, d, x[5], 5, 0xd62f105d); /* 21 */
        d = roundG(d, a, b, c, x[10], 9, 0x02441453); /* 22 */
        c = roundG(c, d, a, b, x[15], 14, 0xd8a1e681); /* 23 */
        b = roundG(b, c, d, a, x[4], 20, 0xe7d3fbc8); /* 24 */
        a = roundG(a, b, c, d, x[9], 5, 0x21e1cde6); /* 25 */
        d = roundG(d, a, b, c, x[14], 9, 0xc33707d6); /* 26 */
        c = roundG(c, d, a, b, x[3], 14, 0xf4d50d87); /* 27 */
        b = roundG(b, c, d, a, x[8], 20, 0x455a14ed); /* 28 */
        a = roundG(a, b, c, d, x[13], 5, 0xa9e3e905); /* 29 */
        d = roundG(d, a, b, c, x[2], 9, 0xfcefa3f8); /* 30 */
        c = roundG(c, d, a, b, x[7], 14, 0x676f02d9); /* 31 */
        b = roundG(b, c, d, a, x[12], 20, 0x8d2a4c8a); /* 32 */

        /* ROUND III */
        a = roundH(a, b, c, d, x[5], 4, 0xfffa3942); /* 33 */
        d = roundH(d, a, b, c, x[8], 11, 0x8771f681); /* 34 */
        c = roundH(c, d, a, b, x[11], 16, 0x6d9d6122); /* 35 */
        b = roundH(b, c, d, a, x[14], 23, 0xfde5380c); /* 36 */
        a = roundH(a, b, c, d, x[1], 4, 0xa4beea44); /* 37 */
        d = roundH(d, a, b, c, x[4], 11, 0x4bdecfa9); /* 38 */
        c = roundH(c, d, a, b, x[7], 16, 0xf6bb4b60); /* 39 */
        b = roundH(b, c, d, a, x[10], 23, 0xbebfbc70); /* 40 */
        a = roundH(a, b, c, d, x[13], 4, 0x289b7ec6); /* 41 */
        d = roundH(d, a, b, c, x[0], 11, 0xeaa127fa); /* 42 */
        c = roundH(c, d, a, b, x[3], 16, 0xd4ef3085); /* 43 */
        b = roundH(b, c, d, a, x[6], 23, 0x04881d05); /* 44 */
        a = roundH(a, b, c, d, x[9], 4, 0xd9d4d039); /* 45 */
        d = roundH(d, a, b, c, x[12], 11, 0xe6db99e5); /* 46 */
        c = roundH(c, d, a, b, x[15], 16, 0x1fa27cf8); /* 47 */
        b = roundH(b, c, d, a, x[2], 23, 0xc4ac5665); /* 48 */

        /* ROUND IV */
        a = roundI(a, b, c, d, x[0], 6, 0xf4292244); /* 49 */
        d = roundI(d, a, b, c, x[7], 10, 0x432aff97); /* 50 */
        c = roundI(c, d, a, b, x[14], 15, 0xab9423a7); /* 51 */
        b = roundI(b, c, d, a, x[5], 21, 0xfc93a039); /* 52 */
        a = roundI(a, b, c, d, x[12], 6, 0x655b59c3); /* 53 */
        d = roundI(d, a, b, c, x[3], 10, 0x8f0ccc92); /* 54 */
        c = roundI(c, d, a, b, x[10], 15, 0xffeff47d); /* 55 */
        b = roundI(b, c, d, a, x[1], 21, 0x85845dd1); /* 56 */
        a = roundI(a, b, c, d, x[8], 6, 0x6fa87e4f); /* 57 */
        d = roundI(d, a, b, c, x[15], 10, 0xfe2ce6e0); /* 58 */
        c = roundI(c, d, a, b, x[6], 15, 0xa3014314); /* 59 */
        b = roundI(b, c, d, a, x[13], 21, 0x4e0811a1); /* 60 */
        a = roundI(a, b, c, d, x[4], 6, 0xf7537e82); /* 61 */
        d = roundI(d, a, b, c, x[11], 10, 0xbd3af235); /* 62 */
        c = roundI(c, d, a, b, x[2], 15, 0x2ad7d2bb); /* 63 */
        b = roundI(b, c, d, a, x[9], 21, 0xeb86d391); /* 64 */

        // Adding this block's result into the chaining state carries every earlier block forward
        // into the next one.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    private void update(byte[] data, int length) {

        byte[] buffer_offset;
        int index, buffer_space;
        int i;

        // count[0] >>> 3 is the number of bytes seen so far, and & 0x3f takes it mod 64, which is
        // how full buffer is. After 70 bytes, count[0] is 560 and index is 6.
        index = (int) (count[0] >>> 3) & 0x3f;

        count[0] += length << 3;
        // If the low part wrapped, the carry goes into count[1]; length >>> 29 adds the high bits
        // that length << 3 shifts out.
        if (count[0] < (length << 3))
            count[1]++;
        count[1] += length >>> 29;

        buffer_space = 64 - index;

        // When the input can fill the buffer, that block is completed and hashed, then each
        // further full 64 bytes is hashed straight from data. With index 6 and length 200, 58
        // bytes fill the buffer, bytes 58 to 185 form two blocks, and the last 14 bytes go to the
        // start of buffer.
        if (length >= buffer_space) {
            copyBytes(buffer, data, index, 0, buffer_space);
            processBlock(buffer);

            for (i = buffer_space; (i + 63) < length; i += 64) {
                buffer_offset = new byte[64];
                copyBytes(buffer_offset, data, 0, i, 64);
                processBlock(buffer_offset);
            }

            index = 0;

        } else
            i = 0;

        // Bytes that do not make a full block stay in buffer, at index or, after a flush, at 0.
        copyBytes(buffer, data, index, i, length - i);
    }

    private static void copyBytes(byte[] output, byte[] input, int out_offset,
            int in_offset, int length) {
        int i;

        for (i = 0; i < length; i++)
            output[out_offset + i] = input[in_offset + i];
    }

    private static void encode(byte[] output, long[] input, int output_length) {
        int i, j;

        // Each word is written low byte first; output_length / 4 words are read from input.
        for (i = 0, j = 0; j < output_length; i++, j += 4) {
            output[j] = (byte) (input[i] & 0xFFL);
            output[j + 1] = (byte) ((input[i] >>> 8) & 0xFFL);
            output[j + 2] = (byte) ((input[i] >>> 16) & 0xFFL);
            output[j + 3] = (byte) ((input[i] >>> 24) & 0xFFL);
        }
    }

    private static long roundG(long a, long b, long c, long d, long x, long s,
            long t) {
        long z;

        // G takes b where d is 1 and c where d is 0.
        z = (a + ((b & d) | (c & ~d)) + x + t);
        a = ((int) z << (int) s) | ((int) z >>> (int) (32 - s));
        a = a + b;

        return a;
    }

    private static long roundH(long a, long b, long c, long d, long x, long s,
            long t) {
        long z;

        // H is the bitwise parity of b, c and d.
        z = (a + (b ^ c ^ d) + x + t);
        a = ((int) z << (int) s) | ((int) z >>> (int) (32 - s));
        a = a + b;

        return a;
    }

    private static long roundI(long a, long b, long c, long d, long x, long s,
            long t) {
        long z;

        z = (a + (c ^ (b | ~d)) + x + t);
        a = ((int) z << (int) s) | ((int) z >>> (int) (32 - s));
        a = a + b;

        return a;
    }

    public final String digest(String template) {
        byte[] input;
        byte[] bits;
        int index, length;

        // Resetting first makes each call independent of earlier calls on the same instance.
        reset();

        // getBytes uses the platform default charset, so a non-ASCII string can hash differently
        // on different platforms.
        input = template.getBytes();
        update(input, input.length);

        bits = new byte[8];
        // message length in bits, taken before padding
        encode(bits, count, 8);

        // Padding brings the length to 56 mod 64 so the 8 length bytes close a block. A 3-byte
        // input gets 53 padding bytes and fills one block; a 60-byte input gets 60 and fills two.
        index = (int) (count[0] >>> 3) & 0x3f;
        length = (index < 56) ? (56 - index) : (120 - index);

        update(PADDING, length);

        update(bits, 8);

        encode(digest, state, 16);

        hexDigest = "";

        for (index = 0; index < 16; index++) {
            // Each byte becomes two uppercase hex digits, high nibble first.
            hexDigest += new String(new char[]{
                    "0123456789ABCDEF".toCharArray()[((digest[index] >>> 4) & 0xF)],
                    "0123456789ABCDEF".toCharArray()[(digest[index] & 0xF)]});
        }

        return hexDigest;
    }

}
