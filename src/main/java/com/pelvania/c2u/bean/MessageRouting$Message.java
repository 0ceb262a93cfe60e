package com.pelvania.c2u.bean;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageRouting$Message extends GeneratedMessageLite {

  /**
   * -1 means the size is not computed yet. Once getSerializedSize stores a value it is never
   * recomputed, so fields must not change after the first size or write call.
   */
  private int memoizedSerializedSize = -1;
  MessageRouting$Message() {
    initFields();
  }
  /**
   * Used only for defaultInstance. It skips initFields, so the static block below has to set
   * messageType_ itself.
   */
  private MessageRouting$Message(boolean noInit) {}
  
  private static final MessageRouting$Message defaultInstance = new MessageRouting$Message(true);
  public static MessageRouting$Message getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final MessageRouting$Message getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * These numbers are the wire tags. writeTo and getSerializedSize repeat them as literals, so a
   * change here must be made there too.
   */
  public static final int  UID_FIELD_NUMBER = 1;
  boolean hasUid;
  java.lang.String  uid_ = "";
  public final boolean hasUid() { return hasUid; }
  public final java.lang.String getUid() { return uid_; }
  
  public static final int  TO_FIELD_NUMBER = 2;
  boolean hasTo;
  java.lang.String  to_ = "";
  public final boolean hasTo() { return hasTo; }
  public final java.lang.String getTo() { return to_; }
  
  public static final int  FROM_FIELD_NUMBER = 3;
  boolean hasFrom;
  java.lang.String  from_ = "";
  public final boolean hasFrom() { return hasFrom; }
  public final java.lang.String getFrom() { return from_; }
  
  public static final int  CONTENT_FIELD_NUMBER = 4;
  boolean hasContent;
  com.google.protobuf.ByteString  content_ = com.google.protobuf.ByteString.EMPTY;
  public final boolean hasContent() { return hasContent; }
  public final com.google.protobuf.ByteString getContent() { return content_; }
  
  public static final int  DATE_FIELD_NUMBER = 5;
  boolean hasDate;
  long  date_ = 0L;
  public final boolean hasDate() { return hasDate; }
  public final long getDate() { return date_; }
  
  public static final int  REPLY_FOR_FIELD_NUMBER = 6;
  boolean hasReplyFor;
  java.lang.String  replyFor_ = "";
  public final boolean hasReplyFor() { return hasReplyFor; }
  public final java.lang.String getReplyFor() { return replyFor_; }
  
  public static final int  VIA_FIELD_NUMBER = 7;
  /**
   * Repeated field with no has-flag. An empty list means absent, and nothing is written for it.
   */
  java.util.List<String> via_ = java.util.Collections.emptyList();
  public final java.util.List<String> getViaList() {
    return via_;
  }
  public final int getViaCount() { return via_.size(); }
  public final java.lang.String getVia(int index) {
    return via_.get(index);
  }
  
  
  public static final int  EXPIRE_FIELD_NUMBER = 8;
  boolean hasExpire;
  int  expire_ = 0;
  public final boolean hasExpire() { return hasExpire; }
  public final int getExpire() { return expire_; }
  
  public static final int  MESSAGETYPE_FIELD_NUMBER = 9;
  boolean hasMessageType;
  /**
   * Null until initFields or the static block assigns BINARY. getMessageType returns BINARY even
   * when hasMessageType is false.
   */
  com.pelvania.c2u.bean.MessageRouting$MessageType  messageType_;
  public final boolean hasMessageType() { return hasMessageType; }
  public final com.pelvania.c2u.bean.MessageRouting$MessageType getMessageType() { return messageType_; }
  
  public static final int  PARENTID_FIELD_NUMBER = 10;
  boolean hasParentId;
  java.lang.String  parentId_ = "";
  public final boolean hasParentId() { return hasParentId; }
  public final java.lang.String getParentId() { return parentId_; }
  
  public static final int  BROADCAST_FIELD_NUMBER = 11;
  boolean hasBroadcast;
  boolean  broadcast_ = false;
  public final boolean hasBroadcast() { return hasBroadcast; }
  public final boolean getBroadcast() { return broadcast_; }
  
  private void initFields() {
    messageType_ = com.pelvania.c2u.bean.MessageRouting$MessageType.BINARY;
  }
  @Override
  public final boolean isInitialized() {
    // uid, to, from, content and date are required. The parseFrom methods go through buildParsed,
    // which throws InvalidProtocolBufferException when any of these is unset.
    if (!hasUid) return false;
    if (!hasTo) return false;
    if (!hasFrom) return false;
    if (!hasContent) return false;
    if (!hasDate) return false;
    return true;
  }
  
  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache before writing. Fields are written in ascending field-number order, and
    // only those whose has-flag is set.
    getSerializedSize();
    if (hasUid()) {
      output.writeString(1, getUid());
    }
    if (hasTo()) {
      output.writeString(2, getTo());
    }
    if (hasFrom()) {
      output.writeString(3, getFrom());
    }
    if (hasContent()) {
      output.writeBytes(4, getContent());
    }
    if (hasDate()) {
      output.writeInt64(5, getDate());
    }
    if (hasReplyFor()) {
      output.writeString(6, getReplyFor());
    }
    // Each element gets its own tag, so an empty list writes nothing and order is kept.
    for (String element : getViaList()) {
      output.writeString(7, element);
    }
    if (hasExpire()) {
      output.writeInt32(8, getExpire());
    }
    if (hasMessageType()) {
      // The enum goes on the wire by its number, not its index.
      output.writeEnum(9, getMessageType().getNumber());
    }
    if (hasParentId()) {
      output.writeString(10, getParentId());
    }
    if (hasBroadcast()) {
      output.writeBool(11, getBroadcast());
    }
  }
  
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The cached size is returned, even if fields were set after it was first computed.
    if (size != -1) return size;
  
    size = 0;
    if (hasUid()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getUid());
    }
    if (hasTo()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getTo());
    }
    if (hasFrom()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getFrom());
    }
    if (hasContent()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, getContent());
    }
    if (hasDate()) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(5, getDate());
    }
    if (hasReplyFor()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getReplyFor());
    }
    {
      int dataSize = 0;
      for (String element : getViaList()) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(element);
      }
      size += dataSize;
      // Field 7 with wire type 2 has tag (7<<3)|2 = 58, which fits in one byte, so each element
      // adds exactly one tag byte. Example: via ["a", "bc"] gives (1+1)+(1+2) = 5 data bytes plus
      // 2 tag bytes = 7.
      size += 1 * getViaList().size();
    }
    if (hasExpire()) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, getExpire());
    }
    if (hasMessageType()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(9, getMessageType().getNumber());
    }
    if (hasParentId()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getParentId());
    }
    if (hasBroadcast()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(11, getBroadcast());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * All parseFrom variants reject input that lacks a required field, via buildParsed.
   */
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  /**
   * Returns null when the stream ends before a length prefix is read, rather than throwing.
   */
  public static com.pelvania.c2u.bean.MessageRouting$Message parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    com.pelvania.c2u.bean.MessageRouting$Message$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    com.pelvania.c2u.bean.MessageRouting$Message$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static com.pelvania.c2u.bean.MessageRouting$Message$Builder newBuilder() {
    return com.pelvania.c2u.bean.MessageRouting$Message$Builder.create();
  }
  @Override
  public final com.pelvania.c2u.bean.MessageRouting$Message$Builder newBuilderForType() {
    return newBuilder();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Message$Builder newBuilder(com.pelvania.c2u.bean.MessageRouting$Message prototype) {
    // Copies the prototype's set fields into a fresh builder. Returns an empty builder when given
    // the default instance.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final com.pelvania.c2u.bean.MessageRouting$Message$Builder toBuilder() { return newBuilder(this); }
  
  static {
    com.pelvania.c2u.bean.MessageRouting.internalForceInit();
    // The default instance skipped initFields. Without this line,
    // getDefaultInstance().getMessageType() would return null.
    defaultInstance.messageType_ = com.pelvania.c2u.bean.MessageRouting$MessageType.BINARY;
  }
  
}
