/*
 * Handler for status codes sent to the AppMaps screen, reading and writing fields of the AppMaps
 * it was built with. 1001 resets both progress displays and shows a network-failure toast. 10001
 * starts a background task. 10002 binds the search results to the list, or calls initResultAdapter
 * when there are none. 10003 starts an AddressResolveThread that reports to positionHandler.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.adapter.SearchResultAdapter;
import com.cyvovik.util.PrefsHelper;

final class AppMapsHandler extends Handler {

		final AppMaps maps;

		AppMapsHandler(AppMaps maps) {
			this.maps = maps;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// 网络连接失败
				maps.showProgressDialog("失败", false);
				maps.showProgress(false, "正在定位中...");
				Toast.makeText(maps, "搜索失败,请检查网络连接", Toast.LENGTH_SHORT).show();
				return;
			case 10001:
				maps.startBackgroundTask();
				break;
			case 10002:
				// A new adapter is built for every non-empty result, and the item click listener
				// is attached before the adapter is set.
				if (maps.resultMaps.size() > 0) {
					maps.resultList.setOnItemClickListener(new LocationPickListener(maps));
					maps.resultAdapter = new SearchResultAdapter(maps.appContext);
					maps.resultAdapter.clear();
					maps.resultAdapter.setItems(maps.resultMaps);
					maps.resultList.setAdapter(maps.resultAdapter);
				} else {
					maps.initResultAdapter();
				}
				break;
			case 10003:
				// The stored int is read under appmapsVersion and passed on as text, so 3 becomes
				// "3".
				AppMaps.mapsVersion = PrefsHelper.getInt(maps.appContext, "appmapsVersion");
				AddressResolveThread thread = new AddressResolveThread(maps, maps.positionHandler, "0", "0", AppMaps.mapsVersion+"", "",
						"不在4G范围内", 2);
				thread.start();
				maps.showProgress(false, "正在定位中...");
				break;
			}
			
		}
		
	}
