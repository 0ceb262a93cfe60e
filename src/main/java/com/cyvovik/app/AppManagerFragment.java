/*
 * Hosts one of three app-management screens, picked by the "hello" argument: a download list, an
 * update list or an installed-apps list. In download mode a cursor from DownloadManager feeds the
 * list, onResume registers two observers and requeries, and onPause unregisters them; each refresh
 * re-checks visibility, prunes the selection and may dismiss the queued-download dialog. Taps on a
 * download branch on its status column to dialogs whose buttons call DownloadManager to pause,
 * resume, restart or delete. The update list is fetched by an HTTP POST on a worker thread and
 * handed to the main thread through a Handler, while the installed list is built from non-system
 * packages. Several methods move the shared cursor and read it through column indexes cached in
 * setupViews.
 */
package com.cyvovik.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvovik.adapter.AppListAdapter;
import com.cyvovik.adapter.DownloadListAdapter;
import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.AppLaunchThread;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppManagerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "DownloadList";

    /**
     * Mode key from the arguments; it picks the layout in onCreateView and gates the observer work
     * in onResume and onPause.
     */
    private String hello;
    /**
     * Fallback used only when no arguments Bundle exists; it matches none of the three modes, so
     * the failure layout is shown.
     */
    private String defaultHello = "default value";

    protected AppContext appContext;
    private ListView mListView;
    private View mEmptyView;

    private ListView mDateOrderedListView;
    private DownloadListAdapter mDateSortedAdapter;
    private Cursor mDateSortedCursor;
    /**
     * Both observers are built once per fragment and are only attached while the download list is
     * resumed.
     */
    private final MyContentObserver mContentObserver = new MyContentObserver();
    private final MyDataSetObserver mDataSetObserver = new MyDataSetObserver();

    /**
     * Column indexes are resolved once in setupViews and are valid only for mDateSortedCursor;
     * they stay 0 if the query returned null.
     */
    private int mStatusColumnId;
    private int mIdColumnId;
    private int mLocalUriColumnId;
    private int mReasonColumndId;

    /* Used to remember which Downloads the user had selected. */
    private final Set<Long> mSelectedIds = new HashSet<Long>();

    /* Used to remember that a queued download dialog is being shown, or null if there isn't one. */
    Long mQueuedDownloadId = null;
    /**
     * Paired with mQueuedDownloadId; the dialog's cancel listener clears both.
     */
    AlertDialog mQueuedDialog;

    DownloadManager mDownloadManager;
    private View view;

    TextView mEmptyupdateView;
    ListView mListUpdateView;
    AppAdapter mUpateAdapter;
    /**
     * Filled by the worker thread in LoadUpdateList and read by the adapter that the Handler
     * creates on the main thread once the fetch is done.
     */
    List<Map<String,String>> updateItem=new ArrayList<Map<String,String>>(); 

    AppListAdapter mAdapter;

    /**
     * Reacts to content changes in the downloads behind the cursor.
     */
    private class MyContentObserver extends ContentObserver {
        public MyContentObserver() {
            // A Handler built with no Looper argument binds to the thread that constructs the
            // fragment, so onChange is delivered on that thread.
            super(new Handler());
        }
        
        @Override
        public void onChange(boolean selfChange) {
            // The requery must come first so handleDownloadsChanged reads the new rows and not
            // stale ones.
            refresh();
            handleDownloadsChanged();
        }
    }

    /**
     * Fires after the cursor's data set changes, including after each requery.
     */
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // a download may have been added to an empty list or the last one removed
            chooseListToShow();
            // Runs after the visibility switch so a queued dialog is checked against the same
            // refreshed rows.
            handleDownloadsChanged();
        }
    }

    /* Drops selected ids that are no longer present in the cursor. */
    private void checkSelectionForDeletedEntries() {
        // Collects every id present in the cursor; the scan leaves the cursor after the last row,
        // so callers position it again before reading.
        Set<Long> idsFound = new HashSet<Long>();
        for (mDateSortedCursor.moveToFirst(); !mDateSortedCursor.isAfterLast(); mDateSortedCursor.moveToNext()) {
            idsFound.add(mDateSortedCursor.getLong(mIdColumnId));
        }
        // Removal goes through the iterator so the set can shrink while it is being walked without
        // a ConcurrentModificationException.
        for (Iterator<Long> iterator = mSelectedIds.iterator(); iterator.hasNext();) {
            Long id = iterator.next();
            if (!idsFound.contains(id)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application object, so the host app must declare AppContext as its Application
        // class.
        appContext= (AppContext) getActivity().getApplication();
        Bundle args = getArguments();
        // Arguments that lack the "hello" key yield null, which also falls through to the failure
        // layout.
        hello = args != null ? args.getString("hello") : defaultHello;
    }

    /**
     * Stores the mode string in the arguments so it is restored with the fragment and read again
     * in onCreate.
     */
    static AppManagerFragment newInstance(String string) {
        AppManagerFragment f = new AppManagerFragment();
        Bundle args = new Bundle();
        args.putString("hello", string);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The literal comes first, so a null mode compares false here and no exception is thrown.
        if("download".equals(hello)){
            view = inflater.inflate(R.layout.app_manager_download_list, container, false);
            setupViews();
            return view;
        }else if("update".equals(hello)) {
            view = inflater.inflate(R.layout.app_manager_update_list, container, false);
            initUpdateView();
            return view;
        }else if("installed".equals(hello)) {
            view = inflater.inflate(R.layout.app_manager_installed_list, container, false);
            initInstalledView();
            return view;
        }else{
            view = inflater.inflate(R.layout.app_failed, container, false);
            return view;
        }
    }

    /**
     * True once setupViews got a non-null cursor; every observer and requery path checks this
     * first.
     */
    private boolean haveCursors() {
        return mDateSortedCursor != null;
    }

    private void setupViews() {
        mDateOrderedListView = (ListView) view.findViewById(R.id.app_date_ordered_list);
        mDateOrderedListView.setOnItemClickListener(this);
        mEmptyView = view.findViewById(R.id.app_empty);

        // The manager is created here, so it exists only in download mode; the dialog handlers
        // depend on that.
        mDownloadManager = new DownloadManager(getActivity().getContentResolver(), getActivity().getPackageName());
        mDownloadManager.setAccessAllDownloads();
        DownloadQuery baseQuery = new DownloadQuery().orderByLastModified();
        mDateSortedCursor = mDownloadManager.query(baseQuery);
        // The query can return null; in that case no adapter is set and chooseListToShow shows the
        // empty view.
        if (haveCursors()) {            
            // Lets the host activity deactivate and requery the cursor along with its own
            // lifecycle.
            getActivity().startManagingCursor(mDateSortedCursor);
            // Each lookup throws IllegalArgumentException if the cursor lacks that column, so a
            // missing column fails here and not at click time.
            mStatusColumnId = mDateSortedCursor.getColumnIndexOrThrow("status");
            mIdColumnId = mDateSortedCursor.getColumnIndexOrThrow("_id");
            mLocalUriColumnId = mDateSortedCursor.getColumnIndexOrThrow("local_uri");
            mReasonColumndId = mDateSortedCursor.getColumnIndexOrThrow("reason");
            mDateSortedAdapter = new DownloadListAdapter(getActivity(), mDateSortedCursor);
            mDateOrderedListView.setAdapter(mDateSortedAdapter);
        }
        chooseListToShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are attached before the requery so the change it causes reaches
        // chooseListToShow and handleDownloadsChanged.
        if("download".equals(hello)){
            if (haveCursors()) {
                mDateSortedCursor.registerContentObserver(mContentObserver);
                mDateSortedCursor.registerDataSetObserver(mDataSetObserver);
                refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the observers so no refresh runs against views while the fragment is paused.
        if("download".equals(hello)){
            if (haveCursors()) {
                mDateSortedCursor.unregisterContentObserver(mContentObserver);
                mDateSortedCursor.unregisterDataSetObserver(mDataSetObserver);
            }
        }
    }

    /** Queries for most recent downloads. */
    private void refresh() {
        // requery reloads the rows in place and then notifies the registered DataSetObserver.
        mDateSortedCursor.requery();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter wraps the same cursor, so a list position is also a cursor row; the move
        // leaves the cursor on the tapped row for handleItemClick.
        mDateSortedCursor.moveToPosition(position);
        handleItemClick(mDateSortedCursor);
    }

    private void handleItemClick(Cursor cursor) {
        // Status codes follow the comments below, and any status value not listed leaves the tap
        // with no effect.
        long id = cursor.getInt(mIdColumnId);
        switch (cursor.getInt(mStatusColumnId)) {
        // pending, running
        case 1:
        case 2:
            showRunningDialog(id);
            break;

        // paused
        case 4:
            if (isPausedForWifi(cursor)) {
                // Remembers which download the dialog belongs to so handleDownloadsChanged can
                // cancel it when that download leaves this state.
                mQueuedDownloadId = id;
                mQueuedDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_title_queued_body)
                        .setMessage(R.string.dialog_queued_body)
                        .setPositiveButton(R.string.keep_queued_download, null)
                        .setNegativeButton(R.string.remove_download, getDeleteClickHandler(id))
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // The cancel listener also runs when handleDownloadsChanged calls
                            // cancel(), so both fields are reset on either path.
                            public void onCancel(DialogInterface dialog) { mQueuedDownloadId = null; mQueuedDialog = null;}
                        })
                        .show();
            } else {
                // A paused download whose reason is not the one isPausedForWifi checks gets the
                // plain pause dialog with resume and delete.
                showPausedDialog(id);
            }
            break;

        // successful
        case 8:
            openCurrentDownload(cursor);
            break;

        // failed
        case 16:
            showFailedDialog(id, getErrorMessage(cursor));
            break;
        }
    }

    private boolean isPausedForWifi(Cursor cursor) {
        // Reads the reason column of the cursor's current row and compares it with the single
        // value 3.
        return cursor.getInt(mReasonColumndId) == 3;
    }

    /* Builds the error message corresponding to the download's error code. */
    private String getErrorMessage(Cursor cursor) {
        // Chooses a message from the reason column; for example reason 1006 with a local file
        // under the external storage root gives the external-space text, otherwise the cache-space
        // text.
        String errorMsg = null;
        int errorCode = cursor.getInt(mReasonColumndId);
        switch (errorCode) {
        case 1009:
            // Code 1009 only gets the already-exists text when the file lies on external storage;
            // otherwise it uses the generic failure text.
            if (isOnExternalStorage(cursor)) {
                errorMsg = getString(R.string.dialog_file_already_exists);
            } else {
                errorMsg = getUnknownErrorMessage();
            }
            break;

        case 1006:
            if (isOnExternalStorage(cursor)) {
                errorMsg = getString(R.string.dialog_insufficient_space_on_external);
            } else {
                errorMsg = getString(R.string.dialog_insufficient_space_on_cache);
            }
            break;

        case 1007:
            errorMsg = getString(R.string.dialog_media_not_found);
            break;

        case 1008:
            errorMsg = getString(R.string.dialog_cannot_resume);
            break;

        default:
            // Any reason not listed above gets the generic failure body.
            errorMsg = getUnknownErrorMessage();
            break;
        }
        return errorMsg;
    }

    private String getUnknownErrorMessage() {
        return getString(R.string.dialog_failed_body);
    }

    private void showFailedDialog(long id, String errorMsg) {
        // Negative deletes the download and positive restarts it; the same dialog is reused for a
        // completed download whose file is missing.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_not_available)
                .setMessage(errorMsg)
                .setNegativeButton(R.string.delete_download, getDeleteClickHandler(id))
                .setPositiveButton(R.string.retry_download, getRestartClickHandler(id))
                .show();
    }

    private void showRunningDialog(long id) {
        // The negative button cancels a running download through the delete handler; the positive
        // one pauses it.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.download_running)
                .setMessage(R.string.dialog_running_body)
                .setNegativeButton(R.string.cancel_running_download, getDeleteClickHandler(id))
                .setPositiveButton(R.string.pause_download, getPauseClickHandler(id))
                .show();
    }

    private void showPausedDialog(long id) {
        // Offers delete or resume for a paused download that is not waiting on the reason
        // isPausedForWifi checks.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.download_queued)
                .setMessage(R.string.dialog_paused_body)
                .setNegativeButton(R.string.delete_download, getDeleteClickHandler(id))
                .setPositiveButton(R.string.resume_download, getResumeClickHandler(id))
                .show();
    }

    /**
     * Linear scan by id; on true the cursor stays on the matching row and callers read columns
     * from it, on false it sits after the last row.
     */
    private boolean moveToDownload(long id) {
        for (mDateSortedCursor.moveToFirst(); !mDateSortedCursor.isAfterLast(); mDateSortedCursor.moveToNext()) {
            if (mDateSortedCursor.getLong(mIdColumnId) == id) {
                return true;
            }
        }
        return false;
    }

    /* Open the file for the current download */
    private void openCurrentDownload(Cursor cursor) {
        // Probes the file by opening a read-only descriptor and closing it at once; only a
        // FileNotFoundException stops the open.
        Uri path = Uri.parse(cursor.getString(mLocalUriColumnId));
        try {
            ParcelFileDescriptor f = getActivity().getContentResolver().openFileDescriptor(path, "r");
            f.close();
        } catch (FileNotFoundException exc) {
            // A missing file shows the failed dialog, so the user can delete or retry instead of
            // launching a viewer on nothing.
            showFailedDialog(cursor.getLong(mIdColumnId), getString(R.string.dialog_file_missing_body));
            return;
        } catch (IOException exc) {
            // close failed; ignore
        }
        Intent activityIntent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is fixed to the Android package type, so the system package installer is
        // the expected handler.
        activityIntent.setDataAndType(path, "application/vnd.android.package-archive");
        // The new-task flag lets the intent start its own task, and the grant flag gives the
        // handler read access to the content URI.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(activityIntent);
        } catch (ActivityNotFoundException ex) {
            // Shown when no installed activity accepts the intent.
            Toast.makeText(getActivity(), R.string.download_no_application_title, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shared by the running, paused, queued and failed dialogs; the id is captured when the dialog
     * is built.
     */
    private DialogInterface.OnClickListener getDeleteClickHandler(long id) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteDownload(id);
            }
        };
    }

    /**
     * True only for a file-scheme URI whose path starts with the external storage root; a null
     * local URI or another scheme gives false.
     */
    private boolean isOnExternalStorage(Cursor cursor) {
        String localUriString = cursor.getString(mLocalUriColumnId);
        if (localUriString == null) {
            return false;
        }
        Uri localUri = Uri.parse(localUriString);
        if (!localUri.getScheme().equals("file")) {
            return false;
        }
        String path = localUri.getPath();
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        return path.startsWith(externalRoot);
    }

    /**
     * Finished downloads (status 8 or 16) whose local file lies under external storage go through
     * removeDownloads and return early, skipping the preference cleanup. Everything else,
     * including ids not found in the cursor, clears the preferences first and then calls
     * removeDownload.
     */
    final void deleteDownload(long id) {
        if (moveToDownload(id)) {
            int status = mDateSortedCursor.getInt(mStatusColumnId);
            boolean isComplete = status == 8
                    || status == 16;
            String localUriString = mDateSortedCursor.getString(mLocalUriColumnId);
            if (isComplete && localUriString != null) {
                Uri localUri = Uri.parse(localUriString);
                String path = localUri.getPath();
                String externalRoot = Environment.getExternalStorageDirectory().getPath();
                if (path.startsWith(externalRoot)) {
                    mDownloadManager.removeDownloads(new long[]{id});
                    return;
                }
            }
        }
        // 移除sharedPreferences中key为本次删除的id对应的值
        removeSharedPreferences(id);
        mDownloadManager.removeDownload(id);

    }
  //移除sharedPreferences中key为本次删除的id对应的值
    private void removeSharedPreferences(long id) {
        // Finds the "download" preference whose value equals this id and removes that entry; only
        // the first match is removed.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("download", Context.MODE_PRIVATE);
        Map<String,?> map = sharedPreferences.getAll();
        for(Map.Entry<String, ?> entry: map.entrySet()){
            // The stored value is cast to Long and unboxed, so each value in this file must be a
            // Long.
            if((Long) entry.getValue() == id){
                sharedPreferences.edit().remove(entry.getKey()).commit(); 
                break;
            }
        }
        
        // The name file is keyed by the id itself as a string, so it needs no scan.
        SharedPreferences namePreferences = getActivity().getSharedPreferences("download_name", Context.MODE_PRIVATE);
        namePreferences.edit().remove(String.valueOf(id)).commit();
    }

    /* Resume a paused download */
    private DialogInterface.OnClickListener getResumeClickHandler(final long downloadId) {
        // The returned listeners call the manager only when the button is pressed, using the id
        // captured when the dialog was built.
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.resumeDownload(downloadId);
            }
        };
    }

    private DialogInterface.OnClickListener getPauseClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.pauseDownload(downloadId);
            }
        };
    }

        private DialogInterface.OnClickListener getRestartClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.restartDownload(downloadId);
            }
        };
    }

    /**
     * Hides the list first, then shows either the empty view (null or zero-row cursor) or the
     * list, redrawn to reflect the requery.
     */
    final void chooseListToShow() {
        mDateOrderedListView.setVisibility(View.GONE);
        if (mDateSortedCursor == null || mDateSortedCursor.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mDateOrderedListView.setVisibility(View.VISIBLE);
            mDateOrderedListView.invalidateViews();
        }
    }

    /** Called when the list of downloads gets refreshed. */
    void handleDownloadsChanged() {
        checkSelectionForDeletedEntries();
        if (mQueuedDownloadId != null) {
            if (moveToDownload(mQueuedDownloadId)
                    && (mDateSortedCursor.getInt(mStatusColumnId) != 4
                    || !isPausedForWifi(mDateSortedCursor))) {
                    // download has changed state, dismiss the dialog                
                mQueuedDialog.cancel();
            }
        }
    }
    
    /**
     * The list order matches the adapter rows, so the click listener can index it with the tapped
     * position.
     */
    List<InstallBean> installApps=new ArrayList<InstallBean>();
    void initInstalledView(){
        TextView mEmpty=(TextView) view.findViewById(R.id.app_installed_empty);
        ListView mAdapterView = (ListView) view.findViewById(R.id.app_installed_ordered_list);
        PackageManager pReceiver = getActivity().getPackageManager();
        // Flag 0 asks for basic package info only; each entry carries its applicationInfo for the
        // filter below.
        ArrayList<PackageInfo> pinfo = (ArrayList<PackageInfo>) pReceiver.getInstalledPackages(0);
        for(int i=0;i<pinfo.size();i++){
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for non-system apps and
            // positive otherwise.
            if ((pinfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
              // Only display the non-system app info
                if(!"移动流量管家".equals(pinfo.get(i).applicationInfo.loadLabel(pReceiver).toString())) {
                    InstallBean install =new InstallBean();
                    install.setIcon(pinfo.get(i).applicationInfo.loadIcon(pReceiver));
                    install.setLabel(pinfo.get(i).applicationInfo.loadLabel(pReceiver).toString());
                    install.setPackageName(pinfo.get(i).applicationInfo.packageName);
                    String vNmae = "";
                    try {
                        // A lookup failure leaves the version as an empty string instead of
                        // dropping the app.
                        vNmae = pReceiver.getPackageInfo(install.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    install.setVerison(vNmae);
                    installApps.add(install);// 如果非系统应用，则添加至installApps
                }
            }
        }
        
        // With no apps the empty view stays visible and no adapter is set.
        if(installApps.size()>0){
            mEmpty.setVisibility(View.GONE);
            mAdapter=new AppListAdapter(getActivity(), installApps,"卸载");
            mAdapterView.setAdapter(mAdapter);
        }
        // The listener is attached even when the list is empty, and it relies on installApps and
        // mAdapter matching the rows.
        mAdapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override            
            public void onItemClick(AdapterView<?> arg0, View v, final int index, long arg3) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(installApps.get(index).getLabel())
                        .setMessage("是否卸载该应用？")
                        .setNegativeButton(R.string.cancel_running_download,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }) .setPositiveButton("卸载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starts an AppLaunchThread with a fixed code and the app
                                        // label before the uninstall is requested.
                                        new AppLaunchThread(3, "10037", "" + installApps.get(index).getLabel(), appContext).start();
                                        Intent intent = new Intent();   
                                        intent.setAction("android.intent.action.DELETE");   
                                        // The DELETE action with a "package:" URI asks the system
                                        // to uninstall that package.
                                        intent.setData(Uri.parse("package:" + installApps.get(index).getPackageName()));   
                                        startActivity(intent);
                                        // The row is removed right after the intent is sent,
                                        // without waiting for the outcome of the uninstall.
                                        installApps.remove(index);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }).show();
            }       
        });
    }
    
    
    /**
     * Runs the request on a new thread and reports only through the Handler, so all view work
     * stays on the Handler's thread.
     */
    void LoadUpdateList(final Handler state){
        new Thread(new Runnable(){
            @Override
            public void run(){
                HttpURLConnection conn=null;
                try {
                    URL url = new URL("http://api.updates.example/app/appUpdateDatas");
                    conn = (HttpURLConnection) url.openConnection();
                    // The body is a form field named info holding the URL-encoded JSON from
                    // selectAppMsg.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "UTF-8");
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    JSONObject app=selectAppMsg();
                    String content = "info=" + URLEncoder.encode(app.toString(), "UTF-8");
                    out.write(content.getBytes());
                    out.flush();
                    out.close(); 
                    
                    // Only a 200 response is parsed; any other code, or any exception, ends the
                    // thread without sending a message, so the empty view stays.
                    if (conn.getResponseCode() == 200) {
                        
                        // The Content-Encoding header is used as the charset name when present;
                        // otherwise the platform default decodes the bytes.
                        String charSet = conn.getContentEncoding();
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        
                        int temp = -1;
                        // Copies the stream one byte at a time until read returns -1 at the end.
                        while ((temp = inputStream.read()) != -1) {
                            outStream.write(temp);
                        }
                        
                        byte[] json = outStream.toByteArray();
                        outStream.close();
                        String JSON;
                        if (charSet != null) {
                            JSON = new String(json, charSet);
                        } else {
                            JSON = new String(json);
                        }
                        
                        Type jsonType = new TypeToken<AppBean>() {
                        }.getType();
                        
                        // Gson returns null for an empty body, and then no message is sent.
                        AppBean appBean=new Gson().fromJson(JSON, jsonType);
                        if(appBean!=null){
                            // Each server entry becomes one row map under the keys that the update
                            // adapter reads.
                            for(AppBean.App canshu: appBean.getDatas()){
                                Map<String,String> item=new HashMap<String,String>();
                                // The version is shown with a fixed prefix text.
                                item.put("app_downs"  , "可更新至："+canshu.getApp_version());
                                item.put("app_id" ,canshu.getApp_id());
                                item.put("app_title", canshu.getApp_title());
                                item.put("app_size", canshu.getAppsize());
                                item.put("logo", canshu.logodatas.getLogo65());
                                // Marks each row as an update entry.
                                item.put("statue", "update");
                                updateItem.add(item);
                            }
                            // Message code 0 is the only signal handleMessage acts on, and it is
                            // sent only after all rows are added.
                            state.obtainMessage(0).sendToTarget();
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // Disconnects in finally so the connection is released on success, on a
                        // non-200 code and on an exception.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
    
    void initUpdateView(){
        mEmptyupdateView=(TextView) view.findViewById(R.id.app_update_empty);
        mListUpdateView = (ListView) view.findViewById(R.id.app_update_ordered_list);
        // onCreateView runs on the main thread, so this Handler delivers the result there.
        LoadUpdateList(new Handler(){
            @Override            
            public void handleMessage(Message msg){
                // The null check skips binding when the fragment is no longer attached by the time
                // the response arrives.
                if(msg.what==0 && getActivity()!=null){
                    mEmptyupdateView.setVisibility(View.GONE);
                    mUpateAdapter=new AppAdapter(getActivity().getApplicationContext(), updateItem);
                    mListUpdateView.setAdapter(mUpateAdapter);
                    mListUpdateView.setOnItemClickListener(new ItemClick());
                }
            }
        });
    }
    
    /**
     * Builds {"appMsg":[{packageName, versionCode, versionName}, ...]} for every non-system app
     * except the filtered label. An app whose lookup or JSON put fails is skipped, and if the
     * final put fails an empty object is returned.
     */
    JSONObject selectAppMsg() {
        JSONObject appList = new JSONObject();
        JSONArray appMsg = new JSONArray();
        PackageManager pReceiver = getActivity().getPackageManager();
        ArrayList<PackageInfo> pinfo = (ArrayList<PackageInfo>) pReceiver.getInstalledPackages(0);
        for(int i=0;i<pinfo.size();i++){
            if ((pinfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
              // Only display the non-system app info
                if(!"移动流量管家".equals(pinfo.get(i).applicationInfo.loadLabel(pReceiver).toString())) {
                    try {
                        JSONObject mAppMsg = new JSONObject();
                        String appID=pinfo.get(i).applicationInfo.packageName;
                        mAppMsg.put("packageName", appID);  
                        mAppMsg.put("versionCode", pReceiver.getPackageInfo(appID, 0).versionCode);
                        mAppMsg.put("versionName", pReceiver.getPackageInfo(appID, 0).versionName);
                        appMsg.put(mAppMsg);
                    } catch (PackageManager.NameNotFoundException | JSONException e) {}
                }
            }
        }
        
        try {
            appList.put("appMsg", appMsg);
        } catch (JSONException e) {}
        return appList;
    }
    
    class ItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int idx, long arg3) {
        }
    }

    /**
     * Row data for one installed app, filled in initInstalledView and shown by AppListAdapter; the
     * version string is empty when lookup failed.
     */
    public class InstallBean {
        private Drawable icon;
        private String label;
        private String packageName;
        private String verison;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getVerison() {
            return verison;
        }

        public void setVerison(String verison) {
            this.verison = verison;
        }
    }
  
    
}
