/*
 * Item click listener that passes the tapped row's position to
 * ProductsAdapter.setSelectedPosition; the clicked view and the row id are ignored.
 */
package com.cyvovik.util;

import android.view.View;
import android.widget.AdapterView;

import com.cyvovik.adapter.ProductsAdapter;

final class ProductItemClickListener implements AdapterView.OnItemClickListener
{
    private final ProductsAdapter adapter;

    ProductItemClickListener(final ProductsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view,
            final int i, final long l)
    {
        adapter.setSelectedPosition(i);
    }
}
