/*
 * Receiver bound to a HomeBarActivity that reads a set of boolean extras and applies each one that
 * is true, in a fixed order, so one intent can mark an update, select tabs, forward update data,
 * show login dialogs and toggle overlay images together. Update data is handed to the activity's
 * handler as what 1 instead of being acted on here, and the two guide images get
 * HideMessageListener or HideLeaderListener so a tap hides them.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.cyvovik.gprspush.R;
import com.cyvovik.info.Update;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.PrefsHelper;

final class HomeBarReceiver extends BroadcastReceiver {
    final HomeBarActivity activity;

    HomeBarReceiver(HomeBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TABFLAG only calls HomeBarActivity.markUpdated and does not touch tabNumber.
        if (intent.getBooleanExtra("TABFLAG", false))
            HomeBarActivity.markUpdated(activity);
        // These only record tabNumber; if several flags are set, the last one wins, so TABFLAG4
        // beats TABFLAG2.
        if (intent.getBooleanExtra("TABFLAG2", false))
            activity.tabNumber = 2;
        if (intent.getBooleanExtra("TABFLAG3", false))
            activity.tabNumber = 3;
        if (intent.getBooleanExtra("TABFLAG4", false))
            activity.tabNumber = 4;
        if (intent.getBooleanExtra("UPDATEVERSION", false)) {
            Update update = (Update) intent
                    .getSerializableExtra("updateData");
            // Skipped when no Update is attached or the activity is finishing, so no update
            // message is posted to a closing screen.
            if ((update != null) && (!activity.isFinishing())) {
                Message message = new Message();
                message.what = 1;
                message.obj = update;
                activity.handler.sendMessage(message);
            }
        }
        // These check tab radio buttons; EXIT selects trafficButton.
        if (intent.getBooleanExtra("TABRECHARGE", false))
            activity.rechargeButton.setChecked(true);
        if (intent.getBooleanExtra("TABREMIND", false))
            activity.notifyButton.setChecked(true);
        if (intent.getBooleanExtra("EXIT", false))
            activity.trafficButton.setChecked(true);
        // Kept so ONLYUSERLOGIN below can cancel it: when both flags are set, only the logout
        // dialog remains.
        AlertDialog dialog = null;
        if (intent.getBooleanExtra("REFRESHHOMESENDLOGS", false)) {
            dialog = DialogUtils.showSimpleDialog("抱歉,之前流量管家异常退出,我们将不断优化,感谢您的支持", "温馨提示", "知道了", context);
        }
        if(intent.getBooleanExtra("ONLYUSERLOGIN", false)) {
            if (dialog != null)
                dialog.cancel();
            // Network types 0 and 1 get a mode 1 dialog with an empty second label; any other type
            // gets mode 2 with a second 自动登录 button. Every branch sets alertloginalways to false.
            switch (activity.appState.getNetworkType()) {
                case 0:
                    DialogUtils.showOptionDialog("您的手机号在另外一台手机登录,如非本人操作，请注意账号安全", "账号登出", activity, 1,
                            "重新登录", "", activity.appState);
                    PrefsHelper.putBoolean(activity.appState,
                            "alertloginalways", false);
                    break;
                case 1:
                    DialogUtils.showOptionDialog("您的手机号在另外一台手机登录,如非本人操作，请注意账号安全", "账号登出", activity, 1,
                            "重新登录", "", activity.appState);
                    PrefsHelper.putBoolean(activity.appState,
                            "alertloginalways", false);
                    break;
                default:
                    DialogUtils.showOptionDialog("您的手机号在另外一台手机登录,如非本人操作，请注意账号安全", "账号登出", activity, 2,
                            "重新登录", "自动登录", activity.appState);
                    PrefsHelper.putBoolean(activity.appState,
                            "alertloginalways", false);
                    break;
            }
        }
        if (intent.getBooleanExtra("USERLOGINFAIL", false))
            DialogUtils.showOptionDialog("登录失败，请稍后重试", "重新登录", activity, 1,
                    "重新登录", "", activity.appState);

        if (intent.getBooleanExtra("USERTOKENFAIL", false)) {
            // Token failure uses its own dialog with mode 1 and no extra argument.
            DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录", "认证失败", activity, 1, null);
        }
        if (intent.getBooleanExtra("LOGIN2", false)) {
            SharedPreferences preferences = activity
                    .getApplicationContext().getSharedPreferences(
                            "DownLoadNotification", Context.MODE_PRIVATE);
            // The times key limits the guide image to the first LOGIN2 broadcast: once 0 is
            // written, contains is true and later broadcasts skip it.
            if (!preferences.contains("times")) {
                preferences.edit().putInt("times", 0).commit();
                activity.leaderImage.setVisibility(View.VISIBLE);
                activity.leaderImage.setOnClickListener(new HideMessageListener(this)
                );
            }
        }
        if (intent.getBooleanExtra("LOGIN3", false)) {
            // Unlike LOGIN2 there is no first-time check, so every LOGIN3 writes SecondLeader and
            // shows the image again; extraImage is fetched from lea_img before use.
            activity
                    .getApplicationContext()
                    .getSharedPreferences("DownLoadNotification", Context.MODE_PRIVATE)
                    .edit().putInt("SecondLeader", 0).commit();
            activity.extraImage = ((ImageView) activity
                    .findViewById(R.id.lea_img));
            activity.extraImage.setVisibility(View.VISIBLE);
            activity.extraImage.setOnClickListener(new HideLeaderListener(this)
            );
        }
        if (intent.getBooleanExtra("nobackground", false)) {
            activity.backgroundImage.setVisibility(View.GONE);
        }
        // With both nobackground and background set, background is checked last and leaves the
        // image visible.
        if (intent.getBooleanExtra("background", false)) {
            activity.backgroundImage.setVisibility(View.VISIBLE);
        }
    }
}
