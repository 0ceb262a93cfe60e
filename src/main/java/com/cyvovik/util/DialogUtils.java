/*
 * Builds and shows the app's custom-layout dialogs for login prompts, order confirmations and
 * results, product lists, downloads and token errors. It also holds helpers that launch
 * activities, check connectivity, upload a crash log, send broadcasts and clear cached user data.
 * Every dialog method follows one pattern: create an AlertDialog, show it, set the window's
 * gravity, size and content layout, then look up views, fill in text and attach listener objects
 * that are handed the dialog. Static fields are shared across calls: appContext is reassigned by
 * several methods, and orderId and recommendInfo hold whatever the latest recommended-order dialog
 * stored, so a newer call overwrites an older one.
 */
package com.cyvovik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.adapter.ProductContentAdapter;
import com.cyvovik.adapter.ProductDetailAdapter;
import com.cyvovik.adapter.ProductsAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.ProductsInfo;
import com.cyvovik.model.RecommendInfo;
import com.cyvovik.model.URLs;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.ui.DaliyFlowActivity;
import com.cyvovik.ui.NetOff;
import com.cyvovik.ui.TrafficUseDetailActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 描述：DialogUtils，用于显示各种类型的对话框及相关操作
 */

public final class DialogUtils {
	/**
	 * Null until openDailyFlow, showRecommendOrderDialog, openTrafficDetail or clearCachedData
	 * runs. Each of them sets it to the context's application context cast to AppContext, so that
	 * cast throws ClassCastException if the application class is not AppContext.
	 */
	public static AppContext appContext;
	/**
	 * Overwritten by showRecommendOrderDialog with info.getId() + "", so an id of 42 is stored as
	 * the string "42". It stays empty until that method is called.
	 */
	static String orderId = "";
	/**
	 * Starts as a fresh RecommendInfo and is replaced by the info object passed to the most recent
	 * showRecommendOrderDialog call.
	 */
	static RecommendInfo recommendInfo = new RecommendInfo();
	/**
	 * Created once when the class is initialized and shared by all callers. The uiHandler
	 * parameters of showBroadcastAgainDialog and showConfirmDialog shadow it inside those methods.
	 */
	static Handler uiHandler = new OrderResultHandler();

	/**
	 * 显示对话框
	 * 
	 * @param content
	 *            对话框的内容
	 * @param alertDailogTitle
	 *            对话框的title
	 * @param context
	 *            需要显示对话框的Activity
	 * @param _flag
	 *            1:有确定按钮 2：既有确定又有取消按钮
	 */
	public static AlertDialog showOptionDialog(final String content,
			final String alertDailogTitle, final Context context,
			final int _flag, String strOk, String strCancel,
			final AppContext ac) {
		// show() runs before the window is configured because AlertDialog installs its own layout
		// the first time it is shown, which would replace a content view set earlier. The custom
		// layout therefore goes in afterwards.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();

		// The back key may cancel, but a tap outside the dialog does not, so the user must choose
		// a button or press back.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Full width, with the height sized to the message.
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_dialog);

