package com.pelvania.c2u.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class MessageRouting$ServiceBind extends GeneratedMessageLite {
  // Use newBuilder() to construct.
  MessageRouting$ServiceBind() {
    initFields();
  }
  private MessageRouting$ServiceBind(boolean noInit) {}

  private static final MessageRouting$ServiceBind defaultInstance;
  public static MessageRouting$ServiceBind getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final MessageRouting$ServiceBind getDefaultInstanceForType() {
    return defaultInstance;
  }

  static {
    defaultInstance = new MessageRouting$ServiceBind(true);
    MessageRouting.internalForceInit();
  }

  // required string application_id = 1;
  public static final int APPLICATION_ID_FIELD_NUMBER = 1;
  boolean hasApplicationId;
  String applicationId_ = "";
  public final boolean hasApplicationId() { return hasApplicationId; }
  public final String getApplicationId() { return applicationId_; }

  // optional string client_id = 2;
  public static final int CLIENT_ID_FIELD_NUMBER = 2;
  boolean hasClientId;
  String clientId_ = "";
  public final boolean hasClientId() { return hasClientId; }
  public final String getClientId() { return clientId_; }

  private void initFields() {
  }
  @Override
  public final boolean isInitialized() {
    if (!hasApplicationId) return false;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasApplicationId()) {
      output.writeString(1, getApplicationId());
    }
    if (hasClientId()) {
      output.writeString(2, getClientId());
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (hasApplicationId()) {
      size += CodedOutputStream.computeStringSize(1, getApplicationId());
    }
    if (hasClientId()) {
      size += CodedOutputStream.computeStringSize(2, getClientId());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static MessageRouting$ServiceBind parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(InputStream input)
      throws IOException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  public static MessageRouting$ServiceBind parseDelimitedFrom(InputStream input)
      throws IOException {
    MessageRouting$ServiceBind$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$ServiceBind parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    MessageRouting$ServiceBind$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static MessageRouting$ServiceBind parseFrom(CodedInputStream input)
      throws IOException {
    return ((MessageRouting$ServiceBind$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static MessageRouting$ServiceBind parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }

  public static MessageRouting$ServiceBind$Builder newBuilder() { return MessageRouting$ServiceBind$Builder.create(); }
  @Override
  public final MessageRouting$ServiceBind$Builder newBuilderForType() { return newBuilder(); }
  public static MessageRouting$ServiceBind$Builder newBuilder(MessageRouting$ServiceBind prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final MessageRouting$ServiceBind$Builder toBuilder() { return newBuilder(this); }
}
