/*
 * Shows one app's detail page, lets the user download, pause, resume, install or open it, and
 * lists four related apps. onCreate reads the intent extras and any download id saved in the
 * "download" preferences, then binds the views; if an id was saved, it queries that download's row
 * and sets the action label from its status. App details and related apps are fetched on
 * background threads and handed to Handlers that fill the views on the main thread. Taps on the
 * single action label go through startDown, while a polling thread rereads the download row every
 * 300 ms and posts progress to downHandler. onPause saves the current download id so a later visit
 * can restore it.
 */
package com.cyvovik.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.download.DownloadRequest;
import com.cyvovik.util.AppLaunchThread;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.BaseActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Activity for the app id passed in the intent; its fields are shared between the UI thread, the
 * two fetch threads and the poll thread.
 */
public class AppDetail extends BaseActivity {
	private ImageButton actionBack, actionDownload, actionSearch;
	private RelativeLayout mLayout;
	private ImageView msgImg;
	private TextView msgTw;
	TextView appName, appSize, appTime, appVersion, appType, appIntroduce,
			appMoreDetail, downText;
	ImageView appLogo1, appLogo2, appIcon;
	ImageView appImgFirst, appImgSecond, appImgThird, appImgFourth,
			packPushBtn;
	TextView appFirst, appSecond, appThird, appFourth;
	private LinearLayout AppFBtn, AppSBtn, AppTBtn, AppHBtn;
	LinearLayout PushLL;
	/**
	 * Column indices into the download cursor. They are set in initAppDetail or getDownLoadIds and
	 * reused by the poll thread and the click paths, so one of those two must run before any
	 * status is read.
	 */
	int mIdColumnId, mTitleColumnId, mTotalBytesColumnId;
	int status, mCurrentBytesColumnId, mStatusColumnId;
	private int mLocalUriColumnId;
	AppBean appBean;
	private TextView appDownSize;
	private LinearLayout downSize;
	Cursor mCursor;
	String appIDText, title;
	private String appTitleText, appStatue;
	/**
	 * The poll thread writes these and the UI thread reads them, hence volatile. downloadId stays
	 * -1 until a saved or newly enqueued id is known, and onPause persists it only when it is not
	 * -1.
	 */
	volatile long currentBytes, totalBytes, downloadId = -1;
	Handler handler, downHandler;
	AppDetailBean mAppDetailBean = null;
	private RelativeLayout PushRL;
	/**
	 * Set when the intro fits in four lines; the expand control is then hidden and its click
	 * returns at once.
	 */
	boolean detailTextGone = false;
	/**
	 * 0 until this screen enqueues a download, then 1; deleteDownload puts it back to 0. startDown
	 * uses it to choose between starting a download and controlling an existing one.
	 */
	private int flag = 0;
	private int module;
	Handler mHandler, mPushHandler;
	DownloadManager mDownloadManager;
	/**
	 * Loop condition of the poll thread. It is cleared on pause, completion, failure, deletion and
	 * onDestroy so that the thread ends.
	 */
	volatile boolean isDownload = true;
	/**
	 * The poll thread that may keep running. A newer thread replaces it, and the older one leaves
	 * its loop at its next check.
	 */
	private volatile Thread mPollThread;
	/**
	 * True when the download preferences already hold an id for this app, set by onPause on an
	 * earlier visit.
	 */
	private boolean isStartedDownload = false;
	ScrollView pushMove;
	String msisdn = "";
	String imie = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_detail);
		// Main-thread handler used to post scroll requests after the recommendation panel becomes
		// visible.
		handler = new Handler();
		appContext = (AppContext) getApplication();
		// getValue must run before view setup, because initPushView picks the label from appStatue
		// and initAppDetail queries the restored download id.
		getValue();
		initAllView();
		initPushView();
		initAppDetail();
		initClickListener();
		// The spinner stays until mHandler fills in the details; no other path in this class hides
		// it.
		showProgressView(true);
	}

	private void getValue() {
		if (!isFinishing()) {
			// Reads the extras app_id, app_title, statue and module, which PushAppClick also
			// supplies when it opens a related app.
			Bundle bundle = getIntent().getExtras();
			appIDText = bundle.getString("app_id");
			appTitleText = bundle.getString("app_title");
			appStatue = bundle.getString("statue");
			module = bundle.getInt("module");
			Log.d("statue", appStatue);
			SharedPreferences perferences = getSharedPreferences("download",
					Activity.MODE_PRIVATE);
			// A stored entry is a download id saved by onPause for this app. Restoring it lets
			// initAppDetail query that download.
			if (perferences.contains(appIDText)) {
				isStartedDownload = true;
				flag = 0;
				downloadId = perferences.getLong(appIDText, -1);
			}
		}
	}

	private void initAllView() {
		mLayout = (RelativeLayout) findViewById(R.id.RL_layout);
		actionBack = (ImageButton) findViewById(R.id.back_search_btn);
		actionDownload = (ImageButton) findViewById(R.id.traffic_search_btn);
		actionSearch = (ImageButton) findViewById(R.id.search_btn);

		appName = (TextView) findViewById(R.id.soft_name);
		appSize = (TextView) findViewById(R.id.soft_size);
		appTime = (TextView) findViewById(R.id.soft_update);
		appVersion = (TextView) findViewById(R.id.soft_version);
		appType = (TextView) findViewById(R.id.soft_type);
		appIntroduce = (TextView) findViewById(R.id.detail_tw);
		appMoreDetail = (TextView) findViewById(R.id.detail_btn);
		appIcon = (ImageView) findViewById(R.id.app_detail_logo);
		appLogo1 = (ImageView) findViewById(R.id.app_detail_logo1);
		appLogo2 = (ImageView) findViewById(R.id.app_detail_logo2);

		PushLL = (LinearLayout) findViewById(R.id.detail_push);
		packPushBtn = (ImageView) findViewById(R.id.pack_more_soft);
		PushRL = (RelativeLayout) findViewById(R.id.guessyourl);
		pushMove = (ScrollView) findViewById(R.id.detail_scroll);
		// Shows the title from the intent at once and blanks the other fields until the detail
		// fetch completes.
		appName.setText(appTitleText);
		appIcon.setImageResource(R.drawable.app_default);
		appTime.setText("");
		appVersion.setText("");
		appType.setText("");
		appIntroduce.setText("");
		appSize.setText("");
		msgImg = (ImageView) findViewById(R.id.message_pink_hint);
		msgTw = (TextView) findViewById(R.id.message_pink_text);
	}

	private void initPushView() {
		AppFBtn = (LinearLayout) findViewById(R.id.app1ll);
		AppSBtn = (LinearLayout) findViewById(R.id.app2ll);
		AppTBtn = (LinearLayout) findViewById(R.id.app3ll);
		AppHBtn = (LinearLayout) findViewById(R.id.app4ll);

		appFirst = (TextView) findViewById(R.id.app1name);
		appSecond = (TextView) findViewById(R.id.app2name);
		appThird = (TextView) findViewById(R.id.app3name);
		appFourth = (TextView) findViewById(R.id.app4name);

		appImgFirst = (ImageView) findViewById(R.id.app1);
		appImgSecond = (ImageView) findViewById(R.id.app2);
		appImgThird = (ImageView) findViewById(R.id.app3);
		appImgFourth = (ImageView) findViewById(R.id.app4);

		downText = (TextView) findViewById(R.id.down_text);
		// The initial label and background follow the statue extra; any other value leaves the
		// layout default. The loading case shows a fixed 10% until the poll thread posts real
		// progress.
		if (appStatue.equals("normal")) {
			downText.setBackgroundResource(R.drawable.app_download_pre_img);
			downText.setText(R.string.app_download_down);
		} else if (appStatue.equals("successful")) {
			downText.setBackgroundResource(R.drawable.app_download_install_img);
			downText.setText(R.string.app_download_install);
		} else if (appStatue.equals("installed")) {
			downText.setBackgroundResource(R.drawable.app_download_open_img);
			downText.setText("打开");
		} else if (appStatue.equals("update")) {
			downText.setBackgroundResource(R.drawable.app_download_update_img);
			downText.setText(R.string.app_download_update);
		} else if (appStatue.equals("loading")) {
			downText.setBackgroundResource(R.drawable.app_download_during_img);
			downText.setText("10%");
		} else if (appStatue.equals("pasued")) {
			downText.setBackgroundResource(R.drawable.app_download_pause_img);
			downText.setText(R.string.app_download_pasuse);
		}
		// Receives messages from the poll thread and from startDown: 0 shows percent progress, 1
		// reopens the finished row and launches the installer, 2 restores the download label, and
		// 3 shows the pause label.
		downHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// Example: a total of 2000 bytes with 500 received gives 25%.
					int p = getProgressValue(totalBytes, currentBytes);
					downText.setText(new StringBuilder().append(p).append("%")
							.toString());
					downText
							.setBackgroundResource(R.drawable.app_download_during_img);
				} else if (msg.what == 1) {
					// Requeries by downloadId so that mCursor sits on the finished row before its
					// local URI is read.
					if (moveToDownload(downloadId)) {
						openCurrentDownload(mCursor);
					}
					downText.setText("安   装");
					downText
							.setBackgroundResource(R.drawable.app_download_install_img);
				} else if (msg.what == 2) {
					downText.setText("下   载");
					downText.setBackgroundResource(R.drawable.app_download_pre_img);
				} else if (msg.what == 3) {
					downText.setText("暂   停");
					downText.setBackgroundResource(R.drawable.app_download_pause_img);
				}
			}
		};
	}

	/**
	 * Registers a one-shot layout listener so the line count is read only after the intro text has
	 * been laid out. The listener removes itself first, so setting the shortened text does not
	 * trigger it again.
	 */
	final void initTextView() {
		// 获得txtView绘制结束的事件
		appIntroduce.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						appIntroduce.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Past four lines, the text is cut at the end of the fourth line minus ten
						// characters and gets an ellipsis. For example, a fourth line ending at
						// offset 180 keeps 170 characters.
						if (appIntroduce.getLineCount() > 4) {
							int temp = appIntroduce.getLayout().getLineEnd(3);
							String str = appIntroduce.getText()
									.subSequence(0, temp - 10) + "...";
							appIntroduce.setText(str);
						} else {
							detailTextGone = true;
							appMoreDetail.setVisibility(View.GONE);
						}
					}
				});
	}

	void initClickListener() {
		// Toggles the recommendation panel. Opening it needs the details loaded, because
		// initPushApp fetches related apps by this app's type. The first open triggers that fetch,
		// and later opens reuse appBean.
		packPushBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (PushLL.getVisibility() != View.VISIBLE) {
					if (null != mAppDetailBean) {
						if (appBean == null) {
							PushLL.setVisibility(View.VISIBLE);
							initPushApp();
							// The scroll is posted so that it runs after the newly visible panel
							// has been measured.
							handler.post(new Runnable() {

								@Override
								public void run() {
									pushMove.fullScroll(View.FOCUS_DOWN);
								}
							});
						} else {
							PushLL.setVisibility(View.VISIBLE);
							handler.post(new Runnable() {

								@Override
								public void run() {
									pushMove.fullScroll(View.FOCUS_DOWN);
								}
							});
						}
						packPushBtn
								.setImageResource(R.drawable.app_recommend_pack);
					} else {
						toastInfo("努力加载应用详情，请稍后点击");
					}
				} else {
					PushLL.setVisibility(View.GONE);
					packPushBtn
							.setImageResource(R.drawable.app_recommend_unfold);
				}
			}
		});
		appMoreDetail.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (null != mAppDetailBean) {
					if (detailTextGone) {
						return;
					}
					// The control's own text holds the state. The detail label expands to the full
					// intro plus padding spaces, and the collapse label re-truncates using the
					// same four-line rule as initTextView.
					if (appMoreDetail.getText().toString().endsWith("> 详细")) {
						appIntroduce
								.setText(((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getApp_intro()
										+ "     ");
						appMoreDetail.setText("收起");
					} else if (appMoreDetail.getText().toString()
							.endsWith("收起")) {
						appIntroduce
								.setText(((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getApp_intro());
						// Uses the layout of the currently shown text to find where the fourth
						// line ends.
						int temp = appIntroduce.getLayout().getLineEnd(3);
						String str = appIntroduce.getText().subSequence(0,
								temp - 10)
								+ "...";
						appIntroduce.setText(str);
						appMoreDetail.setText("> 详细");
					}
				} else {
					toastInfo("努力加载应用详情，请稍后点击");
				}
			}
		});
		// One listener serves all four tiles; tags 1 to 4 select list entries 0 to 3.
		PushAppClick pushAppCLick = new PushAppClick();
		AppFBtn.setTag(1);
		AppFBtn.setOnClickListener(pushAppCLick);
		AppSBtn.setTag(2);
		AppSBtn.setOnClickListener(pushAppCLick);
		AppTBtn.setTag(3);
		AppTBtn.setOnClickListener(pushAppCLick);
		AppHBtn.setTag(4);
		AppHBtn.setOnClickListener(pushAppCLick);
		// Every download, pause, resume, install and open action from the label goes through
		// startDown.
		downText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startDown();
			}
		});
		actionBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		actionDownload.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						AppStoreManager.class));
			}
		});
		actionSearch.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						AppSearchActivity.class));
			}
		});
	}

	/**
	 * Restores the state and label of a saved download, builds the detail handler, then loads the
	 * details from the network or from an existing bean.
	 */
	@SuppressLint("HandlerLeak")
	void initAppDetail() {
		if (isStartedDownload) {
			if (!isFinishing()) {
				// The manager is created only here or lazily in startDown, and every cursor query
				// depends on one of these having run.
				mDownloadManager = new DownloadManager(getContentResolver(),
						getPackageName());
				mCursor = getDownCursor(downloadId);
				// getColumnIndexOrThrow throws if a column is absent. The indices cached here are
				// reused later by the poll thread.
				mStatusColumnId = mCursor
						.getColumnIndexOrThrow("status");
				mIdColumnId = mCursor
						.getColumnIndexOrThrow("_id");
				mTitleColumnId = mCursor
						.getColumnIndexOrThrow("title");
				mTotalBytesColumnId = mCursor
						.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = mCursor
						.getColumnIndexOrThrow("bytes_so_far");
				mLocalUriColumnId = mCursor
						.getColumnIndexOrThrow("local_uri");
				if (mCursor.moveToNext()) {
					title = mCursor.getString(mTitleColumnId);
					totalBytes = mCursor.getLong(mTotalBytesColumnId);
					currentBytes = mCursor.getLong(mCurrentBytesColumnId);
					status = mCursor.getInt(mStatusColumnId);
					// Status 1 or 2 restarts polling so the label tracks live progress. 4 shows
					// pause, 16 offers re-download, and 8 shows install unless the caller reported
					// the app as installed. Other values keep the initial label.
					switch (status) {
					case 1:
					case 2:
						startDownLoad();
						break;
					case 4:
						downText.setText("暂   停");
						downText
								.setBackgroundResource(R.drawable.app_download_pause_img);
						break;
					case 16:// 重新下载
						downText.setText("重新下载");
						downText
								.setBackgroundResource(R.drawable.app_download_pre_img);
						break;
					case 8:
						if (!appStatue.equals("installed")) {
							downText.setText("安   装");
							downText
									.setBackgroundResource(R.drawable.app_download_install_img);
						}
						break;
					default:
						break;
					}
				}
			}
		}
		// Fills every detail view from the first data entry, starts the intro truncation, loads
		// the logo and two screenshots, and hides the spinner. It does nothing once the activity
		// is finishing.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					if (!isFinishing()) {
						appName.setText(((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getApp_title());
						appSize.setText(((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getApp_size());
						appTime.setText(((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getApp_update_time());
						appVersion
								.setText(((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getApp_version());
						appType.setText(((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getApp_type());
						appIntroduce
								.setText(((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getApp_intro());
						initTextView();
						BitmapManager.INSTANCE
								.loadBitmap(((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getLogodatas()
										.getLogo65(), appIcon);
						BitmapManager
								.INSTANCE
								.loadBitmap(
										((AppDetailBean.AppDetail) mAppDetailBean
												.getDatas().get(0))
												.getContentImgDatas()
												.getImg_no1(), appLogo1);
						BitmapManager
								.INSTANCE
								.loadBitmap(
										((AppDetailBean.AppDetail) mAppDetailBean
												.getDatas().get(0))
												.getContentImgDatas()
												.getImg_no2(), appLogo2);
						showProgressView(false);
					}
				}
			}
		};
		// A new activity starts with mAppDetailBean null, so the fetch path runs. Only when a bean
		// is already set is the message posted directly.
		if (null == mAppDetailBean) {
			new Thread(new Runnable() {
				public void run() {
					// Nothing is posted when the device is offline or the response is null or
					// empty, so the spinner stays and the fields stay blank.
					if (appContext.isNetworkConnected()) {
						mAppDetailBean = AppHttpURLConnection.getAppDetail(
								msisdn, imie, appIDText);
						if ((mAppDetailBean != null)
								&& (mAppDetailBean.getDatas().size() > 0)) {
							if (!isFinishing()) {
								mHandler.obtainMessage(0).sendToTarget();
							}
						}
					}
				}
			}).start();
		} else {
			mHandler.obtainMessage(0).sendToTarget();
		}
	}

	/**
	 * Builds the handler that fills the four recommendation tiles, then fetches related apps by
	 * this app's type once and reuses appBean afterward.
	 */
	@SuppressLint("HandlerLeak")
	void initPushApp() {
		mPushHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Needs at least four entries. A shorter list leaves the tiles unchanged, and
					// PushAppClick then rejects taps.
					if (!isFinishing() && appBean.getDatas().size() >= 4) {
						// Titles longer than five characters are cut to five plus an ellipsis, so
						// a seven-character title shows its first five characters followed by
						// three dots.
						String appFName = ((AppBean.App) appBean.getDatas()
								.get(0)).getApp_title().length() > 5 ? new StringBuilder()
								.append(((AppBean.App) appBean.getDatas().get(0))
										.getApp_title().substring(0, 5))
								.append("...").toString()
								: ((AppBean.App) appBean.getDatas().get(0))
										.getApp_title();
						appFirst.setText(appFName);
						String appSName = ((AppBean.App) appBean.getDatas()
								.get(1)).getApp_title().length() > 5 ? new StringBuilder()
								.append(((AppBean.App) appBean.getDatas().get(1))
										.getApp_title().substring(0, 5))
								.append("...").toString()
								: ((AppBean.App) appBean.getDatas().get(1))
										.getApp_title();
						appSecond.setText(appSName);
						String appTName = ((AppBean.App) appBean.getDatas()
								.get(2)).getApp_title().length() > 5 ? new StringBuilder()
								.append(((AppBean.App) appBean.getDatas().get(2))
										.getApp_title().substring(0, 5))
								.append("...").toString()
								: ((AppBean.App) appBean.getDatas().get(2))
										.getApp_title();
						appThird.setText(appTName);
						String appHName = ((AppBean.App) appBean.getDatas()
								.get(3)).getApp_title().length() > 5 ? new StringBuilder()
								.append(((AppBean.App) appBean.getDatas().get(3))
										.getApp_title().substring(0, 5))
								.append("...").toString()
								: ((AppBean.App) appBean.getDatas().get(3))
										.getApp_title();
						appFourth.setText(appHName);
						BitmapManager.INSTANCE
								.loadBitmap(((AppBean.App) appBean.getDatas()
										.get(0)).getLogodatas().getLogo65(),
										appImgFirst);
						BitmapManager.INSTANCE
								.loadBitmap(((AppBean.App) appBean.getDatas()
										.get(1)).getLogodatas().getLogo65(),
										appImgSecond);
						BitmapManager.INSTANCE
								.loadBitmap(((AppBean.App) appBean.getDatas()
										.get(2)).getLogodatas().getLogo65(),
										appImgThird);
						BitmapManager.INSTANCE
								.loadBitmap(((AppBean.App) appBean.getDatas()
										.get(3)).getLogodatas().getLogo65(),
										appImgFourth);
					}
				}
			}
		};
		if (appBean == null) {
			new Thread(new Runnable() {
				public void run() {
					if (appContext.isNetworkConnected()) {
						// Reads the type from the loaded details. The panel click only calls here
						// when mAppDetailBean is non-null.
						appBean = AppHttpURLConnection.getAppDetailPush(
								msisdn,
								imie,
								((AppDetailBean.AppDetail) mAppDetailBean
										.getDatas().get(0)).getApp_type());
						if ((appBean != null) && (appBean.getDatas().size() > 0)) {
							if (!isFinishing()) {
								mPushHandler.obtainMessage(1).sendToTarget();
							}
						}
					}
				}
			}).start();
		} else {
			mPushHandler.obtainMessage(1).sendToTarget();
		}
	}

	/**
	 * MIME type of an Android package archive, so that ACTION_VIEW resolves to an installer for
	 * the file.
	 */
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	/**
	 * Opens the local file of the row under the cursor as an APK. It first opens the URI for
	 * reading to confirm the file exists, and if the file is missing it shows the delete-or-retry
	 * dialog and stops. It shows a toast if no activity handles the intent.
	 */
	final void openCurrentDownload(Cursor mCursor) {
		Uri uri = Uri.parse(mCursor.getString(mLocalUriColumnId));

		try {
			// check that the file is available
			ParcelFileDescriptor file = getContentResolver()
					.openFileDescriptor(uri, "r");
			file.close();
		} catch (FileNotFoundException exc) {
			showFailedDialog(mCursor.getLong(mIdColumnId),
					getString(R.string.dialog_file_missing_body));
			return;
		} catch (IOException exc) {

		}

		Intent launchIntent = new Intent(Intent.ACTION_VIEW);
		launchIntent.setDataAndType(uri, APK_TYPE);
		// NEW_TASK starts the target in its own task, and the read grant lets it open the content
		// URI.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(launchIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.download_no_application_title,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Offers delete or retry for the given id through the two click-handler factories below.
	 */
	private void showFailedDialog(long id, String message) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_not_available)
				.setMessage(message)
				.setNegativeButton(R.string.delete_download,
						getDeleteClickHandler(id))
				.setPositiveButton(R.string.retry_download,
						getRestartClickHandler(id)).show();
	}

	/**
	 * Builds a query filtered to this single id; callers call moveToNext before reading the
	 * result.
	 */
	final Cursor getDownCursor(long id) {
		DownloadQuery baseQuery = new DownloadQuery().setFilterById(new long[] { id });
		return mDownloadManager.query(baseQuery);
	}

	private DialogInterface.OnClickListener getDeleteClickHandler(final long id) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteDownload(id);
			}
		};
	}

	/**
	 * When the row exists, its status is 8 or 16, and its local path lies under external storage,
	 * only removeDownloads is called and the saved preference entries stay. Otherwise the app-id
	 * and id-to-title entries are cleared, flag returns to 0, and removeDownload is called. A
	 * missing row takes the same clearing path.
	 */
	final void deleteDownload(long id) {
		if (moveToDownload(id)) {
			int status = mCursor.getInt(mStatusColumnId);
			final boolean isComplete = status == 8
					|| status == 16;
			final String localUri = mCursor.getString(mLocalUriColumnId);

			if (isComplete
					&& localUri != null
					&& Uri.parse(localUri)
							.getPath()
							.startsWith(
									Environment.getExternalStorageDirectory()
											.getPath())) {
				mDownloadManager.removeDownloads(new long[] { id });
			} else {
				getSharedPreferences("download", MODE_PRIVATE).edit()
						.remove(appIDText).commit();
				getSharedPreferences("download_name", MODE_PRIVATE).edit()
						.remove(String.valueOf(id)).commit();
				flag = 0;
				mDownloadManager.removeDownload(id);
			}
			return;
		}

		getSharedPreferences("download", MODE_PRIVATE).edit().remove(appIDText)
				.commit();
		getSharedPreferences("download_name", MODE_PRIVATE).edit()
				.remove(String.valueOf(id)).commit();
		flag = 0;
		mDownloadManager.removeDownload(id);
	}

	/**
	 * Replaces mCursor with a new query for the id and moves it to the first row, returning false
	 * when there is none.
	 */
	private boolean moveToDownload(long id) {
		mCursor = getDownCursor(id);
		return mCursor.moveToNext();
	}

	private DialogInterface.OnClickListener getRestartClickHandler(final long id) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDownloadManager.restartDownload(id);
			}
		};
	}

	/**
	 * Handles a tap on the action label. With a download saved from an earlier visit and flag 0:
	 * normal or update starts a new download, installed launches the app, and any other state acts
	 * on the saved row (status 1 or 2 deletes it, 4 resumes, 8 opens, 16 restarts). Once flag is
	 * set, taps pause, resume, open or show the download list by status. Without a saved download,
	 * flag 0 starts or launches, flag 1 acts by status, and other values open the list.
	 */
	final void startDown() {
		if (isStartedDownload) {
			if (flag == 0) {
				if (null == mAppDetailBean) {
					toastInfo("努力加载中...");
				} else {
					if (appStatue.equals("normal")
							|| appStatue.equals("update")) {
						try {
							if (null == mDownloadManager)
								mDownloadManager = new DownloadManager(
										getContentResolver(),
										getPackageName());
							// Module 10036 passes 2 as the first AppLaunchThread argument and
							// every other module passes 1, along with the module and app id as
							// strings.
							if (module == 10036) {
                                new AppLaunchThread(2, "" + module, "" + ((AppDetailBean.AppDetail) mAppDetailBean
                                        .getDatas().get(0)).getApp_id(), appContext).start();
							} else {
                                new AppLaunchThread(1, "" + module, "" + ((AppDetailBean.AppDetail) mAppDetailBean
                                        .getDatas().get(0)).getApp_id(), appContext).start();
							}

							String url = ((AppDetailBean.AppDetail) mAppDetailBean
									.getDatas().get(0)).getApp_url();
							// Only URLs containing the http prefix are enqueued; any other URL
							// gets the cannot-download toast.
							if (url.contains("http://")) {
								Uri srcUri = Uri.parse(url);
								DownloadRequest request = new DownloadRequest(
										srcUri);
								// The target is the public Downloads directory with name "/". The
								// id returned by enqueue is stored on the bean, and getDownLoadIds
								// reloads the cursor and column indices from it so the poll thread
								// can read the row.
								request.setDestinationInExternalPublicDir(
										Environment.DIRECTORY_DOWNLOADS, "/");
								request.setTitle(appTitleText);
								mAppDetailBean.setDownloadID(mDownloadManager
										.enqueue(request));
								getDownLoadIds();

								// isDownload must be true before the poll thread starts, or its
								// loop exits at once. flag 1 then routes later taps to the control
								// branch.
								isDownload = true;
								startDownLoad();
								setNotification();
								updateNotificationView();
								flag = 1;
							} else {
								Toast.makeText(this, "该应用暂不能下载，请稍后再试",
										Toast.LENGTH_LONG).show();
							}
						} catch (NullPointerException e) {
							Toast.makeText(this, "该应用暂不能下载，请稍后再试",
									Toast.LENGTH_LONG).show();
						}
					} else if (appStatue.equals("installed")) {
						startAPP(((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getPackagename());
					} else {
						// For a state other than normal, update or installed, acts on the download
						// saved from an earlier visit according to its current status.
						mCursor = getDownCursor(downloadId);
						if (mCursor.moveToNext()) {
							switch (mCursor.getInt(mStatusColumnId)) {
							case 1:
							case 2:
								// Clears isDownload so the poll thread stops, deletes the
								// download, then restores the download label through message 2.
								isDownload = false;
								deleteDownload(downloadId);
								downHandler.obtainMessage(2).sendToTarget();
								break;
							case 4:
								isDownload = true;
								mDownloadManager.resumeDownload(downloadId);
								startDownLoad();
								break;
							case 8:
								openCurrentDownload(mCursor);
								break;
							case 16:// 重新下载
								isDownload = true;
								mDownloadManager.restartDownload(downloadId);
								startDownLoad();
								break;
							default:
								break;
							}
						}
					}
				}
			} else {
				mCursor = getDownCursor(downloadId);
				if (mCursor.moveToNext()) {
					switch (mCursor.getInt(mStatusColumnId)) {
					case 1:
					case 2:
						mDownloadManager.pauseDownload(downloadId);
						isDownload = false;
						// Posting the pause label 350 ms later lets it arrive after any progress
						// message the poll thread sent before it saw isDownload cleared.
						downHandler.sendEmptyMessageDelayed(3, 350);
						break;
					case 4:
						isDownload = true;
						mDownloadManager.resumeDownload(downloadId);
						startDownLoad();
						break;
					case 8:
						openCurrentDownload(mCursor);
						break;
					case 16:
						// Status 16 here opens the download list instead of restarting.
						showDownloadList();
						break;
					default:
						break;
					}
				}
			}
		} else {
			// Without a saved download, nothing proceeds until the details have loaded.
			if (null == mAppDetailBean) {
				toastInfo("努力加载中...");
				return;
			}

			if (flag == 0) {

				if (appStatue.equals("normal") || appStatue.equals("update")) {
					try {
						if (null == mDownloadManager)
							mDownloadManager = new DownloadManager(
									getContentResolver(), getPackageName());
						if (module == 10036) {
                            new AppLaunchThread(2, "" + module, "" + ((AppDetailBean.AppDetail) mAppDetailBean
                                    .getDatas().get(0)).getApp_id(), appContext).start();
						} else {
                            new AppLaunchThread(1, "" + module, "" + ((AppDetailBean.AppDetail) mAppDetailBean
                                    .getDatas().get(0)).getApp_id(), appContext).start();
						}

						String url = ((AppDetailBean.AppDetail) mAppDetailBean
								.getDatas().get(0)).getApp_url();
						if (url.contains("http://")) {
							Uri srcUri = Uri.parse(url);
							DownloadRequest request = new DownloadRequest(
									srcUri);
							request.setDestinationInExternalPublicDir(
									Environment.DIRECTORY_DOWNLOADS, "/");
							request.setTitle(appTitleText);
							mAppDetailBean.setDownloadID(mDownloadManager
									.enqueue(request));
							getDownLoadIds();

							isDownload = true;
							startDownLoad();
							setNotification();
							updateNotificationView();
							flag = 1;
						} else {

							Toast.makeText(this, "该应用暂不能下载，请稍后再试",
									Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e) {
						Toast.makeText(this, "该应用暂不能下载，请稍后再试",
								Toast.LENGTH_LONG).show();
					}
				} else if (appStatue.equals("installed")) {
					startAPP(((AppDetailBean.AppDetail) mAppDetailBean
							.getDatas().get(0)).getPackagename());
				}
			} else if (flag == 1) {
				mCursor = getDownCursor(downloadId);
				if (mCursor.moveToNext()) {
					switch (mCursor.getInt(mStatusColumnId)) {
					case 1:
					case 2:
						mDownloadManager.pauseDownload(downloadId);
						isDownload = false;
						downHandler.sendEmptyMessageDelayed(3, 350);
						break;
					case 4:
						// Resumes by the id stored on the bean at enqueue time, which
						// getDownLoadIds also copied into downloadId.
						mDownloadManager.resumeDownload(mAppDetailBean
								.getDownloadID());
						isDownload = true;
						startDownLoad();
						break;
					case 8:
						openCurrentDownload(mCursor);
						break;
					case 16:
						showDownloadList();
						break;
					default:

						break;
					}
				}
			} else {

				// Any flag other than 0 or 1 sends the user to the download list.
				showDownloadList();
				toastInfo("请求有误请重新点击");
			}
		}
	}

	/**
	 * Opens AppStoreManager, the same screen as the download action button.
	 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, AppStoreManager.class);
		startActivity(intent);
	}

	final void toastInfo(String text) {

		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Rebinds mCursor and every column index to the newly enqueued download. When the row exists,
	 * it copies its id, title, sizes and status into the shared fields.
	 */
	private void getDownLoadIds() {
		mCursor = getDownCursor(mAppDetailBean.getDownloadID());
		mStatusColumnId = mCursor
				.getColumnIndexOrThrow("status");
		mIdColumnId = mCursor.getColumnIndexOrThrow("_id");
		mTitleColumnId = mCursor
				.getColumnIndexOrThrow("title");
		mTotalBytesColumnId = mCursor
				.getColumnIndexOrThrow("total_size");
		mCurrentBytesColumnId = mCursor
				.getColumnIndexOrThrow("bytes_so_far");
		mLocalUriColumnId = mCursor
				.getColumnIndexOrThrow("local_uri");
		if (mCursor.moveToNext()) {
			downloadId = mCursor.getLong(mIdColumnId);
			title = mCursor.getString(mTitleColumnId);
			totalBytes = mCursor.getLong(mTotalBytesColumnId);
			currentBytes = mCursor.getLong(mCurrentBytesColumnId);
			status = mCursor.getInt(mStatusColumnId);
		}
	}

	/**
	 * Starts a poller that requeries downloadId on each pass, copies the row into the shared
	 * fields and closes its cursor. Status 2 and unlisted values post message 0 and status 4 posts
	 * 3, each then sleeping 300 ms. 8 or 16 clear isDownload and post 1 or 2, which ends the loop.
	 * A later call replaces mPollThread, so the previous thread leaves at its next check.
	 */
	private void startDownLoad() {
		mPollThread = new Thread(new Runnable() {
			public void run() {
				while (isDownload && mPollThread == Thread.currentThread()) {
					Cursor c = getDownCursor(downloadId);
					// When the row is missing, the status from the previous pass decides this
					// pass.
					if (c.moveToNext()) {
						downloadId = c.getLong(mIdColumnId);
						title = c.getString(mTitleColumnId);
						totalBytes = c.getLong(mTotalBytesColumnId);
						currentBytes = c.getLong(mCurrentBytesColumnId);
						status = c.getInt(mStatusColumnId);
					}
					c.close();
					if (status == 2) {
						try {
							downHandler.obtainMessage(0).sendToTarget();
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (status == 8) {
						isDownload = false;

						downHandler.obtainMessage(1).sendToTarget();
					} else if (status == 16) {
						isDownload = false;
						downHandler.obtainMessage(2).sendToTarget();
					} else if (status == 4) {
						try {
							downHandler.obtainMessage(3).sendToTarget();
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							downHandler.obtainMessage(0).sendToTarget();
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mPollThread.start();

	}

	/**
	 * Shows the badge with the stored count when it is above zero, and hides it when the key is
	 * absent or zero; a count of 3 shows "3".
	 */
	private void updateNotificationView() {
		SharedPreferences notification = getSharedPreferences(
				"DownLoadNotification", Activity.MODE_PRIVATE);
		if (notification.contains("times")) {
			int times = notification.getInt("times", 0);
			if (times > 0) {
				msgImg.setVisibility(View.VISIBLE);
				msgTw.setVisibility(View.VISIBLE);
				msgTw.setText(times + "");
			} else {
				msgImg.setVisibility(View.GONE);
				msgTw.setVisibility(View.GONE);
			}
		} else {
			msgImg.setVisibility(View.GONE);
			msgTw.setVisibility(View.GONE);
		}
	}

	/**
	 * Increments the stored counter on each new download: an absent key becomes 1, and 3 becomes
	 * 4.
	 */
	private void setNotification() {
		SharedPreferences notification = getSharedPreferences(
				"DownLoadNotification", Activity.MODE_PRIVATE);
		if (notification.contains("times")) {
			int times = notification.getInt("times", 0);
			notification.edit().putInt("times", ++times).commit();
		} else {
			notification.edit().putInt("times", 1).commit();
		}
	}

	/**
	 * Returns a whole percent by integer division, and a total of -1 gives 0. Example: 750 of 1000
	 * bytes gives 75.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		return (int) (currentBytes * 100 / totalBytes);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag ends the poll thread's loop, so it stops querying after the screen
		// closes.
		isDownload = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves an app-id-to-download-id entry and a download-id-to-title entry, so a new
		// AppDetail for the same app restores this download in getValue.
		if (downloadId != -1) {
			getSharedPreferences("download", MODE_PRIVATE).edit()
					.putLong(appIDText, downloadId).commit();
			getSharedPreferences("download_name", MODE_PRIVATE).edit()
					.putString(String.valueOf(downloadId), appTitleText)
					.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge each time the screen returns to the foreground.
		updateNotificationView();
	}

	/**
	 * Opens another AppDetail for the tapped related app. The tile tag picks the entry, the extras
	 * mark it normal with module 10032, and AppLaunchThread is started with 0, that module and the
	 * app id.
	 */
	class PushAppClick implements OnClickListener {

		public void onClick(View v) {
			// Four entries are required because the tags index entries 0 to 3.
			if (appBean == null || appBean.getDatas().size() < 4) {
				toastInfo(getResources().getString(R.string.app_push_null));
			} else {
				int flag = (Integer) v.getTag();
				Bundle bundle = new Bundle();
				Intent intent = new Intent(getApplicationContext(),
						AppDetail.class);
				bundle.putInt("module", 10032);
				String infoId = "";
				switch (flag) {
				case 1:
					infoId = ((AppBean.App) appBean.getDatas().get(0))
							.getApp_id();
					bundle.putString("app_id",
							((AppBean.App) appBean.getDatas().get(0))
									.getApp_id());
					bundle.putString("app_title",
							((AppBean.App) appBean.getDatas().get(0))
									.getApp_title());
					bundle.putString("app_size",
							((AppBean.App) appBean.getDatas().get(0))
									.getAppsize());
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					startActivity(intent);

					break;
				case 2:
					infoId = ((AppBean.App) appBean.getDatas().get(1))
							.getApp_id();
					bundle.putString("app_id",
							((AppBean.App) appBean.getDatas().get(1))
									.getApp_id());
					bundle.putString("app_title",
							((AppBean.App) appBean.getDatas().get(1))
									.getApp_title());
					bundle.putString("app_size",
							((AppBean.App) appBean.getDatas().get(1))
									.getAppsize());
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 3:
					infoId = ((AppBean.App) appBean.getDatas().get(2))
							.getApp_id();
					bundle.putString("app_id",
							((AppBean.App) appBean.getDatas().get(2))
									.getApp_id());
					bundle.putString("app_title",
							((AppBean.App) appBean.getDatas().get(2))
									.getApp_title());
					bundle.putString("app_size",
							((AppBean.App) appBean.getDatas().get(2))
									.getAppsize());
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 4:
					infoId = ((AppBean.App) appBean.getDatas().get(3))
							.getApp_id();
					bundle.putString("app_id",
							((AppBean.App) appBean.getDatas().get(3))
									.getApp_id());
					bundle.putString("app_title",
							((AppBean.App) appBean.getDatas().get(3))
									.getApp_title());
					bundle.putString("app_size",
							((AppBean.App) appBean.getDatas().get(3))
									.getAppsize());
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				}
				// infoId stays empty only when the tag is not 1 to 4, and then no AppLaunchThread
				// starts.
				if (!"".equals(infoId))
                    new AppLaunchThread(0, "10032", "" + infoId, appContext)
							.start();
			}
		}
	}

	/**
	 * Showing the spinner also disables the root layout; hiding it enables the layout again.
	 */
	public void showProgressView(boolean bShow) {
		findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		if (bShow) {
			findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
			mLayout.setEnabled(false);
		} else {
			findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
			mLayout.setEnabled(true);
		}
	}

	/**
	 * Launches the package's default launch intent; any exception while doing so shows the
	 * not-installed toast.
	 */
	public void startAPP(String appPackageName) {
		try {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					appPackageName);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
		}
	}
}