		TextView textTitle = (TextView) window
				.findViewById(R.id.tv_alert_dialog_title);
		textTitle.setText(alertDailogTitle);
		final TextView msgContent = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg);
		msgContent.setText(content);
		final TextView tvBtnOk = (TextView) window
				.findViewById(R.id.btn_alert_dialog_ok);
		tvBtnOk.setText(strOk);
		final TextView tvBtnCancel = (TextView) window
				.findViewById(R.id.btn_alert_dialog_cancel);
		// For example, _flag 1 hides the cancel button and ignores strCancel, while _flag 2 shows
		// it labelled strCancel. Any other value leaves the button's visibility and text as the
		// layout defines them.
		switch (_flag) {
		case 1:
			tvBtnCancel.setVisibility(View.GONE);
			break;
		case 2:
			tvBtnCancel.setVisibility(View.VISIBLE);
			tvBtnCancel.setText(strCancel);
			break;
		default:
			break;
		}
		ImageView imageView = (ImageView) window
				.findViewById(R.id.button_img);
		// The image and the progress row are not used by this dialog. INVISIBLE keeps the progress
		// row's space in the layout, while GONE removes the image entirely.
		imageView.setVisibility(View.GONE);
		LinearLayout llProgress = (LinearLayout) window
				.findViewById(R.id.llProgress);
		llProgress.setVisibility(View.INVISIBLE);
		// Both button listeners receive the dialog itself, together with the app context ac and
		// the context.
		tvBtnOk.setOnClickListener(new LoginRedirectListener(ac, context,
				dialog));

		// The key listener is attached after show(). With setCancelable(true) above, back-key
		// handling depends on which events this listener consumes.
		dialog.setOnKeyListener(new OptionDialogBackKeyListener());
		tvBtnCancel.setOnClickListener(new LogoutBroadcastListener(context, ac,
				dialog));

		// The dialog is already visible when returned, and callers can keep the reference to
		// dismiss it later.
		return dialog;
	}

	/**
	 * 显示简单对话框
	 * 
	 * @param msg
	 *            对话框的内容
	 * @param alertDailogTitle
	 *            对话框的title
	 * @param strOk
	 *            确定按钮的内容
	 * @param context
	 *            需要显示对话框的Activity
	 */
	public static AlertDialog showSimpleDialog(String msg,
			String alertDailogTitle, String strOk, Context context) {
		// Same layout as showOptionDialog, but the cancel button is always hidden, so only the OK
		// button remains.
		final AlertDialog simpleDailog = new AlertDialog.Builder(context)
				.create();
		simpleDailog.setCancelable(true);
		simpleDailog.setCanceledOnTouchOutside(false);
		simpleDailog.show();
		Window window = simpleDailog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		window.setContentView(R.layout.msg_alert_dialog);
		TextView textTitle = (TextView) window
				.findViewById(R.id.tv_alert_dialog_title);
		textTitle.setText(alertDailogTitle);
		TextView textContent = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg);
		textContent.setText(msg);
		TextView tv_alert_dialog_ok = (TextView) window
				.findViewById(R.id.btn_alert_dialog_ok);

		tv_alert_dialog_ok.setText(strOk);
		TextView tv_alert_dialog_cancel = (TextView) window
				.findViewById(R.id.btn_alert_dialog_cancel);
		tv_alert_dialog_cancel.setVisibility(View.GONE);
		ImageView imageView = (ImageView) window
				.findViewById(R.id.button_img);
		imageView.setVisibility(View.GONE);
		LinearLayout llProgress = (LinearLayout) window
				.findViewById(R.id.llProgress);
		llProgress.setVisibility(View.INVISIBLE);
		// Looks up the same OK view already held in tv_alert_dialog_ok and gives it a listener
		// that is handed this dialog.
		window.findViewById(R.id.btn_alert_dialog_ok).setOnClickListener(
				new SimpleDialogOkListener(simpleDailog));
		return simpleDailog;
	}

	/**
	 * 启动后台线程
	 */
	public static void startBackgroundSync(Activity activity) {
		// The activity's Application must be an AppContext, otherwise this cast throws
		// ClassCastException.
		AppContext ac = (AppContext) activity.getApplication();
		/* 定义一个消息处理器 */
		MessageHandler handler = new MessageHandler();
		// The thread receives the app context and the handler. The method returns as soon as the
		// thread starts and does not wait for it.
		BackgroundTaskThread startThread = new BackgroundTaskThread(ac, handler);
		startThread.start();
	}

	/**
	 * 显示日常流量
	 * 
	 * @param context
	 */
	public static void openDailyFlow(Context context) {
		/* 点击查看日常流量 */
		Intent intent = new Intent(context, DaliyFlowActivity.class);
		// NEW_TASK is required when startActivity is called on a context that is not an Activity,
		// such as an application or service context, so any Context can be passed here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Sets the shared appContext as a side effect before the activity starts.
		appContext = (AppContext) context.getApplicationContext();
		context.startActivity(intent);
	}

	/**
	 * 业务办理结果提示框
	 */
	public static void showOrderResultDialog(final Context context,
			final int flag, int value) {
		// flag selects the outcome shown: 1 for a successful add-on pack, 2 for a package change,
		// 0 for a failure. Any other value shows the title with the layout's default text and
		// button labels, and only the cancel button gets a listener.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Unlike the generic dialogs, this one wraps its width to the content.
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_dialog_flow);
		TextView msgContent = (TextView) window
				.findViewById(R.id.tv_alert__flow_dialog_msg);
		LinearLayout ll_order = (LinearLayout) window
				.findViewById(R.id.order_result);
		TextView tvBtnOk = (TextView) (TextView) window
				.findViewById(R.id.btn_alert__flow_ok);
		TextView tvBtnCancel = (TextView) (TextView) window
				.findViewById(R.id.btn_alert__flow_cancel);
		TextView title = (TextView) window
				.findViewById(R.id.tv_alert_dialog_flow_title);
		title.setText("业务办理");
		// The cancel button is wired the same way in every case, so it is set before the flag is
		// checked.
		tvBtnCancel.setOnClickListener(new DismissButtonListener(dialog));
		/* 流量加油包 */
		if (flag == 1) {
			tvBtnOk.setText("确 定");
			tvBtnOk.setOnClickListener(new DismissAltListener(dialog));
			// value is inserted as an amount; for example, value 10 gives "您成功开通10元流量加油包业务!".
			msgContent.setText("您成功开通" + value + "元流量加油包业务!");

		} else if (flag == 2) {
			// The package-change result hides the order_result block and shows a fixed message
			// instead.
			ll_order.setVisibility(View.GONE);
			msgContent
					.setText("订购成功!套餐变更次月生效,请留意次月初的短信提醒,详询10086");
			tvBtnOk.setText("完   成");
			tvBtnOk.setOnClickListener(new DismissExtraListener(dialog));
		} else if (flag == 0) {
			/* 因系统繁忙，订购失败 */
			msgContent.setText("因系统繁忙，订购失败，请稍后再试！");
			tvBtnOk.setText("重新订购");
			// The retry button's listener is given the context rather than the dialog.
			tvBtnOk.setOnClickListener(new ContextClickListener(context));
		}

	}

	/**
	 * 便于用户确认的订购对话框
	 * 
	 * @param info
	 * @param context
	 */
	public static void showRecommendOrderDialog(final Context context,
			RecommendInfo info) {
		// Replaces the shared recommendInfo and appContext before the dialog is built.
		recommendInfo = info;
		appContext = (AppContext) context.getApplicationContext();
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_dialog_flow_order);
		TextView title = (TextView) window
				.findViewById(R.id.tv_alert_dialog_title_order);
		title.setText("业务办理");
		TextView content = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg_order);
		TextView head = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg_head_order);
		TextView all = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg_all_order);
		content.setText(info.getName());
		// The suffix is chosen by getPriceText from the product key. getKey() and getPrice() must
		// not be null, since getPriceText calls contains on the key and split is called on the
		// price below.
		head.setText(getPriceText(info.getKey(), info.getPrice()));
		all.setText(info.getDescription());
		/* 获得产品ID指令ID */
		orderId = info.getId() + "";
		String mPrice = info.getPrice();
		// Splits on the currency character. For example, "20元/月" yields {"20", "/月"} and "20元"
		// yields {"20"}, because split drops trailing empty strings. A price without 元 yields a
		// single element holding the whole string.
		String[] prices = mPrice.split("元");
		final TextView tvBtnCancel = (TextView) (TextView) window
				.findViewById(R.id.btn_alert_dialog_cancel_order);
		final LinearLayout llProgress = (LinearLayout) window
				.findViewById(R.id.llProgress);
		// The progress row starts hidden but keeps its space. It is handed to the OK listener
		// together with the cancel button, context, dialog, split prices and info.
		llProgress.setVisibility(View.INVISIBLE);
		tvBtnCancel.setText(" 取  消 ");
		TextView tvBtnOk = (TextView) (TextView) window
				.findViewById(R.id.btn_alert_dialog_ok_order);
		tvBtnOk.setText("确认订购");
		// The OK listener is attached through a fresh lookup of the same button already held in
		// tvBtnOk.
		window.findViewById(R.id.btn_alert_dialog_ok_order)
				.setOnClickListener(
						new RecommendClickListener(tvBtnCancel, llProgress,
								context, dialog, prices, info));
		window.findViewById(R.id.btn_alert_dialog_cancel_order)
				.setOnClickListener(new CancelClickListener(dialog));

	}

	/**
	 * 发送短信验证码广播
	 * 
	 * @param context
	 * @param smsCode
	 */
	public static void sendSmsCodeBroadcast(Context context, String smsCode) {
		Intent intent = new Intent("com.cyvovik.app.action.SMS_CODE");
		// setPackage limits delivery to receivers inside this application's own package.
		intent.setPackage(context.getPackageName());
		// Receivers read the code under the extra key "smsCode".
		intent.putExtra("smsCode", smsCode);
		context.sendBroadcast(intent);
	}

	/**
	 * 上传异常日志
	 * 
	 * @param context
	 * @param content
	 */
	public static void reportCrashLog(Context context, String content, int flag) {
		// Runs a blocking HTTP POST on the calling thread, so it must not be called on the UI
		// thread. The log text is sent as one form field named content.
		HttpPost httppost = new HttpPost(URLs.URL_API_HOST + "crashReport");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			// The form body is URL-encoded as UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpclient
					.execute(httppost);
			// Only status 200 counts as delivered. Any other status takes the same local-save path
			// as a thrown exception.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				// The response body is read and discarded, which consumes the entity so the
				// connection can be released.
				EntityUtils.toString(httpEntity, HTTP.UTF_8);

				// The success flag is set only when the local log file is also deleted. If
				// deletion fails, the flag keeps whatever value it had before.
				boolean deleteErrorLogFile = FileUtils.deleteGprsPushFile("/Log/errorlog");
				if (deleteErrorLogFile) {
					/* 删除文件成功，设置发送成功标记位 */
					PrefsHelper.putBoolean(context,
							"send_error_logs_succeed", true);
				}
			} else {
				// Non-200 responses keep the log locally and mark the upload as not succeeded.
				recordErrorLog(context,content);
			}

		} catch (UnsupportedEncodingException e) {
			// Each checked failure, whether encoding, protocol, parsing or I/O, records the log
			// the same way and prints the stack trace.
			recordErrorLog(context,content);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			recordErrorLog(context,content);

			e.printStackTrace();
		} catch (ParseException e) {
			recordErrorLog(context,content);
			e.printStackTrace();
		} catch (IOException e) {
			recordErrorLog(context,content);
			e.printStackTrace();
		} finally {
			// Runs on every path, failures included, so the client's connections are always
			// released.
			httpclient.getConnectionManager().shutdown();
		}
		// flag 1 exits the application after the upload attempt, whatever its outcome. Other
		// values leave the app running.
		if (flag == 1) {
			AppManager.getAppManager().appExit(context);
		}
	}

	/**
	 * 显示约定流量已办理提示框
	 * 
	 * @param productsInfo
	 * @param flag
	 * @param context
	 * @return void
	 */
	public static void showOrderSuccessDialog(ProductsInfo productsInfo,
			int flag, final Context context, Handler handler) {
		// Inflated with a null root, so the root element's layout parameters are not applied; the
		// window size is set explicitly below instead.
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_order_suc,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		// Views are looked up on the inflated layout, which is the window's content, so they are
		// the same views a window lookup would return.
		TextView contentView = (TextView) layout
				.findViewById(R.id.text_content);
		TextView tvBtnOk = (TextView) (TextView) layout
				.findViewById(R.id.about_dialog_ok_next);
		TextView tvBtnCancel = (TextView) (TextView) layout
				.findViewById(R.id.btn_alert_dialog_cancel);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.button_img);
		/* 显示已成功订购 */

		contentView.setText("您已成功订购" + productsInfo.getProductContent());
		// flag 1 shows the image and a cancel button and wires both buttons, and flag 2 shows a
		// single OK button. Any other value attaches no listeners, which leaves only the back key
		// to close the dialog.
		if (flag == 1) {
			imageView.setVisibility(View.VISIBLE);
			tvBtnCancel.setVisibility(View.VISIBLE);
			// This OK listener receives the product, the caller's handler and the dialog.
			tvBtnOk.setOnClickListener(new ProductIdMessageListener(
					productsInfo, handler, dialog));
			tvBtnCancel
					.setOnClickListener(new CancelWithHandlerListener1(handler,
							dialog));

		} else if (flag == 2) {
			imageView.setVisibility(View.GONE);
			tvBtnCancel.setVisibility(View.GONE);
			tvBtnOk.setText("确定");
			tvBtnOk.setOnClickListener(new CancelWithHandlerListener2(handler,
					dialog));
		}

	}

	/**
	 * 显示再次订购对话框
	 * 
	 * @param context
	 * @param info
	 * @param phone
	 * @param secretPhone
	 * @param uiHandler
	 */
	public static void showBroadcastAgainDialog(ProductsInfo info,
			final Context context, String phone, String secretPhone,
			final Handler uiHandler) {
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_broad_again_order,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		TextView bwBusinessView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_bus);
		TextView bwContentView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_speed);
		TextView bwPrdView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_time);
		TextView bwAcctView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_acct);
		TextView bwMsisdnView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_msisdn);
		TextView bwMoneyView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_price);
		TextView bwDescView = (TextView) layout
				.findViewById(R.id.alert_dialog_broad_rule);
		TextView broad_order_suc = (TextView) layout
				.findViewById(R.id.about_dialog_ok_broad_order);
		TextView broad_order_cancel = (TextView) layout
				.findViewById(R.id.about_dialog_cancel_broad_order);
		// With a null info, the text fields keep their layout defaults, yet the OK listener below
		// is still created with that null info.
		if (info != null) {
			bwBusinessView.setText(info.getProductContent());
			bwContentView.setText(info.getProductName());
			bwPrdView.setText(info.getProductTime());
			// Both branches produce the first two characters, four asterisks and the last two. For
			// example, "13812345678" becomes "13****78" and "123" becomes "12****23". phone must
			// be non-null and have at least two characters, or substring throws.
			bwAcctView.setText(phone.length() > 4 ? phone.substring(0, 2)
					+ "****"
					+ phone.substring(phone.length() - 2, phone.length())
					: phone.substring(0, 2) + "****"
							+ phone.substring(phone.length() - 2,
									phone.length()));
			// secretPhone is shown exactly as passed, with no masking here.
			bwMsisdnView.setText(secretPhone);
			// The price is shown as a per-use amount.
			bwMoneyView.setText(info.getProductMoney() + "/次");
			bwDescView.setText(info.getProductDesc());
		}
		// The uiHandler parameter, not the shared static field, is passed to this listener.
		broad_order_suc.setOnClickListener(new ProductMessageListener(info,
				uiHandler, dialog));
		broad_order_cancel
				.setOnClickListener(new CancelDialogListener1(dialog));
	}

	/**
	 * 显示token错误对话框
	 * 
	 * @param msg
	 * @param dialogTitle
	 * @param context
	 * @param flag
	 * @param handler
	 */
	public static void showTokenDialog(final String msg,
			final String dialogTitle, final Context context, final int flag,
			Handler handler) {

		// A full-width dialog with its own token layout and a single OK button.
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();

		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		final Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_token_dialog);

		TextView textTitle = (TextView) window
				.findViewById(R.id.tv_alert_token_title);
		textTitle.setText(dialogTitle);
		TextView textContent = (TextView) window
				.findViewById(R.id.tv_alert_token_dialog_msg);
		textContent.setText(msg);
		TextView tvBtnOk = (TextView) window
				.findViewById(R.id.btn_alert_token_dialog_ok);

		// The OK listener receives flag, context, handler and the dialog. This method itself does
		// not inspect flag.
		tvBtnOk.setOnClickListener(new AlertClickListener(flag,context,handler,alertDialog));

		// Back-key events go through BackKeyListener even though the dialog is cancelable.
		alertDialog.setOnKeyListener(new BackKeyListener());
	}

	/**
	 * 封装alertDialog，显示dialog
	 * 
	 * @param context
	 * @param msg
	 * @param title
	 * @param alertFlag
	 *            对话框标记，1：只有确定按钮
	 * @param okText
	 *            确定按钮上显示文字
	 * @param cancelText
	 *            取消按钮上显示文字
	 * @param handleOkMethod
	 * @param handleOkArguments
	 * @param uiHandler
	 */
	public static void showConfirmDialog(final String msg,
			final String title, final Context context, final int alertFlag,
			String okText, String cancelText, final String handleOkMethod,
			final String handleOkArguments, final Handler uiHandler) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		// Here show() precedes setCancelable and setCanceledOnTouchOutside; both still take effect
		// before the user can interact.
		alertDialog.show();
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(false);
		final Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_dialog);
		TextView textTitle = (TextView) window
				.findViewById(R.id.tv_alert_dialog_title);
		textTitle.setText(title);
		TextView textContent = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg);
		textContent.setText(msg);
		TextView tv_alert_dialog_cancel = (TextView) window
				.findViewById(R.id.btn_alert_dialog_cancel);
		TextView tv_alert_dialog_ok = (TextView) window
				.findViewById(R.id.btn_alert_dialog_ok);
		ImageView imageView = (ImageView) window
				.findViewById(R.id.button_img);

		tv_alert_dialog_ok.setText(okText);
		tv_alert_dialog_cancel.setText(cancelText);
		// alertFlag 1 hides the cancel button and the image. Any other value keeps both, with
		// cancel labelled by cancelText.
		if (alertFlag == 1) {
			tv_alert_dialog_cancel.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		}
		LinearLayout llProgress = (LinearLayout) window
				.findViewById(R.id.llProgress);
		llProgress.setVisibility(View.INVISIBLE);
		// The OK listener is handed the method-name and argument strings unchanged, plus the
		// uiHandler parameter and the dialog. Nothing here validates those strings.
		window.findViewById(R.id.btn_alert_dialog_ok).setOnClickListener(
				new JsCallClickListener(handleOkMethod,handleOkArguments,uiHandler,alertDialog));
		// Cancel gets a listener that is handed the dialog, whatever alertFlag is.
		window.findViewById(R.id.btn_alert_dialog_cancel)
				.setOnClickListener(new DismissClickListener(alertDialog));

	}

	/**
	 * 显示新版本下载对话框
	 * 
	 * @param msg
	 *            <p>
	 *            提示信息
	 *            </p>
	 * @param dialogTitle
	 *            <p>
	 *            对话框标题
	 *            </p>
	 * @param context
	 * @param url
	 *            <p>
	 *            新版本的下载地址
	 *            </p>
	 */
	public static void showDownloadDialog(String msg, String dialogTitle,
			Context context, String url) {
		// Uses the generic alert layout with a fixed OK label. The cancel button keeps its layout
		// text and is not hidden.
		AlertDialog DownLoadDialog = new AlertDialog.Builder(context).create();

		DownLoadDialog.setCancelable(true);
		DownLoadDialog.setCanceledOnTouchOutside(false);
		DownLoadDialog.show();
		Window window = DownLoadDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.msg_alert_dialog);
		TextView textTitle = (TextView) window
				.findViewById(R.id.tv_alert_dialog_title);
		textTitle.setText(dialogTitle);
		TextView textContent = (TextView) window
				.findViewById(R.id.tv_alert_dialog_msg);
		textContent.setText(msg);
		TextView tv_alert_dialog_ok = (TextView) window
				.findViewById(R.id.btn_alert_dialog_ok);

		tv_alert_dialog_ok.setText("下  载");
		TextView tv_alert_dialog_cancel = (TextView) window
				.findViewById(R.id.btn_alert_dialog_cancel);
		window.findViewById(R.id.button_img);
		LinearLayout llProgress = (LinearLayout) window
				.findViewById(R.id.llProgress);
		llProgress.setVisibility(View.INVISIBLE);
		// The download URL and the context go to the OK listener together with the dialog.
		window.findViewById(R.id.btn_alert_dialog_ok).setOnClickListener(
				new OpenUrlListener(url,context,DownLoadDialog));
		// Key events go through DownloadDialogBackKeyListener.
		DownLoadDialog.setOnKeyListener(new DownloadDialogBackKeyListener());
		tv_alert_dialog_cancel
				.setOnClickListener(new DismissDownloadListener(DownLoadDialog));
	}

	/**
	 * 首次订购列表对话框
	 * 
	 * @param productList
	 * @param context
	 */
	public static void showFirstOrderDialog(final List<ProductsInfo> productList,
			final Context context, final Handler handler) {
		// Shows the product list with a single action view. The action view gets no click listener
		// here; it is handed to the adapter's selection listener along with the list, handler and
		// dialog.
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_broad_first_order,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		final ListView listView = (ListView) layout
				.findViewById(R.id.products_list);
		final ProductsAdapter adapter = new ProductsAdapter(context,productList);
		listView.setAdapter(adapter);
		TextView conView = (TextView) layout
				.findViewById(R.id.about_dialog_ok_next);
		conView.setText("立即开启");
		// Row clicks go to a listener that holds the adapter, separate from the selection callback
		// set next.
		listView.setOnItemClickListener(new ProductItemClickListener(adapter));
		adapter.setOnSelectListener(new TextViewSelectionListener(conView,context,
				productList,handler,dialog));
		layout.findViewById(R.id.btn_alert_dialog_cancel)
				.setOnClickListener(new FirstOrderCancelListener(dialog));

	}

	/**
	 * 产品列表对话框
	 * 
	 * @param productList
	 * @param context
	 * @param outName
	 * @param oldActType
	 */
	public static void showProductListDialog(final List<ProductsInfo> productList,
			final Context context, String outName, String oldActType,
			final Handler handler) {
		// Same layout as showFirstOrderDialog, but rows use ProductContentAdapter and the action
		// view keeps its layout text.
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_broad_first_order,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		final ListView listView = (ListView) layout
				.findViewById(R.id.products_list);
		final ProductContentAdapter adapter = new ProductContentAdapter(context,
				productList);
		listView.setAdapter(adapter);
		TextView conView = (TextView) layout
				.findViewById(R.id.about_dialog_ok_next);
		listView.setOnItemClickListener(new AdapterItemClickListener(adapter));
		// outName and oldActType are used here only to be passed on to the selection listener.
		adapter.setOnSelectListener(new ProductSelectionListener(conView,context,
				productList,outName,oldActType,handler,dialog));
		layout.findViewById(R.id.btn_alert_dialog_cancel)
				.setOnClickListener(new ProductListCancelListener(dialog));

	}

	/**
	 * format price
	 * @param act_type
	 * @param price
	 * @return
	 */
	static String getPriceText(String act_type, String price) {
		// Defaults to a monthly suffix and switches to per-use when act_type contains "lljy". For
		// example, ("x_lljy", "10元") gives "10元/次" and ("tc", "20元") gives "20元/月". A null
		// act_type throws NullPointerException, while a null price yields "null/月".
		String priceText = price + "/月";
		if (act_type.contains("lljy")) {
			priceText = price + "/次";
		}
		return priceText;
	}

	/**
	 * Launches NetOff in a new task so any Context, including a non-Activity one, can call it.
	 */
	public static void openNetOffActivity(Context context) {
		Intent intent = new Intent(context, NetOff.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 启动流量使用情况页面
	 * 
	 * @param context
	 * @param models
	 */
	public static void openTrafficDetail(Context context, String models) {
		// The models value picks the event code recorded: "100030" records "10003005", and
		// anything else, null included, records "50000003". Both records share "500010" and span
		// from BaseActivity.time to now.
		if ("100030".equals(models)) {
			long eventBeginTime = BaseActivity.time;
			long eventFinishTime = System.currentTimeMillis();
			// In either branch the record thread runs on its own, and the activity below is
			// launched without waiting for it.
			ClickRecordThread cRecord = new ClickRecordThread(models,
					"10003005", null, "500010", eventFinishTime,
					eventBeginTime);
			cRecord.start();
		} else {
			long eventBeginTime = BaseActivity.time;
			long eventFinishTime = System.currentTimeMillis();
			ClickRecordThread cRecord = new ClickRecordThread(models,
					"50000003", null, "500010", eventFinishTime,
					eventBeginTime);
			cRecord.start();
		}

		/* 流量使用情况 */
		Intent intent = new Intent(context, TrafficUseDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same models value is forwarded to the activity, null included.
		intent.putExtra("models", models);
		appContext = (AppContext) context.getApplicationContext();
		context.startActivity(intent);
	}

	/**
	 * 显示产品列表对话框
	 * 
	 * @param productSList
	 * @param context
	 * @param uiHandler
	 */
	public static void showBroadProductDialog(
			final List<ProductsInfo> productSList, final Context context,
			final Handler uiHandler) {
		// Same list layout as the other product dialogs, rendered by ProductDetailAdapter.
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_broad_first_order,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		final ListView listView = (ListView) layout
				.findViewById(R.id.products_list);
		final ProductDetailAdapter adapter = new ProductDetailAdapter(context,
				productSList);
		listView.setAdapter(adapter);
		TextView conView = (TextView) layout
				.findViewById(R.id.about_dialog_ok_next);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.button_img);

		listView.setOnItemClickListener(new ProductSelectItemListener(adapter));
		/* 已办理 */
		if (productSList.size() == 1 && productSList.get(0).getS() == 1) {
			conView.setText("确定");
			imageView.setVisibility(View.GONE);
			layout.findViewById(R.id.btn_alert_dialog_cancel).setVisibility(
					View.GONE);
			// In this branch no selection listener is attached, and this view and the back key are
			// the only ways to close the dialog.
			conView.setOnClickListener(new BroadProductOkListener(dialog));
		} else {
			imageView.setVisibility(View.VISIBLE);
			conView.setText("立即开启");
			// The selection handling, the cancel listener and the visible image apply to every
			// list other than that single-product case.
			adapter.setOnSelectListener(new TextViewSelectionListener2(conView,context,
					productSList,uiHandler,dialog));
			layout.findViewById(R.id.btn_alert_dialog_cancel)
					.setOnClickListener(new BroadProductCancelListener(dialog));

		}
	}

	/**
	 * 显示提示对话框，无其他操作
	 * 
	 * @param strContent
	 * @param context
	 * @return void
	 */
	public static void showOrderOpenedDialog(Context context, String strContent) {
		// Reuses the order-success layout, but fixes its header to "开启成功!" and shows only an OK
		// button.
		View layout = LayoutInflater.from(context)
				.inflate(R.layout.msg_alert_dialog_order_suc,
						null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		TextView contentView = (TextView) layout
				.findViewById(R.id.text_content);
		TextView tvBtnOk = (TextView) (TextView) layout
				.findViewById(R.id.about_dialog_ok_next);
		TextView tvBtnCancel = (TextView) (TextView) layout
				.findViewById(R.id.btn_alert_dialog_cancel);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.button_img);
		TextView order_suc = (TextView) layout.findViewById(R.id.order_succ);
		/* 显示开启成功 */
		contentView.setText(strContent);
		order_suc.setText("开启成功!");
		imageView.setVisibility(View.GONE);
		tvBtnCancel.setVisibility(View.GONE);
		tvBtnOk.setText("确定");
		tvBtnOk.setOnClickListener(new OrderOpenedOkListener(dialog));

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return true:网络可用 /false:网络不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Checks the mobile network first and then Wi-Fi. A network that is still connecting
		// counts as available, and other network types are not checked.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
				return true;
			} else {
				NetworkInfo wifiInfo = connectivity.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing network-state permission or a null
			// ConnectivityManager, is printed and reported as no network.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 清除缓存数据并发送清除广播
	 * 
	 * @param context
	 */
	public static void clearCachedData(Context context) {
		// Also sets the shared appContext, which the rest of this method uses.
		appContext = (AppContext) context.getApplicationContext();
		/* 取消各类推送通知 */
		NotificationManager nm = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Cancels notifications by id; cancelling an id that is not showing, or the same id twice,
		// has no further effect.
		nm.cancel(3);
		nm.cancel(3);
		nm.cancel(250);
		nm.cancel(1);
		nm.cancel(10);
		nm.cancel(2);
		nm.cancel(11);
		nm.cancel(11);
		/* 清除本地数据 */
		try {
			// A failure to clear the stored user data is only printed, and the remaining steps
			// still run.
			appContext.clearUserDatas(appContext.getDatabaseHelper());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		appContext.readObject("gasbagRecord");
		appContext.readObject("rechargelist");
		appContext.readObject("userDetailMeal");
		/* 清除未读消息 */
		try {
			// Both broadcasts are sent with a count of 0. A ServiceException from the first skips
			// the second, but the final broadcast below still goes out.
			AppContext.sendUnreadMessageBroadcast(context, 0);
			AppContext.sendRefreshMessageBroadcast(context, 0);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		/* 告诉messages类清除数据 */
		Intent intent = new Intent("com.cyvovik.messageslogin");
		// Receivers of this action are given the boolean extra "SETCLEAR" set to true.
		intent.putExtra("SETCLEAR", true);
		context.sendBroadcast(intent);
	}

	/**
	 * 记录服务日志
	 * @param context
	 * @param content
	 */
	private static void recordErrorLog(final Context context,String content) {
		// Marks the upload as not succeeded before saving the content locally. This is the
		// counterpart of the true flag that reportCrashLog writes after a successful upload and
		// file deletion.
		PrefsHelper.putBoolean(context, "send_error_logs_succeed", false);
		ServiceException.saveErrorLog(content);
	}

}
