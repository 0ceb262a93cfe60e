/*
 * Runs a bound Android service whose binder answers two calls from other apps. One returns that
 * application's cached message bodies from the shared CacheMessageQueue, and the other returns the
 * client id that RegistrationService holds for the application id.
 */
package com.pelvania.c2u.communication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.LogUtil;
import java.util.ArrayList;

public class AfmobiAidlService extends Service{

    public final static String TAG = "AfmobiAidlService";

    /**
     * When binding to the service, we return the AIDL binder through which
     * client applications fetch their messages and client ids.
     */
    @Override
    public IBinder onBind(Intent intent) {

        // A fresh binder wrapping this service is built on every onBind call.
        IBinder iBinder = new AidlService(this);
        return iBinder;
    }

    static class AidlService extends com.pelvania.c2u.communication.AidlService.Stub {

        final AfmobiAidlService service;

        public AidlService(AfmobiAidlService service) {
            super();
            this.service = service;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public synchronized ArrayList getMessageBody(String applicationId) {
            return CacheMessageQueue.getInstance().getMessageBody(applicationId);
        }

        /**
         * Both binder methods synchronize on this binder instance, so calls on the same binder run
         * one at a time; getMessageBody also locks the queue singleton inside.
         */
        public synchronized String getClientId(String applicationId) {
            String clientId = RegistrationService.getClientId(applicationId);
            LogUtil.i(AfmobiAidlService.TAG, "Through aidl obtains clientId => " + clientId);
            return clientId;
        }

    }
}
