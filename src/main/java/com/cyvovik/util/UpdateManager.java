/*
 * Drives the app update flow around one manager object whose package-private fields the listener,
 * handler and thread classes read and write. checkUpdate must run first, since it is the only
 * place context is set and every static helper uses it; it reads the installed version, then
 * either shows a checking dialog and sends a version request answered on versionHandler, or parses
 * a given Update on a thread answered on checkHandler. The static helpers show the new-version,
 * already-latest and download dialogs; the download dialog starts downloadTask on a new thread,
 * progressHandler updates the bar and installs the file at apkPath when told to.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Update;
import com.cyvovik.model.URLs;

import java.io.File;
import java.util.HashMap;

public final class UpdateManager
{
  /**
   * Null until checkUpdate assigns it; every static helper dereferences it.
   */
  Context context;
  Handler progressHandler = new UpdateProgressHandler(this);
  final Handler checkHandler = new UpdateInfoHandler(this);
  final Handler versionHandler = new UpdateResultHandler(this);
  Dialog progressDialog;
  Update update;
  AlertDialog updateDialog = null;
  TextView progressText;
  ProgressBar progressBar;
  AppContext appContext;
  String apkPath;
  String updateMessage = "";
  private String localVersionName = "";
  String remoteVersionName = "";
  String notice = "";
  String link = "";
  String tip = "";
  String downloadedSize;
  String totalSize;
  int localVersionCode;
  int progressValue;
  /**
   * Set by cancelDownload; nothing in this class clears it, so a manager stays cancelled once set.
   */
  boolean cancelled;
  Thread downloadThread;
  Runnable downloadTask = new ApkDownloader(this);
  /**
   * Static, so the latest isCheck value is shared by every UpdateManager instance.
   */
  private static boolean checking = true;

  public UpdateManager()
  {
    this.apkPath = "";
  }

  /**
   * Does nothing if no file exists at apkPath; FLAG_ACTIVITY_NEW_TASK lets the install screen
   * start even when context is not an Activity.
   */
  static void installApk(UpdateManager manager)
  {
    File apkFile = new File(manager.apkPath);
    if (apkFile.exists())
    {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      manager.context.startActivity(intent);
    }
  }

  /**
   * Builds the new-version dialog from remoteVersionName and updateMessage; update must be
   * non-null because isForce decides the button text and whether back is blocked.
   */
  static void showUpdateDialog(UpdateManager manager)
  {
    manager.appContext = ((AppContext)manager.context.getApplicationContext());
    AlertDialog dialog = new AlertDialog.Builder(manager.context).create();
    dialog.setCanceledOnTouchOutside(false);
    // The dialog is shown before its window content is replaced, because AlertDialog installs its
    // own layout on first show and would overwrite an earlier setContentView.
    dialog.show();
    Window window = dialog.getWindow();
    window.setLayout(1, 16);
    window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    window.setContentView(R.layout.msg_alert_dialog_update);
    ((TextView)window.findViewById(R.id.update_alert_dialog_version_no)).setText(manager.remoteVersionName);
    TextView[] msgViews = new TextView[] {
      (TextView)window.findViewById(R.id.update_alert_dialog_msg0),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg1),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg2),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg3),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg4),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg5),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg6),
      (TextView)window.findViewById(R.id.update_alert_dialog_msg7)
    };
    // Semicolons split the message into rows and only the first eight fill views, so "a;b;c" fills
    // rows 0-2 and hides 3-7, while a ninth line is dropped.
    String[] lines = manager.updateMessage.split(";");
    TextView cancelButton = (TextView)window.findViewById(R.id.update_alert_dialog_cancel);
    for (int i = 0; i < lines.length && i < msgViews.length; i++)
    {
      msgViews[i].setText(lines[i]);
    }
    // hide the message rows that have no line to show
    if (lines.length > 0)
    {
      // An empty message gives one empty line and hides rows 1-7; a message of only semicolons
      // splits to zero lines, so this block is skipped and all eight rows stay visible.
      for (int i = lines.length; i < msgViews.length; i++)
      {
        msgViews[i].setVisibility(View.GONE);
      }
    }
    // A forced update relabels the cancel button as exit and swallows back, leaving the two
    // buttons as the only ways out; otherwise back cancels the dialog.
    if (manager.update.isForce())
    {
      cancelButton.setText("退出");
      dialog.setOnKeyListener(new UpdateKeyListener(manager));
    }
    cancelButton.setOnClickListener(new UpdateDeclineListener(manager, dialog));
    window.findViewById(R.id.update_alert_dialog_ok).setOnClickListener(new UpdateNowListener(manager, dialog));
  }

  /**
   * Tells the user the installed version is current, reusing the generic alert layout with its
   * progress row, image and cancel button hidden so only the OK button remains.
   */
  static void showLatestVersionDialog(UpdateManager manager)
  {
    manager.appContext = ((AppContext)manager.context.getApplicationContext());
    AlertDialog dialog = new AlertDialog.Builder(manager.context).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    window.setGravity(Gravity.CENTER);
    window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    window.setContentView(R.layout.msg_alert_dialog);
    ((TextView)window.findViewById(R.id.tv_alert_dialog_title)).setText("版本提示");
    ((LinearLayout)window.findViewById(R.id.llProgress)).setVisibility(View.INVISIBLE);
    window.findViewById(R.id.button_img).setVisibility(View.GONE);
    TextView msgView = (TextView)window.findViewById(R.id.tv_alert_dialog_msg);
    msgView.setText("您当前已经是最新版本");
    msgView.setGravity(Gravity.CENTER);
    TextView okButton = (TextView)window.findViewById(R.id.btn_alert_dialog_ok);
    ((TextView)window.findViewById(R.id.btn_alert_dialog_cancel)).setVisibility(View.GONE);
    okButton.setText("确        定");
    okButton.setOnClickListener(new LatestVersionOkListener(manager, dialog));
  }

  /**
   * progressBar and progressText are stored on the manager so progressHandler can update them, and
   * stay null until this runs; each call starts another thread running the same downloadTask.
   */
  static void showDownloadDialog(UpdateManager manager)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
    builder.setTitle("正在下载新版本");
    View view = LayoutInflater.from(manager.context).inflate(R.layout.update_progress, null);
    manager.progressBar = ((ProgressBar)view.findViewById(R.id.update_progress));
    manager.progressText = ((TextView)view.findViewById(R.id.update_progress_text));
    builder.setView(view);
    builder.setNegativeButton("取消", new UpdateCloseListener(manager));
    builder.setOnKeyListener(new UpdateKeyListener(manager));
    builder.setOnCancelListener(new UpdateCancelListener(manager));
    manager.progressDialog = builder.create();
    manager.progressDialog.setCanceledOnTouchOutside(false);
    manager.progressDialog.show();
    manager.downloadThread = new Thread(manager.downloadTask);
    manager.downloadThread.start();
  }

  /**
   * Only raises the flag; the download thread is not interrupted here.
   */
  static void cancelDownload(UpdateManager manager)
  {
    manager.cancelled = true;
  }

  /**
 * 検出アップグレード
 */
  public final void checkUpdate(Context context, boolean isCheck, Update update)
  {
    this.context = context;
    this.appContext = ((AppContext)context.getApplicationContext());
    try
    {
      // If the package lookup fails, the local version name and code stay "" and 0.
      PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
      this.localVersionName = packageInfo.versionName;
      this.localVersionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace(System.err);
    }
    checking = isCheck;
    if (isCheck)
    {
      this.updateDialog = new AlertDialog.Builder(this.context).create();
      this.updateDialog.setCanceledOnTouchOutside(false);
      this.updateDialog.show();
      Window window = this.updateDialog.getWindow();
      window.setGravity(Gravity.CENTER);
      window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      window.setContentView(R.layout.progress);
      ((TextView)window.findViewById(R.id.progressText)).setText("正在检测,请稍后...");
      AppContext appContext = (AppContext)this.context.getApplicationContext();
      try
      {
       //リクエストパラメータMAP
       HashMap<String,String> paras = new HashMap<String,String>();
       paras.put("so","t");
       paras.put("versionNo", AppContext.getVersionCode(appContext) + "");
       paras.put("channelId","1010004");
       paras.put("stoken" , PrefsHelper.getString(appContext, "cyvovik_Token", ""));
       // msisdn is the DES-encrypted mobile number for a logged-in user and empty otherwise;
       // stoken falls back to "" when no token is saved.
       if(appContext.hasUserLogin()){
    	   paras.put("msisdn", DesUtil.encrypt(appContext.getUserMobile()));
       }else{
    	   paras.put("msisdn", "");
       }
       //リクエスト
       new AsyncThreadForHttp(this.versionHandler,URLs.UPDATE_VERSION,paras,1,appContext,Update.class,5000,5000).start();
       } catch (Exception e) {
       }
     
       
    }
    else
    {
      new UpdateParseThread(this, this.checkHandler, update).start();
    }
  }


}
