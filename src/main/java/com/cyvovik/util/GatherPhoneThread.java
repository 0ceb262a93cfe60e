package com.cyvovik.util;

import android.content.Context;

import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;
import com.cyvovik.model.URLs;

import java.util.HashMap;

/**
 * Posts the parameter map to URLs.GATHER_PHONE with AsyncHttpURLConnection.course_post. Only a
 * non-null result with request code 200 stores true under "gatherPhone" in preferences; any other
 * outcome leaves that flag unchanged.
 */
public final class GatherPhoneThread extends Thread
{

    public GatherPhoneThread(HashMap<String, String> hashmap, Context context)
    {
        super();
        params = hashmap;
        this.context = context;
    }

    public final void run()
    {
        HttpInfo httpInfo = AsyncHttpURLConnection.course_post(URLs.GATHER_PHONE, params);
        if(httpInfo != null && 200 == httpInfo.getRequestCode())
        {
            PrefsHelper.putBoolean(context, "gatherPhone", true);
            return;
        } else
        {
            return;
        }
    }

    Context context;
    HashMap<String, String> params;
}
