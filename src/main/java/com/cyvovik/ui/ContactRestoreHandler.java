/*
 * Drives restoring contacts from the cloud on the UI thread. A code-200 reply holding cloud data
 * is parsed into cloudList. A ContactLoadThread then reads the local contacts and sends them back
 * here as code 3. Code 3 compares local and cloud entries and starts a ContactInsertRunnable for
 * the entries to insert; its result goes to uploadHandler. Every failure closes the restore dialog
 * and shows result dialog type 2, the type the restore path uses throughout.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.contact.ContactDatas;

import java.util.List;

/**
 * 联系人好友云端数据处理
 */
final class ContactRestoreHandler extends Handler {
	final ContactFunctionAcitvity activity;

	ContactRestoreHandler(ContactFunctionAcitvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:// 本地联系人信息以及查询到
			List clist=(List)msg.obj;
			// When the device has no readable contacts, the diff is skipped and the whole cloud
			// list is inserted.
			if(clist!=null&&clist.size()>0){
				// 解析本地通访录结合
				activity.localList = ContactFunctionAcitvity.contactsToStrings(clist);
				// 获取需要插入的list
				List<String> instertList = ContactFunctionAcitvity.diffContactEntries(activity.localList, activity.cloudList);
				System.out.println("======>>>insertList.size====="+instertList.size());
				// An empty diff means every cloud entry already exists locally, so the restore is
				// reported as successful with nothing to insert.
				if(instertList==null||instertList.size()<=0){
					activity.restoreDialog.dismiss();
					ContactFunctionAcitvity.showResultDialog(activity, 2,true);
					Toast.makeText(activity, "您无新的数据需要还原,请放心使用", 2000).show();
				}else{
					ContactInsertRunnable insertRunnable=new ContactInsertRunnable(activity,instertList,activity.uploadHandler);
					// The insert runs on a new thread because it writes to the contacts provider.
					new Thread(insertRunnable).start();
				}
			}else{
				ContactInsertRunnable insertRunnable=new ContactInsertRunnable(activity,activity.cloudList,activity.uploadHandler);
				new Thread(insertRunnable).start();
			}
			break;
		case 200:
			if(msg.obj!=null){
				ContactDatas result=(ContactDatas)msg.obj;
				if(result!=null){
					String contacts=result.getData();
					// A reply with null or empty contact data is reported as a failed restore, not
					// as an empty success.
					if(contacts==null||"".equals(contacts)){
						activity.restoreDialog.dismiss();
						ContactFunctionAcitvity.showResultDialog(activity, 2,false);
					}else{
						// 解析云端联系人信息
						activity.phoneInfo = ContactFunctionAcitvity.parsePhoneInfo(contacts);
						// cloudList must be set before the load thread starts, because case 3
						// reads it when the local contacts arrive.
						activity.cloudList = ContactFunctionAcitvity.phoneInfoToStrings(activity.phoneInfo);
						System.out.println("======>>>cloud.size====="+activity.cloudList.size());
						// The load thread posts back to restoreHandler, so its result comes
						// through case 3 of a restore handler.
						new ContactLoadThread(activity,activity.localContactIds, activity.restoreHandler).start();
					}
				}else{
					activity.restoreDialog.dismiss();
					ContactFunctionAcitvity.showResultDialog(activity, 2,false);
				}
			}else{
				activity.restoreDialog.dismiss();
				ContactFunctionAcitvity.showResultDialog(activity, 2,false);
			}
			
			break;
		case 2:
			activity.restoreDialog.dismiss();
			ContactFunctionAcitvity.showResultDialog(activity, 2,false);
			Toast.makeText(activity, "无法连接,请检查当前的网络", 2000).show();
			break;
		case 0:
		default:
			activity.restoreDialog.dismiss();
			ContactFunctionAcitvity.showResultDialog(activity, 2,false);
			break;
		}
	}
}
