/*
 * Shows one day's mobile traffic per app. onCreate reads an eight-character date (year, month,
 * day) and a flow total from the intent and writes the heading. It then shows the no-data view
 * when flow is "0", or else starts a DaliyDetailLoader thread. queryAppTraffic builds rows with
 * package, icon, app name and flow value from the traffic database, and sortByFlow orders them
 * with FlowValueComparator. The database helper is opened lazily and closed in onDestroy.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseTraffic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DaliyDetailActivity extends BaseActivity
{
  private String date;
  private String flow;
  private TextView explainText;
  ListView appList;
  long flowTotal;
  private ImageButton backButton;
  LinearLayout noDataLayout;
  List<HashMap<String, Object>> detailList = new ArrayList();

  private DatabaseTraffic trafficDb = null;
  private boolean closed = false;
  Handler dataHandler = new DaliyDetailHandler(this);

  /**
   * The package name com.sys.px gets a bundled system icon. Any other package is looked up by
   * scanning every installed package, and null is returned if it is not installed.
   */
  private Drawable loadAppIcon(String pck)
  {
    Drawable icon = null;
    if(pck.equals("com.sys.px")){
    	icon = getResources().getDrawable(R.drawable.system_icon);
    }else{
    	List packages = getApplicationContext().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
          PackageInfo packageInfo = (PackageInfo)packages.get(i);
          if (packageInfo.packageName.equals(pck)) {
            icon = packageInfo.applicationInfo.loadIcon(getApplicationContext().getPackageManager());
          }
        }
    }
    return icon;
  }

  /**
   * Returns an empty list when nothing matches or the query fails; if a failure happens partway,
   * the rows added so far are kept.
   */
  final List<HashMap<String, Object>> queryAppTraffic()
  {
    List items = new ArrayList();
    try {
      if (this.trafficDb == null) {
        this.trafficDb = DatabaseTraffic.getDatabaseHelper(getApplicationContext());
      }
      // The pattern "%"+date matches uidDate values that end with the date. The select's column
      // order fixes the rs indexes 1–3 used below.
      GenericRawResults results = this.trafficDb.getAppTrafficDao().queryRaw("select uidDate,packageName,appName,today3GValue from AppTrafficBean where uidDate like ?", new String[] { "%" + this.date });

      if (results != null) {
        List arrayList = results.getResults();
        if ((arrayList != null) && (arrayList.size() > 0)) {
          for (int i = 0; i < arrayList.size(); i++) {
            HashMap appDetail = new HashMap();
            String[] rs = (String[])arrayList.get(i);
            appDetail.put("packagename", rs[1]);

            appDetail.put("icon", loadAppIcon(rs[1]));
            appDetail.put("appname", rs[2]);
            appDetail.put("flowvalue", rs[3]);

            items.add(appDetail);
          }

          return items;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return items;
  }

  public final void sortByFlow(List<HashMap<String, Object>> flowItems)
  {
    Collections.sort(flowItems, new FlowValueComparator(this));
  }

  /**
   * Hiding keeps the progress area's layout space.
   */
  public final void showProgress(boolean showOrGone)
  {
    findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
    if (showOrGone)
      findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
    else
      findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
  }

  @Override
  @SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.list_detail_daliy);
    showProgress(true);
    this.backButton = ((ImageButton)findViewById(R.id.goback));
    this.backButton.setOnClickListener(new DaliyDetailCloseListener(this));
    this.appList = ((ListView)findViewById(R.id.list_app_detail));
    this.noDataLayout = ((LinearLayout)findViewById(R.id.ll_show_nodata));
    this.explainText = ((TextView)findViewById(R.id.tv_for_explain));
    Intent inIntent = getIntent();
    this.date = inIntent.getStringExtra("date");
    this.flow = inIntent.getStringExtra("flow");

    StringBuffer explainMsg = new StringBuffer();
    // Assumes date holds at least eight characters, laid out as year, month and day.
    explainMsg.append(this.date.substring(0, 4)).append("年").append(this.date.subSequence(4, 6)).append("月").append(this.date.substring(6, 8)).append("日共产生移动网络流量详情如下");

    this.explainText.setText(explainMsg);
    if (this.flow.equals("0")) {
      this.noDataLayout.setVisibility(View.VISIBLE);
      this.appList.setVisibility(View.GONE);
      showProgress(false);
    }

    // The loader runs on a separate thread only when there is traffic to show; the "0" case was
    // handled above.
    if (!this.flow.equals("0"))
      new Thread(new DaliyDetailLoader(this)).start();
  }

  @Override
  protected void onDestroy()
  {
    if (this.trafficDb != null) {
      this.trafficDb.close();
      this.trafficDb = null;
    }

    super.onDestroy();
  }
}
