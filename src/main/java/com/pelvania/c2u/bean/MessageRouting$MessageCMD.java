package com.pelvania.c2u.bean;

public enum MessageRouting$MessageCMD
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * The first argument is the declaration index and the second is the wire number. Numbers jump
   * from 2 to 129, and only the wire number appears on the wire.
   */
  HEARTBEAT_INIT(0, 0),
  HEARTBEAT(1, 1),
  HEARTBEAT_RESPONSE(2, 2),
  MESSAGE(3, 129),
  ACKNOWLEDGEMENT(4, 130),
  DEVICE_REGISTER(5, 131),
  AUTH(6, 132),
  SERVICE_BIND(7, 133),
  SERVICE_UNBIND(8, 134),
  RESPONSE(9, 135),
  CREDENTIAL(10, 136),
  SERVICE_BIND_UPDATE(11, 137),
  ;
  
  
  public final int getNumber() { return value; }
  
  /**
   * Looks up by wire number, not by index or name. Unknown numbers return null, so callers must
   * handle null.
   */
  public static MessageRouting$MessageCMD valueOf(int value) {
    switch (value) {
      case 0: return HEARTBEAT_INIT;
      case 1: return HEARTBEAT;
      case 2: return HEARTBEAT_RESPONSE;
      case 129: return MESSAGE;
      case 130: return ACKNOWLEDGEMENT;
      case 131: return DEVICE_REGISTER;
      case 132: return AUTH;
      case 133: return SERVICE_BIND;
      case 134: return SERVICE_UNBIND;
      case 135: return RESPONSE;
      case 136: return CREDENTIAL;
      case 137: return SERVICE_BIND_UPDATE;
      default: return null;
    }
  }
  
  public static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Used by the protobuf runtime to resolve numbers read from input. It inherits valueOf's null
   * for unknown values.
   */
  private static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>
      internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>() {
          public MessageRouting$MessageCMD findValueByNumber(int number) {
            return MessageRouting$MessageCMD.valueOf(number)
;          }
        };
  
  private final int index;
  private final int value;
  private MessageRouting$MessageCMD(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
