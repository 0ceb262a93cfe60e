/*
 * Returns true only for the back key, marking it consumed so it cannot close the dialog; other
 * keys get default handling.
 */
package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		//屏蔽键盘上面的后退按键，必须点击了对话框上面的按钮才能取消掉
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
