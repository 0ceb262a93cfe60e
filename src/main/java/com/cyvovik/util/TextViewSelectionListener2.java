/*
 * Updates a TextView when the selection in a product detail list changes. Position -1 turns the
 * text dist_grey and makes it not clickable. Any other position turns it msg_title and attaches a
 * listener for that position. Items, handler and dialog are passed on, so tapping the text later
 * posts the chosen product id and closes the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.cyvovik.adapter.ProductDetailSelectListener;
import com.cyvovik.gprspush.R;

import java.util.List;

final class TextViewSelectionListener2 implements ProductDetailSelectListener
{
    private final TextView textView;
    private final Context  context;
    private final List     items;
    private final Handler  handler;
    private final AlertDialog dialog;

    TextViewSelectionListener2(final TextView textView, final Context context,
            final List items, final Handler handler, final AlertDialog dialog)
    {
        this.textView = textView;
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onSelected(final int position)
    {
        if (position == -1)
        {
            textView.setTextColor(context.getResources().getColor(R.color.dist_grey));
            textView.setClickable(false);
        }
        else
        {
            textView.setTextColor(context.getResources().getColor(R.color.msg_title));
            textView.setClickable(true);
            // Each selection installs a fresh ProductClickListener2, replacing the old one, so
            // only the most recent position is sent.
            textView.setOnClickListener(new ProductClickListener2(this, items, position,
                    handler, dialog));
        }
    }
}
