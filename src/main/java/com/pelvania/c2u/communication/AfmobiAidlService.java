package com.pelvania.c2u.communication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AfmobiAidlService extends Service{

    public final static String TAG = "AfmobiAidlService";

    /**
     * When binding to the service, we return the AIDL binder through which
     * client applications fetch their messages and client ids.
     */
    @Override
    public IBinder onBind(Intent intent) {

        IBinder iBinder = new AfmobiAidlService$AidlService(this);
        return iBinder;
    }

}
