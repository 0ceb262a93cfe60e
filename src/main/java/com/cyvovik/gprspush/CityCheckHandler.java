/*
 * Handles replies for ServiceInReceiveMessage and decides whether its refreshTask polls again.
 * Only a what of 1 carrying a map whose "content" is "ok" stops polling: it cancels any pending
 * refreshTask and blanks four stored location fields. Every other message, including a null map or
 * any other content, reposts refreshTask 60000 ms (one minute) later.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

final class CityCheckHandler extends Handler {
    final ServiceInReceiveMessage service;

    CityCheckHandler(ServiceInReceiveMessage serfice) {
        this.service = serfice;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            service.handler.postDelayed(service.refreshTask, 60000);
            break;
            
        case 1:
            // message.obj must be a HashMap or null; any other type throws ClassCastException
            // here.
            HashMap<String, Object> resultMap = (HashMap<String, Object>) message.obj;
            boolean isOrderReturn = true;
            if (resultMap != null) {
            	if (!"".equals(resultMap.get("content"))) {
            		if ("ok".equals(resultMap.get("content"))) {
            			isOrderReturn = false;
            			// 移除其他轮询器
            			service.handler.removeCallbacks(service.refreshTask);
            			
            			PrefsHelper.putString(service.appContext, "cities", "");
             			PrefsHelper.putString(service.appContext, "county", "");
             			PrefsHelper.putString(service.appContext,"businessoffice", "");
             			PrefsHelper.putString(service.appContext,"businesspeople", "");
					}
            	}
            }
	    	 if (isOrderReturn) {
	    		 service.handler.postDelayed(service.refreshTask, 60000);
	    	 }

            break;
        }
    }
}
