/*
 * Hides the Sole list progress, then switches panels by msg.what. 0 shows panel 2; 1 shows panel 1
 * and fills soleListLayout from the List<SoleListBean> in msg.obj; 2 shows panel 3; 3 toasts a
 * connection failure and shows panel 2. Any other code only hides the progress.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.model.SoleListBean;
import com.cyvovik.util.ToastUtils;

import java.util.List;

/**
 * Sole列表页面Handler
 * 处理返回的数据，显示不同的view
 *
 */
final class  SoleListHandler extends Handler{

	final SoleListActivity activity;

	SoleListHandler(SoleListActivity soleListActivity)
	{
		this.activity = soleListActivity;
	}
	
	@Override
	public final void handleMessage(Message msg){
		activity.showProgress(false, "");
		switch (msg.what) {
		case 0:
			activity.switchPanel(2);
			return;
		case 1:
			activity.switchPanel(1);
			List<SoleListBean> beans = (List<SoleListBean>) msg.obj;
			SoleListActivity.fillSoleList(activity, activity.soleListLayout, beans);
			return;
		case 2:
			activity.switchPanel(3);
			return;
		case 3:
			ToastUtils.showToast(activity.mContext, "网络连接失败,请检查您的网络连接状态");
			activity.switchPanel(2);
			return;
		}
	}
}
