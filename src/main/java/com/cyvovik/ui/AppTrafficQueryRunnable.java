/*
 * Queries today's AppTrafficBean rows through the Test_ui activity's traffic DAO and turns each
 * row into a map. It then posts the resulting list as msg.obj to the activity's uiHandler.
 */
package com.cyvovik.ui;

import android.os.Message;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.util.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class  AppTrafficQueryRunnable implements Runnable{

	final Test_ui activity;
	
	AppTrafficQueryRunnable(Test_ui test_ui)
	{
		activity = test_ui;
	}
	
	@Override
	public final void run() {
		
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	     try {
	    	 // The like pattern '%' plus today's date matches rows whose uidDate ends with the
	    	 // string from DateUtils.getTodayDate().
	    	 GenericRawResults<String[]> rawResults =
	    			 Test_ui.getDatabaseTraffic(activity).getAppTrafficDao().queryRaw("select uidDate,packageName,appName,tmpValue,todayWifiValue,today3GValue from AppTrafficBean where uidDate like '%"
	    					 + DateUtils.getTodayDate()+"'");
	    	 if(rawResults!=null)
	    	 {
	    		 List<String[]> results = rawResults.getResults();
	    		 if(results!=null&&results.size()>0){
	    			 // Columns are read by their position in the select list: 0 is uidDate, 3 is
	    			 // tmpValue, 4 is todayWifiValue and 5 is today3GValue. packageName and
	    			 // appName are fetched but not copied.
	    			 for (int i = 0; i < results.size(); i++) {
	    				 HashMap<String, Object> item = new HashMap<String, Object>();
	    				 String[] object = results.get(i);
	    				 item.put("uid", object[0]);
	    				 item.put("tmp", object[3]);
	    				 item.put("wifi", object[4]);
	    				 item.put("gprs", object[5]);
	    				 items.add(item);
	    			 }
	    		 }
	    	 }
	     } catch (SQLException e) {
	    	 e.printStackTrace();
	     }
	     // This sits after the try block, so a failed query still sends a message, carrying an
	     // empty list.
	     Message msg = new Message();
	     msg.obj = items;
	     activity.uiHandler.sendMessage(msg);
		
	}
}
