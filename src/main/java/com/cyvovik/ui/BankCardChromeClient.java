/*
 * Hides the recharge activity's progress indicator once the bank-card page reports 100 percent
 * loaded, then passes each update on to the default WebChromeClient.
 */
package com.cyvovik.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BankCardChromeClient extends WebChromeClient{

			final RechargeBankCardActivity activity;

			BankCardChromeClient(RechargeBankCardActivity activity){
				this.activity = activity;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100){
					//网站的数据已经加载完了。
					activity.hideProgress();
				}
				super.onProgressChanged(view, newProgress);
			}
			
			
		}
