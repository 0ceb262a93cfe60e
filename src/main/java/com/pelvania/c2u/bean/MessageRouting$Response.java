package com.pelvania.c2u.bean;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageRouting$Response extends GeneratedMessageLite {

  /**
   * -1 means the size is not computed yet. The first getSerializedSize stores it permanently, so
   * status must not change after that.
   */
  private int memoizedSerializedSize = -1;
  MessageRouting$Response() {}
  /**
   * Used only for defaultInstance. initFields is empty here, so both constructors leave status_ as
   * the empty string.
   */
  private MessageRouting$Response(boolean noInit) {}
  
  private static final MessageRouting$Response defaultInstance = new MessageRouting$Response(true);
  public static MessageRouting$Response getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final MessageRouting$Response getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final int  STATUS_FIELD_NUMBER = 1;
  boolean hasStatus;
  java.lang.String  status_ = "";
  public final boolean hasStatus() { return hasStatus; }
  public final java.lang.String getStatus() { return status_; }
  
  private void initFields() {
  }
  @Override
  public final boolean isInitialized() {
    // status is the only required field. parseFrom rejects input without it, and build throws.
    if (!hasStatus) return false;
    return true;
  }
  
  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache. status is written only when its has-flag is set, even if it is empty.
    getSerializedSize();
    if (hasStatus()) {
      output.writeString(1, getStatus());
    }
  }
  
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    // Example: status "OK" takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all. An unset
    // status adds 0.
    if (hasStatus()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getStatus());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * Every parseFrom variant fails with InvalidProtocolBufferException when status is missing.
   */
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  /**
   * Returns null when the stream ends before a length prefix, so callers can loop until null.
   */
  public static com.pelvania.c2u.bean.MessageRouting$Response parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    com.pelvania.c2u.bean.MessageRouting$Response$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    com.pelvania.c2u.bean.MessageRouting$Response$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static com.pelvania.c2u.bean.MessageRouting$Response$Builder newBuilder() {
    return com.pelvania.c2u.bean.MessageRouting$Response$Builder.create();
  }
  @Override
  public final com.pelvania.c2u.bean.MessageRouting$Response$Builder newBuilderForType() {
    return newBuilder();
  }
  public static com.pelvania.c2u.bean.MessageRouting$Response$Builder newBuilder(com.pelvania.c2u.bean.MessageRouting$Response prototype) {
    // Only a set status is copied. The default instance yields an empty builder.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final com.pelvania.c2u.bean.MessageRouting$Response$Builder toBuilder() { return newBuilder(this); }
  
  static {
    // Ensures the enclosing MessageRouting class is initialized before this class is used.
    com.pelvania.c2u.bean.MessageRouting.internalForceInit();
  }
  
}
