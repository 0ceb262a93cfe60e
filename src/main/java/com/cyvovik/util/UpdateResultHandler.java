/*
 * Handles update-check results on the handler's thread, and each case first dismisses
 * owner.updateDialog. what 200 carries an Update: if it is newer than localVersionCode, its fields
 * are copied into the owner and the update dialog opens, with version and date recorded for
 * non-forced updates. A null or not-newer Update shows the latest-version dialog instead. what 2
 * and any other value each show their own long toast.
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.Update;

final class UpdateResultHandler extends Handler {

    UpdateResultHandler(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Any code other than 2 and 200, e.g. 0, reaches this case.
        default:
            owner.updateDialog.dismiss();
            Toast.makeText(owner.appContext, "\u83B7\u53D6\u66F4\u65B0\u5185\u5BB9\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_LONG).show();
            break;

        case 2: // '\002'
            owner.updateDialog.dismiss();
            Toast.makeText(owner.appContext, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u5F53\u524D\u7F51\u7EDC", Toast.LENGTH_LONG).show();
            break;

        case 200: // '\310'
            owner.updateDialog.dismiss();
            owner.update = (Update)message.obj;
            if(owner.update != null)
            {
                // e.g. local 12 and remote 13 open the update dialog, while 13 and 13 show the
                // latest-version dialog.
                if(owner.localVersionCode < owner.update.getVersionNo())
                {
                    owner.notice = owner.update.getDownloadUrl();
                    owner.updateMessage = owner.update.getContent();
                    owner.remoteVersionName = owner.update.getVersionName();
                    UpdateManager.showUpdateDialog(owner);
                    // Forced updates leave this block and reach the break without writing any
                    // preferences in this handler.
                    if(!owner.update.isForce())
                    {
                        PrefsHelper.putString(owner.appContext, "currentVersion", (new StringBuilder(String.valueOf(owner.update.getVersionNo()))).toString());
                        PrefsHelper.putString(owner.appContext, "broadcastUpdateVersion", DateUtils.getTodayDate());
                        return;
                    }
                } else
                {
                    UpdateManager.showLatestVersionDialog(owner);
                    return;
                }
            } else
            {
                UpdateManager.showLatestVersionDialog(owner);
                return;
            }
            break;
        }
    }

    final UpdateManager owner;
}
