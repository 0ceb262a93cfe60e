/*
 * Click listener that posts the whole ProductsInfo object, not just its id, to the handler with
 * what 4 and then cancels the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.info.ProductsInfo;

/**
 * A dialog listener that sends the product to the handler
 * and cancels the dialog.
 */
final class ProductMessageListener implements View.OnClickListener
{
  private final ProductsInfo product;
  private final Handler          handler;
  private final AlertDialog      dialog;

  ProductMessageListener(final ProductsInfo product, final Handler handler,
      final AlertDialog dialog)
  {
    this.product = product;
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View view)
  {
    // The pooled Message holds a reference to the product; the handler receives it after onClick
    // returns, on the handler's own looper.
    final Message msg = Message.obtain();
    msg.obj = product;
    msg.what = 4;
    handler.sendMessage(msg);
    dialog.cancel();
  }
}
