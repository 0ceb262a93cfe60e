/*
 * Shows FlowTurn items two per row. onCreate posts refreshTask, a FlowTurnStarter built with this
 * activity, to the main-thread handler, and showTurnList rebuilds turnLayout from a list.
 * uiHandler is a FlowTurnHandler that is also given the activity.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.FlowTurn;
import com.cyvovik.widget.FlowTurnView;

import java.util.List;

public class FlowTurnActivity extends BaseActivity {

	private ImageButton backButton;
	private AppContext app;
	Context context;
	LinearLayout turnLayout;
	final Handler handler = new Handler();
	Runnable refreshTask = new FlowTurnStarter(this);
	final Handler uiHandler = new FlowTurnHandler(this);

	// 每两项 FlowTurn 生成一个视图加入布局
	static void showTurnList(FlowTurnActivity activity, LinearLayout layout, List list) {
		// Old rows are cleared first so repeated calls replace rather than append; five items give
		// three views, the last one holding only the fifth item.
		layout.removeAllViews();
		for (int i = 0; i < list.size(); i += 2) {
			// An odd count leaves the last row's second slot empty.
			FlowTurn second = i + 1 < list.size() ? (FlowTurn) list.get(i + 1) : null;
			layout.addView(new FlowTurnView(activity.context, (FlowTurn) list.get(i), second));
			layout.invalidate();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			break;

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowturn);
		app = (AppContext) getApplication();
		// The application context, not the activity, is what each FlowTurnView receives through
		// showTurnList.
		context = getApplicationContext();
		turnLayout = (LinearLayout)findViewById(R.id.turn_layout);
		backButton = (ImageButton) findViewById(R.id.goback);
		// Posted rather than run directly, so refreshTask starts after onCreate returns.
		handler.post(refreshTask);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance();
		AppManager.finishActivity(this);
	}
}
