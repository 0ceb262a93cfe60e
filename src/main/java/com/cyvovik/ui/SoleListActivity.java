/*
 * Shows the user's recharge records as a scrollable list of item views, with a retry panel and a
 * progress overlay. onCreate binds the views, masks the stored mobile number, builds a drop-down
 * popup whose two entries each get their own click listener, and starts a NetworkCheckThread that
 * is given uiHandler. switchPanel, showProgress and the static fillSoleList are the methods that
 * change what the screen shows. Tapping the refresh text hides both panels, shows progress and
 * starts the same check again.
 */
package com.cyvovik.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.SoleListBean;
import com.cyvovik.widget.SoleListItemView;

import java.util.Collections;
import java.util.List;

public class SoleListActivity extends BaseActivity implements View.OnTouchListener{
	private LinearLayout progressLayout;
	private TextView progressText;
	
	private ImageButton rechargeButton;
	private RelativeLayout refreshLayout;
	private TextView refreshButton;
	
	LinearLayout soleListLayout;
	private TextView rechargeMsisdn;
	private ImageButton backButton;
	private PopupWindow popupWindow;
	private View popupView;
	private ScrollView soleScrollView;

	private DatabaseHelper databaseHelper = null;
	
	/**
	 * Two labels, in order: traffic recharge records and phone-bill recharge records.
	 */
	final String[] tabTitles={"流量充值记录","话费充值记录"};

	/**
	 * Every NetworkCheckThread this activity starts gets this same handler, both from onCreate and
	 * from each refresh tap.
	 */
	Handler uiHandler=new SoleListHandler(this);
	/**
	 * Mode 1 shows the list and hides the retry panel, mode 2 does the reverse, and mode 3 hides
	 * both while a load runs; any other value leaves both as they are.
	 */
	final void switchPanel(int status){
		
		switch(status){
		
		case 1:
			refreshLayout.setVisibility(View.GONE);
			soleScrollView.setVisibility(View.VISIBLE);
			break;
		case 2:
			refreshLayout.setVisibility(View.VISIBLE);
			soleScrollView.setVisibility(View.GONE);
			break;
		case 3:
			refreshLayout.setVisibility(View.GONE);
			soleScrollView.setVisibility(View.GONE);
			break;
			
		}
		

	}

	// Rebuilds the record list: sorts the beans and adds one item view per bean.
	static void fillSoleList(SoleListActivity activity, LinearLayout layout, List list) {
		// Clearing first makes a second call replace the list instead of appending to it.
		layout.removeAllViews();
		// Sorts the caller's list in place, so its order changes too. Every element must be a
		// SoleListBean, or the cast below throws ClassCastException.
		Collections.sort(list, new SoleListComparator(activity));
		for (int i = 0; i < list.size(); i++) {
			SoleListBean bean = (SoleListBean) list.get(i);
			SoleListItemView itemView = new SoleListItemView(activity, bean);
			layout.addView(itemView);
			itemView.invalidate();
		}
	}
	
	/**
	 * msg is applied only when showing; hiding leaves the old text in the view for the next time
	 * it appears.
	 */
	public final void showProgress(boolean isWaiting , String msg){
		if(isWaiting){
		progressLayout.setVisibility(View.VISIBLE);
		progressText.setText(msg);
		}else{
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.recharge_record:
			// The button toggles the popup: a tap while it is open closes it, otherwise it opens
			// below the button, shifted 24 pixels down.
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			else{
				if(popupWindow != null){
					
					popupWindow.showAsDropDown(v, 0,24);
				}
			}
			break;
		// Mode 3 hides both panels so only the progress layout shows. Each tap starts another
		// thread, even if one is still running.
		case R.id.sole_refresh_btu:
			showProgress(true, "数据加载中");
			switchPanel(3);
			new NetworkCheckThread(this, uiHandler).start();
			break;
		case R.id.goback:
			
		    finish();break;
		// Any other click only closes the popup if it is open.
		default:
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			
				
      }
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solelist);
		refreshLayout=(RelativeLayout)findViewById(R.id.sole_refreshs);
		refreshButton=(TextView)findViewById(R.id.sole_refresh_btu);
		soleListLayout=(LinearLayout)findViewById(R.id.solelist);
		progressLayout=(LinearLayout)findViewById(R.id.llProgress);
		progressText=(TextView)findViewById(R.id.progressText);
		backButton=(ImageButton)findViewById(R.id.goback);
	    rechargeButton=(ImageButton)findViewById(R.id.recharge_record);
		rechargeMsisdn=(TextView)findViewById(R.id.recharge_msisdn);
		soleScrollView=(ScrollView)findViewById(R.id.solescroll);
		
		
		// replace(3, 7, "****") swaps characters 3 to 6, e.g. "12345678901" becomes "123****8901".
		// A shorter number is cut at its end ("12345" becomes "123****"), and one under 3
		// characters makes replace throw.
		if(appContext.getUserMobile()!=null&&!"".equals(appContext.getUserMobile())){
			String msisdn=appContext.getUserMobile();
			rechargeMsisdn.setText(new StringBuilder(msisdn).replace(3, 7, "****").toString());
		}
	    backButton.setOnClickListener(this);
	    rechargeButton.setOnClickListener(this);
	    refreshButton.setOnClickListener(this);
	
	    // The popup is sized to its content, so its width follows the inflated layout.
	    popupView=this.getLayoutInflater().inflate(R.layout.name_listview, null);
		popupWindow=new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setOutsideTouchable(true);
		
		
		TextView rechargeRecord=(TextView)popupView.findViewById(R.id.pop_window_recharge);
		TextView flowRecord=(TextView)popupView.findViewById(R.id.pop_window_flow);
		rechargeRecord.setOnClickListener(new SoleListRechargeRecordListener(this));
		flowRecord.setOnClickListener(new BussinesClickListener(this));
		
	    // The first load starts right away, without showing the progress text.
	    new NetworkCheckThread(this, uiHandler).start();
	    

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		return false;
		
	}


	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		if(databaseHelper !=null){
			databaseHelper.close();
			databaseHelper=null;
		}
		
		AppManager.clear();
		AppManager.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Back closes an open popup but still goes to super, so the same press also runs the
		// default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

}
