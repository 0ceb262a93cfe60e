package com.pelvania.c2u.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MessageRouting$ServiceBind$Builder
    extends GeneratedMessageLite$Builder<MessageRouting$ServiceBind, MessageRouting$ServiceBind$Builder> {
  private MessageRouting$ServiceBind result;

  private MessageRouting$ServiceBind$Builder() {}

  final MessageRouting$ServiceBind buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  static MessageRouting$ServiceBind$Builder create() {
    MessageRouting$ServiceBind$Builder builder = new MessageRouting$ServiceBind$Builder();
    builder.result = new MessageRouting$ServiceBind();
    return builder;
  }

  @Override
  public final MessageRouting$ServiceBind build() {
    if ((result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  @Override
  public final MessageRouting$ServiceBind buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    MessageRouting$ServiceBind returnMe = result;
    result = null;
    return returnMe;
  }

  @Override
  public final MessageRouting$ServiceBind$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new MessageRouting$ServiceBind();
    return this;
  }

  public final MessageRouting$ServiceBind$Builder clearApplicationId() {
    result.hasApplicationId = false;
    result.applicationId_ = MessageRouting$ServiceBind.getDefaultInstance().getApplicationId();
    return this;
  }
  public final MessageRouting$ServiceBind$Builder clearClientId() {
    result.hasClientId = false;
    result.clientId_ = MessageRouting$ServiceBind.getDefaultInstance().getClientId();
    return this;
  }

  @Override
  public final MessageRouting$ServiceBind$Builder clone() {
    return create().mergeFrom(result);
  }

  public final String getApplicationId() {
    return result.getApplicationId();
  }

  public final String getClientId() {
    return result.getClientId();
  }

  @Override
  public final MessageRouting$ServiceBind getDefaultInstanceForType() {
    return MessageRouting$ServiceBind.getDefaultInstance();
  }

  public final boolean hasApplicationId() {
    return result.hasApplicationId();
  }

  public final boolean hasClientId() {
    return result.hasClientId();
  }

  @Override
  protected final MessageRouting$ServiceBind internalGetResult() {
    return result;
  }

  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }

  @Override
  public final MessageRouting$ServiceBind$Builder mergeFrom(MessageRouting$ServiceBind other) {
    if (other != MessageRouting$ServiceBind.getDefaultInstance()) {
      if (other.hasApplicationId()) {
        setApplicationId(other.getApplicationId());
      }
      if (other.hasClientId()) {
        setClientId(other.getClientId());
      }
    }
    return this;
  }

  @Override
  public final MessageRouting$ServiceBind$Builder mergeFrom(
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
        case 10: {
          setApplicationId(input.readString());
          break;
        }
        case 18: {
          setClientId(input.readString());
          break;
        }
      }
    }
  }

  public final MessageRouting$ServiceBind$Builder setApplicationId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasApplicationId = true;
    result.applicationId_ = value;
    return this;
  }
  public final MessageRouting$ServiceBind$Builder setClientId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasClientId = true;
    result.clientId_ = value;
    return this;
  }
}
