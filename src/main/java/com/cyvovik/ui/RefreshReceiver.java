/*
 * Receiver for HomeBarActivity that starts an UpdateManager check when the update action arrives.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.UpdateManager;

final class RefreshReceiver extends BroadcastReceiver {
    final HomeBarActivity activity;

    RefreshReceiver(HomeBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Reacts only to updateAction broadcasts, and only while Setting's 版本更新提醒 is on.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing preference counts as on; the check passes true with no Update data, unlike
        // UpdateHandler, which passes false with the received Update.
        if (intent.getAction().equals(HomeBarActivity.updateAction)
                && PrefsHelper.getBoolean(this.activity.appState, "version_start_up", true)){
            System.out.println("kkkk the broadcast is here ");
            new UpdateManager().checkUpdate(this.activity, true, null);
        }
    }
}
