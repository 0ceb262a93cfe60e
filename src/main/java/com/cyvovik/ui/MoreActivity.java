/*
 * Shows the "more" menu and turns each tap into a screen launch, an update check, or a logout or
 * exit dialog. Each tap except a friend invitation while logged out first starts a
 * ClickRecordThread. The thread carries moduleCode, an event code, a target code, the current time
 * and the inherited static time. For the exit button, login means hasUserLogin plus a mobile
 * number that is neither null nor empty; the label is chosen once in onCreate, and the dialog is
 * chosen on each tap. doLogout blanks the stored token, clears cached data and notifications, and
 * then finishes.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;
import com.cyvovik.util.UpdateManager;

/**
 * 描述： 更多界面
 */

public class MoreActivity extends BaseActivity {
    /** “常见问题” */
    private TextView commonProblemView;

    /** “亲友邀请” */
    private TextView friendInvitationView;

    /** “版本更新” */
    private TextView updateVersionsView;

    /** “关于我们” */
    private TextView aboutUsView;

    /** “意见反馈” */
    private TextView feedbackView;

    /** “设置” */
    private TextView settingView;

    /** “退出登录” */
    private Button userOutButton;

    /** 返回上一页 */
    private ImageButton backButton;


    /**
     * application context
     *
     */
    AppContext appContext;
    Context context;

    /**
     * 模块编号
     */
    private final String moduleCode = "100010";

