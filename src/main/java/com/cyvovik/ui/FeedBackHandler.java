/*
 * Turns the feedback submission result into UI. The progress view is always hidden first, code 200
 * with a success value of 1 shows the confirmation dialog, and every other outcome shows a toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvovik.info.Feedback;

final class FeedBackHandler extends Handler{
	final FeedBackActivity activity;
	FeedBackHandler(FeedBackActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.showProgress(false, "");
		int what = msg.what;
		switch (what) {
		// 失败
		case 2:
			Toast.makeText(activity, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
		// 获取到了数据
		case 200:
			Feedback feedBack = (Feedback) msg.obj;
			// getSuccess must hold an integer string, or parseInt throws.
			int status = Integer.parseInt(feedBack.getSuccess());
			switch (status) {
			case 1: // 反馈意见信息提交成功
				activity.llProgress.setVisibility(View.INVISIBLE);
				// The dialog is skipped when the activity is finishing, since its window may
				// already be gone.
				if (!activity.isFinishing()) FeedBackActivity.showFeedbackDialog(activity);
				break;
			default:
				Toast.makeText(activity,"网络连接失败，请检查当前网络", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			Toast.makeText(activity, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
