/*
 * Activity that shows the user's package records and refuel records as the two groups of an
 * expandable list. loadItems turns the three record lists into "name|detail" strings in
 * packageItems and refuelItems, and buildDisplayData places those arrays as the children of the
 * two groups in displayData. onCreate builds the arrays once, gives the adapter and listeners this
 * activity, and then refreshes the list. onDestroy closes the lazily opened database helper, and a
 * back key press starts a click-record thread for this page.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.cyvovik.adapter.BussinesExpandableAdapter;
import com.cyvovik.adapter.MyExpandableListView;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Refuel;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.util.ClickRecordThread;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Bussines extends BaseActivity {

    /**
     * Page identifier sent with the back-key click record; the record's second id is this value
     * with "00" appended.
     */
    private final String pageId = "200042";

    public String groupTitles[];
    public String childLabels[][];
    /**
     * Indexed [group][child], with group 0 for packages and group 1 for refuels, matching the
     * order of groupTitles.
     */
    public String displayData[][];

    public String packageItems[];

    public String refuelItems[];

    String userId;
    MyExpandableListView expandableList;
    BussinesExpandableAdapter adapter;
    private ImageButton backButton;
    public static boolean firstLaunch = true;

    final Handler handler = new BussinesHandler(this);

    /**
     * Records with a bag name and a use count; each becomes one child of the refuel group.
     */
    List<Refuel> bagSumRecords = new ArrayList<Refuel>();
    List<Refuel> activeRecords = new ArrayList<Refuel>();
    List<Refuel> orderedRecords = new ArrayList<Refuel>();
    DatabaseHelper databaseHelper = null;

    /**
     * Both arrays get at least one slot, even when their lists are empty, so their lengths are
     * never zero. A slot that no record fills stays null.
     */
    final void loadItems() {
        int tn = -1;
        int index = 0;

        groupTitles = (new String[]{"套餐记录", "加油记录"});
        int an = activeRecords.size();
        int on = orderedRecords.size();
        an += on;
        int tnm = bagSumRecords.size();
        // With no refuel records, one slot is still made, and it stays null.
        if (tnm <= 0) {
            tnm = 1;
        }
        int n = 0;
        // Sized for all active plus ordered records, although records with other type codes are
        // skipped. For example, two active records with types 2 and 5 plus one ordered record with
        // type 3 give three slots, but only slots 0 and 1 are filled.
        if (an > 0) {
            n = an;
        } else {
            n = 1;
        }
        packageItems = (new String[n]);
        refuelItems = new String[tnm];
        displayData = new String[2][];
        int add_size = -1;
        for (int i = 0; i < activeRecords.size(); i++) {
            String type = "";
            String bagsname = "";
            Refuel refuel = activeRecords.get(i);
            // The type must parse as an integer, or parseInt throws NumberFormatException. Only
            // codes 3 (ordered, takes effect next month) and 2 (currently in use) get a label.
            if (3 == Integer.parseInt(refuel.getType().toString().trim())) {
                type = "已订购,次月生效";
            } else if (2 == Integer.parseInt(refuel.getType().toString().trim())) {
                type = "当前在用";
            }
            bagsname = refuel.getBagsname();
            // Active records also need a non-empty bag name, while ordered records below need only
            // a known type.
            if (!"".equals(type) && !"".equals(bagsname)) {
                // add_size starts at -1 and is raised before each write, so entries fill the slots
                // from index 0 with no gaps, across both loops.
                add_size++;
                addItem(bagsname, type, add_size);

            }

        }
        for (int i = 0; i < orderedRecords.size(); i++) {
            Refuel refuel = orderedRecords.get(i);
            String type = "";
            String bagsname = "";
            if (3 == Integer.parseInt(refuel.getType().toString().trim())) {
                type = "已订购,次月生效";
            } else if (2 == Integer.parseInt(refuel.getType().toString().trim())) {
                type = "当前在用";
            }
            bagsname = refuel.getBagsname();
            if (!"".equals(type)) {
                add_size++;
                addItem(bagsname, type, add_size);
            }
        }


        for (int i = 0; i < bagSumRecords.size(); i++) {
            Refuel refuel = bagSumRecords.get(i);
            tn++;

            String bagsname = refuel.getBagsname();
            // The use count gets a count suffix, which gives an entry such as "name|5" followed by
            // that suffix.
            String bagsum = refuel.getBagsum() + "次";

            refuelItems[tn] = bagsname + "|" + bagsum;
        }
    }

    private void addItem(String text1, String text2, int i) {
        packageItems[i] = (text1 + "|" + text2);
    }

    // Lazily opens the database helper; closed again in onDestroy.
    DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getDatabaseHelper(getApplicationContext());
        }
        return databaseHelper;
    }

    // Fills the two groups; an empty group gets a single blank child.
    void buildDisplayData() {
        if (packageItems.length > 0 && refuelItems.length <= 0) {
            displayData = new String[][]{packageItems, {""}};
        } else if (packageItems.length <= 0 && refuelItems.length > 0) {
            displayData = new String[][]{{""}, refuelItems};
        } else {
            displayData = new String[][]{packageItems, refuelItems};
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        userId = appContext.getUserMobile();
        setContentView(R.layout.bussines);
        // Runs before any records are loaded, so at this point both arrays have one null slot.
        loadItems();

        expandableList = (MyExpandableListView) findViewById(R.id.ExpandableList);
        expandableList.setGroupIndicator(null);
        adapter = new BussinesExpandableAdapter(this);
        expandableList.setAdapter(adapter);
        expandableList.setOnScrollListener(new BussinesScrollListener(this));
        expandableList.setOnRefreshListener(new BussinesRecordLoader(this));
        backButton = (ImageButton) findViewById(R.id.goback);

        backButton.setOnClickListener(new BussinesCloseListener(this));
        // Runs after the adapter and the scroll, refresh and back listeners are attached.
        expandableList.refresh();
    }

    @Override
    protected void onDestroy() {
        // Null when getHelper was never called, so there is nothing to close.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();

        AppManager.getAppManager();
        AppManager.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The start time is the inherited time field, and the end time is the moment the back
            // key is pressed. The thread runs asynchronously, and the key event still goes to the
            // superclass.
            long starttime = time;
            long endtime = System.currentTimeMillis();
            ClickRecordThread clickRecordsThread = new ClickRecordThread(pageId, pageId + "00", null, "200000", endtime, starttime);
            clickRecordsThread.start();
        }
        return super.onKeyDown(keyCode, event);
    }

}
