/*
 * Maps numeric enum values to HeartbeatException constants for protobuf's enum lookup interface.
 */
package com.pelvania.c2u.bean;

import com.google.protobuf.Internal;

class HeartbeatExceptionValueMap implements Internal.EnumLiteMap<MessageRouting.HeartbeatInit.HeartbeatException>{
    public MessageRouting.HeartbeatInit.HeartbeatException findValueByNumber(int number){
        // Delegates the number lookup to the enum's own valueOf(int).
        return MessageRouting.HeartbeatInit.HeartbeatException.valueOf(number);
    }
}
