/*
 * Applies download progress to the manager's views: what=0 dismisses the progress dialog and shows
 * an SD card error toast, 1 copies progressValue and downloadedSize/totalSize into the bar and
 * label, and 2 dismisses the dialog and installs the APK.
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateProgressHandler extends Handler
{
  final UpdateManager manager;

  UpdateProgressHandler(UpdateManager manager)
  {
    this.manager = manager;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      this.manager.progressDialog.dismiss();
      Toast.makeText(this.manager.context, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
      break;
    case 1:
      this.manager.progressBar.setProgress(this.manager.progressValue);
      this.manager.progressText.setText(this.manager.downloadedSize + "/" + this.manager.totalSize);
      break;
    case 2:
      this.manager.progressDialog.dismiss();
      UpdateManager.installApk(this.manager);
      break;
    default:
      break;
    }
  }
}
