/*
 * Appends one newline-terminated line describing a click to "myrecord.txt" through
 * FileUtils.appendToFile, on a background thread. The line gives the start model, click content,
 * dwell time, other content, next model and click time in yyyyMMddHHmmss form, with fields
 * separated by four spaces.
 */
package com.cyvovik.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public final class ClickRecordThread extends Thread
{

    /**
     * time is the click moment and btime the start moment, both in epoch milliseconds, as the
     * formatting below treats them.
     */
    public ClickRecordThread(String startModelNumber, String clickContent, String otherContent, String nextModelNumber, long time, long btime)
    {
        super();
        clickTime = time;
        startTime = btime;
        modelNumber = startModelNumber;
        this.clickContent = clickContent;
        this.otherContent = otherContent;
        nextModel = nextModelNumber;
    }

    @SuppressLint({
        "SimpleDateFormat"
    })
    public final void run()
    {
        StringBuffer buf = new StringBuffer();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Formatted in the device's default time zone. Dwell time is the plain difference in
        // milliseconds, so a click 2.5 s after the start writes dwelltime:2500.
        String time = format.format(Long.valueOf(clickTime));
        buf.append((new StringBuilder("modelnumber:")).append(modelNumber).append("    clickcontent:").append(clickContent).append("    dwelltime:").append(clickTime - startTime).toString()).append("    othercontent:").append(otherContent).append("    nextmodel:").append(nextModel).append("    clicktime:").append(time).append("\n");
        FileUtils.appendToFile(buf.toString(), "myrecord.txt");
    }

    private String otherContent;
    private long startTime;
    private long clickTime;
    private String clickContent;
    private String modelNumber;
    private String nextModel;
}
