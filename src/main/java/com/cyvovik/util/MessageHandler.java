/*
 * A Handler subclass whose handleMessage only reads the incoming message's what code.
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
    @Override
    public final void handleMessage(final Message msg)
    {
        final int what = msg.what;
    }
}
