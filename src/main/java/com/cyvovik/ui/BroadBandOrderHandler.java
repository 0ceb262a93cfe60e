/*
 * Reacts on the UI thread to the outcome of a broadband information request. It first closes any
 * loading or stop dialog, then branches on the message code. On a successful result it shows the
 * data and enables the order button. Failed or unreadable results switch the screen to its
 * logged-out state and usually show a toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.gprspush.R;
import com.cyvovik.info.BoradBand;

final class BroadBandOrderHandler extends Handler {
	
	final BroadBandOrder order;
	
	BroadBandOrderHandler(BroadBandOrder paramBroadBandOrder) {
		super();
		order = paramBroadBandOrder;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Both dialogs are closed before the switch, so every result code, including unknown ones,
		// leaves no dialog showing.
		if (order.loadingDialog != null) {
			order.loadingDialog.dismiss();
		}
		
		if (order.stopDialog != null) {
			order.stopDialog.dismiss();
		}
		
		switch (msg.what) {
		case 200:
			BoradBand obj =  ((BoradBand)msg.obj);
			// Code 200 counts as success only when a BoradBand is present and its success flag is
			// exactly 1.
			if(obj==null || obj.getSuccess()!=1){
				
				order.showLoginState(false);
				
				System.out.println("zzzz handler 数据返回异常");
				
				// Server error text is shown as a toast, except for one specific
				// network-not-supported notice, which is suppressed.
				if(obj != null && !obj.getErrorMsg().contains("您当前网络环境不支持提速，详询10086")){
					Toast.makeText(order, obj.getErrorMsg(), 0).show();
				}
				
			}else{

				order.showBroadBandInfo((BoradBand) msg.obj);

				// 设置控件可点击属性
				order.orderButton.setClickable(true);
				order.orderButton.setBackgroundDrawable(order.getResources()
						.getDrawable(R.drawable.shape_btn));
			}
			break;
		case 2:
			
			order.showLoginState(false);
			
			Toast.makeText(order, "网络连接失败，请检查当前网络",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
		// Code 0 and any unrecognised code share the system-busy toast.
		default:
			
			order.showLoginState(false);
			
			System.out.println("zzzz handler 网络返回异常");
			
			Toast.makeText(order, "系统繁忙，请稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}
