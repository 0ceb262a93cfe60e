/*
 * Click handler, set up by HomeBarReceiver for LOGIN3, that hides HomeBarActivity's extraImage
 * when it is tapped.
 */
package com.cyvovik.ui;

import android.view.View;

final class HideLeaderListener implements View.OnClickListener {
    final HomeBarReceiver parent;

    HideLeaderListener(HomeBarReceiver parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.extraImage.setVisibility(View.GONE);
    }
}
