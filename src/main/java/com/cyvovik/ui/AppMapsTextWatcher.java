/*
 * Watches the AppMaps search text: any non-blank edit shows the reset button and runs a POI
 * search, while blank text hides the button again.
 */
package com.cyvovik.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AppMapsTextWatcher implements TextWatcher {
    final AppMaps maps;

    AppMapsTextWatcher(AppMaps maps) {
        this.maps = maps;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming makes text of only spaces count as blank, yet the search gets the untrimmed
        // text with what code 10002 for searchHandler; a fresh ClearTextListener is set on every
        // such edit.
        if (!"".equals(editable.toString().trim())) {
            this.maps.resetButton.setVisibility(View.VISIBLE);
            this.maps.resetButton.setOnClickListener(new ClearTextListener(this)
            );
            maps.searchPoi(editable.toString(),
                    maps.searchHandler, 10002);
        } else {
            this.maps.resetButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text,
                                        int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text,
                                    int start, int before, int count) {
    }
}
