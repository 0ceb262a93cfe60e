package com.pelvania.c2u.bean;

/**
 * Setters write straight into the single result instance. Once buildPartial hands it out, result
 * is null and every later call on this builder fails.
 */
public final class MessageRouting$HeartbeatResponse$Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
        MessageRouting$HeartbeatResponse, MessageRouting$HeartbeatResponse$Builder> {
    // Construct using
    // MessageRouting$HeartbeatResponse.newBuilder()
    private MessageRouting$HeartbeatResponse$Builder() {
    }

    private MessageRouting$HeartbeatResponse result;

    /**
     * Used by the parseFrom methods. A missing required field becomes an
     * InvalidProtocolBufferException, so parse callers see one checked parse error.
     */
    final MessageRouting$HeartbeatResponse buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
            throw newUninitializedMessageException(
                    result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static MessageRouting$HeartbeatResponse$Builder create() {
        MessageRouting$HeartbeatResponse$Builder builder = new MessageRouting$HeartbeatResponse$Builder();
        builder.result =
                new MessageRouting$HeartbeatResponse();
        return builder;
    }

    @java.lang.Override
    protected MessageRouting$HeartbeatResponse internalGetResult() {
        return result;
    }

    public MessageRouting$HeartbeatResponse$Builder clear() {
        if (result == null) {
            throw new IllegalStateException(
                    "Cannot call clear() after build().");
        }
        result =
                new MessageRouting$HeartbeatResponse();
        return this;
    }

    public MessageRouting$HeartbeatResponse$Builder clone() {
        return create().mergeFrom(result);
    }

    public MessageRouting$HeartbeatResponse getDefaultInstanceForType() {
        return MessageRouting$HeartbeatResponse.getDefaultInstance();
    }

    @java.lang.Override
    public boolean isInitialized() {
        return result.isInitialized();
    }

    /**
     * Construct the final message
     */
    public MessageRouting$HeartbeatResponse build() {
        // The null check lets buildPartial report the repeated-build error instead of
        // isInitialized failing on a null result.
        if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    public MessageRouting$HeartbeatResponse buildPartial() {
        if (result == null) {
            throw new IllegalStateException(
                    "build() has already been called on this Builder.");
        }
        MessageRouting$HeartbeatResponse returnMe = result;
        // Dropping the reference stops later setters from changing a message that has already been
        // returned.
        result = null;
        return returnMe;
    }

    public MessageRouting$HeartbeatResponse$Builder mergeFrom(MessageRouting$HeartbeatResponse other) {
        // The default instance has no field set, so merging it changes nothing and is skipped.
        if (other == MessageRouting$HeartbeatResponse.getDefaultInstance()) {
            return this;
        }
        if (other.hasDelay()) {
            setDelay(other.getDelay());
        }
        return this;
    }

    @java.lang.Override
    public MessageRouting$HeartbeatResponse$Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        while (true) {
            // tag = (field number << 3) | wire type. 8 is field 1 as a varint. 0 means end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped. A false return ends this message.
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    setDelay(input.readInt32());
                    break;
                }
            }
        }
    }


    // required int32 delay = 1;
    public boolean hasDelay() {
        return result.hasDelay();
    }

    public int getDelay() {
        return result.getDelay();
    }

    public MessageRouting$HeartbeatResponse$Builder setDelay(int value) {
        // The flag is set even for 0, so an explicit zero still counts as present and is written.
        result.hasDelay = true;
        result.delay_ = value;
        return this;
    }

    public MessageRouting$HeartbeatResponse$Builder clearDelay() {
        result.hasDelay = false;
        result.delay_ = 0;
        return this;
    }
}
