/*
 * Click listener that opens url with an ACTION_VIEW intent, letting the system choose the app, and
 * then cancels the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlListener implements View.OnClickListener
{
    private final String      url;
    private final Context     context;
    private final AlertDialog dialog;

    OpenUrlListener(final String url, final Context context,
            final AlertDialog dialog)
    {
        this.url = url;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        // Uri.parse does not validate the text; if no activity handles the URI, startActivity
        // throws ActivityNotFoundException and the dialog stays open.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
        dialog.cancel();
    }
}
