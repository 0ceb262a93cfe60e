/*
 * Click listener that posts the id of one ProductsInfo, fixed when the listener was built, to the
 * handler with what 5 and then cancels the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.info.ProductsInfo;

final class ProductIdMessageListener implements View.OnClickListener
{
    private final ProductsInfo product;
    private final Handler           handler;
    private final AlertDialog       dialog;

    ProductIdMessageListener(final ProductsInfo product, final Handler handler,
            final AlertDialog dialog)
    {
        this.product = product;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        final Message msg = Message.obtain();
        msg.obj = product.getProductId();
        msg.what = 5;
        handler.sendMessage(msg);
        dialog.cancel();
    }
}
