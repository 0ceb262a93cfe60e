/*
 * Loads one app's per-day flow rows from the daliyGprsBean table through the ORMLite DAO and posts
 * them to activity.handler. The message always has code 1, so the handler binds a list even when
 * the query failed or found nothing.
 */
package com.cyvovik.ui;

import android.os.Message;

import com.j256.ormlite.dao.GenericRawResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FlowDetailLoader implements Runnable{
	final FlowDetailActivity activity;
	public FlowDetailLoader(FlowDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		try {
			String packageName = activity.appName;
			// The ? is bound to activity.appName, so the value is passed as a parameter and not
			// pasted into the SQL.
			String queryBuilder = "select uiddate,packageName,userFlow from daliyGprsBean where appName= ?";
			GenericRawResults<String[]> results = activity.getDatabase().getDaliyGprsDao().queryRaw(queryBuilder, packageName);
			if (results != null) {
				List<String[]> list = results.getResults();
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					String[] str = list.get(i);	
					//数据库中userFlow这一字段为字符串，这里转为long比较
					long flow = Long.parseLong(str[2]);
					// Rows with zero or negative flow are skipped.
					if (flow > 0) {
						map.put("flow", str[2]);
						// Keeps the last eight characters of uiddate as the date.
						str[0] = str[0].substring(str[0].length() - 8);
						map.put("date", str[0]);
						items.add(map);
					}
				}
				
			}
		} catch (Exception e) {
			// Any exception ends the loop; rows added before it are still sent.
			e.printStackTrace();
		}
		Message message=new Message();
		message.obj=items;
		message.what=1;
		activity.handler.sendMessage(message);
	}

}
