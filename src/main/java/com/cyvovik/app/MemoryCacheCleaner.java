/*
 * Runs a cleaner screen that scans running background processes and app caches, then kills those
 * processes and asks CacheManager to delete the caches. A scan click starts an AsyncTask over
 * running processes, and its result calls onSearch. CacheManager then reports back through the
 * OnActionListener callbacks, and the cache scan runs twice (counted by times) before the clear
 * button is shown. The shared attr value drives one progress bar across phases: 0–50 for
 * processes, 50–75 and 75–100 for the two cache scans. A side thread fills bannerInfo with CPU use
 * and free memory and posts it to handler for display.
 */
package com.cyvovik.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.adapter.ListViewUtils;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类       名：com.cyvovik.app.MemoryCacheCleaner <br>
 * 描       述：内存及缓存清理界面<br>
 */

public class MemoryCacheCleaner extends BaseActivity implements CacheManager.OnActionListener {
	Button ScanBtn, ClearBtn, ComBtn;
	TextView currentMem, currentCpu, progressText, countCache, countMem;	
	private TextView clistText, mlistText;
	RelativeLayout ProgressBar;
	/**
	 * Built in onCreate with the package manager, with this activity registered as its listener,
	 * so every scan and clean result comes back through the callbacks below.
	 */
	CacheManager cacheManager = null;
	/**
	 * Cache scan results, whose sizes are formatted as bytes; set in onScanCompleted and read by
	 * the clear button and the result list.
	 */
	List<AppsListItem> mCaches;
	/**
	 * Process entries whose getCacheSize holds memory in hundredths of a MB, not bytes; set when
	 * the process scan finishes.
	 */
	List<AppsListItem> mAppMemorys;
	PackageManager packageManager;
	Intent intent = new Intent();
	ProgressBar pb_app_clear;
	BannerMC bannerInfo = new BannerMC();
	/**
	 * Current progress value, written by the UI-thread callbacks and pushed to pb_app_clear.
	 */
	int attr = 0;
	Handler handler;
	String mlistString;
	private String clistString;
	/**
	 * Counts completed cache scans: the first completion starts a second scan, and only a count
	 * above one shows results.
	 */
	private int times = 0;
	/** 后退键 */
	private ImageButton goback;
	private LinearLayout introDisplay,listDisplay;
	/**界面加载*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_cache_clean);
		packageManager = getPackageManager();
		cacheManager = new CacheManager(packageManager);
		cacheManager.setOnActionListener(this);
		initView();
		initClick();
		// initHandler must run before getThreadBanner, because the banner thread posts to handler.
		initHandler();
		getThreadBanner();	
	}
	
	/**加载控件*/
	private void initView() {
		goback = (ImageButton)findViewById(R.id.goback);
		currentMem = (TextView) findViewById(R.id.tv_app_clear_memory);
		currentCpu = (TextView) findViewById(R.id.tv_app_clear_cpu);
		countMem = (TextView) findViewById(R.id.tv_app_clear_kill_count);
		countCache = (TextView) findViewById(R.id.tv_app_clear_cache_count);
		ClearBtn = (Button) findViewById(R.id.btn_app_clear);
		progressText = (TextView) findViewById(R.id.tv_app_clear_progress);
		ProgressBar = (RelativeLayout) findViewById(R.id.rl_app_clear_progress);
		pb_app_clear = (ProgressBar) findViewById(R.id.pb_app_clear);
		ScanBtn = (Button) findViewById(R.id.btn_app_scan);
		ComBtn = (Button) findViewById(R.id.btn_app_complete);
		introDisplay = (LinearLayout)findViewById(R.id.ll_app_cleart_oper);
		listDisplay = (LinearLayout)findViewById(R.id.ll_app_clear_list);
		mlistText = (TextView)findViewById(R.id.com_text_mem);
		clistText = (TextView)findViewById(R.id.com_text_cache);
	}
	/**按钮点击监听*/
	private void initClick() {
		//返回键监听
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击扫描后加载动画
		ScanBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScanBtn.setVisibility(View.GONE);// 将扫描按钮隐藏
				attr = 0;// 进度条设置最小值
				ProgressBar.setVisibility(View.VISIBLE);// 进度条显示
				//内存扫描
				scanMemory();
			}
		});
		ClearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClearBtn.setVisibility(View.GONE);
				progressText.setText("\u52a0\u901f\u4e2d");
				attr = 0;
				pb_app_clear.setProgress(attr);
				ProgressBar.setVisibility(View.VISIBLE);
				//清理内存
				cleanMemory();
				// 调用 CacheManager 的 cleanCache 方法清除缓存
				attr = 50;
				// When CacheManager is busy or the scan found nothing, cache deletion is skipped
				// and results are shown at once; otherwise they appear from onCleanCompleted.
				// cleanMemory runs asynchronously, so the list can appear before process killing
				// ends.
				if (cacheManager.isScanning() || cacheManager.isCleaning() || getTotalCacheSize(mCaches) <= 0) {
					countCache.setText("\u5df2\u6e05\u9664");
					clearCompleted();
				} else {			
					cacheManager.cleanCache(getTotalCacheSize(mCaches));
				}
			}
		});
		ComBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		}) ;
	}

	/**
	 * 功  能：搜索缓存
	 * 参  数：无
	 * 返  回：无
	 * 异  常：
	 */
	final void onSearch() {
		// Returns early so a new scan never overlaps a running scan or clean.
		if (cacheManager.isScanning() || cacheManager.isCleaning()) {
			return;
		}
		cacheManager.scanCache();
	}
	
	/**
	 * 功  能：清理完成后显示结果列表
	 * 参  数：无
	 * 返  回：无
	 * 异  常：
	 */
	final void clearCompleted() {
		// Swaps the intro panel for two lists. Adapter tag 1 shows memory in hundredths of a MB;
		// tag 2 shows cache bytes.
		ProgressBar.setVisibility(View.GONE);
		introDisplay.setVisibility(View.GONE);
		ComBtn.setVisibility(View.VISIBLE);
		listDisplay.setVisibility(View.VISIBLE);
		clistText.setText(clistString);
		mlistText.setText(mlistString);
		ListViewClearAdapter clearAdapter = new ListViewClearAdapter(this, mAppMemorys,1);
		ListViewClearAdapter cacheadapter = new ListViewClearAdapter(this, mCaches,2);
		ListView runappListView = (ListView) findViewById(R.id.lv_app_memory_clear);
		ListView cacheappListView = (ListView) findViewById(R.id.lv_app_cache_clear);
		runappListView.setAdapter(clearAdapter);
		cacheappListView.setAdapter(cacheadapter);
		ListViewUtils.setListViewHeightBasedOnChildren(runappListView);
		ListViewUtils.setListViewHeightBasedOnChildren(cacheappListView);
	}
	
	/**
	 * 功  能：扫描内存
	 * 参  数：无
	 * 返  回：无
	 * 异  常：
	 */
	final void scanMemory(){
		final ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		new AsyncTask<Void, Integer, List<AppsListItem>>(){
			//异步获取数据
			@Override
			protected List<AppsListItem> doInBackground(Void... params) {
				List<AppsListItem> memoryAppList = new ArrayList<AppsListItem>();
				List<ActivityManager.RunningAppProcessInfo> runApplist = systemService.getRunningAppProcesses();
				double privateDirty;
				// getRunningAppProcesses can return null, which yields an empty list.
				if (runApplist != null) {
		            for (int i2 = 0; i2 < runApplist.size(); ++i2) {
		            	// Reported on the UI thread as a 0–50 value; for example, process 5 of 20
		            	// gives 12.
		            	publishProgress(i2,runApplist.size());
		                ActivityManager.RunningAppProcessInfo p = runApplist.get(i2);
		                //获取内存信息
		                if (p.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
		                	int i[]={p.pid};
		                    android.os.Debug.MemoryInfo memInfo[] = systemService.getProcessMemoryInfo(i);                   
		                    // Converts kB to MB: 20480 kB gives 20480*1024/1048576 = 20.0 MB,
		                    // which is stored below as 2000.
		                    privateDirty = memInfo[0].getTotalPrivateDirty()*1024/(1024*1024.00);//获取此进程内存大小（MB）
		    				try {
		    					// The process name is used as a package name; a process without a
		    					// matching package is skipped through NameNotFoundException.
		    					ApplicationInfo info = packageManager.getApplicationInfo(p.processName, 0);
		    					AppsListItem item=new AppsListItem(p.processName,info.loadLabel(packageManager).toString(), info.loadIcon(packageManager),(long)(privateDirty*100));
		    					memoryAppList.add(item);
		    				} catch (PackageManager.NameNotFoundException e) {
		    					e.printStackTrace();
		    				}
		                }
		            }
		        }
	            return memoryAppList;
			}
			//完成操作
			@Override
			protected void onPostExecute(List<AppsListItem> result) {
				mAppMemorys = result;
				double size = 0;
				// Sums hundredths and divides by 100: entries of 2000 and 550 give 25.5 MB.
				for (AppsListItem mAppMemory : mAppMemorys){
					size=size+mAppMemory.getCacheSize();}
				size = size / 100;
				countMem.setText(mAppMemorys.size()+"\u4e2a\u5e94\u7528\u5360\u7528"+size+"MB");
				mlistString = "\u7ed3\u675f"+mAppMemorys.size()+"\u4e2a\u540e\u53f0\u7a0b\u5e8f\uff0c\u5171\u91ca\u653e\u5185\u5b58"+size+"MB";
				//完成内存扫描后 进行缓存扫描 
				onSearch();
			}
			//执行中
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			//进度
			@Override
			protected void onProgressUpdate(Integer... prog) {
				attr = (int) (50.0 * prog[0] / prog[1]);
				pb_app_clear.setProgress(attr);
			}			
		}.execute();
	}
	
	/**
	 * 功  能：清理内存
	 * 参  数：无
	 * 返  回：无
	 * 异  常：
	 */
	public void cleanMemory() {
		final ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		
		new AsyncTask<Void, Integer, Void>(){
			@Override
			protected void onProgressUpdate(Integer... prog) {
				attr = (int) (50.0 * prog[0] / prog[1]);
				pb_app_clear.setProgress(attr);
			}
			@Override
			protected Void doInBackground(Void... params) {
				List<ActivityManager.RunningAppProcessInfo> runApplist = systemService.getRunningAppProcesses();
				double privateDirty;
				//获取正在运行的进程信息
				if (runApplist != null) {
		            // Progress uses the same 0–50 mapping as the scan.
		            for (int i2 = 0; i2 < runApplist.size(); ++i2) {
		            	publishProgress(i2,runApplist.size());
		                ActivityManager.RunningAppProcessInfo p = runApplist.get(i2);
		                // Leaves out the process whose name matches this app's package, so the
		                // cleaner does not kill itself.
		                if (!p.processName.equals("com.cyvovik.gprspush")) {
		                	int i[]={p.pid};
		                    android.os.Debug.MemoryInfo memInfo[] = systemService.getProcessMemoryInfo(i); //获取内存信息
		                    privateDirty = memInfo[0].getTotalPrivateDirty();//获取此进程内存大小（KB）
		                    String[] pkgList = p.pkgList;//关闭进程
		                    // A process can host several packages, so each one in pkgList is
		                    // passed to killBackgroundProcesses.
		                    for(int j = 0; j < pkgList.length; j++) {
		                        systemService.killBackgroundProcesses(pkgList[j]);
		                    }
		                }
		            }
		        }
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				countMem.setText("\u5df2\u6e05\u7406");
				// Re-reads the banner so free memory reflects the killed processes.
				getThreadBanner();
			}
			
		}.execute();
	}
	
	/**
	 * 功  能：算总缓存
	 * 参  数：缓存列表
	 * 返  回：总缓存大小
	 * 异  常：
	 */
	public long getTotalCacheSize(List<AppsListItem> mCaches){
		// Adds up getCacheSize; an empty list gives 0.
		long mCacheSizes = 0;
		for (AppsListItem mCache : mCaches){
			mCacheSizes=mCacheSizes+mCache.getCacheSize();}
		return mCacheSizes;	
	}
	
	/**
	 * 功  能：扫描缓存
	 * 参  数：缓存数量
	 * 返  回：无
	 * 异  常：
	 */
	@Override
	public void onScanStarted(int mCacheCount) {
		countCache.setText("");
	}

	@Override
	public void onScanProgressUpdated(int cur, int total) {
		// Maps the first cache scan to 50–75 and the second to 75–100; cur 3 of 4 on the first
		// scan gives 18 + 50 = 68.
		if(times > 0){
			attr = (int) (25.0 * cur / total)+75;
		}else{attr = (int) (25.0 * cur / total)+50;}
		pb_app_clear.setProgress(attr);
	}

	@Override
	public void onScanCompleted(List<AppsListItem> apps) {
		mCaches = apps;
		long mJunk = getTotalCacheSize(mCaches);
		String junkSize_MB;
		// 3145728 bytes gives 3.0MB, 1536 gives 1.5KB, and 900 gives 900B.
		if(mJunk > 1024 * 1024 ){
			junkSize_MB = String.valueOf(Double.toString(formatFlow_MB(mJunk / (1024 * 1024.00))));
			junkSize_MB = junkSize_MB + "MB";
		}else if (mJunk > 1024 ){
			junkSize_MB = String.valueOf(Double.toString(formatFlow_MB(mJunk / 1024.00)));
			junkSize_MB = junkSize_MB + "KB";
		}else{
			junkSize_MB = String.valueOf(Long.toString(mJunk));
			junkSize_MB = junkSize_MB + "B";
			
		}
		// The first completion only triggers a rescan; the second publishes the counts and shows
		// the clear button.
		times ++;
		if(times > 1){
			countCache.setText(apps.size()+"\u4e2a\u7f13\u5b58\u5360\u7528"+junkSize_MB);
			clistString = "\u91ca\u653e\u7f13\u5b58"+junkSize_MB;
			ProgressBar.setVisibility(View.GONE);
			ClearBtn.setVisibility(View.VISIBLE);
		}else{onSearch();}
		
	}

	@Override
	public void onCleanStarted() {
		// Starts cache cleaning at a fixed 60, past the 50 left by the memory phase.
		pb_app_clear.setProgress(60);
	}

	@Override
	public void onCleanCompleted(long cleanedSize) {
		countCache.setText("\u5df2\u6e05\u9664");
		clearCompleted();
	}

	@Override
	public void onCleanProgressUpdated(int cur) {
		// cur is used unscaled as the bar value.
		pb_app_clear.setProgress(cur);
	}

	/**
	 * Rounds half-up to two decimals, for example 3.14159 to 3.14; the BigDecimal is built from
	 * the exact binary value of the double.
	 */
	public static double formatFlow_MB(double values) {
		BigDecimal bd = new BigDecimal(values);
		bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}



	/**
	 * Filled on the banner thread and read by handler on the UI thread.
	 */
	class BannerMC {
		String memory;
		String cpu;
	}


	private double getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; the caller divides by 1024*1024 to get MB.
		return mi.availMem;
	}


	public String getCpuValue() {
		String result = "0%";
		Process top = null;
		try {
			// Runs top once; the first non-blank line of its output decides the result.
			top = Runtime.getRuntime().exec("top -n 1");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					top.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					// For a line like "User 5%, System 3%", the part before the first % yields use
					// = "5" and the next part yields sys = "3", giving "8%"; a part that lacks the
					// word leaves its value at "0".
					String tem[] = line.split("%");
					String sys = "0", use = "0";
					if (tem != null && tem.length > 1) {
						String temSys[] = tem[1].split("System");
						if (temSys != null && temSys.length > 1)
							sys = temSys[1].trim();
					}
					if (tem != null && tem.length > 1) {
						String temUse[] = tem[0].split("User");
						if (temUse != null && temUse.length > 1)
							use = temUse[1].trim();
					}
					// Both pieces must parse as plain ints; an IOException leaves the result at
					// "0%".
					int s_s = Integer.parseInt(sys);
					int u_u = Integer.parseInt(use);
					result = String.valueOf(s_s + u_u + "") + "%";
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (top != null) {
				// Runs even after an IOException, so the top process never outlives this call.
				top.destroy();
			}
		}
		return result;
	}

	void getThreadBanner() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				 String cpu = getCpuValue();
				 bannerInfo.cpu = cpu;
				 bannerInfo.memory = formatFlow_MB(getAvailMemory(MemoryCacheCleaner.this) / (1024 * 1024.00)) + "MB";
				 // Message code 0 only refreshes the banner texts.
				 handler.obtainMessage(0, bannerInfo).sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Code 1 also fills the bar and shows the result lists.
				if (msg.what == 0) {
					currentMem.setText(bannerInfo.memory);
					currentCpu.setText(bannerInfo.cpu);
				} else if (msg.what == 1) {
					pb_app_clear.setProgress(100);
					currentMem.setText(bannerInfo.memory);
					currentCpu.setText(bannerInfo.cpu);
					countCache.setText("\u5df2\u6e05\u9664");
					clearCompleted();
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance();
		// Runs after the base teardown and passes this activity to AppManager.removeActivity.
		AppManager.removeActivity(MemoryCacheCleaner.this);
	}

	/**
	 * 描       述：自定义适配器显示清理后软件列表<br>
	 */
	public class ListViewClearAdapter extends BaseAdapter {
		private List<AppsListItem> listItems;
		private LayoutInflater listContainer;
		private int tag;
		class ViewHolder {
			ImageView appLogo;
			TextView appName;
			TextView appSize;
		}
		/**
		 * tag 2 formats sizes as bytes; any other tag treats them as hundredths of a MB.
		 */
		public ListViewClearAdapter(Context context, List data,int tag) {
			super();
			this.listItems = data;
			listContainer = LayoutInflater.from(context);
			this.tag = tag;
		}

		public int getCount() {
			return listItems.size();
		}

		public Object getItem(int position) {
			return listItems.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the view tag.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.memorycacheitem,null);
				holder = new ViewHolder();
				// 获取 layout 中的控件
				holder.appLogo = (ImageView) convertView.findViewById(R.id.item_app_icon);
				holder.appName = (TextView) convertView.findViewById(R.id.item_app_name);
				holder.appSize = (TextView) convertView.findViewById(R.id.item_app_size);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.appLogo.setImageDrawable(listItems.get(position).getApplicationIcon());
			holder.appName.setText(listItems.get(position).getApplicationName());
			long size = listItems.get(position).getCacheSize();
			if(tag == 2){
				String junkSize_MB;
				if(size > 1024 * 1024 ){
					junkSize_MB = String.valueOf(Double.toString(MemoryCacheCleaner.formatFlow_MB(size / (1024 * 1024.00))));
					junkSize_MB = junkSize_MB + "MB";
				}else if (size > 1024 ){
					junkSize_MB = String.valueOf(Double.toString(MemoryCacheCleaner.formatFlow_MB(size / 1024.00)));
					junkSize_MB = junkSize_MB + "KB";
				}else{
					junkSize_MB = String.valueOf(Long.toString(size));
					junkSize_MB = junkSize_MB + "B";
					
				}
				holder.appSize.setText(junkSize_MB);
			}else{
				// 2550 displays as 25.5MB.
				holder.appSize.setText(size / 100.00 + "MB");
			}
			
			return convertView;
		}

	}
}
