/*
 * Binds a list of app entries, each a Map of string fields, to rows that show a logo, name,
 * download count, size and an action button. getView reads the row's fields and sets the button's
 * icon, padding, label and click action from the entry's "statue" value. "normal" and "update"
 * open AppDetail with the app id, title and state, "installed" launches the app's package, and the
 * other states get empty click handlers. ViewHolder also carries a listener that, once linked to
 * an AppListTask through setNewTask, shows download progress on the button through the shared
 * mHandler.
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.gprspush.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater listContainer; // 视图容器
	
	List<Map<String, String>> listItems; // 列表项集合，一个map在列表中为一项

	private HashMap<String, Bitmap> listBitmap = new HashMap<String, Bitmap>();

	private int status;

	private long downloadId;

	private Cursor mCursor;

	private int mStatusColumnId;

	private DownloadManager mDownloadManager;
	
	public AppAdapter(Context context, List<Map<String, String>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}


	/**
	 * Builds a DownloadQuery filtered to the one given id and runs it through mDownloadManager.
	 */
	private Cursor getDownCursor(long downloadId){
		DownloadQuery query = new DownloadQuery().setFilterById(new long[] {downloadId});
		return mDownloadManager.query(query);
	}

	/**
	 * dip转为PX
	 */
	public int dip2px(float fDip) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 13 dip at density 1.5 gives
		// 19.5 + 0.5, which is 20.
		final float fScale = context.getResources().getDisplayMetrics().density;
		return (int) (fDip * fScale + 0.5f);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return listItems.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and given a ViewHolder; a reused row brings its holder back from
		// the tag.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.app_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The keys app_title, app_downs and app_size fill the three text views.
		holder.appName.setText(listItems.get(position).get("app_title"));

		holder.appDownload.setText(listItems.get(position).get("app_downs"));

		holder.appSize.setText(listItems.get(position).get("app_size"));

		// Each state branch below sets the button's icon, left padding, label and click action.
		if (listItems.get(position).get("statue") == "normal") {

			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_pre_icon);
			holder.appDownLogo.setPadding(dip2px(20), 0, 0, 0);
			holder.appDownLogo.setText(R.string.app_download_down);
			
			holder.appDownLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, AppDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("app_id", listItems.get(position).get("app_id"));
					bundle.putString("app_title",listItems.get(position).get("app_title"));
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					// Lets startActivity work when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

		}

		// Shows the install icon with no padding; the click handler does nothing.
		if (listItems.get(position).get("statue") == "successful") {
			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_install_icon);
			holder.appDownLogo.setPadding(0, 0, 0, 0);
			holder.appDownLogo.setText(R.string.app_download_install);
			holder.appDownLogo
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});

		}

		if (listItems.get(position).get("statue") == "installed") {
			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_open_icon);
			holder.appDownLogo.setPadding(dip2px(20), 0, 0, 0);
			holder.appDownLogo.setText("打开");
			holder.appDownLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Any exception from the package lookup or the launch is caught and shown as a
					// long Toast.
					try {
						Intent intent = context
								.getPackageManager()
								.getLaunchIntentForPackage(
										listItems.get(position).get("package"));
						context.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context, "没有安装",
								Toast.LENGTH_LONG).show();
					}
				}
			});

		}

		if (listItems.get(position).get("statue") == "update") {
			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_update_icon);
			holder.appDownLogo.setPadding(dip2px(20), 0, 0, 0);
			holder.appDownLogo.setText(R.string.app_download_update);
			holder.appDownLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context, AppDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("app_id", listItems.get(position).get("app_id"));
					bundle.putString("app_title", listItems.get(position).get("app_title"));
					bundle.putString("statue","update");
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

		}
		// Shows the downloading icon; the click handler does nothing.
		if (listItems.get(position).get("statue") == "loading") {

			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_during_icon);
			holder.appDownLogo.setPadding(dip2px(20), 0, 0, 0);
			holder.appDownLogo.setText("下载中");
			holder.appDownLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

		}
		// Shows the paused icon; the click handler does nothing.
		if (listItems.get(position).get("statue") == "pasued") {

			holder.appDownLogo
					.setBackgroundResource(R.drawable.app_download_pause_icon);
			holder.appDownLogo.setPadding(dip2px(20), 0, 0, 0);
			holder.appDownLogo.setText(R.string.app_download_pasuse);
			holder.appDownLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

		}

		// Asks BitmapManager to load the entry's logo into the row's icon on every bind.
		BitmapManager.INSTANCE.loadBitmap(listItems.get(position).get("logo"),holder.appLogo);

		return convertView;
	}

	/**
	 * Holds a row's views and the progress listener for the AppListTask the row follows.
	 */
	class ViewHolder {
		ImageView appLogo;
		TextView appName;
		TextView appDownload;
		TextView appSize;
		TextView appDownLogo;
		public AppListTask linkTask;
		public AppListTask.taskListener l;

		public ViewHolder (View view){
			appLogo = (ImageView) view.findViewById(R.id.app_icon);
			appName = (TextView) view.findViewById(R.id.app_name);
			appDownload = (TextView) view.findViewById(R.id.dlnumber);
			appSize = (TextView) view.findViewById(R.id.app_size);
			appDownLogo = (TextView) view.findViewById(R.id.app_down_background);

			l = new AppListTask.taskListener() { 
				@Override
				public void onProgressChanged(final int progress) { 
					// Progress may arrive off the UI thread, so the button update is posted to
					// mHandler.
					mHandler.post(new Runnable() { 
						@Override
						public void run() { 
							// A progress of 42 shows "42%"; exactly 100 switches the button to the
							// install icon and label.
							if (progress != 100) { 
								appDownLogo.setText(new StringBuilder(
										String.valueOf(progress)).append(
										"%").toString()); 
							} else { 
								appDownLogo
										.setBackgroundResource(R.drawable.app_download_install_icon);
								appDownLogo.setPadding(0, 0, 0, 0); 
								appDownLogo.setText(R.string.app_download_install); 
							} 
						} 
					}); 
				} 
			}; 
		}
		
		public void addListener() { 
			if (linkTask != null) linkTask.addListener(l); 
		} 
		
		public void removeListener() { 
			if (linkTask != null && l != null) linkTask.removeListener(l); 
		} 
		
		/**
		 * Detaches from the old task before attaching to the new one, so the holder listens to one
		 * task at a time.
		 */
		public void setNewTask(AppListTask task) { 
			removeListener(); 
			this.linkTask = task; 
			addListener(); 
		}
		
	}
	
	/**
	 * A Handler made with no Looper binds to the thread that first initializes AppAdapter.
	 */
	static final Handler mHandler = new Handler();

}
