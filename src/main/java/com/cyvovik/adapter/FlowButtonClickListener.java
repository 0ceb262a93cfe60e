/*
 * Handles clicks on the traffic screen's controls for a MealListAdapter, choosing its action by
 * the clicked view's id. The three tab buttons read usage totals from MealListAdapter's static
 * fields and push a percentage and a hint into the adapter's progress and hint views. The other
 * ids start activities or send broadcasts. Most branches need a logged-in user with a non-empty
 * mobile number and otherwise open MessagesLogin; twp_btn has no such check. Every branch except
 * ll_surplus that passes its check starts a ClickRecordThread with the current time and
 * BaseActivity.time.
 */
package com.cyvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.URLs;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.ui.FlowMealActivity;
import com.cyvovik.ui.MessagesLogin;
import com.cyvovik.ui.Web;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.SizeUtils;

/**
 * 主界面点击事件监听
 */
final class FlowButtonClickListener implements View.OnClickListener {
	private int index;
	final MealListAdapter adapter;
	FlowButtonClickListener(MealListAdapter mainactivity, int id) {
		this.adapter = mainactivity;
		index = id;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		// This one Intent is used only to start activities; the broadcast branches build their
		// own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.total_btn:
			// The total tab is selected before the login check, so it stays highlighted even for a
			// user who is sent to log in.
			MealListAdapter.selectButton(MealViews.totalButton);
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				MealViews.clickCount = 0;
				// With neither a normal nor an extra plan, the bar is shown empty and the summary
				// is reset.
				if (!adapter.hasNormal && !adapter.hasExtra) {
					adapter.setMealValueHint(
							false,
							"未订购免费流量",
							"0");
					adapter.startProgress(0,
							"0", true);
					adapter.resetSummary();
				} else {
					
					// When totalUse and the summed used values are both zero, a 0 bar and a 0 hint
					// are shown without any division.
					if(MealListAdapter.totalUse==0&&((MealListAdapter.normalUsed+MealListAdapter.extraUsed)==0)){
						adapter.startProgress(0,
								"0", true);
						adapter.setMealValueHint(
								true,
								"总流量已用",
								"0");
					}else{
					// Usage beyond the combined allowance fills the bar to 100, blanks the usage
					// hint and passes the overage to setNoMealHint. For example, totalUse 150
					// against totals of 100 and 20 gives 30 before roundKb and ceilPerThirty.
					if(MealListAdapter.totalUse>MealListAdapter.normalTotal+MealListAdapter.extraTotal){
						adapter.setMealValueHint(
							false,
							"",
							"");
						adapter.startProgress(
								100,
								"",
								false
								);
						adapter.setNoMealHint(true, "", String.valueOf(FormatUtils.ceilPerThirty((long) FormatUtils.roundKb((long)MealListAdapter.totalUse-(MealListAdapter.normalTotal+MealListAdapter.extraTotal)))));
						
					}else{
						// The bar is (normalUsed + extraUsed) / (normalTotal + extraTotal) * 100
						// in double arithmetic, so 30 used of 120 gives 25. The label and the hint
						// instead divide totalUse by the same sum and format the result with
						// SizeUtils.formatSize.
						adapter.startProgress(
								FormatUtils.roundToInt(
									Double.parseDouble(
										String.valueOf((double)(MealListAdapter.normalUsed+MealListAdapter.extraUsed)/(MealListAdapter.normalTotal+MealListAdapter.extraTotal)))*100),
								SizeUtils.formatSize(
									String.valueOf(
										Double.parseDouble(
											String.valueOf(MealListAdapter.totalUse/(MealListAdapter.normalTotal+MealListAdapter.extraTotal)))*100)),
								true
								);
						adapter.setMealValueHint(
							true,
							"总流量已用",
							  SizeUtils.formatSize(
									  String.valueOf(
											  Double.parseDouble(
													  String.valueOf(MealListAdapter.totalUse/(MealListAdapter.normalTotal+MealListAdapter.extraTotal)))*100)));
					}
					}
				}
				long time = System.currentTimeMillis();
				long timei = BaseActivity.time;
				new ClickRecordThread("100000", "10000006", null, "100000",
						time, timei).start();
			} else {
				// Not logged in, or logged in without a mobile number, so the user is sent to
				// MessagesLogin.
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		case R.id.all_btn:
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				// setNoMealHint is called with false here, the flag that the over-limit total
				// branch sets to true.
				adapter.setNoMealHint(false, "未订购免费流量", "0");
				MealViews.clickCount = 0;
				MealListAdapter.selectButton(MealViews.allButton);
				if (adapter.hasNormal) {
					MealViews.clickCount = 0;
					
					// The all tab shows the precomputed static percent and percentText instead of
					// working them out from the totals.
					adapter.startProgress(MealListAdapter.percent, MealListAdapter.percentText, true);
					adapter.setMealValueHint(
							true, 
							"全时流量已用", 
							MealListAdapter.percentText
							);
				} else {
					adapter.startProgress(
							0, "0", true);
					adapter.setMealValueHint(
							true, 
							"未订购免费流量", 
							"0"
							);
				}
				long time = System.currentTimeMillis();
				long timei = BaseActivity.time;
				new ClickRecordThread("100000", "10000007", null, "100000", 
						time, timei).start();
			} else {
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		case R.id.free_btn:
			// Unlike the all tab, the free tab resets the no-plan hint and selects its button
			// before the login check.
			adapter.setNoMealHint(false, "未订购免费流量", "0");
			MealListAdapter.selectButton(MealViews.freeButton);
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				MealViews.clickCount = 0;

				if (adapter.hasExtra) {
					// The extra-plan share is extraUsed / extraTotal * 100 as a double, so 5 of 20
					// gives 25. The same value, passed through SizeUtils.formatSize, becomes both
					// the label and the hint.
					adapter.startProgress(
							FormatUtils.roundToInt(
							Double.parseDouble(
							String.valueOf((double) MealListAdapter.extraUsed/MealListAdapter.extraTotal))
							*100),
							SizeUtils.formatSize(
									  String.valueOf(
											  Double.parseDouble(
													  String.valueOf((double) MealListAdapter.extraUsed/MealListAdapter.extraTotal))
											  *100)),true
							);
					adapter.setMealValueHint(
							true, 
							"闲时流量已用", 
							SizeUtils.formatSize(
									  String.valueOf(
											  Double.parseDouble(
													  String.valueOf((double) MealListAdapter.extraUsed/MealListAdapter.extraTotal))
											  *100)));
				} else {
					adapter.startProgress(0,
							"0", true);
					adapter.setMealValueHint(
							true, 
							"未订购闲时流量", 
							"0"
							);
				}
				long time = System.currentTimeMillis();
				long timei = BaseActivity.time;
				new ClickRecordThread("100000", "10000008", null, "100000", 

						time, timei).start();
			} else {
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		case R.id.twp_btn:
			// This button records the click, broadcasts a refresh request with
			// REFRESHTWOHOMEOPERATION set to true, then starts the rocket animation on the traffic
			// layout.
			long time = System.currentTimeMillis();
			long timei = BaseActivity.time;
			new ClickRecordThread("100000", "10000010", null, "500000",
					time, timei).start();
			Intent intenttwp = new Intent("com.cyvovik.refresh.hometwo.refreshmessage");
			intenttwp.putExtra("REFRESHTWOHOMEOPERATION", true);
			adapter.context.sendBroadcast(intenttwp);
			MealViews.trafficLayout.startAnimation(MealViews.rocketAnimation);
			break;
		case R.id.charge_traffic:
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				// The Web activity gets its page address in llgjloadurl, built on
				// URLs.URL_API_HOST, along with a title and model codes.
				intent.putExtra("llgjloadurl", URLs.URL_API_HOST
								+ "llgj.jsp");
				long time_rc = System.currentTimeMillis();
				long timei_rc = BaseActivity.time;
				intent.putExtra("nextmodels", "100000");//下一界面返回按钮的model
				intent.putExtra("mymodels", "200010");//点击加载流量管家的model
				new ClickRecordThread("100000", "10000005", null, "200010", 
						time_rc, timei_rc).start();
				intent.putExtra("llgjloadtitle", "充流量");
				intent.putExtra("models", "100000");
				intent.setClass(adapter.context, Web.class);
				adapter.context.startActivity(intent);
			} else {
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		case R.id.ll_surplus:
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				// This branch starts no activity and records no click; it only broadcasts the
				// updateversion action with TABFLAG and TABRECHARGE set to true.
				Intent intentnew = new Intent("com.cyvovik.updateversion");
				intentnew.putExtra("TABFLAG", true);
				intentnew.putExtra("TABRECHARGE", true);
				adapter.context.sendBroadcast(intentnew);
			} else {
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		case R.id.progressBar:
			if (adapter.appContext.hasUserLogin()&&!"".equals(adapter.appContext.getUserMobile())) {
				long time_pr = System.currentTimeMillis();
				long timei_pr = BaseActivity.time;
				new ClickRecordThread("100000", "10000004", null, "100030", 
						time_pr, timei_pr).start();
				// Tapping the progress bar records the click, then opens FlowMealActivity.
				intent.setClass(adapter.context, FlowMealActivity.class);
				adapter.context.startActivity(intent);
			} else {
				intent.setClass(adapter.context, MessagesLogin.class);
				adapter.context.startActivity(intent);
			}
			break;
		}
	}
}
