/*
 * Lists daily mobile traffic. onCreate shows the progress area, wires the row-click and back
 * listeners, and starts a DaliyFlowLoader thread. dayItems holds the rows. dataHandler, the
 * listeners and the loader are each built with this activity. onDestroy closes the database helper
 * if one was set.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseTraffic;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class DaliyFlowActivity extends BaseActivity
{
  ListView dayList;
  LinearLayout noDataLayout;
  ArrayList<HashMap<String, Object>> dayItems = new ArrayList();

  private ImageButton backButton;
  /**
   * Closed and reset to null in onDestroy whenever it was set.
   */
  private DatabaseTraffic trafficDb = null;

  Handler dataHandler = new DaliyFlowHandler(this);

  /**
   * The progress area keeps its layout space while hidden.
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
    setContentView(R.layout.flow_daliy_detail);
    showProgress(true);
    this.noDataLayout = ((LinearLayout)findViewById(R.id.ll_show_nodata));
    this.backButton = ((ImageButton)findViewById(R.id.goback));
    this.dayList = ((ListView)findViewById(R.id.list_day_detail));
    this.dayList.setOnItemClickListener(new DaliyFlowItemClickListener(this));
    this.backButton.setOnClickListener(new DaliyFlowBackListener(this));
    // The load runs off the UI thread, with the progress area already shown.
    new Thread(new DaliyFlowLoader(this)).start();
  }

  @Override
  public void onDestroy()
  {
    if (this.trafficDb != null) {
      this.trafficDb.close();
      this.trafficDb = null;
    }

    super.onDestroy();
  }
}
