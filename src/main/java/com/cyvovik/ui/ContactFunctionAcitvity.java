/*
 * Backs up the device's phone contacts to a server and restores them from it. On creation it
 * counts the local raw contacts, skipping two messaging account types, and asks the server for the
 * cloud count. Local contacts become JSON for upload, or flattened strings of the form
 * name*phone:type*phone:type. Cloud data parsed into PhoneInfo is flattened the same way, so
 * diffContactEntries can keep the cloud entries with no exact local match, and importContacts
 * inserts those in one batch. Server replies go to the Handler fields, and these and the dialog
 * listeners are all built with this activity.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.request.HttpRequests;
import com.cyvovik.contact.ContactDatas;
import com.cyvovik.contact.ContactInfo;
import com.cyvovik.contact.PhoneInfo;
import com.cyvovik.contact.ResponseBody;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.URLs;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class ContactFunctionAcitvity extends Activity
  implements View.OnClickListener
{
  /**
   * Columns for readContactsById: the number and its type are read by position (0 and 1), and the
   * name is looked up by column name.
   */
  private static final String[] phoneProjection = { "data1", "data2", "display_name" };
  AppContext appContext;
  private RelativeLayout backupLayout;
  private RelativeLayout restoreLayout;
  private LinearLayout progressLayout;
  private TextView localCountText;
  TextView cloudCountText;
  private ImageButton backButton;
  List<String> localList;
  List<String> cloudList;
  PhoneInfo phoneInfo = new PhoneInfo();
  long startTime = 0L;
  long endTime = 0L;

  Dialog backupDialog;
  Dialog restoreDialog;
  /**
   * Ids of raw contacts that are not deleted, set by loadLocalContactCount; its size is the local
   * count shown, and the backup confirm listener receives it.
   */
  List<String> localContactIds;

  /**
   * backupHandler goes to the backup confirm listener and on to the ContactLoadThread that
   * backupToCloud starts.
   */
  Handler backupHandler = new ContactUploadHandler(this);
  Handler uploadHandler = new ContactTimingHandler(this);

  /**
   * Receives the reply to the restore request posted by restoreFromCloud.
   */
  @SuppressLint("HandlerLeak")
  Handler restoreHandler = new ContactRestoreHandler(this);

  /**
   * Receives the reply to the count request posted by loadLocalContactCount.
   */
  @SuppressLint("HandlerLeak")
  private Handler countHandler = new ContactCloudHandler(this);

  /**
   * If parsing throws, the empty PhoneInfo built first is returned instead of the parsed one.
   */
  public static PhoneInfo parsePhoneInfo(String json)
  {
    PhoneInfo pInfo = new PhoneInfo();
    try {
      pInfo = (PhoneInfo)JsonUtils.fromJson(json, PhoneInfo.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return pInfo;
  }

  /**
   * Each Datas entry becomes one string: the display name, then "*phone:type" for each number. For
   * example, name A with 123 of type 2 and 456 of type 1 gives "A*123:2*456:1". A null input
   * yields an empty list. importContacts splits on these same separators.
   */
  public static List<String> phoneInfoToStrings(PhoneInfo pInfo)
  {
    List phoneList = new ArrayList();
    String phoneStr = "";
    if (pInfo != null) {
      List dataList = pInfo.getDatas();
      for (int i = 0; i < dataList.size(); i++) {
        StringBuffer buff = new StringBuffer();
        PhoneInfo.Datas data = (PhoneInfo.Datas)dataList.get(i);
        buff.append(data.getDiaplayName());
        List phoneInfos = data.getPhoneList();
        for (int j = 0; j < phoneInfos.size(); j++) {
          buff.append("*").append(((PhoneInfo.Phonelist)phoneInfos.get(j)).getPhone()).append(":").append(((PhoneInfo.Phonelist)phoneInfos.get(j)).getType());
        }

        phoneStr = buff.toString();
        phoneList.add(phoneStr);
      }
      return phoneList;
    }

    return phoneList;
  }

  /**
   * Keeps the cloud entries that have no equal string in localEntries, in cloud order, and keeps
   * cloud duplicates each time they occur. Every entry is kept when localEntries is empty. Null,
   * not an empty list, is returned when cloudEntries is empty. Example: local [A*1:2], cloud
   * [A*1:2, B*3:1] gives [B*3:1]. Matching is on the whole string, so the same name with one extra
   * number counts as a different entry.
   */
  public static List<String> diffContactEntries(List<String> localEntries, List<String> cloudEntries)
  {
    List diffEntries = new ArrayList();
    int counts = 0;
    if (cloudEntries.size() > 0) {
      for (int i = 0; i < cloudEntries.size(); i++) {
        if (localEntries.size() > 0) {
          counts = 0;
          for (int j = 0; j < localEntries.size(); j++) {
            if (((String)localEntries.get(j)).equals(cloudEntries.get(i))) {
              counts++;
            }
          }
          if (counts == 0) diffEntries.add(cloudEntries.get(i));
        }
        else {
          diffEntries.add(cloudEntries.get(i));
        }
      }
      return diffEntries;
    }

    return null;
  }

  /**
   * The dialog is shown before its texts are filled in. The OK text's listener is given the dialog
   * so it can act on it.
   */
  static void showResultDialog(ContactFunctionAcitvity activity, int type, boolean success)
  {
    Dialog resultDialog = new Dialog(activity, R.style.dialog);
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_result, null);
    resultDialog.setContentView(view);
    resultDialog.show();
    TextView titleText = (TextView)view.findViewById(R.id.tv_show_title);
    TextView messageText = (TextView)view.findViewById(R.id.tv_show_success);
    TextView okText = (TextView)view.findViewById(R.id.tv_ok);
    // type 1 is a backup, any other value a restore
    if (type == 1) {
      if (success) {
        titleText.setText("备份完成");
        messageText.setText("您的通讯录已经备份到云端,请放心使用");
      } else {
        titleText.setText("备份失败");
        messageText.setText("服务器繁忙,请稍后再试");
      }
    } else if (success) {
      titleText.setText("恢复完成");
      messageText.setText("您的通讯录已经恢复,请放心使用");
    } else {
      titleText.setText("恢复失败");
      messageText.setText("服务器繁忙,请稍后再试");
    }
    okText.setOnClickListener(new ContactActionCancelListener(activity, resultDialog));
  }

  /**
   * Produces {"datas":[{"displayName":…,"phoneList":[{"phone":…,"type":…}]}]} from each contact's
   * number maps. An exception on one phone skips only that phone, and one on a contact skips that
   * contact.
   */
  public static JSONObject contactsToJson(List<ContactInfo> contacts)
  {
    JSONObject datas = new JSONObject();

    JSONArray jsonArray = new JSONArray();
    for (int i = 0; i < contacts.size(); i++) {
      JSONObject asimpleJSONObject = new JSONObject();
      ContactInfo contactInfo = (ContactInfo)contacts.get(i);
      try
      {
        asimpleJSONObject.put("displayName", contactInfo.getDiaplay_name());
        JSONArray phoneList = new JSONArray();
        for (int j = 0; j < ((List)contactInfo.getNumber_list()).size(); j++) {
          HashMap numberMap = (HashMap)contactInfo.getNumber_list().get(j);
          JSONObject phone = new JSONObject();
          try {
            phone.put("phone", (String)numberMap.get("phone"));
            phone.put("type", (String)numberMap.get("type"));
            phoneList.put(phone);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        asimpleJSONObject.put("phoneList", phoneList);
        jsonArray.put(asimpleJSONObject);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      datas.put("datas", jsonArray);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return datas;
  }

  /**
   * Same flattened format as phoneInfoToStrings, built from the "phone" and "type" keys that
   * readContactsById stores, so local and cloud strings compare directly.
   */
  public static List<String> contactsToStrings(List<ContactInfo> contactInfoList)
  {
    List phoneInfo = new ArrayList();
    String phoneStr = "";
    for (int i = 0; i < contactInfoList.size(); i++) {
      ContactInfo contactInfo = (ContactInfo)contactInfoList.get(i);
      StringBuffer buff = new StringBuffer();
      buff.append(contactInfo.getDiaplay_name());
      for (int j = 0; j < contactInfo.getNumber_list().size(); j++) {
        buff.append("*").append((String)((HashMap)contactInfo.getNumber_list().get(j)).get("phone")).append(":").append((String)((HashMap)contactInfo.getNumber_list().get(j)).get("type"));
      }

      phoneStr = buff.toString();
      phoneInfo.add(phoneStr);
    }
    return phoneInfo;
  }

  /**
   * Returns one ContactInfo per id, in input order, even for an id with no phone rows; that
   * contact then has an empty name and an empty number list. Returns null, not an empty list, when
   * contactIds is empty.
   */
  public final List<ContactInfo> readContactsById(List<String> contactIds)
  {
    List contactList = null;
    String title = "";
    int i;
    if (contactIds.size() > 0) {
      contactList = new ArrayList();
      for (i = 0; i < contactIds.size(); i++) {
        ContactInfo contactInfo = new ContactInfo();
        String id = (String)contactIds.get(i);
        title = "";
        contactInfo.setContact_id(id);
        // The ids are RawContacts _id values from loadLocalContactCount, which is why the match is
        // on raw_contact_id.
        Cursor phonesCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, "raw_contact_id = ?", new String[] { id }, null);

        List list_phone = new ArrayList();
        if (phonesCursor.moveToFirst()) {
          do
          {
            // Read from every row, so the last row's name is the one kept.
            title = phonesCursor.getString(phonesCursor.getColumnIndex("display_name"));
            HashMap map = new HashMap();
            String phone = phonesCursor.getString(0);
            String type = phonesCursor.getString(1);
            map.put("phone", phone);
            map.put("type", type);
            // A row with an empty number is dropped, but it has still set the name above.
            if (!TextUtils.isEmpty(phone))
              list_phone.add(map);
          }
          while (phonesCursor.moveToNext());
        }
        contactInfo.setDiaplay_name(title);
        phonesCursor.close();
        contactInfo.setNumber_list(list_phone);
        contactList.add(contactInfo);
      }
    }
    return contactList;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.goback:
      finish();
      break;
    case R.id.layout_backup:
      Dialog alertDialog = new Dialog(this, R.style.dialog);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_backup, null);
      alertDialog.setContentView(view);
      alertDialog.show();
      TextView confirmText = (TextView)view.findViewById(R.id.btn_dialog_ok);
      TextView cancelText = (TextView)view.findViewById(R.id.btn_dialog_cancel);
      TextView textView = (TextView)view.findViewById(R.id.tv_alert_dialog_msg);
      textView.setText("是否允许移动流量管家上传通讯录?");
      // contact_flag marks that the backup dialog was opened before; from the second opening on,
      // an overwrite warning is added. The flag is stored as soon as the dialog opens, whether or
      // not the user confirms.
      boolean flag = PrefsHelper.getBoolean(this.appContext, "contact_flag", false);
      if (flag) {
        TextView alertUserText = (TextView)view.findViewById(R.id.tv_alert_user);
        alertUserText.setText("本次操作会覆盖云端数据,如不覆盖,请先还原后再备份");
      }
      PrefsHelper.putBoolean(this.appContext, "contact_flag", true);

      // The confirm listener receives the shared backupDialog, the current local id list and
      // backupHandler.
      confirmText.setOnClickListener(new ContactListConfirmListener(this,alertDialog, this.backupDialog, this.localContactIds, this.backupHandler, this.appContext));
      cancelText.setOnClickListener(new ContactDialogCancelListener(this, alertDialog));

      break;
    case R.id.layout_restore:
      Dialog alertDialog2 = new Dialog(this, R.style.dialog);
      View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_show_backup, null);
      alertDialog2.setContentView(view2);
      alertDialog2.show();
      TextView confirmText2 = (TextView)view2.findViewById(R.id.btn_dialog_ok);
      TextView cancelText2 = (TextView)view2.findViewById(R.id.btn_dialog_cancel);
      TextView messageText = (TextView)view2.findViewById(R.id.tv_alert_dialog_msg);
      messageText.setText("是否允许移动流量管家恢复通讯录?");
      TextView alertUserText = (TextView)view2.findViewById(R.id.tv_alert_user);
      alertUserText.setText("本次操作会将云端的数据全部恢复至本机");
      // Restore confirmation uses the shared restoreDialog and restoreHandler.
      confirmText2.setOnClickListener(new ContactConfirmListener(this,alertDialog2, this.restoreDialog, this.restoreHandler, this.appContext));
      cancelText2.setOnClickListener(new DialogCancelListener(this, alertDialog2));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.appContext = ((AppContext)getApplication());
    setContentView(R.layout.layout_contact);
    this.progressLayout = ((LinearLayout)findViewById(R.id.llProgress));
    this.backupLayout = ((RelativeLayout)findViewById(R.id.layout_backup));
    this.restoreLayout = ((RelativeLayout)findViewById(R.id.layout_restore));
    this.localCountText = ((TextView)findViewById(R.id.tv_number_phone));
    this.cloudCountText = ((TextView)findViewById(R.id.tv_number_cloud));
    this.backButton = ((ImageButton)findViewById(R.id.goback));
    // Both progress dialogs are created once here; backupToCloud and restoreFromCloud replace
    // their content each time they run.
    this.backupDialog = new Dialog(this, R.style.dialog);
    this.restoreDialog = new Dialog(this, R.style.dialog);

    // Counts local contacts and starts the cloud count request as soon as the screen opens.
    loadLocalContactCount();
  }

  /**
   * Without a network connection only a toast appears. Otherwise a non-cancelable progress dialog
   * is shown and a restore request is posted, whose reply goes to this.restoreHandler rather than
   * to any passed handler. JSON or service errors are only logged.
   */
  @SuppressLint("ShowToast")
  public final void restoreFromCloud(Dialog restoreDialog, AppContext context)
  {
    if (!context.isNetworkConnected()) {
      Toast.makeText(this, "无法连接,请检查当前的网络", 2000).show();
      return;
    }
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_ing_restore, null);
    restoreDialog.setContentView(view);
    restoreDialog.setCancelable(false);
    restoreDialog.show();

    JSONObject params = new JSONObject();
    try {
      params.put("data", "restore");
      HttpRequests.postJson(this.appContext, URLs.USER_RESTORE, params, this.restoreHandler, ContactDatas.class, 1);
    } catch (JSONException e1) {
      e1.printStackTrace();
    } catch (ServiceException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same network check and non-cancelable dialog as restoreFromCloud; it then hands contactList
   * and mHandler to a new ContactLoadThread so the work runs off the UI thread.
   */
  @SuppressLint("ShowToast")
  public final void backupToCloud(Dialog backupDialog, List<String> contactList, Handler mHandler, AppContext context)
  {
    if (!context.isNetworkConnected()) {
      Toast.makeText(this, "无法连接,请检查当前的网络", 2000).show();
      return;
    }
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_ing_backup, null);
    backupDialog.setContentView(view);
    backupDialog.setCancelable(false);
    backupDialog.show();
    new ContactLoadThread(this, contactList, mHandler).start();
  }

  public final void hideProgress()
  {
    this.progressLayout.setVisibility(View.GONE);
  }

  /**
   * Collects the ids of raw contacts whose deleted flag is 0, shows their count, then posts a
   * count request whose reply goes to countHandler.
   */
  public final void loadLocalContactCount()
  {
    ContentResolver resolver = getContentResolver();
    List contactIdList = new ArrayList();
    Cursor phoneCursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, "deleted=?", new String[] { String.valueOf(0) }, null);

    while (phoneCursor.moveToNext()) {
      String rawContactId = phoneCursor.getString(phoneCursor.getColumnIndex("_id"));
      // A null account type passes this test and fails the next one, so account-less local
      // contacts are kept; only the two named account types are skipped.
      if ((phoneCursor.getString(phoneCursor.getColumnIndex("account_type")) == null) || (!"com.tencent.mm.account".equals(phoneCursor.getString(phoneCursor.getColumnIndex("account_type")))))
      {
        if ((phoneCursor.getString(phoneCursor.getColumnIndex("account_type")) != null) && ("com.tencent.mobileqq.account".equals(phoneCursor.getString(phoneCursor.getColumnIndex("account_type")))))
          continue;
        contactIdList.add(rawContactId);
      }
    }

    phoneCursor.close();
    this.localContactIds = contactIdList;
    this.localCountText.setText("本地: " + this.localContactIds.size());

    JSONObject params = new JSONObject();
    try {
      params.put("data", "restore");
      HttpRequests.postJson(this.appContext, URLs.USER_COUNT, params, this.countHandler, ResponseBody.class, 1);
    } catch (JSONException e1) {
      e1.printStackTrace();
    } catch (ServiceException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each entry of the form name*phone:type*… becomes one raw contact, a name row and one phone row
   * per "phone:type" part, all applied in a single batch. Returns the number of contacts queued.
   * For example, "A*123:2" queues three operations and counts as one contact.
   */
  public final int importContacts(List<String> phoneInfoList)
  throws OperationApplicationException, RemoteException
{
		int total = 0;

		// A null or empty list returns 0 without touching the contacts provider.
		if ((phoneInfoList != null) && (phoneInfoList.size() > 0)) {
			ArrayList operationList = new ArrayList();
			for (String cloudContact : phoneInfoList) {
				// The star is escaped because split takes a regular expression.
				String[] details = cloudContact.split("\\*");
				// Entries with an empty name are skipped and not counted.
				if ((details != null) && (!"".equals(details[0]))) {
					ContentProviderOperation.Builder builder1 = null;
					ContentProviderOperation.Builder builder2 = null;

					total++;
					// Index the raw-contact insert will take in the batch, so later rows can
					// back-reference its generated id. With 5 operations already queued, rawId is
					// 5.
					int rawId = operationList.size();

					builder1 = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
					// A null account type and name make a local contact that belongs to no
					// account.
					builder1.withValue("account_type", null);
					builder1.withValue("account_name", null);
					// Allows the provider to yield between operations during a long batch.
					builder1.withYieldAllowed(true);
					operationList.add(builder1.build());

					builder2 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
					builder2.withValueBackReference("raw_contact_id",
							rawId);
					builder2.withValue("mimetype",
							"vnd.android.cursor.item/name");
					builder2.withValue("data1", details[0]);
					builder2.withYieldAllowed(true);
					operationList.add(builder2.build());

					if (details.length > 1) {
						for (int i = 1; i < details.length; i++) {
							// Only the first two ":" fields are used, and a part with no ":" adds
							// no phone row.
							String[] cloudDetail = (String[]) details[i]
									.split(":");
							if ((cloudDetail != null)
									&& (cloudDetail.length > 1)) {
								builder1 = ContentProviderOperation
										.newInsert(ContactsContract.Data.CONTENT_URI);
								builder1.withValueBackReference(
										"raw_contact_id", rawId);
								builder1.withValue("mimetype",
										"vnd.android.cursor.item/phone_v2");
								builder1.withValue("data1", cloudDetail[0]);
								builder1.withValue("data2", cloudDetail[1]);
								builder1.withValue("data3", "");
								builder1.withYieldAllowed(true);
								operationList.add(builder1.build());
							}
						}
					}

				}

			}

			// Runs all inserts in one call; its declared exceptions reach the caller, and total is
			// not returned then.
			getContentResolver().applyBatch("com.android.contacts",
					operationList);
		}

		return total;
	}
}
