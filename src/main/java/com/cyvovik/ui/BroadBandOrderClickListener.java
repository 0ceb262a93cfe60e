/*
 * Click listener that starts the BroadBandOrder activity from its Tab3_test_Activity with an
 * explicit Intent, whatever view was clicked.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class  BroadBandOrderClickListener implements View.OnClickListener{

     final  Tab3_test_Activity activity;
	
	 BroadBandOrderClickListener(Tab3_test_Activity tab3_test_Activity)
	 {
		 activity=tab3_test_Activity;
	 }
	
	@Override
	public final void onClick(View view) 
	{		
		Intent intent=new Intent(activity,BroadBandOrder.class);
		activity.startActivity(intent);	
	}

}
