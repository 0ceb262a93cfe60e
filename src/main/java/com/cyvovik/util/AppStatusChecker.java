/*
 * Works out a display status for one app on a background thread and writes it into the given map
 * under the key "statue". A download id stored in the "download" preferences under the app id is
 * looked up through DownloadManager, whose status values 2, 8 and 4 map to "loading", "successful"
 * and "pasued". When the result is "normal" or "successful", AppStatueManager then checks whether
 * the package is installed and whether its version needs an update.
 */
package com.cyvovik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cyvovik.app.AppBean.App;
import com.cyvovik.app.AppStatueManager;
import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;

import java.util.Map;

public final class AppStatusChecker extends Thread
{

    public AppStatusChecker(App app, Map<String, String> hashmap, Context context)
    {
        super();
        appInfo = app;
        statusMap = hashmap;
        this.context = context;
    }

    public final void run()
    {
        String status = "normal";
        SharedPreferences sharedpreferences = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        // Apps with no stored download id skip the query and start from "normal".
        if(sharedpreferences.contains(appInfo.getApp_id()))
        {
            long downloadId = sharedpreferences.getLong(appInfo.getApp_id(), -1L);
            DownloadManager downloadmanager = new DownloadManager(context.getContentResolver(), context.getPackageName());
            Cursor cursor = downloadmanager.query(new DownloadQuery().setFilterById(new long[] {
                downloadId
            }));
            int columnIndexStatus = cursor.getColumnIndexOrThrow("status");
            // Only the first row is read; an empty cursor or any other status value leaves
            // "normal".
            if(cursor.moveToNext())
            {
                int status0 = cursor.getInt(columnIndexStatus);
                if(status0 == 2)
                    status = "loading";
                else
                if(status0 == 8)
                    status = "successful";
                else
                if(status0 == 4)
                    status = "pasued";
            }
            cursor.close();
        }
        // For example, an installed but outdated app becomes "update" from "normal" yet stays
        // "successful" if its download has finished; an installed, current app becomes "installed"
        // either way. "loading" and "pasued" are never replaced.
        if(status.equals("normal") || status.equals("successful"))
            if(AppStatueManager.isAppExists(appInfo.getPackagename(), context))
            {
                if(AppStatueManager.isAppUpdate(appInfo.getPackagename(), context, appInfo.getApp_version()))
                {
                    if(!status.equals("successful"))
                        status = "update";
                } else
                {
                    status = "installed";
                }
            }
        // The map is written once, after every check has run.
        statusMap.put("statue", status);
    }

    Map<String, String> statusMap;
    App appInfo;
    Context context;
}
