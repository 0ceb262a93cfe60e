/*
 * Turns an Update into one Message for the handler on a background thread. The message is what = 1
 * with the Update as obj when its success field parses to 1, and otherwise what = 0 with a null
 * obj. Exactly one message is sent on every path.
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.Update;

final class UpdateParseThread extends Thread {

    public UpdateParseThread(UpdateManager owner, Handler handler, Update update)
    {
        super();
        this.owner = owner;
        this.handler = handler;
        this.update = update;
    }

    public final void run()
    {
        Message message = new Message();
        message.what = 0;
        message.obj = null;
        try
        {
            if(update != null)
            {
                // e.g. "1" gives what 1 and "0" gives what 0; text that is not a number throws
                // NumberFormatException, which is caught, so the message stays at 0.
                int success = Integer.parseInt(update.getSuccess());
                if(1 == success)
                {
                    message.what = 1;
                    message.obj = update;
                }
            }
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        // Sent after the try, so a parse failure still reaches the handler.
        handler.sendMessage(message);
    }

    private final Handler handler;
    private final Update update;
    final UpdateManager owner;
}
