/*
 * Dialog button on MessageDetailActivity that broadcasts a message refresh carrying the activity's
 * orderType under refresh, then closes the dialog and the activity.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class SendRefreshListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    private final AlertDialog dialog;

    SendRefreshListener(MessageDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("com.cyvovik.messagesrefresh");
        // MessageRefreshReceiver acts only when MSGREFRESH is true.
        intent.putExtra("MSGREFRESH", true);
        intent.putExtra("refresh", activity.orderType);
        activity.sendBroadcast(intent);
        dialog.dismiss();
        activity.finish();
    }
}
