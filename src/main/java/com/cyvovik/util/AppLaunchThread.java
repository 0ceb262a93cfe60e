/*
 * Sends one click log on a background thread through AppContext.sendClickLog, passing the sno,
 * click type and control flag, but only while the network is connected; a ServiceException is
 * printed and dropped.
 */
package com.cyvovik.util;

import com.cyvovik.gprspush.AppContext;

public final class AppLaunchThread extends Thread
{

    /**
     * sno is stored in url and clickType in fileName; these are the values later handed to
     * sendClickLog.
     */
    public AppLaunchThread(int control, String sno, String clickType, AppContext appContext)
    {
        super();
        controlFlag = 0;
        url = sno;
        fileName = clickType;
        this.appContext = appContext;
        controlFlag = control;
    }

    public final void run()
    {
        // Without a network connection nothing is sent and nothing is retried.
        if(!appContext.isNetworkConnected())
            return;
        try
        {
            AppContext.sendClickLog(appContext, url, fileName, controlFlag);
            return;
        }
        catch(ServiceException e)
        {
            e.printStackTrace();
        }
    }

    AppContext appContext;
    String url;
    String fileName;
    int controlFlag;
}
