/*
 * Drives a contact backup on the UI thread in two stages. Code 3 receives the contacts read by
 * ContactLoadThread, converts them to JSON and posts them to the save URL; the reply goes to the
 * activity's backupHandler. Code 200 receives that reply as a ResponseSave and shows result dialog
 * type 1, the backup type, as success or failure. Each branch except a successful post closes the
 * backup dialog.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.contact.ContactInfo;
import com.cyvovik.contact.ResponseSave;
import com.cyvovik.model.URLs;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.ServiceException;

import java.util.List;

import org.json.JSONObject;

final class ContactUploadHandler extends Handler {
	final ContactFunctionAcitvity activity;
	
	ContactUploadHandler(ContactFunctionAcitvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message's code and payload are printed before being handled.
		System.out
				.println("kkkk+code+" + msg.what);
		if (msg.obj != null) {
			System.out.println("kkkk+code+"
							+ msg.obj.toString());
		} else {
			System.out.println("kkkk+code+ is null");
		}
		switch (msg.what) {
			case 3:
				List<ContactInfo> clist = (List<ContactInfo>)msg.obj;
				// A null or empty contact list ends the backup as a failure without any network
				// call.
				if(clist!=null&&clist.size()>0){
					// 上传操作
					JSONObject params=ContactFunctionAcitvity.contactsToJson(clist);
					try {
						// The backup dialog stays open here; it is closed when the reply arrives
						// as code 200 or as a failure code.
						HttpRequests.postJson(activity.appContext, URLs.USER_SAVE, params, activity.backupHandler, ResponseSave.class, 1);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				}else{
					activity.backupDialog.dismiss();
					ContactFunctionAcitvity.showResultDialog(activity, 1,false);
				}
				break;
			case 200:// 请求成功
				activity.backupDialog.dismiss();
				if(msg.obj!=null){
					ResponseSave result=(ResponseSave)msg.obj;
					if(result!=null){
						// Only result type 1 counts as a successful save; any other value, or a
						// missing reply, shows the failure dialog.
						if(result.getResultType()==1){
							ContactFunctionAcitvity.showResultDialog(activity, 1,true);
						}else{
							ContactFunctionAcitvity.showResultDialog(activity, 1,false);
						}
					}else{
						ContactFunctionAcitvity.showResultDialog(activity, 1,false);
					}
				}else{
					ContactFunctionAcitvity.showResultDialog(activity, 1,false);
				}
				break;
			// A network failure shows a toast only, with no result dialog.
			case 2:
				activity.backupDialog.dismiss();
				Toast.makeText(activity, "无法连接,请检查当前的网络", Toast.LENGTH_SHORT).show();
				break;
			case 0:
			default:
				activity.backupDialog.dismiss();
				ContactFunctionAcitvity.showResultDialog(activity, 1,false);
				break;
		}
	}
	
}
