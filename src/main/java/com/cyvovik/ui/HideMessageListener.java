/*
 * Click handler, set up by HomeBarReceiver for LOGIN2, that hides HomeBarActivity's leaderImage
 * when tapped; it touches only that image.
 */
package com.cyvovik.ui;

import android.view.View;

final class HideMessageListener implements View.OnClickListener {
    final HomeBarReceiver parent;

    HideMessageListener(HomeBarReceiver parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.leaderImage.setVisibility(View.GONE);
    }
}
