package com.pelvania.c2u.bean;

/**
 * Immutable message with one required int32 field, delay. It counts as initialized only once delay
 * is set.
 */
public final class MessageRouting$HeartbeatResponse extends
        com.google.protobuf.GeneratedMessageLite {
    // Use MessageRouting$HeartbeatResponse.newBuilder() to construct.
    MessageRouting$HeartbeatResponse() {
        initFields();
    }

    /**
     * Used only for the default instance. The static block runs initFields after
     * MessageRouting.internalForceInit.
     */
    private MessageRouting$HeartbeatResponse(boolean noInit) {
    }

    private static final MessageRouting$HeartbeatResponse defaultInstance;

    public static MessageRouting$HeartbeatResponse getDefaultInstance() {
        return defaultInstance;
    }

    public MessageRouting$HeartbeatResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final int DELAY_FIELD_NUMBER = 1;
    /**
     * Package-private so the builder can set the flag and value directly.
     */
    boolean hasDelay;
    int delay_;

    public boolean hasDelay() {
        return hasDelay;
    }

    public int getDelay() {
        return delay_;
    }

    private void initFields() {
    }

    /**
     * A missing delay makes build() throw and makes parseFrom throw
     * InvalidProtocolBufferException.
     */
    public final boolean isInitialized() {
        if (!hasDelay) return false;
        return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fills the size cache before writing. The bytes written do not depend on it.
        getSerializedSize();
        if (hasDelay()) {
            output.writeInt32(1, getDelay());
        }
    }

    /**
     * -1 means not yet computed, since a real size is never negative. The cache assumes fields no
     * longer change once the message is built.
     */
    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasDelay()) {
            // For example, delay 5 takes 1 tag byte plus 1 varint byte, so 2. A negative delay is
            // sign-extended to 10 bytes, giving 11.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, getDelay());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        MessageRouting$HeartbeatResponse$Builder builder = newBuilder();
        // A false return means the stream ended before any length prefix, which is reported as
        // null rather than an exception.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static MessageRouting$HeartbeatResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        MessageRouting$HeartbeatResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static MessageRouting$HeartbeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static MessageRouting$HeartbeatResponse$Builder newBuilder() {
        return MessageRouting$HeartbeatResponse$Builder.create();
    }

    public MessageRouting$HeartbeatResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageRouting$HeartbeatResponse$Builder newBuilder(MessageRouting$HeartbeatResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public MessageRouting$HeartbeatResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    static {
        // Built with the no-init constructor before any builder can ask for it. mergeFrom compares
        // against it by identity.
        defaultInstance = new MessageRouting$HeartbeatResponse(true);
        com.pelvania.c2u.bean.MessageRouting.internalForceInit();
        defaultInstance.initFields();
    }
}
