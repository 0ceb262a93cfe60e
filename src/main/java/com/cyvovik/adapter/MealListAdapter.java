/*
 * Renders one home-screen row with a progress wheel, remaining-amount labels for normal, idle-time
 * and total traffic, a balance and prompt texts. getView inflates the row once and stores its
 * widgets in the static fields of MealViews. It then picks one of three states from the login flag
 * in AppContext and the meals list: a refresh prompt, the package figures computed by updateMeals,
 * or a login prompt. Each state ends in startProgress, which hands the wheel animation to a
 * ProgressRunnable thread that posts text through the MealHandler field. The usage totals and
 * percent values are static, so every instance shares them and each pass rewrites them.
 */
package com.cyvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.ui.ProgressWheel;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.SizeUtils;

import java.util.List;

// 继承baseAdapter,加入ui-listview布局的控件，以及监听器，包括循环动画
@SuppressLint("HandlerLeak")
public final class MealListAdapter extends BaseAdapter {

	/**
	 * Read by RefreshClickListener and RocketAnimationListener to send broadcasts and start the
	 * next screen.
	 */
	Context context;

	/**
	 * The application object cast to AppContext; the cast throws ClassCastException if the
	 * application is of another class. getView asks it whether a user is logged in, and
	 * RefreshClickListener writes preferences through it.
	 */
	AppContext appContext;

	// 实例化布局文件
	private LayoutInflater inflater;
	// 存放流量套餐对象集合
	private List<UserDetailMeal> meals;
	// 填充数据的listitem的布局文件
	private int layoutId;
	/**
	 * Usage totals summed by updateMeals from the flow entries; they are static, so all adapters
	 * share them, and updateMeals sets them back to 0 at the start of each call.
	 */
	static double totalUse = 0;
	static long normalUsed = 0;
	static long normalTotal = 0;
	static long extraUsed = 0;
	static long extraTotal = 0;
	/**
	 * Usage of flows whose type is neither 1 nor 2; updateMeals subtracts it from the package
	 * total so it is left out of totalUse.
	 */
	private static long otherUsed = 0;
	// 首次启动进度时不播放进度动画
	boolean running = false;
	// 是否有全时/闲时流量套餐
	boolean hasNormal = false;
	/**
	 * getView clears both flags before each pass, and updateMeals sets one when it sees a flow of
	 * that type; they decide which labels, button and wheel value are shown.
	 */
	boolean hasExtra = false;

	/**
	 * Used share of normal traffic as an integer and as formatted text; getView resets percentText
	 * to "0.0" before updateMeals recomputes it.
	 */
	static int percent = 0;
	static String percentText = "0.0";
	// 首页宽度
	private int layoutWidth;
	// 首页高度
	private int layoutHeight = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param meals
	 * @param width
	 * @param height
	 */
	public MealListAdapter(Context context, List<UserDetailMeal> meals,
			int width, int height) {

		this.context = context;
		appContext = (AppContext) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		layoutId = R.layout.home_listitem;
		layoutWidth = width;
		layoutHeight = height;
		this.meals = meals;
		// ProgressRunnable clears this flag on its first run, so only the first startProgress
		// after construction skips the wheel steps and just posts the text.
		running = true;

	}

	/**
	 * 进度条赋值后设定的百分比数字和动画进度环
	 * 
	 * @param amount
	 *            百分比数字
	 * @param desc
	 *            进度环百分比
	 * @param animate
	 *            进度环动画
	 */
	final void startProgress(final int amount, final String desc,
			final boolean animate) {

		// The wheel is reset before each run; the step loop in ProgressRunnable then counts
		// MealViews.clickCount up from wherever callers last set it, which is 0 in every caller
		// here.
		MealViews.progressWheel.resetProgress();

		// The wheel uses 3.61 steps per percent, so 100 percent maps to about 361 steps and 50
		// percent to about 180; ProgressRunnable divides back by 3.61 to show the percentage.
		final int currentAmount = FormatUtils.roundToInt(amount * 3.61);

		// The run happens on a new thread, so this method returns before the wheel finishes; text
		// reaches the screen through the adapter's handler.
		new Thread(new ProgressRunnable(this, animate, desc, amount,
				currentAmount)).start();

	}

