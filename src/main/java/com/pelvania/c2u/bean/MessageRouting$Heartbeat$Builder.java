package com.pelvania.c2u.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Single-use builder: it edits one Heartbeat in place and hands that same object out on build.
 * After that, every accessor fails.
 */
public final class MessageRouting$Heartbeat$Builder extends GeneratedMessageLite.Builder<MessageRouting$Heartbeat, MessageRouting$Heartbeat$Builder> {
  private MessageRouting$Heartbeat result;
  
  // Construct using MessageRouting$Heartbeat.newBuilder()
  private MessageRouting$Heartbeat$Builder() {}
  
  /**
   * Used by parseFrom, so a failed required-field check surfaces as
   * InvalidProtocolBufferException. Heartbeat has no required fields, so this never throws here.
   */
  final MessageRouting$Heartbeat buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
    
  static MessageRouting$Heartbeat$Builder create() {
    MessageRouting$Heartbeat$Builder builder = new MessageRouting$Heartbeat$Builder();
    builder.result = new MessageRouting$Heartbeat();
    return builder;
  }
  
  @Override
  protected MessageRouting$Heartbeat internalGetResult() {
    return result;
  }
  
  public MessageRouting$Heartbeat$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
          "Cannot call clear() after build().");
    }
    result = new MessageRouting$Heartbeat();
    return this;
  }
  
  public MessageRouting$Heartbeat$Builder clone() {
    return create().mergeFrom(result);
  }
  
  public MessageRouting$Heartbeat getDefaultInstanceForType() {
    return MessageRouting$Heartbeat.getDefaultInstance();
  }
  
  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }
  @Override
  public MessageRouting$Heartbeat build() {
    // The null check keeps isInitialized from dereferencing a released result, so a second build
    // reaches buildPartial's IllegalStateException.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  @Override
  public MessageRouting$Heartbeat buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
          "build() has already been called on this Builder.");
    }
    MessageRouting$Heartbeat returnMe = result;
    // Dropping the reference stops later setters from changing a message already handed out.
    result = null;
    return returnMe;
  }
  
  @Override
  public MessageRouting$Heartbeat$Builder mergeFrom(MessageRouting$Heartbeat other) {
    // Identity test only; an equal but distinct empty message still goes through the field checks.
    if (other == MessageRouting$Heartbeat.getDefaultInstance()) return this;
    if (other.hasLastDelay()) {
      setLastDelay(other.getLastDelay());
    }
    return this;
  }
  
  @Override
  public MessageRouting$Heartbeat$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 0 means end of input. A
      // repeated field 1 overwrites the earlier value.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false means an end-group tag ended this message.
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          setLastDelay(input.readInt32());
          break;
        }
      }
    }
  }
  
  
  // optional int32 last_delay = 1;
  public boolean hasLastDelay() {
    return result.hasLastDelay();
  }
  public int getLastDelay() {
    return result.getLastDelay();
  }
  public MessageRouting$Heartbeat$Builder setLastDelay(int value) {
    result.hasLastDelay = true;
    result.lastDelay_ = value;
    return this;
  }
  public MessageRouting$Heartbeat$Builder clearLastDelay() {
    result.hasLastDelay = false;
    result.lastDelay_ = 0;
    return this;
  }
}
