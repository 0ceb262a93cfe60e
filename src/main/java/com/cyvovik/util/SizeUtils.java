package com.cyvovik.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size utilities
 */
public final class SizeUtils {
    /**
     * Everything below assumes one decimal place, e.g. "3" becomes "3.0".
     */
    private static int decimalPlaces = 1;
    private static Pattern pattern;

    /**
     * Process file size formatted as digits
     * 
     * @param size
     * @return size as formatted string
     */
    public static String formatSize(final String size) {
        // Keeps leading digits, an optional dot and up to decimalPlaces fraction digits. It
        // truncates rather than rounds, so "12.34" gives "12.3".
        pattern = Pattern.compile("([\\d]*[.]?[\\d]{0,"
                + Math.max(0, decimalPlaces) + "}).*");

        String temp = trimToPrecision(size);
        // A bare fraction gets a leading zero: ".5" becomes "0.5", and "" becomes "." then "0.",
        // finally "0.0".
        if (temp.indexOf(".") == 0 || temp.length() == 0) {
            temp = "0" + temp;
        }

        // throws NumberFormatException if temp is not a number
        Double.valueOf(temp);

        Matcher summaMatcher = pattern.matcher(temp);
        String res = "";
        if (summaMatcher.find()) {
            res = summaMatcher.group(1);
            res = padDecimals(res);
        } else {
            throw new NoSuchElementException("unrecognized string '" + temp
                    + "'");
        }
        return res;
    }

    /**
     * Parses a size like "xMB yKB" or "yKB" into megabytes.
     * 
     * @param string
     * @return size in megabytes
     */
    public static float parseMegabytes(final String string) {
        float result = 0f;
        // split drops trailing empty parts, so "5MB" and "5" both give one part. The other
        // spellings are tried only when no parts came back.
        String[] mbSplitArray = string.split("(?i)MB");
        if (mbSplitArray.length == 0) {
            mbSplitArray = string.split("Mb");
            if (mbSplitArray.length == 0) {
                mbSplitArray = string.split("mB");
                if (mbSplitArray.length == 0) {
                    mbSplitArray = string.split("mb");
                }
            }
        }
        // One part means KB only or a bare number of MB, e.g. "512KB" gives 0.5. Two parts means
        // "xMB yKB", e.g. "2MB 512KB" gives 2.5. Anything else gives 0.
        switch (mbSplitArray.length) {
            case 1:
                if (mbSplitArray[0].contains("KB")
                        || mbSplitArray[0].contains("Kb")
                        || mbSplitArray[0].contains("kB")
                        || mbSplitArray[0].contains("kb")) {
                    String[] kbSplitArray = splitKilobytes(mbSplitArray[0]
                            .trim());
                    float kilobytes = Float.parseFloat(kbSplitArray[0]);
                    float megabytes = kilobytes / 1024;
                    // "#.0" rounds to one decimal with half-even rounding, e.g. 100KB is 0.0977MB
                    // and becomes 0.1.
                    DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    result = Float.parseFloat(df.format(megabytes));
                } else {
                    result = Float.parseFloat(mbSplitArray[0].trim());
                }
                break;
            case 2:
                float megabytes = Float.parseFloat(mbSplitArray[0]);
                String[] kbSplitArray = splitKilobytes(mbSplitArray[1].trim());
                float kilobytes = Float.parseFloat(kbSplitArray[0]);
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                result = Float.parseFloat(df.format(kilobytes / 1024)) + megabytes;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * Pads the decimal part with zeros up to the configured precision.
     * 
     * @param summa
     * @return padded number string
     */
    private static String padDecimals(final String summa) {
        String temp = summa;
        temp = trimToPrecision(temp);
        int diff;
        if (decimalPlaces > 0
                && (diff = temp.substring(temp.indexOf(".")).length()) < decimalPlaces + 1) {
            while (diff < decimalPlaces + 1) {
                // format 1 to 1.0
                temp += "0";
                diff++;
            }
        }
        return temp;
    }

    /**
     * Drops the decimal part when no decimals are wanted, otherwise makes sure
     * a decimal point is present.
     * 
     * @param temp
     * @return adjusted number string
     */
    private static String trimToPrecision(String temp) {
        // Adds a dot when decimals are wanted, so the fraction part of the pattern and the padding
        // always find one.
        int dot = temp.indexOf(".");
        if (decimalPlaces <= 0 && dot >= 0) {
            temp = temp.substring(0, temp.indexOf("."));
        } else if (decimalPlaces > 0 && dot < 0) {
            temp += ".";
        }
        return temp;
    }

    /**
     * 
     * @param string
     *            String in format like xxxKB
     * @return parts of the string split around the kilobyte unit
     */
    private static String[] splitKilobytes(final String string) {
        String[] kbSplitArray = string.split("(?i)KB");
        if (kbSplitArray.length == 0) {
            kbSplitArray = string.split("Kb");
            if (kbSplitArray.length == 0) {
                kbSplitArray = string.split("kB");
                if (kbSplitArray.length == 0) {
                    kbSplitArray = string.split("kb");
                }
            }
        }
        return kbSplitArray;
    }

}