	/**
	 * 底部按钮背景色
	 * 
	 * @param meal
	 *            被选中的套餐类型
	 */
	static void selectButton(RelativeLayout meal) {

		// All three bottom buttons are reset to enabled, unselected and not clickable;
		// ProgressRunnable makes them clickable again at the end of its zero-target and step
		// branches, so taps are ignored while the wheel moves.
		MealViews.totalButton.setEnabled(true);
		MealViews.totalButton.setSelected(false);
		MealViews.totalButton.setClickable(false);

		MealViews.allButton.setEnabled(true);
		MealViews.allButton.setSelected(false);
		MealViews.allButton.setClickable(false);

		MealViews.freeButton.setEnabled(true);
		MealViews.freeButton.setSelected(false);
		MealViews.freeButton.setClickable(false);

		// The chosen button is disabled and selected, so it shows as current and cannot be pressed
		// again.
		meal.setEnabled(false);
		meal.setSelected(true);

	}

	/**
	 * 更新套餐信息
	 * 
	 * @param meals
	 */
	@SuppressLint("NewApi")
	private void updateMeals(final List<UserDetailMeal> meals) {

		UserDetailMeal userDetailMeal;
		List<UserMeal> datas;
		UserMeal meal;
		List<Flow> flows;
		Flow flow;

		// The totals are cleared on each call, but hasNormal and hasExtra are not; getView clears
		// those before calling.
		percent = 0;
		totalUse = 0;
		normalUsed = 0;
		normalTotal = 0;
		extraUsed = 0;
		extraTotal = 0;
		otherUsed = 0;

		// Only the first UserDetailMeal and, below, its first UserMeal are read; meals.get(0)
		// throws on an empty list, and getView calls this method only when the list is non-empty.
		userDetailMeal = meals.get(0);
		datas = userDetailMeal.getDatas();

		// Hides the re-login texts and shows the charge button, since this path runs only for a
		// logged-in user with data.
		setLoginHint(false, "", "");

		// With no package entries all totals stay 0, so the labels below show zero remaining and
		// the total button is selected with an empty wheel.
		if (null == datas || datas.isEmpty()) {
			// 无流量套餐数据
			;
		} else {
			meal = datas.get(0);

			flows = meal.getFlowinfos();

			MealViews.surplusPrice.setText(String.valueOf(meal.getBalance()));

			// An empty greeting falls back to a fixed prompt; a null greeting is not equal to the
			// empty string, so it is passed straight to setText.
			if (!"".equals(meal.getHomewords())) {
				MealViews.cityHint.setText(meal.getHomewords());
			} else {
				MealViews.cityHint.setText("上滑更精彩");
			}

			// Both hint methods write mealHint's visibility, so the later call decides it; the
			// final block of this method sets the hints again once the wheel value is known.
			if (!flows.isEmpty()
					&& 0 != flows.size()) {

				// 套餐中有免费流量
				setMealValueHint(true, "0", "");
				setNoMealHint(false, "未订购免费流量", "0");

			} else {
				// 套餐中无免费流量
				setMealValueHint(false, "", "");
				setNoMealHint(true, "未订购免费流量", "0");
			}

			// 获取用户总流量，以及全时，免费流量使用量；Flowtype:1是全时流量，2是闲时流量，其余是其他流量
			for (int n = 0; n < flows.size(); n++) {
				flow = flows.get(n);
				if (flow.getFlowtype() == 1) {
					normalUsed = normalUsed + flow.getFlowuse();
					normalTotal = normalTotal + flow.getFlowtotal();
					hasNormal = true;
				} else if (flow.getFlowtype() == 2) {
					extraUsed = extraUsed + flow.getFlowuse();
					extraTotal = extraTotal + flow.getFlowtotal();
					hasExtra = true;
				} else {
					otherUsed = otherUsed + flow.getFlowuse();
				}
			}

			// With a package total of 450 and the otherUsed of 50 above, totalUse becomes 400.
			totalUse = meal.getTotluse();
			if (otherUsed > 0) {
				totalUse = totalUse - otherUsed;
			}

			// The normal share is multiplied by 100, so 300 of 1000 gives 30; String.valueOf and
			// Double.parseDouble return the same double. An exception here leaves percent at 0 and
			// percentText at its earlier value.
			try {
				percent = FormatUtils.roundToInt(Double.parseDouble(String
						.valueOf(normalUsed / (double) normalTotal)) * 100);
				percentText = SizeUtils.formatSize(String
						.valueOf(Double.parseDouble(String
								.valueOf(normalUsed / (double) normalTotal)) * 100));
			} catch (Exception e) {
			}
		}

		// If total use is above the combined quota, the label shows the excess with the 超 prefix;
		// otherwise it shows the remaining normal plus idle quota. In the example, 400 is below
		// 1500, so 1500 - 400 = 1100 goes through roundKb.
		if (totalUse > normalTotal + extraTotal) {
			MealViews.totalNumTw.setText("超"
					+ FormatUtils.roundToInt(FormatUtils.roundKb((long) totalUse
							- (normalTotal + extraTotal))) + "M");

		} else {
			MealViews.totalNumTw.setText("剩"
					+ FormatUtils.roundToInt(FormatUtils.roundKb(normalTotal + extraTotal
							- (normalUsed + extraUsed))) + "M");

		}

		// Each per-type label shows the remaining quota only when a flow of that type was seen;
		// otherwise it shows a not-opened text.
		if (hasNormal) {
			MealViews.allNumTw.setText("剩"
					+ FormatUtils.roundToInt(FormatUtils.roundKb(normalTotal
							- normalUsed)) + "M");
		} else {
			MealViews.allNumTw.setText("尚未开通");
		}

		if (hasExtra) {

			MealViews.freeNumTw.setText("剩"
					+ FormatUtils.roundToInt(FormatUtils.roundKb(extraTotal
							- extraUsed)) + "M");
		} else {
			MealViews.freeNumTw.setText("尚未开通");
		}

		// Restarts the shared step counter so ProgressRunnable counts from 0 toward the new
		// target.
		MealViews.clickCount = 0;

		// The wheel shows normal traffic first, then idle traffic if there is no normal traffic,
		// and otherwise the total quota with an empty wheel.
		if (hasNormal) {
			selectButton(MealViews.allButton);
			startProgress(percent, percentText, true);
			setMealValueHint(true, "全时流量已用", percentText);

		} else {

			if (hasExtra) {
				// 全时套餐无，显示闲时套餐环形数值
				String percentTemp = SizeUtils
						.formatSize(String
								.valueOf(Double.parseDouble(String
										.valueOf(extraUsed
												/ (double) extraTotal)) * 100));
				selectButton(MealViews.freeButton);
				startProgress(FormatUtils.roundToInt(Double
						.parseDouble(String.valueOf(extraUsed
								/ (double) extraTotal)) * 100), percentTemp,
						true);
				setMealValueHint(true, "闲时流量已用", percentTemp);
			} else {
				// 全时与闲时套餐都无，显示总额度环形数值
				selectButton(MealViews.totalButton);
				startProgress(0, "0", true);
				setMealValueHint(false, "", "");
				FormatUtils.roundToInt(totalUse / (double) 1024);
				setNoMealHint(
						true,
						"未订购免费流量",
						String.valueOf(FormatUtils.roundToInt(totalUse
								/ (double) 1024)));
			}
		}
	}

