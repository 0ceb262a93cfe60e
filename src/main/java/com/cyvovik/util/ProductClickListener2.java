/*
 * Click listener that posts the selected product's id to the handler with what 5 and then cancels
 * the dialog. TextViewSelectionListener2 builds one for each selection, fixing the position it
 * reads.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.info.ProductsInfo;

import java.util.List;

final class ProductClickListener2 implements View.OnClickListener
{
    final TextViewSelectionListener2	owner;
    private final List  products;
    private final int   position;
    private final Handler           handler;
    private final AlertDialog       dialog;

    ProductClickListener2(final TextViewSelectionListener2 owner, final List products,
            final int position, final Handler handler, final AlertDialog dialog)
    {
        this.owner = owner;
        this.products = products;
        this.position = position;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        final Message msg = Message.obtain();
        // The item is fetched when the click happens, so position must still point at a
        // ProductsInfo in the list, or the lookup or the cast throws.
        msg.obj = ( (ProductsInfo) products.get(position)).getProductId();
        msg.what = 5;
        handler.sendMessage(msg);
        dialog.cancel();
    }
}
