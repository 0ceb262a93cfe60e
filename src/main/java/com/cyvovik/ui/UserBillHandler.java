/*
 * Applies bill query results to UserBillActivity on this handler's thread. What 1 carries a parsed
 * UserBill, and what 200 carries a raw response that AppContext.parseUserBill turns into one using
 * the activity's msisdn and database. Both paths sort the bills by month, show the details of the
 * last bill, and either send chart data now or set pendingSend while a chart dimension is zero. A
 * null bill or an empty list switches to the refresh layout. What 2 shows a network toast, and
 * what 0 shows refresh hint 2.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.userbill.BillInfos;
import com.cyvovik.model.userbill.UserBill;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.ServiceException;

import java.util.Collections;
import java.util.List;

final class UserBillHandler extends Handler {
	final UserBillActivity activity;

	UserBillHandler(UserBillActivity page) {
		this.activity = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message hides progress first, including what values that match no case.
		activity.setProgressVisible(false);
		switch (msg.what) {
		case 1: {
			UserBill userBill = (UserBill) msg.obj;
			if (userBill != null) {
				List dataList = userBill.getDatas();
				// getDatas() must not return null here. An empty list takes the refresh branch
				// instead.
				if (dataList.size() > 0) {
					activity.scrollView.setVisibility(View.VISIBLE);
					activity.datasLayout.setVisibility(View.VISIBLE);
					activity.refreshLayout.setVisibility(View.INVISIBLE);
					Collections.sort(dataList, new UserBillHandlerComparator(this));
					activity.billInfos = dataList;
					
					activity.setDetailVisible(true);
					
					// After the ascending sort, the last element holds the greatest bill month,
					// and its five values fill the detail area.
					activity.showBillDetails(
							((BillInfos) dataList.get(dataList
									.size() - 1)).getBasicBill(),
							((BillInfos) dataList.get(dataList
									.size() - 1)).getInMealCost(),
							((BillInfos) dataList.get(dataList
									.size() - 1)).getOutMealCost(),
							((BillInfos) dataList.get(dataList
									.size() - 1)).getInUseDetail(),
							((BillInfos) dataList.get(dataList
									.size() - 1)).getOutUseDetail());

					// 当数据加载完毕后，发送图形数据
					if (UserBillActivity.chartWidth == 0 || UserBillActivity.chartHeight == 0) {
						// If either static chart dimension is still 0, only pendingSend is set
						// instead of calling sendChartData.
						activity.pendingSend = true;
					} else {
						activity.pendingSend = false;
						activity.sendChartData();
					}
					UserBillActivity.showMonthLabels(activity, dataList);
					UserBillActivity.highlightSixthMonth(activity);
				} else {
					// billInfos is replaced even here, so an empty result drops the bills shown
					// before.
					activity.billInfos = dataList;
					activity.setDetailVisible(false);
					activity.datasLayout.setVisibility(View.INVISIBLE);
					activity.scrollView.setVisibility(View.GONE);
					activity.refreshLayout.setVisibility(View.VISIBLE);
					UserBillActivity.showRefreshHint(activity, 1);
				}
			} else {
				// A null UserBill gets the same refresh layout and hint 1 as an empty list, but
				// leaves billInfos unchanged.
				activity.setDetailVisible(false);
				
				activity.datasLayout.setVisibility(View.INVISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				UserBillActivity.showRefreshHint(activity, 1);
			}
			break;
		}
		case 2:
			Toast.makeText(activity, "网络连接失败，请检查当前网络", Toast.LENGTH_LONG).show();
			break;
		case 200:
			// msg.obj must be non-null, since toString runs before parsing.
			String result = msg.obj.toString();
			try {
				UserBill userBill1 = AppContext.parseUserBill(result,
						activity.msisdn, activity.getDatabase());
				if (userBill1 != null) {
					// Success 1 repeats the what-1 display path with UserBillRefreshComparator,
					// and 5 asks the user to log in again. Other codes change nothing beyond the
					// hidden progress.
					switch (userBill1.getSuccess()) {
					case 1:
						List dataList = userBill1.getDatas();
						if (dataList.size() > 0) {
							activity.scrollView.setVisibility(View.VISIBLE);
							activity.datasLayout.setVisibility(View.VISIBLE);
							activity.refreshLayout.setVisibility(View.INVISIBLE);
							Collections.sort(dataList, new UserBillRefreshComparator(this));
							activity.billInfos = dataList;
							
							activity.setDetailVisible(true);
							
							activity.showBillDetails(
									((BillInfos) dataList.get(dataList
											.size() - 1)).getBasicBill(),
									((BillInfos) dataList.get(dataList
											.size() - 1)).getInMealCost(),
									((BillInfos) dataList.get(dataList
											.size() - 1)).getOutMealCost(),
									((BillInfos) dataList.get(dataList
											.size() - 1)).getInUseDetail(),
									((BillInfos) dataList.get(dataList
											.size() - 1)).getOutUseDetail());
							

							// 当数据加载完毕后，发送图形数据
							if (UserBillActivity.chartWidth == 0 || UserBillActivity.chartHeight == 0) {
								activity.pendingSend = true;
							} else {
								activity.pendingSend = false;
								activity.sendChartData();
							}
							UserBillActivity.showMonthLabels(activity, dataList);
							UserBillActivity.highlightSixthMonth(activity);
						} else {
							activity.billInfos = dataList;
							activity.setDetailVisible(false);
							activity.datasLayout.setVisibility(View.INVISIBLE);
							activity.scrollView.setVisibility(View.GONE);
							activity.refreshLayout.setVisibility(View.VISIBLE);
							UserBillActivity.showRefreshHint(activity, 1);
						}
						break;
					case 5:
						DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录",
								"认证失败", activity, 1, null);
						break;
					default:
						break;
					}
				} else {
					activity.setDetailVisible(false);
					activity.datasLayout.setVisibility(View.INVISIBLE);
					activity.scrollView.setVisibility(View.GONE);
					activity.refreshLayout.setVisibility(View.VISIBLE);
					UserBillActivity.showRefreshHint(activity, 1);
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			break;
		// Unlike the other fallback paths, this one uses hint 2 and does not call
		// setDetailVisible(false).
		case 0:
			activity.datasLayout.setVisibility(View.INVISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			UserBillActivity.showRefreshHint(activity, 2);
			break;
		}
	}
}
