/*
 * Takes the List of row maps from msg.obj, stores it in the activity's items field, and sets a new
 * TestListAdapter over it on listView.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

final class  TestUiHandler extends Handler{

	final Test_ui activity;
	
	TestUiHandler(Test_ui test_ui)
	{
		activity = test_ui;
	}
	
	@Override
	public final void handleMessage(Message msg){
		
		activity.items=(List<HashMap<String, Object>>) msg.obj;
        TestListAdapter listAdapter = new TestListAdapter(activity, activity.items);
		activity.listView.setAdapter(listAdapter);
		
	}
}
