/*
 * Downloads an update APK for an UpdateManager on a background thread and reports through the
 * owner's progressHandler. File names come from the update's version name and live under a
 * GprsPush/Update directory on external storage. The URL in owner.notice is streamed into a .tmp
 * file, which is renamed to .apk when the stream ends. Progress strings and a percentage are
 * written into owner fields before each message 1, message 2 follows a successful rename, and
 * message 0 signals a missing path or an I/O failure. If the .apk already exists, the download is
 * skipped and installation starts at once.
 */
package com.cyvovik.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Holds no state of its own: paths, sizes, progress and the cancel flag are all read from or
 * written to the owning UpdateManager.
 */
final class ApkDownloader implements Runnable {

    ApkDownloader(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    public final void run()
    {
        try
        {
            // For example, version name "2.1" gives "GprsPushApp_2.1.apk", and the temporary name
            // below is "GprsPushApp_2.1.tmp".
            String fileName = (new StringBuilder("GprsPushApp_")).append(owner.update.getVersionName()).append(".apk").toString();
            String tempFileName = (new StringBuilder("GprsPushApp_")).append(owner.update.getVersionName()).append(".tmp").toString();
            // Paths are assigned only when external storage reports "mounted"; otherwise
            // owner.apkPath keeps whatever value it already had, and the check below decides
            // whether to go on.
            if(Environment.getExternalStorageState().equals("mounted"))
            {
                owner.link = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/GprsPush/Update/").toString();
                File file = new File(owner.link);
                if(!file.exists())
                    file.mkdirs();
                owner.apkPath = (new StringBuilder(String.valueOf(owner.link))).append(fileName).toString();
                owner.tip = (new StringBuilder(String.valueOf(owner.link))).append(tempFileName).toString();
            }
            // An unset path ends the run with message 0, so the UI hears about the failure instead
            // of waiting.
            if(owner.apkPath == null || owner.apkPath == "")
            {
                owner.progressHandler.sendEmptyMessage(0);
                return;
            }
            File file = new File(owner.apkPath);
            // An .apk left by an earlier completed download is reused rather than fetched again.
            if(!file.exists())
            {
                File tempFile = new File(owner.tip);
                // The temp file is opened before the inner try, so the finally below closes it
                // whether or not the connection succeeds; a failure to open it reaches the
                // IOException catch.
                FileOutputStream fos = new FileOutputStream(tempFile);
                HttpURLConnection conn = null;
                InputStream is = null;
                try
                {
                URL url = new URL(owner.notice);
                conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                int contentLength = conn.getContentLength();
                is = conn.getInputStream();
                DecimalFormat df = new DecimalFormat("0.00");
                // Size in megabytes with two decimals, e.g. 3,145,728 bytes gives "3.00MB".
                owner.totalSize = (new StringBuilder(String.valueOf(df.format((float)contentLength / 1024F / 1024F)))).append("MB").toString();
                byte buf[] = new byte[1024];
                int downloaded = 0;
                do
                {
                    int read = is.read(buf);
                    // The running total is updated before the end-of-stream check, so the last
                    // pass also reports progress and sends message 1.
                    downloaded += read;
                    owner.downloadedSize = (new StringBuilder(String.valueOf(df.format((float)downloaded / 1024F / 1024F)))).append("MB").toString();
                    // Percentage of contentLength, e.g. 512,000 of 1,024,000 bytes gives 50.
                    owner.progressValue = (int)((float)downloaded / (float)contentLength * 100F);
                    owner.progressHandler.sendEmptyMessage(1);
                    // A read of zero or less counts as the end of the stream; message 2 is sent
                    // only when the temp file is renamed to the final .apk name.
                    if(read <= 0)
                    {
                        if(tempFile.renameTo(file))
                        {
                            owner.progressHandler.sendEmptyMessage(2);
                        }
                        break;
                    }
                    // The loop checks owner.cancelled after each write, so cancelling stops the
                    // download and leaves the .tmp file in place.
                    fos.write(buf, 0, read);
                } while(!owner.cancelled);
                }
                finally
                {
                    // Runs on every exit from the try, closing the file, the stream and the
                    // connection.
                    fos.close();
                    if(is != null)
                        is.close();
                    if(conn != null)
                        conn.disconnect();
                }
                return;
            } else
            {
                // The file is already complete, so the progress dialog is closed before
                // installing.
                owner.progressDialog.dismiss();
                UpdateManager.installApk(owner);
                return;
            }
        }
        catch(MalformedURLException e)
        {
            // Caught before IOException, its subclass, so a bad URL only prints a trace and sends
            // no message to the handler.
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            owner.progressHandler.sendEmptyMessage(0);
        }
        return;
    }

    final UpdateManager owner;
}
