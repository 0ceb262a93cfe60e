/*
 * Shows a mobile user's recent monthly bills: a header, package cost items, usage items, a total,
 * a flow chart and six month tabs. loadBills reads cached package and bill JSON from the local
 * userDatas table. When the cached bill has the same month number as the package data, loadBills
 * hands the bill straight to responseHandler; otherwise it starts an HTTP request that is given
 * the same handler. The handlers, the chart data and the tab views share the activity's
 * package-visible fields, and the static helpers take the activity as a parameter. Drawing the
 * chart needs the chart area's size, which onWindowFocusChanged stores in static fields before it
 * forwards the data through sendChartData when pendingSend is set.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.chart.ChartView;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.model.UserDatas;
import com.cyvovik.model.userbill.BasicBill;
import com.cyvovik.model.userbill.BillInfos;
import com.cyvovik.model.userbill.InMealCost;
import com.cyvovik.model.userbill.InUseDetail;
import com.cyvovik.model.userbill.OutMealCost;
import com.cyvovik.model.userbill.OutUseDetail;
import com.cyvovik.model.userbill.UserBill;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.cyvovik.util.SizeUtils;
import com.cyvovik.widget.BillItemView;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UserBillActivity extends BaseActivity {
	private static String emptyText = "";
	/**
	 * Receives the cached bill as message what 1 directly from loadBills, and is also passed to
	 * the HTTP thread that fetches a fresh bill.
	 */
	Handler responseHandler = new UserBillHandler(this);
	TextView fifthMonthText;
	TextView sixthMonthText;
	/**
	 * There are five dividers for six tabs; showMonthLabels hides or shows each one together with
	 * the year text at the same position.
	 */
	View firstYearDivider;
	View secondYearDivider;
	View thirdYearDivider;
	View fourthYearDivider;
	View fifthYearDivider;
	/**
	 * The six clickable tab containers; onClick maps them to bill indexes 0 to 5 in order.
	 */
	private LinearLayout firstDatasView;
	private LinearLayout secondDatasView;
	private LinearLayout thirdDatasView;
	private LinearLayout fourthDatasView;
	private LinearLayout fifthDatasView;
	private LinearLayout sixthDatasView;
	private LinearLayout linea2Layout;
	LinearLayout datasLayout;
	RelativeLayout refreshLayout;
	TextView refreshButton;
	TextView refreshHint1Text;
	TextView refreshHint2Text;
	ScrollView scrollView;
	private Context context;
	private TextView detailNameText;
	private TextView detailNumberText;
	private TextView detailTimeText;
	private TextView sumCostText;
	private ImageButton backButton;
	private DatabaseHelper databaseHelper = null;
	// 保存查询到的话费信息
	List<BillInfos> billInfos = null;
	/**
	 * Year and month from the cached package detail, such as "201403"; everything after the fourth
	 * character is the month, which is sent with the request and also becomes the chart message
	 * code.
	 */
	private String billMonth = "";
	String msisdn = "";
	/**
	 * Holds only the month part of the cached bill entry that sorts last, and is padded to two
	 * digits before it is compared in loadBills.
	 */
	private String latestMonth = "";
	/**
	 * Filled by showMonthLabels with six formatted month labels such as "03月", then passed to the
	 * chart through sendChartData.
	 */
	String[] monthLabels = new String[6];
	private final String moduleId = "500060";
	/**
	 * Checked on each focus change; when true, onWindowFocusChanged resends the chart data once a
	 * chart size has been measured.
	 */
	boolean pendingSend = false;
	/**
	 * Receives the map of month labels, bill list and text size built by sendChartData, along with
	 * the chart width and height.
	 */
	private Handler chartHandler = new BillChartHandler(this);
	/**
	 * Copied from the customer-name text size in showBillDetails, so it stays 0 until a bill has
	 * been shown at least once.
	 */
	private float billTextSize = 0f;
	private LinearLayout progressLayout;
	private LinearLayout parentLayout1;
	private LinearLayout outMealCostLayout;
	private LinearLayout useDetailLayout;
	private LinearLayout outUseDetailLayout;
	AppContext appContext;
	LinearLayout chartArea;
	ChartView chartView;
	/**
	 * Static, so the last measured chart size is shared by every instance of this activity.
	 */
	static int chartWidth;
	static int chartHeight;
	TextView firstYearText;
	TextView secondYearText;
	TextView thirdYearText;
	TextView fourthYearText;
	TextView fifthYearText;
	TextView sixthYearText;
	TextView firstMonthText;
	TextView secondMonthText;
	TextView thirdMonthText;
	TextView fourthMonthText;

	/**
	 * Runs a parameterised raw query on userDatas by id and msisdn and maps the first row by
	 * column position. It returns null when there is no row or when the query throws.
	 */
	private UserDatas queryUserDatas(String id, String msisdn) {
		UserDatas userDatas = null;
		DatabaseHelper databaseHelper = getDatabase();
		try {
			GenericRawResults<String[]> rawResult = databaseHelper
					.getuserDatasDao().queryRaw(
							"select id,msisdn,month,datas from " + "userDatas"
									+ " where id=? and msisdn=?", id, msisdn);
			if (rawResult != null) {
				List<String[]> result = rawResult.getResults();
				if (result != null && result.size() > 0) {
					userDatas = new UserDatas();
					String resultData[] = result.get(0);

					// Indexes follow the column order of the select list: id, msisdn, month,
					// datas.
					userDatas.setId(resultData[0]);
					userDatas.setMsisdn(resultData[1]);
					userDatas.setMonth(resultData[2]);
					userDatas.setDatas(resultData[3]);
				}
			}
		} catch (SQLException e) {
			// A SQLException is only printed, so callers see null, the same as for a missing row.
			e.printStackTrace();
		}
		return userDatas;
	}

	/**
	 * Takes the first four characters as the year, so "201403" becomes "2014年"; the input must
	 * have at least four characters.
	 */
	private static String formatYear(String billMonth) {
		String year = billMonth.substring(0, 4);
		year += "年";
		return year;
	}

	/**
	 * Shows the bill at the tab index. A null entry hides the customer header but leaves the item
	 * lists as they were.
	 */
	private void showBill(int selectedIndex) {

		if (billInfos.get(selectedIndex) != null) {
			showBillDetails(billInfos.get(selectedIndex).getBasicBill(),
					billInfos.get(selectedIndex).getInMealCost(), billInfos.get(
							selectedIndex).getOutMealCost(), billInfos.get(
							selectedIndex).getInUseDetail(), billInfos.get(
							selectedIndex).getOutUseDetail());
		} else {
			setDetailVisible(false);
		}

	}

	/**
	 * Sets every one of the twelve year and month labels on each call: the two ids passed in get
	 * the pressed colour and the rest are reset to the normal colour, so a previous selection
	 * never stays highlighted.
	 */
	private void highlightSelectedTabs(int id1, int id2) {

		int[] retiveId = new int[12];
		retiveId[0] = R.id.tv_first_year;
		retiveId[1] = R.id.tv_second_year;
		retiveId[2] = R.id.tv_third_year;
		retiveId[3] = R.id.tv_fourth_year;
		retiveId[4] = R.id.tv_fifth_year;
		retiveId[5] = R.id.tv_sixth_year;

		retiveId[6] = R.id.tv_first_month;
		retiveId[7] = R.id.tv_second_month;
		retiveId[8] = R.id.tv_third_month;
		retiveId[9] = R.id.tv_fourth_month;
		retiveId[10] = R.id.tv_fifth_month;
		retiveId[11] = R.id.tv_sixth_month;
		for (int i = 0; i < retiveId.length; i++) {
			if (id1 == retiveId[i] || id2 == retiveId[i]) {
				((TextView) findViewById(retiveId[i]))
						.setTextColor(getResources().getColor(
								R.color.press_font_color));
			} else {
				((TextView) findViewById(retiveId[i])).setTextColor(
						getResources().getColor(R.color.nomal_font_color));
			}
		}

	}

	/**
	 * Rebuilds the four item lists from scratch on each call and computes the cost total. Each
	 * list gets BillItemView entries whose type code 1 to 4 matches the single non-null model
	 * argument.
	 */
	final void showBillDetails(BasicBill mBasicBill,
			List<InMealCost> listMealCost, List<OutMealCost> outmealCosts,
			List<InUseDetail> listUseDetail, List<OutUseDetail> outmealDetails) {

		String unit = "";
		// Captured here so the chart text size matches the bill text.
		billTextSize = detailNameText.getTextSize();
		if (mBasicBill != null) {
			setDetailVisible(true);
			detailNameText.setText("客户姓名: " + mBasicBill.getUsername());
			detailNumberText.setText("手机号码: " + mBasicBill.getMsisdn());
			detailTimeText.setText("计费周期: " + mBasicBill.getBillingcycle());
		} else {
			setDetailVisible(false);
		}

		// Adds up the billing values of both in-package and out-of-package costs; a value that
		// cannot be parsed is printed and left out of the sum.
		float sumNum = 0.0f;
		parentLayout1.removeAllViews();
		if (listMealCost != null) {
			for (InMealCost inmeal : listMealCost) {

				try {
					sumNum += Float.parseFloat(inmeal.getBilling());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The unit shown after the total comes from the last in-package item;
				// out-of-package items do not change it.
				unit = inmeal.getUnits();
				BillItemView billitem = new BillItemView(UserBillActivity.this,
						1, inmeal, null, null, null);
				parentLayout1.addView(billitem);
			}
		}

		outMealCostLayout.removeAllViews();
		if (outmealCosts != null) {
			for (OutMealCost outmeal : outmealCosts) {
				if (outmeal != null) {
					try {
						// Out-of-package entries whose billing is empty or the text "null" get no
						// item view and add nothing to the total.
						if (!"".equals(outmeal.getBilling()) && !"null".equals(outmeal.getBilling())) {
							sumNum += Float.parseFloat(outmeal.getBilling());
							BillItemView billitem = new BillItemView(
									UserBillActivity.this,
									2, null, outmeal,
									null, null);
							outMealCostLayout.addView(billitem);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// For example, an in-package billing of "10.5" and an out-of-package billing of "2" give
		// the float 12.5, shown as "12.5" followed by the unit.
		sumCostText.setText(String.valueOf(sumNum + 0) + unit);

		useDetailLayout.removeAllViews();
		if (listUseDetail != null) {
			for (InUseDetail inuseDetail : listUseDetail) {

				if (inuseDetail != null) {
					BillItemView billitem = new BillItemView(
							UserBillActivity.this,
							3, null, null,
							inuseDetail, null);
					useDetailLayout.addView(billitem);
				}

			}
		}
		outUseDetailLayout.removeAllViews();
		if (outmealDetails != null) {
			for (OutUseDetail outuseDetail : outmealDetails) {

				if (outuseDetail != null) {
					BillItemView billitem = new BillItemView(
							UserBillActivity.this,
							4, null, null,
							null, outuseDetail);
					outUseDetailLayout.addView(billitem);
				}

			}
		}
	}

	/**
	 * Type 1 means no record exists for the month, so the refresh button and second hint are
	 * hidden; any other type is treated as a network failure and offers a refresh.
	 */
	static void showRefreshHint(UserBillActivity activity, int type) {
		if (type == 1) {
			activity.refreshHint1Text.setText("您该月没有历史账单记录");
			activity.refreshHint2Text.setVisibility(View.INVISIBLE);
			activity.refreshButton.setVisibility(View.INVISIBLE);
		} else {
			activity.refreshHint1Text.setText("网络不给力，服务受阻，请尝试刷新");
			activity.refreshHint2Text.setVisibility(View.VISIBLE);
			activity.refreshHint2Text.setText("多次刷新不成功，请检查网络或稍候再试");
			activity.refreshButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sorts the bills, then fills one row per bill with in-package flow in column 0 and
	 * out-of-package flow in column 1. Each bill's total gets an axis maximum, and the chart uses
	 * the largest of these maximums. Rows past the end of the list stay at zero.
	 */
	static void drawChart(UserBillActivity activity, List<BillInfos> list,
			int month, String[] months, float textSize) {
		float[] maxValues = new float[6];
		float[][] flowValues = new float[6][6];
		flowValues[0][0] = 0.0f;
		flowValues[1][0] = 0.0f;
		flowValues[2][0] = 0.0f;
		flowValues[3][0] = 0.0f;
		flowValues[4][0] = 0.0f;
		flowValues[5][0] = 0.0f;
		flowValues[0][1] = 0.0f;
		flowValues[1][1] = 0.0f;
		flowValues[2][1] = 0.0f;
		flowValues[3][1] = 0.0f;
		flowValues[4][1] = 0.0f;
		flowValues[5][1] = 0.0f;
		Collections.sort(list, new UserBillOrderComparator(activity));
		for (int i = 0; i < list.size(); i++) {
			BillInfos infos = list.get(i);
			List<InUseDetail> inUseDetails = infos.getInUseDetail();
			List<OutUseDetail> outUseDetails = infos.getOutUseDetail();
			infos.getBillMonth();
			float outFlow = 0.0f;
			float inFlow = 0.0f;
			for (InUseDetail detail : inUseDetails) {
				// Only entries whose flow sum text contains "MB" and whose real use is not empty
				// are added, after SizeUtils converts them.
				if (detail.getFlowsum().contains("MB") && !"".equals(detail.getRealuse())) {
					inFlow = SizeUtils.parseMegabytes(detail.getRealuse()) + inFlow;
				}
			}
			for (OutUseDetail detail : outUseDetails) {
				if (!"".equals(detail.getRelease()) && detail.getFlowsum().contains("MB")
						&& !"".equals(detail.getRelease())) {
					outFlow = SizeUtils.parseMegabytes(detail.getRelease()) + outFlow;
				}
			}
			// Row index follows the sorted list position, so row i matches the i-th month label
			// when both sorts agree.
			flowValues[i][0] = inFlow;
			flowValues[i][1] = outFlow;
			float total = inFlow + outFlow;
			// smallest multiple of 30 above the total, used as the axis maximum
			int scale = 1;
			int axisMax;
			while (true) {
				// The loop stops growing at scale 100000, which is reached only when the total is
				// at least 2999970; the maximum is then the whole part of the total plus 50.
				// Otherwise a total of 47.5 gives 60, and a total of 0 gives 30.
				if (scale >= 100000) {
					axisMax = (int) total + 50;
					break;
				}
				if (scale * 5 * 6 > total) {
					axisMax = scale * 5 * 6;
					break;
				}
				scale++;
			}
			maxValues[i] = axisMax;
		}
		// After an ascending sort, index 5 holds the largest axis maximum, so one scale fits every
		// month.
		Arrays.sort(maxValues);
		activity.chartArea.removeAllViews();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.chartArea
				.getLayoutParams();
		// The chart area height is fixed at 450 pixels before the new ChartView is added.
		layoutParams.height = 450;
		activity.chartArea.setLayoutParams(layoutParams);
		activity.chartView = new ChartView(activity, month, (int) maxValues[5],
				flowValues, months, textSize);
		activity.chartArea.addView(activity.chartView);
	}

	/**
	 * Returns a UserDetailMeal for module 1, a UserBill for module 11, and null when no user is
	 * logged in, when no row is cached, when the JSON text is empty, or for any other module
	 * number.
	 */
	private Object loadCachedData(int moduleType) {

		if (appContext.hasUserLogin()) {
			UserDatas userDatas = queryUserDatas(
					String.valueOf(moduleType), msisdn.trim());

			if (userDatas != null) {
				String jsonData = userDatas.getDatas();
				if (!"".equals(jsonData)) {
					// 1: package detail, 11: user bill
					switch (moduleType) {
					case 1:
						UserDetailMeal meal = (UserDetailMeal) JsonUtils.fromJsonOrNull(
								jsonData, UserDetailMeal.class);
						return meal;
					case 11:
						UserBill bill = (UserBill) JsonUtils.fromJsonOrNull(
								jsonData, UserBill.class);
						return bill;
					default:
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Keeps everything after the fourth character and pads one digit with a zero, so "20143" gives
	 * "03月" and "201411" gives "11月".
	 */
	private static String formatMonth(String billMonth) {
		String month = billMonth.substring(4, billMonth.length());
		switch (month.length()) {
		case 1:
			month = "0" + month;
			break;
		default:
			break;
		}

		month += "月";
		return month;
	}

	/**
	 * Fills the six year and month labels from the sorted bills and stores the month labels for
	 * the chart. Then it decides which year labels to show by comparing each month's year with the
	 * year before it.
	 */
	static void showMonthLabels(UserBillActivity activity, List<BillInfos> list) {
		String[] months = new String[6];
		Collections.sort(list, new UserBillActivityComparator(activity));
		for (int i = 0; i < list.size(); i++) {
			BillInfos infos = list.get(i);
			infos.getInUseDetail();
			infos.getOutUseDetail();
			months[i] = infos.getBillMonth().toString();
		}
		for (int i = 0; i < months.length; i++) {
			String month = months[i];
			// Expects six entries in the months array, because every slot is formatted.
			activity.monthLabels[i] = formatMonth(month);
			switch (i) {
			case 0:
				activity.firstYearText.setText(formatYear(month));
				activity.firstMonthText.setText(formatMonth(month));
				break;
			case 1:
				activity.secondYearText.setText(formatYear(month));
				activity.secondMonthText.setText(formatMonth(month));
				break;
			case 2:
				activity.thirdYearText.setText(formatYear(month));
				activity.thirdMonthText.setText(formatMonth(month));
				break;
			case 3:
				activity.fourthYearText.setText(formatYear(month));
				activity.fourthMonthText.setText(formatMonth(month));
				break;
			case 4:
				activity.fifthYearText.setText(formatYear(month));
				activity.fifthMonthText.setText(formatMonth(month));
				break;
			case 5:
				activity.sixthYearText.setText(formatYear(month));
				activity.sixthMonthText.setText(formatMonth(month));
				break;
			default:
				break;
			}
		}
		// hide the year label and divider where the next month is in the same year
		String previousYear = formatYear(months[0]);
		// At position i, a year equal to the previous one hides the label and divider at position
		// i-1. For months 201309 to 201402, the first three year labels are hidden, the fourth
		// (201312) shows 2013, the fifth is hidden, and the sixth always shows, so each year
		// appears under its last month.
		for (int i = 1; i < months.length; i++) {
			String year = formatYear(months[i]);
			if (year.trim().equals(previousYear.trim())) {
				switch (i) {
				case 1:
					activity.firstYearDivider.setVisibility(View.INVISIBLE);
					activity.firstYearText.setVisibility(View.INVISIBLE);
					break;
				case 2:
					activity.secondYearDivider.setVisibility(View.INVISIBLE);
					activity.secondYearText.setVisibility(View.INVISIBLE);
					break;
				case 3:
					activity.thirdYearDivider.setVisibility(View.INVISIBLE);
					activity.thirdYearText.setVisibility(View.INVISIBLE);
					break;
				case 4:
					activity.fourthYearDivider.setVisibility(View.INVISIBLE);
					activity.fourthYearText.setVisibility(View.INVISIBLE);
					break;
				case 5:
					activity.fifthYearDivider.setVisibility(View.INVISIBLE);
					activity.fifthYearText.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			} else {
				switch (i) {
				case 1:
					activity.firstYearDivider.setVisibility(View.VISIBLE);
					activity.firstYearText.setVisibility(View.VISIBLE);
					break;
				case 2:
					activity.secondYearDivider.setVisibility(View.VISIBLE);
					activity.secondYearText.setVisibility(View.VISIBLE);
					break;
				case 3:
					activity.thirdYearDivider.setVisibility(View.VISIBLE);
					activity.thirdYearText.setVisibility(View.VISIBLE);
					break;
				case 4:
					activity.fourthYearDivider.setVisibility(View.VISIBLE);
					activity.fourthYearText.setVisibility(View.VISIBLE);
					break;
				case 5:
					activity.fifthYearDivider.setVisibility(View.VISIBLE);
					activity.fifthYearText.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			previousYear = year;
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the header keeps its space while it is hidden.
	 */
	void setDetailVisible(boolean setVisible) {
		if (setVisible) {
			detailNameText.setVisibility(View.VISIBLE);
			detailNumberText.setVisibility(View.VISIBLE);
			detailTimeText.setVisibility(View.VISIBLE);
		} else {
			detailNameText.setVisibility(View.INVISIBLE);
			detailNumberText.setVisibility(View.INVISIBLE);
			detailTimeText.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userbill);
		context = getApplicationContext();
		appContext = (AppContext) getApplicationContext();
		detailNameText = (TextView) findViewById(R.id.tv_detail_name);
		detailNumberText = (TextView) findViewById(R.id.et_detail_number);
		detailTimeText = (TextView) findViewById(R.id.et_detail_time);
		sumCostText = (TextView) findViewById(R.id.tv_show_sumcost);
		backButton = (ImageButton) findViewById(R.id.goback);
		progressLayout = (LinearLayout) findViewById(R.id.llProgress);
		parentLayout1 = (LinearLayout) findViewById(R.id.ll_for_parent);
		outMealCostLayout = (LinearLayout) findViewById(R.id.outmeal_cost);
		useDetailLayout = (LinearLayout) findViewById(R.id.ll_for_parent2);
		outUseDetailLayout = (LinearLayout) findViewById(R.id.ll_for_parent3);
		chartArea = (LinearLayout) findViewById(R.id.chartArea);
		firstYearText = (TextView) findViewById(R.id.tv_first_year);
		secondYearText = (TextView) findViewById(R.id.tv_second_year);
		thirdYearText = (TextView) findViewById(R.id.tv_third_year);
		fourthYearText = (TextView) findViewById(R.id.tv_fourth_year);
		fifthYearText = (TextView) findViewById(R.id.tv_fifth_year);
		sixthYearText = (TextView) findViewById(R.id.tv_sixth_year);

		firstMonthText = (TextView) findViewById(R.id.tv_first_month);
		secondMonthText = (TextView) findViewById(R.id.tv_second_month);
		thirdMonthText = (TextView) findViewById(R.id.tv_third_month);
		fourthMonthText = (TextView) findViewById(R.id.tv_fourth_month);
		fifthMonthText = (TextView) findViewById(R.id.tv_fifth_month);
		sixthMonthText = (TextView) findViewById(R.id.tv_sixth_month);
		firstYearDivider = findViewById(R.id.views0);
		secondYearDivider = findViewById(R.id.views1);
		thirdYearDivider = findViewById(R.id.views2);
		fourthYearDivider = findViewById(R.id.views3);
		fifthYearDivider = findViewById(R.id.views4);
		firstDatasView = (LinearLayout) findViewById(R.id.first_datas);
		secondDatasView = (LinearLayout) findViewById(R.id.second_datas);
		thirdDatasView = (LinearLayout) findViewById(R.id.third_datas);
		fourthDatasView = (LinearLayout) findViewById(R.id.fourth_datas);
		fifthDatasView = (LinearLayout) findViewById(R.id.fifth_datas);
		sixthDatasView = (LinearLayout) findViewById(R.id.sixth_datas);
		datasLayout = (LinearLayout) findViewById(R.id.userbill_datas);
		refreshLayout = (RelativeLayout) findViewById(R.id.userbill_refreshs);
		refreshButton = (TextView) findViewById(R.id.userbill_refresh_btu);
		refreshHint1Text = (TextView) findViewById(R.id.refresh_hint1);
		refreshHint2Text = (TextView) findViewById(R.id.refresh_hint2);
		linea2Layout = (LinearLayout) findViewById(R.id.linea2);
		scrollView = (ScrollView) findViewById(R.id.scrollViewBill);
		firstDatasView.setOnClickListener(this);
		secondDatasView.setOnClickListener(this);
		thirdDatasView.setOnClickListener(this);
		fourthDatasView.setOnClickListener(this);
		fifthDatasView.setOnClickListener(this);
		sixthDatasView.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// Runs after all views and appContext are bound, because loadBills may hide layouts or
		// pass a result to the handler straight away.
		loadBills();
		backButton.setOnClickListener(this);
	}

	/**
	 * Decides between cached data and a network request. Without a usable package month or phone
	 * number, it shows the refresh layout and stops. If the month matches the cached bill, the
	 * cached bill goes to the handler. Otherwise the bill for that month is requested over HTTP.
	 */
	private void loadBills() {
		// This local list hides the field of the same name; this method never assigns the field.
		List<BillInfos> billInfos = null;
		UserBill lastBill = null;
		try {
			msisdn = appContext.getUserMobile();
			UserDetailMeal lastMeal = (UserDetailMeal) loadCachedData(1);
			lastBill = (UserBill) loadCachedData(11);
			if (lastMeal != null) {
				billMonth = lastMeal.getBillMonth();
			}
			if (lastBill != null) {
				if (lastBill.getDatas() != null) {
					billInfos = lastBill.getDatas();
				}
				if (billInfos != null && billInfos.size() > 0) {
					// After sorting with UserBillMonthComparator, the last entry supplies
					// latestMonth.
					Collections.sort(billInfos, new UserBillMonthComparator(this));
					if (null != billInfos.get(billInfos.size() - 1)) {
						String lastBillMonth = ""
								+ billInfos.get(billInfos.size() - 1)
										.getBillMonth();
						if (!"".equals(lastBillMonth)) {
							latestMonth = lastBillMonth.substring(4,
									lastBillMonth.length());
						}
					}
				}
			}

		} catch (ServiceException e) {
			e.printStackTrace();
		}

		// A billMonth of null, empty or the text "null", or an empty phone number, skips both the
		// cache and the request and shows the refresh layout.
		if ("null".equals(billMonth) || billMonth == null || "".equals(msisdn) || "".equals(billMonth)) {
			setProgressVisible(false);
			datasLayout.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			return;
		} else {
			// For example, billMonth "20143" becomes "3" and is padded to "03", the same way
			// latestMonth is padded below.
			String billDate = billMonth.substring(4, billMonth.length());
			if (billDate.length() == 1) {
				billDate = "0" + billDate;
			}
			if (latestMonth.length() == 1) {
				latestMonth = "0" + latestMonth;
			}
			// Only the two-digit months are compared, so the years of the package month and the
			// cached bill take no part in choosing the cache.
			if (latestMonth.equals(billDate)) {
				Message msg = new Message();
				msg.obj = lastBill;
				msg.what = 1;
				// Calling handleMessage directly runs the handler's code right here on the calling
				// thread, instead of posting the message to a queue.
				responseHandler.handleMessage(msg);
			} else {
				String appversion = appContext.getAppVersionName();
				String imie = appContext.getDeviceIdentifier(); 

				try {

					// The request carries the encrypted phone number, app version, device
					// identifier, stored token, a fixed channel id and the two-digit month; an
					// exception while building the request is only printed.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("so", "t");
					params.put("msisdn", DesUtil.encrypt(msisdn));
					params.put("appversion", appversion);
					params.put("imie", imie);
					params.put("ct", "android");
					params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
					params.put("channelId", "1010004");
					params.put("month", billDate);

					new AsyncThreadForHttp(responseHandler, URLs.USER_BILL,
							params, 1, appContext, null,
							5000, 5000).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Opens the helper on first use and reuses it until onDestroy closes it and clears it.
	 */
	final DatabaseHelper getDatabase() {
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper
					.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	/**
	 * Packs the month labels, the bill list field and the text size into a map, passes the stored
	 * chart size as the two message arguments, and hands the message synchronously to
	 * chartHandler.
	 */
	final void sendChartData() {
		Message msg = new Message();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("month", monthLabels);
		data.put("billInfos", billInfos);
		data.put("billTextSize", billTextSize);
		msg.obj = data;
		msg.arg1 = chartWidth;
		msg.arg2 = chartHeight;
		// The message code is the numeric month, so "201403" gives parseInt("03"), which is 3;
		// billMonth must already be set and its month part must be numeric.
		msg.what = Integer.parseInt(billMonth.substring(4, billMonth.length()));
		chartHandler.handleMessage(msg);
	}

	static void highlightSixthMonth(UserBillActivity activity) {
		activity.highlightSelectedTabs(R.id.tv_sixth_year, R.id.tv_sixth_month);
	}

	/**
	 * Records the chart area's size once the window has focus and layout has run, then forwards
	 * pending chart data.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		int mWidth = 0;
		int mHeight = 0;
		View iv1 = findViewById(R.id.chartArea);
		String sizeInfo = "iv1'" + " width:" + iv1.getWidth()
				+ " height:" + iv1.getHeight() + "  measuredWidth:"
				+ iv1.getMeasuredWidth() + "measuredHeight:"
				+ iv1.getMeasuredHeight();
		mWidth = iv1.getWidth();
		mHeight = iv1.getHeight();
		chartWidth = mWidth;
		chartHeight = mHeight;
		// When the laid-out width or height is still 0, the measured value is used instead.
		if (mWidth == 0) {
			chartWidth = iv1.getMeasuredWidth();
		}
		if (mHeight == 0) {
			chartHeight = iv1.getMeasuredHeight();
		}
		if (pendingSend) {
			sendChartData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * GONE removes the progress layout from the layout, unlike the INVISIBLE used for the detail
	 * header.
	 */
	public final void setProgressVisible(boolean visible) {
		if (visible) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The start time comes from BaseActivity and the stop time is now; both go to
		// ClickRecordThread for the back-button action.
		long refuse_start_time = BaseActivity.time;
		long refuse_stop_time = System.currentTimeMillis();
		String actionId = "";
		ClickRecordThread thread = null;
		switch (v.getId()) {
		case R.id.goback:
			actionId = "500060" + "01";
			thread = new ClickRecordThread("500060", actionId, null, "500000",
					refuse_stop_time, refuse_start_time);
			thread.start();
			// The click record thread is started before finish, so it runs on its own thread
			// independently of this activity's lifecycle.
			finish();
			break;
		case R.id.userbill_refresh_btu:
			// Refresh shows the progress layout, then repeats the same cache-or-request decision
			// as on start.
			setProgressVisible(true);
			loadBills();
			break;
		case R.id.first_datas:
			showBill(0);
			highlightSelectedTabs(R.id.tv_first_year, R.id.tv_first_month);
			break;
		case R.id.second_datas:
			showBill(1);
			highlightSelectedTabs(R.id.tv_second_year, R.id.tv_second_month);
			break;
		case R.id.third_datas:
			showBill(2);
			highlightSelectedTabs(R.id.tv_third_year, R.id.tv_third_month);
			break;
		case R.id.fourth_datas:
			showBill(3);
			highlightSelectedTabs(R.id.tv_fourth_year, R.id.tv_fourth_month);
			break;
		case R.id.fifth_datas:
			showBill(4);
			highlightSelectedTabs(R.id.tv_fifth_year, R.id.tv_fifth_month);
			break;
		case R.id.sixth_datas:
			showBill(5);
			highlightSelectedTabs(R.id.tv_sixth_year, R.id.tv_sixth_month);
			break;
		default:
			break;
		}
	}

	/**
	 * 按下返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records a back-key event with a fixed action id; the key is still passed to the
		// superclass so the usual back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long refuse_start_time = BaseActivity.time;
			long refuse_stop_time = System.currentTimeMillis();
			ClickRecordThread thread = new ClickRecordThread("500060",
					"50006000", null, "500000", refuse_stop_time,
					refuse_start_time);
			thread.start();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field means any later getDatabase call would open a new helper instead of
		// reusing the closed one.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.getAppManager();
		AppManager.finishActivity(this);
	}

}
