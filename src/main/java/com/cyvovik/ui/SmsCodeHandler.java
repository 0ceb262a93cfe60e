/*
 * Handles the result of an SMS code request for MessagesLogin, driving the static getCodeButton
 * and toasts: what 200 reads a Base result, what 2 reports a network failure, and any other what
 * is treated as a busy system.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.Base;

final class SmsCodeHandler extends Handler {
    final MessagesLogin login;

    SmsCodeHandler(MessagesLogin login)
    {
        this.login = login;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        System.out.println("zzzz+msg what--" + msg.what);
        System.out.println("zzzz+msg obj--" + msg.obj);
        switch (msg.what){
            case 200:
                Base base = null;
                // An obj of the wrong type is caught here, leaving base null, which then takes the
                // busy path below.
                try{
                    base = (Base)msg.obj;
                }catch (Exception e) {
                    e.printStackTrace();
                }

                if(base != null) {
                    switch (base.getSuccess()){
                        // Failure re-enables the button with its original label; the message
                        // changes only when the error text is exactly 非浙江移动用户.
                        case 0 :

                            String str="系统繁忙，请稍后再试";

                            if("非浙江移动用户".equals(base.getErrorMsg())){
                                str ="请输入11位浙江移动号码";
                            }
                            MessagesLogin.getCodeButton.setEnabled(true);
                            MessagesLogin.getCodeButton.setText("获取短信验证码");
                            Toast.makeText(login, str, Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            // On success the button stays disabled while the countdown runs; if
                            // the screen is already finishing, the button is re-enabled and the
                            // code state reset instead.
                            MessagesLogin.getCodeButton.setEnabled(false);
                            if(!this.login.isFinishing()){
                                MessagesLogin.startCountdown(login);
                            }else{
                                MessagesLogin.getCodeButton.setEnabled(true);
                                this.login.resetCodeState();
                            }
                            break;
                        // Success 5 only shows a toast and leaves the button as it was; other
                        // success values do nothing.
                        case 5:
                            Toast.makeText(login, "您登陆次数太多,请稍后重试", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                }else{
                    MessagesLogin.getCodeButton.setEnabled(true);
                    MessagesLogin.getCodeButton.setText("获取短信验证码");
                    Toast.makeText(login, "系统繁忙，请稍后再试", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                MessagesLogin.getCodeButton.setEnabled(true);
                MessagesLogin.getCodeButton.setText("获取短信验证码");
                Toast.makeText(login, "网络连接失败，请检查当前网络", Toast.LENGTH_LONG).show();
                break;
            default:
                MessagesLogin.getCodeButton.setEnabled(true);
                MessagesLogin.getCodeButton.setText("获取短信验证码");
                Toast.makeText(login, "系统繁忙，请稍后再试", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
