package com.pelvania.c2u.bean;

public final class MessageRouting$Response$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      MessageRouting$Response, MessageRouting$Response$Builder> {

  /**
   * The message being filled in place. buildPartial sets it to null, after which the builder
   * cannot be reused.
   */
  private MessageRouting$Response result;
  
  // Construct using MessageRouting$Response.newBuilder()
  private MessageRouting$Response$Builder() {}
  
  static MessageRouting$Response$Builder create() {
    MessageRouting$Response$Builder builder = new MessageRouting$Response$Builder();
    builder.result = new MessageRouting$Response();
    return builder;
  }
  
  @Override
  protected final MessageRouting$Response internalGetResult() {
    return result;
  }
  
  @Override
  public final MessageRouting$Response$Builder clear() {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new MessageRouting$Response();
    return this;
  }
  
  @Override
  public final MessageRouting$Response$Builder clone() {
    // The copy carries only fields whose has-flag is set. This fails if called after build, since
    // result is null.
    return MessageRouting$Response$Builder.create().mergeFrom(result);
  }
  
  @Override
  public final MessageRouting$Response getDefaultInstanceForType() {
    return MessageRouting$Response.getDefaultInstance();
  }
  
  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }
  @Override
  public final MessageRouting$Response build() {
    // With a null result the check is skipped, and buildPartial throws IllegalStateException
    // instead.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  /**
   * Used by the parse paths. It reports a missing required status as
   * InvalidProtocolBufferException instead of the unchecked exception build throws.
   */
  final MessageRouting$Response buildParsed()
      throws com.google.protobuf.InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  @Override
  public final MessageRouting$Response buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // Hands over the same instance without copying. Setters called afterwards fail on the null
    // result.
    MessageRouting$Response returnMe = result;
    result = null;
    return returnMe;
  }
  
  @Override
  public final MessageRouting$Response$Builder mergeFrom(MessageRouting$Response other) {
    // The default instance has no fields set, so there is nothing to merge.
    if (other == MessageRouting$Response.getDefaultInstance()) return this;
    if (other.hasStatus()) {
      setStatus(other.getStatus());
    }
    return this;
  }
  
  @Override
  public final MessageRouting$Response$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0:
          return this;
        default: {
          // A false return means an end-group tag was read, so parsing stops.
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 ((1<<3)|2). If status appears more than once, the
        // last value wins.
        case 10: {
          setStatus(input.readString());
          break;
        }
      }
    }
  }
  
  
  // required string status = 1;
  public final boolean hasStatus() {
    return result.hasStatus();
  }
  public final java.lang.String getStatus() {
    return result.getStatus();
  }
  public final MessageRouting$Response$Builder setStatus(java.lang.String value) {
    // Null is rejected. "Unset" is expressed through clearStatus instead.
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasStatus = true;
    result.status_ = value;
    return this;
  }
  public final MessageRouting$Response$Builder clearStatus() {
    result.hasStatus = false;
    // Restores the default instance's value, the empty string, and marks the field absent.
    result.status_ = MessageRouting$Response.getDefaultInstance().getStatus();
    return this;
  }
}
