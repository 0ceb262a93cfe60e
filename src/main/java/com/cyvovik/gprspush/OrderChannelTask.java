/*
 * Reports the service's four location fields, together with device identifiers, to the
 * orderChannelServlet endpoint, with the reply delivered to service.replyHandler. Until all four
 * fields are non-empty, it reposts itself on service.handler every 60000 ms instead of sending.
 */
package com.cyvovik.gprspush;

import com.cyvovik.model.URLs;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.ServiceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 通知计费省份，渠道号线程
 * 
 */
final class OrderChannelTask implements Runnable {
    final ServiceInReceiveMessage service;

    OrderChannelTask(ServiceInReceiveMessage serfice) {
        this.service = serfice;
    }

    @Override
    public final void run() {
        try {
          
			// A field holding "" means the value is not yet known; a null field passes this test
			// because "".equals(null) is false.
			if (!"".equals(service.county) && !"".equals(service.cities) && !"".equals(service.businessOffice)
					&& !"".equals(service.businessPeople)) {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();			
				jsonObject.put("county", service.county);
				jsonObject.put("cities", service.cities);
				jsonObject.put("businessoffice", service.businessOffice);
				jsonObject.put("businesspeople", service.businessPeople);
				jsonObject.put("imie", service.appContext.getDeviceIdentifier()
						.toString().trim());
				jsonObject.put("imsi", service.appContext.readSubscriberId()
						.toString().trim());
				// The channel id is a fixed value sent on every request.
				jsonObject.put("channelId", "1010004");
				HttpRequests.postJson(
						service.appContext,
						URLs.URL_API_HOST + "orderChannelServlet",
						jsonObject, service.replyHandler, null, 2);
			} else {
				service.handler.postDelayed(this, 60000);
			}

        } catch (final JSONException e) {
            // A failure to build or send is printed and not retried, unlike the missing-field
            // case, which reposts.
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
}