    // 退出登录
    static void doLogout(MoreActivity activity) {
        // The token is blanked first. A failure while clearing notifications is only logged, and
        // the toast and finish still happen.
        PrefsHelper.putString(activity.appContext, "cyvovik_Token", "");
        DialogUtils.clearCachedData(activity);
        try {
            activity.appContext.clearNotificationsAndCache(activity.context);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        Toast.makeText(activity.getApplicationContext(), "退出成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and only gets a target class in the branches that start an
        // activity.
        Intent intent = new Intent();
        long time;
        long createDate;
    
        switch (v.getId()) {
            case R.id.goback:// 普通返回键
                // Every record sends moduleCode with a distinct event code per control, from
                // 10001000 for the hardware back key to 10001008 for the exit button. For example,
                // this button sends 10001001 with target 100000, the same target as the hardware
                // back key.
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001001", null, "100000", createDate, time).start();
                this.finish();
                break;
            case R.id.common_problem:// 常见问题
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001002", null, "100011", createDate, time).start();
                intent.setClass(this, CommonProblemActivity.class);
                this.startActivity(intent);
                break;
            case R.id.friend_invitation:// 亲友邀请
                // Logged-out users go straight to MessagesLogin, and no click record is sent for
                // that tap.
                if (appContext.hasUserLogin() && !"".equals(appContext.getUserMobile())) {
                    intent.setClass(this, FriendInvitationActivity.class);
                    time = MoreActivity.time;
                    createDate = System.currentTimeMillis();
                    new ClickRecordThread(moduleCode, "10001003", null, "100012", createDate, time).start();
                    this.startActivity(intent);
                } else {// 没有登录的时候，直接跳转到登录界面
                    intent.setClass(MoreActivity.this, MessagesLogin.class);
                    this.startActivity(intent);
                }

                break;
            case R.id.update_versions:// 版本更新
                // The same update call MessageDetailActivity makes for type-3 messages: this
                // activity, true, and null as the last argument.
                UpdateManager updateManager = new UpdateManager();
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001004", null, "100010", createDate, time).start();

                updateManager.checkUpdate(MoreActivity.this, true, null);

                break;
            case R.id.about_for_us:// 关于我们
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001005", null, "100014", createDate, time).start();
                intent.setClass(this, AboutForUsActivity.class);
                this.startActivity(intent);

                break;
            case R.id.feedback:// 意见反馈
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001006", null, "100015", createDate, time).start();
                intent.setClass(this, FeedBackActivity.class);
                this.startActivity(intent);
                break;
            case R.id.setting:// 设置
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001007", null, "100016", createDate, time).start();
                intent.setClass(this, Setting.class);
                this.startActivity(intent);

                break;
            case R.id.user_out:
                time = MoreActivity.time;
                createDate = System.currentTimeMillis();
                new ClickRecordThread(moduleCode, "10001008", null, "100010", createDate, time).start();
                // 未登录退出程序
                if (!(appContext.hasUserLogin() && appContext.getUserMobile() != null
                    && !"".equals(appContext.getUserMobile()))) {

                    // Not logged in: a confirmation built from msg_alert_dialog with its progress
                    // row hidden. Its buttons get LogoutConfirmListener and CancelDialogListener.
                    AlertDialog dlg = new AlertDialog.Builder(this).create();
                    // show() comes before setContentView, so the custom layout replaces the
                    // content AlertDialog installs when first shown. The window is centred and
                    // stretched to full width.
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    window.setContentView(R.layout.msg_alert_dialog);
                    ((TextView) (window.findViewById(R.id.tv_alert_dialog_title))).setText("退出程序");
                    ((TextView) (window.findViewById(R.id.tv_alert_dialog_title)))
                            .setTextColor(getResources().getColor(R.color.msg_title));
                    ((TextView) (window.findViewById(R.id.tv_alert_dialog_msg))).setText("建议您定期登录移动流量管家，随时关注您的流量和话费使用情况。");
                    ((TextView) (window.findViewById(R.id.btn_alert_dialog_ok))).setText("退出");
                    ((TextView) (window.findViewById(R.id.btn_alert_dialog_cancel))).setText("取消");
                    ((LinearLayout) window.findViewById(R.id.llProgress)).setVisibility(View.INVISIBLE);
                    // 退出
                    window.findViewById(R.id.btn_alert_dialog_ok).setOnClickListener(
                        new LogoutConfirmListener(MoreActivity.this, dlg));
                    // 取消
                    window.findViewById(R.id.btn_alert_dialog_cancel).setOnClickListener(
                        new CancelDialogListener(MoreActivity.this, dlg));

                } else {// 已登录

                    // Logged in: exit_alert_dialog offers two rows, with exitapp wired to
                    // ExitConfirmListener and userout wired to ExitCancelListener.
                    AlertDialog dlg = new AlertDialog.Builder(this).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    window.setContentView(R.layout.exit_alert_dialog);
                    LinearLayout outButton = (LinearLayout) window.findViewById(R.id.userout);
                    LinearLayout exitAPP = (LinearLayout) window.findViewById(R.id.exitapp);
                    exitAPP.setOnClickListener(new ExitConfirmListener(MoreActivity.this, dlg));
                    outButton.setOnClickListener(new ExitCancelListener(MoreActivity.this, dlg));

                }

                break;

            default:
                break;
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);
        context = getApplicationContext();
        appContext = (AppContext) getApplicationContext();

        commonProblemView = (TextView) this.findViewById(R.id.common_problem);
        friendInvitationView = (TextView) findViewById(R.id.friend_invitation);
        updateVersionsView = (TextView) findViewById(R.id.update_versions);
        aboutUsView = (TextView) findViewById(R.id.about_for_us);
        feedbackView = (TextView) findViewById(R.id.feedback);
        settingView = (TextView) findViewById(R.id.setting);
        userOutButton = (Button) findViewById(R.id.user_out);
        backButton = (ImageButton) findViewById(R.id.goback);

        // 已经登录
        if (appContext.hasUserLogin() && appContext.getUserMobile() != null
            && !"".equals(appContext.getUserMobile())) {
            // The label is set only here, so a login change while this screen stays open is not
            // reflected by this class.
            userOutButton.setText("退出");
        } else {
            userOutButton.setText("退出程序");
        }

        // 常见问题
        commonProblemView.setOnClickListener(MoreActivity.this);

        // 邀请亲友
        friendInvitationView.setOnClickListener(MoreActivity.this);

        // 版本更新
        updateVersionsView.setOnClickListener(MoreActivity.this);

        // 关于我们
        aboutUsView.setOnClickListener(MoreActivity.this);

        // 意见反馈
        feedbackView.setOnClickListener(this);

        // 设置
        settingView.setOnClickListener(this);

        // 退出登录
        userOutButton.setOnClickListener(this);

        // 返回键
        backButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance();
        AppManager.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long createDate = 0;
        long time = 0;
        // Only the back key is recorded, with event 10001000. The key is then passed to the
        // default handling in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            time = MoreActivity.time;
            createDate = System.currentTimeMillis();
            new ClickRecordThread(moduleCode, "10001000", null, "100000", createDate, time).start();
        }
        return super.onKeyDown(keyCode, event);
    }
}
