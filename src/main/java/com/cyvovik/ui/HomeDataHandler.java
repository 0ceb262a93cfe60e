/*
 * Processes the home content response on the handler's thread. Every message first cancels the
 * pending startupRunnable on mainHandler and starts the banner timer; only what 200 is then
 * parsed. For a footer with success 1, the raw JSON is saved and the external update image folder
 * is deleted. Adverts are then sorted by order number and stored on the activity, a
 * BannerImageThread is started for each advert in slots 1 to 3, and the function list is bound.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.Advert;
import com.cyvovik.info.Function;
import com.cyvovik.info.HomeFooter;
import com.cyvovik.util.FileUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class HomeDataHandler extends Handler
{
  final TrafficTwoActivity activity;

  HomeDataHandler(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    // These steps run before the switch, so even a message with an unhandled what cancels
    // startupRunnable and starts the banner timer.
    this.activity.mainHandler.removeCallbacks(this.activity.startupRunnable);
    this.activity.startBannerTimer();
    switch (msg.what)
    {
    default: 
      return;
    case 200:
    	String jsonResString = msg.obj.toString();
		HomeFooter footerData = AppContext.parseHomeFooter(jsonResString);

		if (footerData != null && footerData.getSuccess() == 1) {
			
			this.activity.appContext.saveHomeFooterData(jsonResString, this.activity.getDatabaseHelper());
			FileUtils.deleteExternalFile("/GprsPush/UpdateImage/");
			
			List<Function> functionList = footerData.getSoftdatas();
			List<Advert> advertList = footerData.getAddatas();
			
			// The sorted list replaces advertList only when it has entries; an empty list leaves
			// the earlier advertList in place.
			if (!advertList.isEmpty()) {
				Collections.sort(advertList, new AdvertOrderComparator(this));
				this.activity.advertList = advertList;
				Iterator iterator = advertList.iterator();
				while (iterator.hasNext()) {
					Advert adInfo2 = (Advert)iterator.next();
					switch (adInfo2.getOrdernum().intValue()) {
					case 1:
						try {
							new BannerImageThread(this.activity, adInfo2
									.getAdimgurl(), "ban1.png",
									this.activity.banner1Image,
									this.activity.messageUpdateHandler).start();
						} catch (Exception ex) {
						}
						break;
					case 2:
						try {
							new BannerImageThread(this.activity, adInfo2
									.getAdimgurl(), "ban2.png",
									this.activity.banner2Image,
									this.activity.messageUpdateHandler).start();
						} catch (Exception ex) {
						}
						break;
					case 3:
						try {
							new BannerImageThread(this.activity, adInfo2
									.getAdimgurl(), "ban3.png",
									this.activity.banner3Image,
									this.activity.messageUpdateHandler).start();
						} catch (Exception ex) {
						}
						break;
					default:
						break;
					}
				}
			}
			this.activity.bindFunctions(functionList);
		}
		return;
    }
  }
}
