/*
 * Logs a user in with a phone number and a six-character verification code, which is either typed
 * in or arrives in an in-app broadcast and is then submitted automatically. While the user waits
 * to request a code again, a Timer runs CountdownTask once a second. resetCodeState stops the
 * countdown and restores the button, and startCountdown always resets before it schedules again.
 * The login request goes through HttpRequests with uiHandler as its result target. The edit field
 * and buttons are static and reassigned in each onCreate, so the receiver and the static helpers
 * act on the views of the most recently created instance.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Base;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.ServiceException;

import java.util.Date;
import java.util.Timer;

public class MessagesLogin extends BaseActivity {
    EditText msisdnEdit;
    public static EditText verificationCodeEdit;
    public static Button getCodeButton;
    public static Button handLoginButton;
    public static ImageButton backButton;
    public static SmsCodeReceiver smsCodeReceiver;
    /**
     * The receiver this instance registered. onDestroy unregisters this one rather than the static
     * smsCodeReceiver, which a newer instance may have overwritten.
     */
    private SmsCodeReceiver registeredReceiver;
    Context context;

    // ORMLite helper class
    private DatabaseHelper databaseHelper = null;

    // 获取验证码倒计时所用的计时器
    Timer timer;

    // 重新获取验证码的倒计时（秒）
    int countdownSeconds;

    // 开始倒计时动作
    CountdownTask countdownTask;

    Handler smsHandler = new SmsCodeHandler(this);

    Handler uiHandler = new LoginResultHandler(this);
    Handler handler = new Handler();

    // 关闭“获取验证码”按钮动作
    final void resetCodeState() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here and
        // startCountdown creates new ones.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // 设置“获取验证码”按钮状态
        if (!isFinishing()) {
            getCodeButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btn_app_clear_selector));
        }

    }

    // 提交登录验证
    final void submitLogin(int flag, String without_inputcode) {
        // With flag 1 the typed code is read and checked, and without_inputcode is ignored. Flag 2
        // sends without_inputcode unchecked. Any other flag sends an empty code.
        String code = "";
        String without_inputcode2 = without_inputcode;
        String msisdn = msisdnEdit.getText().toString().trim();
        // The number must be exactly 11 characters after trimming. A 10-character entry shows the
        // msisdn hint and re-enables the code button with its default text.
        if (FormatUtils.isBlank(msisdn) || msisdn.length() != 11) {

            Toast.makeText(this, R.string.msisdn, Toast.LENGTH_LONG)
                    .show();
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取短信验证码");
            return;
        }

        System.out.println("==type==" + flag);
        switch (flag) {
            case 1:
                code = verificationCodeEdit.getText().toString().trim();
                // A typed code of 5 or 7 characters stops here and no request is made.
                if ("".equals(code) || code.length() != 6) {
                    Toast.makeText(this, "验证码有误", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                break;
            case 2:
                code = without_inputcode2;
                break;
            default:
                break;
        }

        try {
            // Sends the current time in milliseconds, the version name, the device identifier and
            // the code, and the outcome goes to uiHandler. A ServiceException is only logged.
            HttpRequests.requestLogin("login", msisdn, new Date().getTime(),
                    appContext.getAppVersionName(), "manually",
                    appContext.getDeviceIdentifier(), appContext, code,
                    uiHandler, Base.class);
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    // 开始“获取验证码”倒计时
    static void startCountdown(MessagesLogin login) {
        // Resetting first cancels any countdown already running, so repeated taps never leave two
        // tasks ticking. The new task runs at once and then every 1000 ms.
        login.countdownSeconds = 0;
        login.resetCodeState();
        if (login.timer == null) {
            login.timer = new Timer();
        }
        if (login.countdownTask == null) {
            login.countdownTask = new CountdownTask(login);
        }
        if (login.timer != null && login.countdownTask != null && !login.isFinishing()) {
            login.timer.schedule(login.countdownTask, 0L, 1000L);
        }
        getCodeButton.setBackgroundDrawable(login.getResources().getDrawable(
                R.drawable.btn_cancel_selector));
    }

    static void postResultMessage(MessagesLogin login, String message) {
        // Both helpers only queue a task on uiHandler, and that handler's thread then runs it.
        login.uiHandler.post(new ResetButtonTask(login, message));
    }

    static void postErrorMessage(MessagesLogin login, String message) {
        login.uiHandler.post(new SetButtonTextTask(login, message));
    }

    // 使用输入框中的验证码登录
    static void submitInputCode(MessagesLogin login, String code) {
        // Uses flag 1, so the code argument is not used; the text in verificationCodeEdit is what
        // gets checked and sent.
        login.submitLogin(1, code);
    }

    /**
     * 注册短信验证码监听广播接收器
     */
    public class SmsCodeReceiver extends BroadcastReceiver {
        final MessagesLogin login;

        public SmsCodeReceiver(MessagesLogin login) {
            super();
            this.login = login;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SMS_CODE action is handled, and nothing happens once the activity is
            // finishing.
            if (intent.getAction().equals("com.cyvovik.app.action.SMS_CODE")) {
                String smsCode = intent.getStringExtra("smsCode");
                if (!login.isFinishing()) {
                    System.out.println("===============");
                    // Only an empty string counts as no code. A missing extra gives null, which
                    // passes this test and is submitted as it is.
                    if (!"".equals(smsCode)) {

                        verificationCodeEdit.setText(smsCode);
                        // The countdown is stopped before the automatic submit with flag 2.
                        login.resetCodeState();

                        login.submitLogin(2, smsCode);

                    } else {
                        Toast.makeText(login, "短信验证码已下发，请注意查收",
                                Toast.LENGTH_SHORT).show();

                    }
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 动态注册广播接收者
        registeredReceiver = new SmsCodeReceiver(this);
        smsCodeReceiver = registeredReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvovik.app.action.SMS_CODE");
        // From API 33 the export flag is passed. RECEIVER_NOT_EXPORTED means other apps cannot
        // deliver SMS_CODE to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(smsCodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(smsCodeReceiver, filter);
        }

        // Comes after requestWindowFeature, which must be called before setContentView.
        setContentView(R.layout.login);
        this.appContext = (AppContext) getApplication();
        context = getApplicationContext();
        msisdnEdit = (EditText) this.findViewById(R.id.msisdn);
        verificationCodeEdit = (EditText) this
                .findViewById(R.id.verification_code);
        getCodeButton = (Button) this.findViewById(R.id.getcode);
        handLoginButton = (Button) this.findViewById(R.id.hand_login);
        backButton = (ImageButton) this.findViewById(R.id.goback);
        // 手动登录
        handLoginButton.setOnClickListener(new ClearInputListener(
                MessagesLogin.this));
        // 返回键
        backButton.setOnClickListener(new LoginExitListener(
                MessagesLogin.this));
        // 获取验证码
        getCodeButton.setOnClickListener(new SendSmsCodeListener(
                MessagesLogin.this));

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(registeredReceiver);

        // Helper使用完毕后，释放和数据库的连接
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppManager.getInstance();
        // The activity is removed from AppManager in onStop, not onDestroy, so it leaves that list
        // as soon as it stops being visible.
        AppManager.removeActivity(this);
    }

}
