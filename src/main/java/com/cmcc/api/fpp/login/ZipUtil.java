/*
 * Converts text to a zip archive held in a String and back. compress writes the text's UTF-8 bytes
 * as a single zip entry and maps the archive bytes to characters with ISO-8859-1, one character
 * per byte. decompress maps the characters back to the same bytes, unzips the first entry and
 * decodes it as UTF-8. Null or empty input comes back unchanged from both.
 */
package com.cmcc.api.fpp.login;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** 处理压缩和解压缩的工具类 */
public final class ZipUtil {
    /** 解码用的编码 */
    static final String CHARSET = "ISO-8859-1";
    
    /**  
     * 解压缩
     * 
     * @param text  需要解压缩的文本
     * @return      解压缩后的文本
     * @throws IOException
     */
    public static String decompress(String text) throws IOException {
        if (text != null && text.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    text.getBytes(CHARSET));
            ZipInputStream zipStream = new ZipInputStream(
                    byteArrayInputStream);
            // Only the first entry is read; read returns -1 at the end of that entry, which ends
            // the loop, and any later entries are ignored.
            zipStream.getNextEntry();
            byte[] buf = new byte[256];
            int readBytes;
            while ((readBytes = zipStream.read(buf)) >= 0) {
                out.write(buf, 0, readBytes);
            }
            return out.toString("UTF-8");
        }
        return text;
    }

    /**  
     * 压缩
     * 
     * @param text  需要压缩的文本
     * @return      压缩后的文本
     * @throws IOException
     */
    public static String compress(String text) throws IOException {
        if (text != null && text.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip_out = new ZipOutputStream(out);
            ZipEntry zip_entry = new ZipEntry("0");
            zip_out.putNextEntry(zip_entry);
            zip_out.write(text.getBytes("UTF-8"));
            zip_out.closeEntry();
            zip_out.close();
            // ISO-8859-1 maps each byte value from 0 to 255 to exactly one char and back, so
            // decompress can rebuild the exact archive bytes from this string; UTF-8 here would
            // alter invalid byte sequences.
            text = out.toString(CHARSET);
        }
        return text;
    }
}
