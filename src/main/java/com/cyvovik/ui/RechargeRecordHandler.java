/*
 * Handles responses for the recharge record list. For what 200, msg.obj holds the response text,
 * which AppContext parses into a ReChargeList: success 1 stores the records on the RechargeRecord
 * screen and refreshes the adapter, success 5 shows a re-login dialog, and other values change
 * nothing. what 2 signals a network failure and any other value shows an error toast. Every branch
 * ends the list's refresh.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.adapter.MyExpandableListView;
import com.cyvovik.adapter.RechargeRecordAdapter;
import com.cyvovik.info.ReChargeList;
import com.cyvovik.info.RechargeRecordInfo;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.ServiceException;

import java.util.List;

final class RechargeRecordHandler extends Handler {
	
    final RechargeRecord record;

    private final MyExpandableListView listview;

    private final RechargeRecordAdapter adapter;

    RechargeRecordHandler(RechargeRecord record, MyExpandableListView listview, RechargeRecordAdapter adapter){
    	super();
    	this.record = record;
    	this.listview = listview;
    	this.adapter = adapter;
    }
    
    @Override
	public void handleMessage(Message msg) {
	switch (msg.what) {
	    case 200:
		{
		try {
				// msg.obj is expected to be non-null here, since its toString gives the raw
				// response.
				String responseString = msg.obj.toString();
				ReChargeList reChargeList = record.appContext.parseReChargeList(responseString, record.msisdn, record.databaseHelper());
				if (null != reChargeList) {
					switch (reChargeList.getSuccess()) {
						case 1:
							{
							final List<RechargeRecordInfo> rechargeList = reChargeList.getData();
							listview.setTag(3);
							record.records = rechargeList;
							adapter.notifyDataSetChanged();
							// The first group is expanded only when the list is non-empty, so
							// group 0 is never expanded on an empty list.
							if (rechargeList != null && !rechargeList.isEmpty()&& rechargeList.size() > 0){
							    record.expandableListView.expandGroup(0);
							}
							break;
							}
						case 5:
						    	DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录", "认证失败",  record, 1, null);
							break;
						}
					}
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		listview.refreshComplete();
		break;
	    }
	    case 2:
	    	Toast.makeText(record, "网络连接失败，请检查当前网络", Toast.LENGTH_SHORT).show();
	    	listview.refreshComplete();
	    	listview.setTag(1);
		break;
	    default:
	    	Toast.makeText(record, "加载数据出错。。。", Toast.LENGTH_SHORT).show();
	    	listview.refreshComplete();
	    	break;
		}
    }

}
