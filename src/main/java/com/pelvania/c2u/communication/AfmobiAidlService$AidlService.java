package com.pelvania.c2u.communication;

import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.LogUtil;

import java.util.ArrayList;

public class AfmobiAidlService$AidlService extends AidlService.Stub {

        final AfmobiAidlService service;

        public AfmobiAidlService$AidlService(AfmobiAidlService service) {
            super();
            this.service = service;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public synchronized ArrayList getMessageBody(String applicationId) {
            return CacheMessageQueue.getInstance().getMessageBody(applicationId);
        }

        public synchronized String getClientId(String applicationId) {
            String clientId = RegistrationService.getClientId(applicationId);
            LogUtil.i(AfmobiAidlService.TAG, "Through aidl obtains clientId => " + clientId);
            return clientId;
        }

    }
