package com.pelvania.c2u.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Single-use, like the Heartbeat builder: build hands out the edited instance and later calls
 * fail.
 */
public final class MessageRouting$HeartbeatInit$Builder extends GeneratedMessageLite.Builder<MessageRouting$HeartbeatInit, MessageRouting$HeartbeatInit$Builder> {
  private MessageRouting$HeartbeatInit result;
  
  // Construct using MessageRouting$HeartbeatInit.newBuilder()
  private MessageRouting$HeartbeatInit$Builder() {}
  
  /**
   * A missing last_exception or last_timeout makes parsing fail with
   * InvalidProtocolBufferException; cause may be absent.
   */
  final MessageRouting$HeartbeatInit buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
    
  static MessageRouting$HeartbeatInit$Builder create() {
    MessageRouting$HeartbeatInit$Builder builder = new MessageRouting$HeartbeatInit$Builder();
    builder.result = new MessageRouting$HeartbeatInit();
    return builder;
  }
  
  @Override
  protected MessageRouting$HeartbeatInit internalGetResult() {
    return result;
  }
  
  public MessageRouting$HeartbeatInit$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
          "Cannot call clear() after build().");
    }
    result = new MessageRouting$HeartbeatInit();
    return this;
  }
  
  public MessageRouting$HeartbeatInit$Builder clone() {
    return create().mergeFrom(result);
  }
  
  public MessageRouting$HeartbeatInit getDefaultInstanceForType() {
    return MessageRouting$HeartbeatInit.getDefaultInstance();
  }
  
  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }
  @Override
  public MessageRouting$HeartbeatInit build() {
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  @Override
  public MessageRouting$HeartbeatInit buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
          "build() has already been called on this Builder.");
    }
    MessageRouting$HeartbeatInit returnMe = result;
    result = null;
    return returnMe;
  }
  
  @Override
  public MessageRouting$HeartbeatInit$Builder mergeFrom(MessageRouting$HeartbeatInit other) {
    // Only fields set in other overwrite. Fields other lacks keep this builder's values.
    if (other == MessageRouting$HeartbeatInit.getDefaultInstance()) return this;
    if (other.hasLastException()) {
      setLastException(other.getLastException());
    }
    if (other.hasLastTimeout()) {
      setLastTimeout(other.getLastTimeout());
    }
    if (other.hasCause()) {
      setCause(other.getCause());
    }
    return this;
  }
  
  @Override
  public MessageRouting$HeartbeatInit$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1, varint (1 << 3 | 0). Numbers outside 0..4 map to null and are dropped,
        // leaving last_exception as it was. If nothing set it, buildParsed then fails.
        case 8: {
          int rawValue = input.readEnum();
          MessageRouting$HeartbeatInit$HeartbeatException value = MessageRouting$HeartbeatInit$HeartbeatException.valueOf(rawValue);
          if (value != null) {
            setLastException(value);
          }
          break;
        }
        // Tag 16 is field 2, varint (2 << 3 | 0).
        case 16: {
          setLastTimeout(input.readInt32());
          break;
        }
        // Tag 26 is field 3, length-delimited (3 << 3 | 2).
        case 26: {
          setCause(input.readString());
          break;
        }
      }
    }
  }
  
  
  // required HeartbeatException last_exception = 1;
  public boolean hasLastException() {
    return result.hasLastException();
  }
  public MessageRouting$HeartbeatInit$HeartbeatException getLastException() {
    return result.getLastException();
  }
  public MessageRouting$HeartbeatInit$Builder setLastException(MessageRouting$HeartbeatInit$HeartbeatException value) {
    // Presence lives in hasLastException, so null is refused and the getter never yields null
    // through this builder.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasLastException = true;
    result.lastException_ = value;
    return this;
  }
  public MessageRouting$HeartbeatInit$Builder clearLastException() {
    result.hasLastException = false;
    // Same value initFields gives, so getLastException stays non-null after clearing.
    result.lastException_ = MessageRouting$HeartbeatInit$HeartbeatException.none;
    return this;
  }
  
  // required int32 last_timeout = 2;
  public boolean hasLastTimeout() {
    return result.hasLastTimeout();
  }
  public int getLastTimeout() {
    return result.getLastTimeout();
  }
  public MessageRouting$HeartbeatInit$Builder setLastTimeout(int value) {
    result.hasLastTimeout = true;
    result.lastTimeout_ = value;
    return this;
  }
  public MessageRouting$HeartbeatInit$Builder clearLastTimeout() {
    result.hasLastTimeout = false;
    result.lastTimeout_ = 0;
    return this;
  }
  
  // optional string cause = 3;
  public boolean hasCause() {
    return result.hasCause();
  }
  public String getCause() {
    return result.getCause();
  }
  public MessageRouting$HeartbeatInit$Builder setCause(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasCause = true;
    result.cause_ = value;
    return this;
  }
  public MessageRouting$HeartbeatInit$Builder clearCause() {
    result.hasCause = false;
    // Reset to the default instance's value rather than null, keeping getCause non-null.
    result.cause_ = MessageRouting$HeartbeatInit.getDefaultInstance().getCause();
    return this;
  }
}
