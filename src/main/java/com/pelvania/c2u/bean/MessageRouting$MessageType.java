package com.pelvania.c2u.bean;

public enum MessageRouting$MessageType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * BINARY, number 0, is what Message.getMessageType reports when the field was never set.
   */
  BINARY(0, 0),
  JSON(1, 1),
  ;
  
  
  public final int getNumber() { return value; }
  
  /**
   * Maps a wire number to a constant. Any number other than 0 or 1 returns null.
   */
  public static MessageRouting$MessageType valueOf(int value) {
    switch (value) {
      case 0: return BINARY;
      case 1: return JSON;
      default: return null;
    }
  }
  
  public static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageType>
      internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageType>() {
          public MessageRouting$MessageType findValueByNumber(int number) {
            return MessageRouting$MessageType.valueOf(number)
;          }
        };
  
  private final int index;
  private final int value;
  private MessageRouting$MessageType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
