/*
 * Sends an app-level acknowledgement for one message UUID over the shared Tunnel, wrapping an
 * Acknowledgement marked isAppAck in an ACKNOWLEDGEMENT MessageBean.
 */
package com.pelvania.c2u.communication;

import com.pelvania.c2u.bean.MessageBean;
import com.pelvania.c2u.bean.MessageRouting.Acknowledgement;
import com.pelvania.c2u.bean.MessageRouting.MessageCMD;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.push.HandleMessage;
import com.pelvania.c2u.util.LogUtil;

import java.io.IOException;

public class ThirdAppAck {

    private final static String TAG = "ThirdAppAck";

    public static void appAck(String uuid) {

        Acknowledgement acknow = Acknowledgement.newBuilder()
                .setUid(uuid).setIsAppAck(true).build();

        MessageBean msgBean = new MessageBean(
                HandleMessage.gloabMsgId++,
                MessageCMD.ACKNOWLEDGEMENT,
                acknow);

        try {
            Tunnel.getInstance().send(msgBean.toByteArray());
            LogUtil.i(TAG, "Second send ACK for msgId :[" + uuid + "]");
        } catch (IOException e) {
            LogUtil.e(TAG, "Error second send ACK msgId ->>" + uuid + " cause: " + e.toString());
        }
    }
}