	/**
	 * 重新登录提示
	 * 
	 * @param isChangeLogin
	 * @param changeLoginTitle
	 * @param changeLoginContent
	 */
	private static void setLoginHint(boolean isChangeLogin,
			String changeLoginTitle, String changeLoginContent) {

		// When true, the title and content replace the charge button; when false, both texts are
		// hidden, the charge button returns and the two strings are ignored.
		if (isChangeLogin) {

			MealViews.chargeTraffic.setVisibility(View.INVISIBLE);
			MealViews.changeLoginHint.setVisibility(View.VISIBLE);
			MealViews.changeLoginHint.setText(changeLoginTitle);
			MealViews.changeLoginHintLl.setVisibility(View.VISIBLE);
			MealViews.changeLoginHintLl.setText(changeLoginContent);
		} else {

			MealViews.chargeTraffic.setVisibility(View.VISIBLE);
			MealViews.changeLoginHint.setVisibility(View.INVISIBLE);
			MealViews.changeLoginHintLl.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 环形进度条中间显示字体
	 * 
	 * @param isNomel
	 * @param nomel
	 * @param mealunit
	 */
	static void setNoMealHint(boolean isNomel, String nomel, String mealunit) {

		// When true, mealHint shows nomel, both unit side labels appear, and mealHintOver shows
		// mealunit at size 22; when false, those four views are hidden and mealHintValue and
		// mealHintM are left as they are.
		if (isNomel) {
			MealViews.mealHint.setVisibility(View.VISIBLE);
			MealViews.mealHint.setText(nomel);
			MealViews.mealHintUnitRight.setVisibility(View.VISIBLE);
			MealViews.mealHintUnitLeft.setVisibility(View.VISIBLE);
			MealViews.mealHintOver.setVisibility(View.VISIBLE);
			MealViews.mealHintOver.setTextSize(22);
			MealViews.mealHintOver.setText(mealunit);

		} else {
			MealViews.mealHint.setVisibility(View.INVISIBLE);
			MealViews.mealHintUnitRight.setVisibility(View.INVISIBLE);
			MealViews.mealHintUnitLeft.setVisibility(View.INVISIBLE);
			MealViews.mealHintOver.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 套餐名文字显示方式，可能隐藏
	 * 
	 * @param visibility
	 *            显示隐藏
	 * @param text
	 *            显示文字
	 * @param millUnit
	 *            显示值单位用量
	 */
	static void setMealValueHint(boolean visibility, String text,
			String millUnit) {

		if (visibility) {
			MealViews.mealHint.setVisibility(View.VISIBLE);
			MealViews.mealHint.setText(text);

			// A text containing 未订购 replaces the value and unit with the over label at size 16 and
			// a fixed prompt; any other text shows millUnit as the value.
			if (text.contains("未订购")) {
				MealViews.mealHintValue.setVisibility(View.INVISIBLE);
				MealViews.mealHintM.setVisibility(View.INVISIBLE);
				MealViews.mealHintOver.setVisibility(View.VISIBLE);
				MealViews.mealHintOver.setTextSize(16);
				MealViews.mealHintOver.setText("点击充流量,快速开通");
			} else {
				MealViews.mealHintValue.setVisibility(View.VISIBLE);
				MealViews.mealHintValue.setText(millUnit);
				MealViews.mealHintM.setVisibility(View.VISIBLE);

				MealViews.mealHintOver.setVisibility(View.INVISIBLE);
			}

		} else {
			// Hiding leaves mealHintOver in whatever state it had.
			MealViews.mealHint.setVisibility(View.INVISIBLE);
			MealViews.mealHintValue.setVisibility(View.INVISIBLE);
			MealViews.mealHintM.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * 更新套餐数据
	 * 
	 * @param meals
	 *            : 套餐信息数据
	 */
	public final void setMeals(List<UserDetailMeal> meals) {
		// The old list is cleared before it is replaced, so a caller that passes back the same
		// list object ends up with an empty list, and anything else holding the old list sees it
		// emptied.
		if (this.meals != null) {
			this.meals.clear();
		}
		this.meals = meals;
	}

	@Override
	public final int getCount() {
		// Always exactly one row, whatever the meals list holds; getItem and getItemId carry no
		// data.
		return 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	// 用于在主线程更新进度值文字
	Handler handler = new MealHandler(this);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh MealViews is made on each call, but it has no instance fields; the widgets live
		// in its static fields.
		MealViews mealViews = new MealViews();

		hasNormal = false;
		hasExtra = false;

		// Widgets are looked up only when the row is first inflated; when the row is reused, the
		// static fields still refer to the views found then, and the tag read below is not used.
		if (convertView == null) {

			final View tempConvertView = inflater.inflate(layoutId, null);
			convertView = tempConvertView;

			MealViews.rocketAnimation = AnimationUtils
					.loadAnimation(context, R.anim.rocket_up);

			MealViews.surplusLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_surplus);
			MealViews.trafficLayout = (RelativeLayout) convertView
					.findViewById(R.id.traffic);
			MealViews.allButton = (RelativeLayout) convertView
					.findViewById(R.id.all_btn);
			MealViews.freeButton = (RelativeLayout) convertView
					.findViewById(R.id.free_btn);
			MealViews.totalButton = (RelativeLayout) convertView
					.findViewById(R.id.total_btn);
			MealViews.chargeTraffic = (TextView) convertView
					.findViewById(R.id.charge_traffic);
			// 套餐显示在进度条里的流量值
			MealViews.mealHint = (TextView) convertView
					.findViewById(R.id.user_meal_hint);

			// 环形单位-右侧空值

			MealViews.mealHintUnitRight = (TextView) convertView
					.findViewById(R.id.user_meal_hint_unit_right);

			// 环形单位-左侧空值
			MealViews.mealHintUnitLeft = (TextView) convertView
					.findViewById(R.id.user_meal_hint_unit_left);

			// 环形中间提示文字
			MealViews.mealHintOver = (TextView) convertView
					.findViewById(R.id.user_meal_hint_over);

			MealViews.changeLoginHint = (TextView) convertView
					.findViewById(R.id.change_login_hint);

			MealViews.changeLoginHintLl = (TextView) convertView
					.findViewById(R.id.change_login_hint_ll);
			// 已用百分比
			MealViews.mealHintValue = (TextView) convertView
					.findViewById(R.id.user_meal_hint_value);
			// 流量单位标识M或者G
			MealViews.mealHintM = (TextView) convertView
					.findViewById(R.id.user_meal_hint_m);
			MealViews.twpButton = (LinearLayout) convertView
					.findViewById(R.id.twp_btn);
			MealViews.progressWheel = (ProgressWheel) convertView
					.findViewById(R.id.progressBar);

			MealViews.surplusPrice = (TextView) convertView
					.findViewById(R.id.surplus_tw_price);

			MealViews.totalNumTw = (TextView) convertView
					.findViewById(R.id.total_num_tw);

			MealViews.allNumTw = (TextView) convertView
					.findViewById(R.id.all_num_tw);

			MealViews.freeNumTw = (TextView) convertView
					.findViewById(R.id.free_num_tw);

			MealViews.bakImg = (ImageView) convertView
					.findViewById(R.id.bak_img);
			MealViews.cityHint = (TextView) convertView
					.findViewById(R.id.user_city_hint);

			final RelativeLayout screens = (RelativeLayout) convertView
					.findViewById(R.id.screens);
			// For a height of 1280 the container gets 1020; heights below 800, from 1000 to 1099
			// and from 1500 to 1749 are used unchanged.
			int tempHeight = layoutHeight;

			if (layoutHeight >= 800 && layoutHeight < 900) {
				tempHeight = layoutHeight - 100;
			} else if (layoutHeight >= 900 && layoutHeight < 1000) {
				tempHeight = layoutHeight - 200;
			} else if (layoutHeight >= 1750 && layoutHeight < 1900) {
				tempHeight = layoutHeight - 370;
			} else if (layoutHeight >= 1900) {
				tempHeight = layoutHeight - 380;
			} else if (layoutHeight >= 1100 && layoutHeight < 1380) {
				tempHeight = layoutHeight - 260;
			} else if (layoutHeight >= 1380 && layoutHeight < 1500) {
				tempHeight = layoutHeight - 200;
			}

			screens.setLayoutParams(new RelativeLayout.LayoutParams(
					layoutWidth, tempHeight));

			convertView.setTag(mealViews);
		} else {
			convertView.getTag();
		}
		// The image is set again on every call; the branches below cast its drawable to
		// AnimationDrawable and start it.
		MealViews.bakImg.setImageResource(R.anim.circle_progress);

		// 设置点击事件监听
		MealViews.progressWheel.setOnClickListener(new FlowButtonClickListener(this, position));
		// New listeners are attached on every call and replace those from earlier calls; the state
		// branches below may replace some of them again.
		MealViews.allButton.setOnClickListener(new FlowButtonClickListener(this, position));
		MealViews.freeButton.setOnClickListener(new FlowButtonClickListener(this, position));
		MealViews.totalButton.setOnClickListener(new FlowButtonClickListener(this, position));
		MealViews.twpButton.setOnClickListener(new FlowButtonClickListener(this, position));
		MealViews.surplusLayout.setOnClickListener(new FlowButtonClickListener(this, position));
		MealViews.chargeTraffic.setOnClickListener(new FlowButtonClickListener(this, position));

		// When the rocket animation ends, this listener opens the next screen.
		MealViews.rocketAnimation
				.setAnimationListener(new RocketAnimationListener(this));

		// Totals and flags are cleared before the state is chosen, so the refresh and login states
		// show zero figures even after earlier data.
		normalUsed = 0;
		normalTotal = 0;
		extraUsed = 0;
		extraTotal = 0;
		hasNormal = false;
		hasExtra = false;
		percentText = "0.0";

		// Logged in with no package data: the wheel becomes a refresh button through
		// RefreshClickListener, and the row shows zero figures with a pull-to-refresh prompt.
		if (appContext.hasUserLogin() && (null == meals || meals.isEmpty())) {

			MealViews.clickCount = 0;

			MealViews.progressWheel
					.setOnClickListener(new RefreshClickListener(this));

			resetSummary();

			MealViews.surplusPrice.setText("0");
			// The charge button gets no listener in this state.
			MealViews.chargeTraffic.setOnClickListener(null);
			setMealValueHint(false, "", "");
			setNoMealHint(false, "未订购免费流量", "0");

			setLoginHint(true, "下拉刷新", "刷新后查看更多信息");

			startProgress(0, "0", true);
			((AnimationDrawable) MealViews.bakImg.getDrawable()).start();

		} else {
			// Logged in with data: the wheel and charge button get flow listeners again, and
			// updateMeals fills every label.
			if (appContext.hasUserLogin() && null != meals && !meals.isEmpty()) {

				MealViews.progressWheel.setOnClickListener(new FlowButtonClickListener(this, position));

				MealViews.chargeTraffic.setOnClickListener(new FlowButtonClickListener(this, position));

				updateMeals(meals);
				((AnimationDrawable) MealViews.bakImg.getDrawable()).start();
			} else {
				// Not logged in: setMeals(null) clears the held list, and the row shows zero
				// figures with a login prompt; the background animation is not started here.
				if (!appContext.hasUserLogin()) {
					setMeals(null);
					MealViews.progressWheel.setOnClickListener(new FlowButtonClickListener(this, position));
					MealViews.clickCount = 0;
					startProgress(0, "0", true);
					resetSummary();

					MealViews.surplusPrice.setText("0");
					MealViews.chargeTraffic.setOnClickListener(null);
					setMealValueHint(false, "", "");
					setNoMealHint(false, "未订购免费流量", "0");
					setLoginHint(true, "点击登录", "登录后查看更多信息");
				}

			}
		}
		return convertView;
	}

	/**
	 * Sets the three remaining-amount labels to zero and the greeting to its default; both prompt
	 * states in getView use it.
	 */
	static void resetSummary() {
		MealViews.allNumTw.setText("剩0M");
		MealViews.freeNumTw.setText("剩0M");
		MealViews.totalNumTw.setText("剩0M");
		MealViews.cityHint.setText("上滑更精彩");
	}


}
