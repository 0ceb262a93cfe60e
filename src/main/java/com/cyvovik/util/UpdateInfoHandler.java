/*
 * Handles a what = 1 message carrying an Update, the shape UpdateParseThread sends, on the
 * handler's thread. When the remote version number is above owner.localVersionCode, it copies the
 * download URL, content and version name into the owner, posts a notification if another package's
 * activity is on top, and opens the update dialog. Non-forced updates record the offered version
 * and today's date in preferences; forced ones set "isForceVersion".
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.Update;
import com.cyvovik.ui.HomeBarActivity;

final class UpdateInfoHandler extends Handler {

    UpdateInfoHandler(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    public final void handleMessage(Message message)
    {
        // Any other what value, such as the 0 sent on a parse failure, is ignored.
        if(message.what == 1)
        {
            owner.update = (Update)message.obj;
            if(owner.update != null)
            {
                // Equal or lower remote versions do nothing, e.g. local 12 and remote 12.
                if(owner.localVersionCode >= owner.update.getVersionNo())
                    return;
                owner.notice = owner.update.getDownloadUrl();
                owner.updateMessage = owner.update.getContent();
                owner.remoteVersionName = owner.update.getVersionName();
                if(!owner.appContext.isTopActivityOwnPackage())
                {
                    // Notification id 250 is cancelled first, so an earlier update notification is
                    // replaced rather than added to.
                    owner.appContext.cancelNotification(250);
                    owner.appContext.showNotification("\u5347\u7EA7\u7248\u672C\u4EE5\u83B7\u5F97\u66F4\u597D\u7684\u4F53\u9A8C", 250, "\u7248\u672C\u66F4\u65B0", HomeBarActivity.class);
                }
                UpdateManager.showUpdateDialog(owner);
                if(!owner.update.isForce())
                {
                    PrefsHelper.putString(owner.appContext, "currentVersion", (new StringBuilder(String.valueOf(owner.update.getVersionNo()))).toString());
                    PrefsHelper.putString(owner.appContext, "broadcastUpdateVersion", DateUtils.getTodayDate());
                    return;
                } else
                {
                    PrefsHelper.putBoolean(owner.context, "isForceVersion", true);
                    return;
                }
            }
        }
    }

    final UpdateManager owner;
}
