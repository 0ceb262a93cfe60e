package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateKeyListener implements DialogInterface.OnKeyListener
{
  final UpdateManager manager;

  UpdateKeyListener(UpdateManager manager)
  {
    this.manager = manager;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // swallow the back key so the download dialog stays open
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
