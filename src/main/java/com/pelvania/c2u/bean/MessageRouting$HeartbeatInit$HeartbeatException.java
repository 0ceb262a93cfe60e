package com.pelvania.c2u.bean;

import com.google.protobuf.Internal;

/**
 * Wire numbers 0..4; index and number are equal for every constant.
 */
public enum MessageRouting$HeartbeatInit$HeartbeatException implements Internal.EnumLite{
    none(0, 0),
    call(1, 1),
    pause(2, 2),
    choke(3, 3),
    exception(4, 4),
    ;

    private final int index;
    private final int value;

    private static Internal.EnumLiteMap<MessageRouting$HeartbeatInit$HeartbeatException> internalValueMap = 
            new HeartbeatExceptionValueMap();
            
    public final int getNumber() { return value; }

    /**
     * Returns null for any other number, negatives included. Callers must check, as the stream
     * parser does.
     */
    public static MessageRouting$HeartbeatInit$HeartbeatException valueOf(int value) {
        switch (value) {
            case 0: return none;
            case 1: return call;
            case 2: return pause;
            case 3: return choke;
            case 4: return exception;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<MessageRouting$HeartbeatInit$HeartbeatException> internalGetValueMap() {
        return internalValueMap;
    }
    private MessageRouting$HeartbeatInit$HeartbeatException(int index, int value){
        this.index = index;
        this.value = value;
    }
}
