/*
 * Collects feedback text and a contact string, checks them, and sends them on a background HTTP
 * thread. On submit, both fields must be non-blank and the contact must be longer than four
 * characters. The progress panel is then shown, and an AsyncThreadForHttp posts to
 * URLs.SEND_FEEDBACK with a stored token; FeedBackHandler is given the response. Leaving by the
 * back button or the hardware back key first starts a ClickRecordThread with this page id and the
 * inherited time field. The static showFeedbackDialog shows a dialog whose OK view is wired to
 * FeedBackDialogListener.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Feedback;
import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

@SuppressLint("ShowToast") 
public class FeedBackActivity extends BaseActivity{
	
	
	LinearLayout llProgress;
	private TextView progressText;
	private ImageButton ibtGoBack;
	private EditText comment;
	private EditText share;
	private Button btn_share;
	/**
	 * Passed as the first argument to every ClickRecordThread started here.
	 */
	private final String pageId="100015";

	
	// 显示反馈对话框
	static void showFeedbackDialog(FeedBackActivity activity) {
		// Static, so the activity is passed in explicitly and also serves as the context for the
		// dialog and its listener.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its window is resized to wrap content and given the custom
		// layout; the OK view is then looked up inside that layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout(1, 16);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.feedback_dialog);
		((TextView) window.findViewById(R.id.feedback_dialog_ok)).setOnClickListener(new FeedBackDialogListener(activity, dialog));
	}
	
	/**
	 * Hiding uses INVISIBLE, so the panel keeps its layout space; msg is only read when show is
	 * true.
	 */
	public final void showProgress(boolean show, String msg){
		if(show){
			llProgress.setVisibility(View.VISIBLE);
			progressText.setText(msg);
		}else{
			llProgress.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.goback:
			
			// time is inherited from BaseActivity and passed with the current time; the record is
			// made on its own thread, so the click does not wait for it.
			long time2 = time;
			long time3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10001501", null, "100010", time3, time2).start();

			this.finish();
			break;
		case R.id.feedback_submit:
			// Trimming means text made only of spaces counts as empty.
			if (comment.getText()==null||"".equals(comment.getText().toString().trim())) {
				Toast.makeText(FeedBackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
				return ;
			}
			if (share.getText()==null||"".equals(share.getText().toString().trim())) {
				Toast.makeText(FeedBackActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
				return ;
			}
			// The length is checked without trimming: "1234" is rejected with a toast, while
			// "12345" is sent.
			if(share.getText().toString().length() > 4){
				// The panel is shown before the thread starts and is not hidden anywhere in this
				// method.
				showProgress(true, "正在提交,请稍后");
				String contact = share.getText().toString();
				String content = comment.getText().toString();
				FeedBackHandler feed = new FeedBackHandler(this);
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("so", "t");
					params.put("content", content);
					// The token is read with an empty default, so the request is still sent when
					// no token is stored.
					params.put("stoken", PrefsHelper.getString(this.appContext, "cyvovik_Token", ""));
					params.put("contactway", contact);
					// Feedback.class goes in alongside the handler, and both of the last two
					// arguments evaluate to 2000 * 2 + 1000 = 5000.
					AsyncThreadForHttp httpThread = new AsyncThreadForHttp(feed,
							URLs.SEND_FEEDBACK, params,
							1, this.appContext,
							Feedback.class, 2000 * 2 + 1000, 2000 * 2 + 1000);
					// Any exception while building or starting the thread is only printed, and the
					// progress panel stays visible.
					httpThread.start();
				}catch(Exception e ) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(FeedBackActivity.this, "联系方式错误，请重新填写", 2000).show();
			}
			
			
			break;
		default:
			break;
		}
	
	}
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		// appContext and mContext are inherited fields; appContext must be set here because submit
		// reads the token through it.
		appContext=(AppContext) getApplication();
		mContext=getApplicationContext();
		llProgress = (LinearLayout) findViewById(R.id.llProgress);
		progressText = (TextView) findViewById(R.id.progressText);
		share = (EditText) findViewById(R.id.feedback_contact);
		comment = (EditText) findViewById(R.id.feedback_contents);
		btn_share = (Button) findViewById(R.id.feedback_submit);
		ibtGoBack = (ImageButton) findViewById(R.id.goback);
		llProgress = (LinearLayout) findViewById(R.id.llProgress);
		btn_share.setOnClickListener(this);
		ibtGoBack.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager  appmanager= AppManager.getAppManager();
		appmanager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is logged and then passed to super, so the default back handling still
		// runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//默认记录，跳转到setting
			long time2 = time;
			long time3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10001500", null, "100010", time3, time2).start();

		}
		return super.onKeyDown(keyCode, event);
	}
	
}
