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
 * Fields are package-private and written by the builder; once released, the instance is not
 * changed again by it.
 */
public final class MessageRouting$Heartbeat extends GeneratedMessageLite {
  // Use MessageRouting$Heartbeat.newBuilder() to construct.
  MessageRouting$Heartbeat() {
    initFields();
  }
  /**
   * Skips initFields; used only for the shared default instance.
   */
  private MessageRouting$Heartbeat(boolean noInit) {}
  
  private static final MessageRouting$Heartbeat defaultInstance;
  public static MessageRouting$Heartbeat getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageRouting$Heartbeat getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  private void initFields() {
  }
  @Override
  public final boolean isInitialized() {
    // No required fields, so every instance, even an empty one, counts as complete.
    return true;
  }
  
  // optional int32 last_delay = 1;
  public static final int LAST_DELAY_FIELD_NUMBER = 1;
  /**
   * Presence is kept apart from the value so an explicitly set 0 is still written: tag byte plus
   * one byte, 2 bytes. An unset field writes nothing.
   */
  boolean hasLastDelay;
  int lastDelay_ = 0;
  public boolean hasLastDelay() { return hasLastDelay; }
  public int getLastDelay() { return lastDelay_; }
  
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size memo before writing; the returned size is not needed here.
    getSerializedSize();
    if (hasLastDelay()) {
      output.writeInt32(1, getLastDelay());
    }
  }
  
  @Override
  public final int getSerializedSize() {
    int memoizedSerializedSize = this.memoizedSerializedSize;
    // -1 marks "not computed". The memo is never reset, so it is right only if fields stop
    // changing after the first call.
    if (memoizedSerializedSize != -1) return memoizedSerializedSize;
    
    int size = 0;
    if (hasLastDelay()) {
      // One tag byte plus the varint: 300 takes 1 + 2 = 3 bytes. A negative value is sign-extended
      // to 10 varint bytes, 11 in all.
      size += CodedOutputStream.computeInt32Size(1, getLastDelay());
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  private int memoizedSerializedSize = -1;
  
  public static MessageRouting$Heartbeat parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(InputStream input) throws IOException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((MessageRouting$Heartbeat$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Returns null when the stream ends before a length prefix, rather than throwing.
   */
  public static MessageRouting$Heartbeat parseDelimitedFrom(InputStream input)
      throws IOException {
    MessageRouting$Heartbeat$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$Heartbeat parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    MessageRouting$Heartbeat$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$Heartbeat parseFrom(CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static MessageRouting$Heartbeat parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
        .buildParsed();
  }
  
  public static MessageRouting$Heartbeat$Builder newBuilder() { return MessageRouting$Heartbeat$Builder.create(); }
  public MessageRouting$Heartbeat$Builder newBuilderForType() { return newBuilder(); }
  public static MessageRouting$Heartbeat$Builder newBuilder(MessageRouting$Heartbeat prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public MessageRouting$Heartbeat$Builder toBuilder() { return newBuilder(this); }
  
  static {
    // defaultInstance is assigned before internalForceInit runs, so code reached from that call
    // sees a non-null default.
    defaultInstance = new MessageRouting$Heartbeat(true);
    MessageRouting.internalForceInit();
  }
}
