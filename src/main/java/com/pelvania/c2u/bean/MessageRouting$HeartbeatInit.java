package com.pelvania.c2u.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Two required fields and one optional. build and buildParsed refuse an instance whose
 * isInitialized is false; buildPartial does not check.
 */
public final class MessageRouting$HeartbeatInit extends GeneratedMessageLite {
  // Use MessageRouting$HeartbeatInit.newBuilder() to construct.
  MessageRouting$HeartbeatInit() {
    initFields();
  }
  /**
   * Skips initFields; the static block sets lastException_ afterwards instead.
   */
  private MessageRouting$HeartbeatInit(boolean noInit) {}
  
  private static final MessageRouting$HeartbeatInit defaultInstance;
  public static MessageRouting$HeartbeatInit getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageRouting$HeartbeatInit getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  private void initFields() {
    // getLastException returns none, not null, while the field is unset.
    lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
  }
  @Override
  public final boolean isInitialized() {
    // cause is optional and plays no part here.
    return hasLastException && hasLastTimeout;
  }
  
  // required HeartbeatException last_exception = 1;
  public static final int LAST_EXCEPTION_FIELD_NUMBER = 1;
  boolean hasLastException;
  MessageRouting$HeartbeatInit$HeartbeatException lastException_;
  public boolean hasLastException() { return hasLastException; }
  public MessageRouting$HeartbeatInit$HeartbeatException getLastException() { return lastException_; }
  
  // required int32 last_timeout = 2;
  public static final int LAST_TIMEOUT_FIELD_NUMBER = 2;
  boolean hasLastTimeout;
  int lastTimeout_ = 0;
  public boolean hasLastTimeout() { return hasLastTimeout; }
  public int getLastTimeout() { return lastTimeout_; }
  
  // optional string cause = 3;
  public static final int CAUSE_FIELD_NUMBER = 3;
  boolean hasCause;
  String cause_ = "";
  public boolean hasCause() { return hasCause; }
  public String getCause() { return cause_; }
  
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasLastException()) {
      // The enum goes out as its wire number: choke is 3, so tag 8 then 3, 2 bytes.
      output.writeEnum(1, getLastException().getNumber());
    }
    if (hasLastTimeout()) {
      output.writeInt32(2, getLastTimeout());
    }
    if (hasCause()) {
      output.writeString(3, getCause());
    }
  }
  
  @Override
  public final int getSerializedSize() {
    // -1 means not computed yet. The memo is never cleared, so fields must not change after the
    // first call.
    int memoizedSerializedSize = this.memoizedSerializedSize;
    if (memoizedSerializedSize != -1) return memoizedSerializedSize;
    
    int size = 0;
    if (hasLastException()) {
      size += CodedOutputStream.computeEnumSize(1, getLastException().getNumber());
    }
    if (hasLastTimeout()) {
      // A negative timeout takes 10 varint bytes plus the tag, 11 in all.
      size += CodedOutputStream.computeInt32Size(2, getLastTimeout());
    }
    if (hasCause()) {
      // Tag byte, length varint, then UTF-8 bytes: "abc" takes 1 + 1 + 3 = 5 bytes.
      size += CodedOutputStream.computeStringSize(3, getCause());
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  private int memoizedSerializedSize = -1;
  
  public static MessageRouting$HeartbeatInit parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(InputStream input) throws IOException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((MessageRouting$HeartbeatInit$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Null means the stream ended before a length prefix. Missing required fields throw instead.
   */
  public static MessageRouting$HeartbeatInit parseDelimitedFrom(InputStream input)
      throws IOException {
    MessageRouting$HeartbeatInit$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$HeartbeatInit parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    MessageRouting$HeartbeatInit$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$HeartbeatInit parseFrom(CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static MessageRouting$HeartbeatInit parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
        .buildParsed();
  }
  
  public static MessageRouting$HeartbeatInit$Builder newBuilder() { return MessageRouting$HeartbeatInit$Builder.create(); }
  public MessageRouting$HeartbeatInit$Builder newBuilderForType() { return newBuilder(); }
  public static MessageRouting$HeartbeatInit$Builder newBuilder(MessageRouting$HeartbeatInit prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public MessageRouting$HeartbeatInit$Builder toBuilder() { return newBuilder(this); }
  
  static {
    defaultInstance = new MessageRouting$HeartbeatInit(true);
    MessageRouting.internalForceInit();
    // The noInit constructor skipped initFields, so this gives the default the same none value the
    // normal constructor sets.
    defaultInstance.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
  }
}
