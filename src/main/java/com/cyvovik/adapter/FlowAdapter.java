/*
 * Fills a single list row with a traffic usage summary. getView inflates or reuses the row, clears
 * every section through resetHolder, then takes the first UserMeal of the first UserDetailMeal
 * given to setDetails. It writes that meal's total use and hands the meal to bindMeal, which sorts
 * its Flow entries by type into three sections and adds one FlowRatioView per entry. The row's
 * tappable areas get click listeners that read context and modelCode back from the adapter, and
 * the three ratio layouts get touch listeners. Until setDetails supplies a non-empty list, the row
 * stays in its reset state.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyvovik.widget.FlowRatioView;

import java.util.ArrayList;
import java.util.List;

public final class FlowAdapter extends BaseAdapter {

	/**
	 * Read by the click listeners in this package: it goes to the traffic detail dialog, to each
	 * click record and to the recharge page as its models extra.
	 */
	String modelCode = "100030";
	/**
	 * Package-visible so the listeners can open dialogs and start activities with it.
	 */
	Context context;
	private AppContext appContext;
	private LayoutInflater inflater;
	private int layoutId;
	private List<UserDetailMeal> details;

	public FlowAdapter(Context context) {
		this.context = context;
		// The cast requires the application object to be an AppContext; any other type makes
		// construction throw ClassCastException.
		appContext = (AppContext) context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		layoutId = R.layout.flow_listitem;
	}

	/**
	 * Puts a row into its empty state: the total reads 0M, the free and full ratio layouts lose
	 * their child views, and all nine section views are hidden. The special ratio layout is not
	 * emptied here; bindMeal does that itself.
	 */
	private static void resetHolder(FlowViewHolder holder) {
		// Written through the class because useSumText is static, so this targets whichever
		// TextView getView assigned last.
		FlowViewHolder.useSumText.setText("0M");
		holder.freeTimeRatioLayout.removeAllViews();
		holder.fullTimeRatioLayout.removeAllViews();

		holder.freeTimeLineImage.setVisibility(View.GONE);
		holder.freeTimeHintText.setVisibility(View.GONE);
		holder.freeTimeRatioLayout.setVisibility(View.GONE);
		holder.fullTimeLineImage.setVisibility(View.GONE);
		holder.fullTimeHintText.setVisibility(View.GONE);
		holder.fullTimeRatioLayout.setVisibility(View.GONE);
		holder.specialTimeLineImage.setVisibility(View.GONE);
		holder.specialTimeHintText.setVisibility(View.GONE);
		holder.specialTimeRatioLayout.setVisibility(View.GONE);
	}

	/**
	 * Splits the meal's flows into three lists by type, shows or hides each section by whether its
	 * list has entries, then adds one FlowRatioView per flow to that section's layout.
	 */
	private void bindMeal(FlowViewHolder holder, UserMeal meal) {
		List<Flow> freeTimeList = new ArrayList<Flow>();
		List<Flow> fullTimeList = new ArrayList<Flow>();
		List<Flow> specialTimeList = new ArrayList<Flow>();
		holder.freeTimeRatioLayout.removeAllViews();
		holder.fullTimeRatioLayout.removeAllViews();
		holder.specialTimeRatioLayout.removeAllViews();
		boolean hasFreeTimeFlow = false;
		boolean hasFullTimeFlow = false;
		boolean hasSpecialTimeFlow = false;

		// This clears the meal's own flow list in place, so the entries also stay gone for every
		// later bind of the same meal, not just this one.
		if (!appContext.hasUserLogin() && "".equals(appContext.getUserMobile())) {
			meal.getFlowinfos().clear();
			resetHolder(holder);
		}

		// With no flows, all three flags stay false and every section is hidden below.
		if ((meal.getFlowinfos() != null && meal.getFlowinfos().size() > 0)
				&& !meal.getFlowinfos().isEmpty()) {
			List<Flow> flowinfos = meal.getFlowinfos();
			for (int j = 0; j < flowinfos.size(); j++) {

				Flow flow = flowinfos.get(j);
				// Type 1 goes to the free list, 2 to the full list and 3 to the special list; a
				// flow of any other type is not shown.
				if (flow.getFlowtype() == 1) {
					hasFreeTimeFlow = true;
					freeTimeList.add(flow);
				}
				if (flow.getFlowtype() == 2) {// 全时段
					hasFullTimeFlow = true;
					fullTimeList.add(flow);
				}
				if (flow.getFlowtype() == 3) {
					hasSpecialTimeFlow = true;
					specialTimeList.add(flow);
				}
			}
		}

		if (hasFullTimeFlow) {
			holder.fullTimeHintText.setVisibility(View.VISIBLE);
			holder.fullTimeLineImage.setVisibility(View.VISIBLE);
			holder.fullTimeRatioLayout.setVisibility(View.VISIBLE);
		} else {
			holder.fullTimeLineImage.setVisibility(View.GONE);
			holder.fullTimeHintText.setVisibility(View.GONE);
			holder.fullTimeRatioLayout.setVisibility(View.GONE);
		}

		if (hasSpecialTimeFlow) {
			holder.specialTimeHintText.setVisibility(View.VISIBLE);
			holder.specialTimeLineImage.setVisibility(View.VISIBLE);
			holder.specialTimeRatioLayout.setVisibility(View.VISIBLE);
		} else {
			holder.specialTimeHintText.setVisibility(View.GONE);
			holder.specialTimeLineImage.setVisibility(View.GONE);
			holder.specialTimeRatioLayout.setVisibility(View.GONE);
		}

		if (hasFreeTimeFlow) {
			holder.freeTimeHintText.setVisibility(View.VISIBLE);
			holder.freeTimeLineImage.setVisibility(View.VISIBLE);
			holder.freeTimeRatioLayout.setVisibility(View.VISIBLE);
		} else {
			holder.freeTimeLineImage.setVisibility(View.GONE);
			holder.freeTimeHintText.setVisibility(View.GONE);
			holder.freeTimeRatioLayout.setVisibility(View.GONE);
		}

		// One counter serves all three loops; it returns to 0 after the last item of each list, so
		// each list counts from 1.
		int count = 0;

		if (!freeTimeList.isEmpty()) {
			for (int k = 0; k < freeTimeList.size(); k++) {
				Flow flow = freeTimeList.get(k);
				count = count + 1;
				// For a list of three flows, count runs 1, 2, 3, so only the third view is created
				// with hideRadio true.
				if (count == freeTimeList.size()) {
					// hideRadio is a static field set before each FlowRatioView is constructed, so
					// every view sees the value chosen for its own position.
					FlowRatioView.hideRadio = true;
					count = 0;
				} else {
					FlowRatioView.hideRadio = false;
				}
				FlowRatioView frvw = new FlowRatioView(this.context, flow);
				holder.freeTimeRatioLayout.addView(frvw);
				frvw.invalidate();
			}
		}
		if (!specialTimeList.isEmpty()) {
			for (int k = 0; k < specialTimeList.size(); k++) {
				Flow flow = specialTimeList.get(k);
				count = count + 1;
				if (count == specialTimeList.size()) {
					FlowRatioView.hideRadio = true;
					count = 0;
				} else {
					FlowRatioView.hideRadio = false;
				}
				FlowRatioView frvw = new FlowRatioView(this.context, flow);
				holder.specialTimeRatioLayout.addView(frvw);
				frvw.invalidate();
			}
		}
		if (!fullTimeList.isEmpty()) {
			for (int k = 0; k < fullTimeList.size(); k++) {
				Flow flow = fullTimeList.get(k);
				count = count + 1;
				if (count == fullTimeList.size()) {
					FlowRatioView.hideRadio = true;
					count = 0;
				} else {
					FlowRatioView.hideRadio = false;
				}
				FlowRatioView frvw = new FlowRatioView(this.context, flow);
				holder.fullTimeRatioLayout.addView(frvw);
				frvw.invalidate();
			}
		}
	}

	/**
	 * Empties the list passed to setDetails, which is the caller's own list; the next getView then
	 * shows the reset row.
	 */
	public final void clearDetails() {
		if (details != null) {
			details.clear();
		}
	}

	@Override
	public final int getCount() {
		// The adapter shows exactly one row, whatever details holds.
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

	/**
	 * Keeps the caller's list reference, so later changes to that list show on the next getView.
	 */
	public final void setDetails(List<UserDetailMeal> details) {
		this.details = details;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Replaced by the holder stored in the tag when a view is reused.
		FlowViewHolder holder = new FlowViewHolder();

		if (convertView == null) {
			// The views are looked up once here and kept in the holder, which is stored as the tag
			// for reuse.
			convertView = inflater.inflate(layoutId, null);
			holder.buyFlowLayout = (RelativeLayout) convertView
					.findViewById(R.id.buy_flow);
			holder.flowTurnLayout = (RelativeLayout) convertView
					.findViewById(R.id.flow_turn);
			holder.totalUseLayout = (RelativeLayout) convertView
					.findViewById(R.id.total_use_rl);
			// useSumText is a static field of FlowViewHolder. It is assigned through the class,
			// not through this holder.
			FlowViewHolder.useSumText = (TextView) convertView
					.findViewById(R.id.flow_use_sum);
			holder.fullTimeRatioLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_flow_item_ratio_full_time);
			holder.fullTimeHintText = (TextView) convertView
					.findViewById(R.id.flow_hint_full_time);
			holder.fullTimeLineImage = (ImageView) convertView
					.findViewById(R.id.flow_line_full_time);
			holder.freeTimeLineImage = (ImageView) convertView
					.findViewById(R.id.flow_line_free_time);
			holder.freeTimeRatioLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_flow_item_ratio_free_time);
			holder.freeTimeHintText = (TextView) convertView
					.findViewById(R.id.flow_hint_free_time);
			holder.specialTimeHintText = (TextView) convertView
					.findViewById(R.id.flow_hint_special_time);
			holder.specialTimeLineImage = (ImageView) convertView
					.findViewById(R.id.flow_line_special_time);
			holder.specialTimeRatioLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_flow_item_ratio_special_time);
			convertView.setTag(holder);
		} else
			holder = (FlowViewHolder) convertView.getTag();

		// Resets first so a reused row does not keep ratio views or visibilities from its last
		// bind.
		resetHolder(holder);

		if (details != null && !details.isEmpty()) {
			// Only the first entry of the first UserDetailMeal is read, and it must be a UserMeal
			// or the cast throws.
			UserMeal meal = (UserMeal) details.get(0).getDatas().get(0);

			if (meal != null) {
				// Total use is divided by 1024 and passed to FormatUtils.roundToOneDecimal before
				// M is appended; a getTotluse() of 1536 sends 1.5 into the rounding call.
				FlowViewHolder.useSumText
						.setText(new StringBuilder(
								String.valueOf(com.cyvovik.util.FormatUtils
										.roundToOneDecimal((double) (meal
												.getTotluse() / 1024D))))
								.append("M").toString());
				bindMeal(holder, meal);
			} else {
				resetHolder(holder);
			}
		} else {
			resetHolder(holder);
		}
		// New listener objects are set on each getView and replace the ones from the last call.
		holder.buyFlowLayout.setOnClickListener(new FlowRechargeListener(this));
		holder.flowTurnLayout.setOnClickListener(new FlowGuideListener(this));
		holder.totalUseLayout.setOnClickListener(new FlowActionListener(this));
		holder.freeTimeRatioLayout.setOnTouchListener(new FreeTimeTouchListener(this));
		holder.fullTimeRatioLayout.setOnTouchListener(new FullTimeTouchListener(this));
		holder.specialTimeRatioLayout.setOnTouchListener(new SpecialTimeTouchListener(this));
		return convertView;
	}
}
