/*
 * Timer tick for the SMS-code cooldown. Each run adds one to countdownSeconds and posts the
 * seconds left. Once 60 ticks have passed, it posts the button's original text instead.
 */
package com.cyvovik.ui;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	final MessagesLogin login;

	CountdownTask(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void run() {
		if (!login.isFinishing()) {
			if(login.countdownSeconds >=60){
				MessagesLogin.postResultMessage(login, "获取短信验证码");
			}else{
				login.countdownSeconds++;
				MessagesLogin.postErrorMessage(login, (new StringBuilder(String.valueOf(60 - login.countdownSeconds))).append("秒后再试").toString());
				// The remaining time reaches 50 on the tenth tick, so the sent-code toast is
				// started once, ten ticks in.
				if (60 - login.countdownSeconds == 50) {
					(new SmsSentThread(login)).start();
				}
			}
		} else {
			// Once the screen is finishing, a tick only resets the code state.
			login.resetCodeState();
		}
	}
}
