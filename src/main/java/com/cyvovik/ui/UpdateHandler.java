package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.Update;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.UpdateManager;

final class UpdateHandler extends Handler {
    final HomeBarActivity activity;

    UpdateHandler(HomeBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Notifications 3 and 250 are cancelled for every message, not only updates.
        HomeBarActivity.cancelNotifications(activity);
        if (msg.what == 1) {
            Update update = (Update) msg.obj;
            // Only offers the update when its version number is above the installed version code,
            // unless Setting's 版本更新提醒 is off.
            if ((update != null)
                    && (AppContext.getVersionCode(this.activity.appState) < update
                            .getVersionNo())
                    && PrefsHelper.getBoolean(this.activity.appState, "version_start_up", true))
                new UpdateManager().checkUpdate(this.activity, false,
                        update);
        }
    }
}
