package com.pelvania.c2u.bean;

/**
 * Builder for Message. Setters mutate one result instance, which buildPartial hands off, and the
 * builder is unusable afterwards.
 */
public final class MessageRouting$Message$Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
        MessageRouting$Message, MessageRouting$Message$Builder> {
    // Construct using MessageRouting$Message.newBuilder()
    private MessageRouting$Message$Builder() {
    }

    private MessageRouting$Message result;

    /**
     * Lets the parseFrom methods report an uninitialized result as a checked parse error.
     */
    final MessageRouting$Message buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
            throw newUninitializedMessageException(
                    result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static MessageRouting$Message$Builder create() {
        MessageRouting$Message$Builder builder = new MessageRouting$Message$Builder();
        builder.result = new MessageRouting$Message();
        return builder;
    }

    @java.lang.Override
    protected MessageRouting$Message internalGetResult() {
        return result;
    }

    public MessageRouting$Message$Builder clear() {
        if (result == null) {
            throw new IllegalStateException(
                    "Cannot call clear() after build().");
        }
        result = new MessageRouting$Message();
        return this;
    }

    public MessageRouting$Message$Builder clone() {
        return create().mergeFrom(result);
    }

    public MessageRouting$Message getDefaultInstanceForType() {
        return MessageRouting$Message.getDefaultInstance();
    }

    @java.lang.Override
    public boolean isInitialized() {
        return result.isInitialized();
    }

    /**
     * Construct the final message
     */
    public MessageRouting$Message build() {
        // Checking for null first lets buildPartial report the repeated-build error rather than
        // isInitialized failing on a null result.
        if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    public MessageRouting$Message buildPartial() {
        if (result == null) {
            throw new IllegalStateException(
                    "build() has already been called on this Builder.");
        }
        // The shared empty list is left as is. Any other list is wrapped read-only, so the built
        // message's via entries cannot be changed through it.
        if (result.via_ != java.util.Collections.EMPTY_LIST) {
            result.via_ =
                    java.util.Collections.unmodifiableList(result.via_);
        }
        MessageRouting$Message returnMe = result;
        // Dropping the reference stops later setters from reaching the returned message.
        result = null;
        return returnMe;
    }

    public MessageRouting$Message$Builder mergeFrom(MessageRouting$Message other) {
        // The default instance has no fields set, so merging it is a no-op.
        if (other == MessageRouting$Message.getDefaultInstance()) {
            return this;
        }
        // Scalar fields overwrite only when set in other. Fields unset there keep this builder's
        // values.
        if (other.hasUid()) {
            setUid(other.getUid());
        }
        if (other.hasTo()) {
            setTo(other.getTo());
        }
        if (other.hasFrom()) {
            setFrom(other.getFrom());
        }
        if (other.hasContent()) {
            setContent(other.getContent());
        }
        if (other.hasDate()) {
            setDate(other.getDate());
        }
        if (other.hasReplyFor()) {
            setReplyFor(other.getReplyFor());
        }
        // via entries are appended, not replaced. Merging the same message twice duplicates them.
        if (!other.via_.isEmpty()) {
            // An empty list may be the shared immutable empty list, so a fresh ArrayList is used
            // before adding. The prototype's read-only list is copied, never shared.
            if (result.via_.isEmpty()) {
                result.via_ = new java.util.ArrayList<java.lang.String>();
            }
            result.via_.addAll(other.via_);
        }
        if (other.hasExpire()) {
            setExpire(other.getExpire());
        }
        if (other.hasMessageType()) {
            setMessageType(other.getMessageType());
        }
        if (other.hasParentId()) {
            setParentId(other.getParentId());
        }
        if (other.hasBroadcast()) {
            setBroadcast(other.getBroadcast());
        }
        return this;
    }

    @java.lang.Override
    public MessageRouting$Message$Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // tag = (field number << 3) | wire type. For example, 10 is field 1 length-delimited,
            // 40 is field 5 varint and 88 is field 11 varint.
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
                    setUid(input.readString());
                    break;
                }
                case 18: {
                    setTo(input.readString());
                    break;
                }
                case 26: {
                    setFrom(input.readString());
                    break;
                }
                case 34: {
                    setContent(input.readBytes());
                    break;
                }
                case 40: {
                    setDate(input.readInt64());
                    break;
                }
                case 50: {
                    setReplyFor(input.readString());
                    break;
                }
                case 58: {
                    // Each occurrence adds one element, keeping wire order.
                    addVia(input.readString());
                    break;
                }
                case 64: {
                    setExpire(input.readInt32());
                    break;
                }
                case 72: {
                    // An enum number with no matching MessageType gives null. That value is
                    // dropped and messageType keeps its previous state.
                    int rawValue = input.readEnum();
                    MessageRouting$MessageType value = MessageRouting$MessageType
                            .valueOf(rawValue);
                    if (value != null) {
                        setMessageType(value);
                    }
                    break;
                }
                case 82: {
                    setParentId(input.readString());
                    break;
                }
                case 88: {
                    setBroadcast(input.readBool());
                    break;
                }
            }
        }
    }


    // string uid = 1;
    public boolean hasUid() {
        return result.hasUid();
    }

    public String getUid() {
        return result.getUid();
    }

    public MessageRouting$Message$Builder setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasUid = true;
        result.uid_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearUid() {
        result.hasUid = false;
        // Resets to the default instance's value rather than a literal, so the two stay the same.
        result.uid_ = MessageRouting$Message.getDefaultInstance().getUid();
        return this;
    }

    // string to = 2;
    public boolean hasTo() {
        return result.hasTo();
    }

    public String getTo() {
        return result.getTo();
    }

    public MessageRouting$Message$Builder setTo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasTo = true;
        result.to_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearTo() {
        result.hasTo = false;
        result.to_ = MessageRouting$Message.getDefaultInstance().getTo();
        return this;
    }

    // string from = 3;
    public boolean hasFrom() {
        return result.hasFrom();
    }

    public String getFrom() {
        return result.getFrom();
    }

    public MessageRouting$Message$Builder setFrom(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasFrom = true;
        result.from_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearFrom() {
        result.hasFrom = false;
        result.from_ = MessageRouting$Message.getDefaultInstance().getFrom();
        return this;
    }

    // bytes content = 4;
    public boolean hasContent() {
        return result.hasContent();
    }

    public com.google.protobuf.ByteString getContent() {
        return result.getContent();
    }

    public MessageRouting$Message$Builder setContent(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasContent = true;
        result.content_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearContent() {
        result.hasContent = false;
        result.content_ = MessageRouting$Message.getDefaultInstance().getContent();
        return this;
    }

    // int64 date = 5;
    public boolean hasDate() {
        return result.hasDate();
    }

    public long getDate() {
        return result.getDate();
    }

    public MessageRouting$Message$Builder setDate(long value) {
        result.hasDate = true;
        result.date_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearDate() {
        result.hasDate = false;
        result.date_ = 0L;
        return this;
    }

    // string replyFor = 6;
    public boolean hasReplyFor() {
        return result.hasReplyFor();
    }

    public String getReplyFor() {
        return result.getReplyFor();
    }

    public MessageRouting$Message$Builder setReplyFor(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasReplyFor = true;
        result.replyFor_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearReplyFor() {
        result.hasReplyFor = false;
        result.replyFor_ = MessageRouting$Message.getDefaultInstance().getReplyFor();
        return this;
    }

    // repeated string via = 7;
    public java.util.List<String> getViaList() {
        // Read-only view, so callers cannot change via except through this builder's methods.
        return java.util.Collections.unmodifiableList(result.via_);
    }

    public int getViaCount() {
        return result.getViaCount();
    }

    public String getVia(int index) {
        return result.getVia(index);
    }

    /**
     * index must be in 0..getViaCount()-1. On an empty list, set cannot succeed.
     */
    public MessageRouting$Message$Builder setVia(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.via_.set(index, value);
        return this;
    }

    public MessageRouting$Message$Builder addVia(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same swap as in mergeFrom: the shared empty list cannot take additions.
        if (result.via_.isEmpty()) {
            result.via_ = new java.util.ArrayList<java.lang.String>();
        }
        result.via_.add(value);
        return this;
    }

    public MessageRouting$Message$Builder addAllVia(
            Iterable<? extends String> values) {
        if (result.via_.isEmpty()) {
            result.via_ = new java.util.ArrayList<java.lang.String>();
        }
        // The list was replaced above if empty, so the target is always a mutable ArrayList.
        super.addAll(values, result.via_);
        return this;
    }

    public MessageRouting$Message$Builder clearVia() {
        // Replaces the list instead of clearing it. A list already handed to a built message is
        // left untouched.
        result.via_ = java.util.Collections.emptyList();
        return this;
    }

    // int32 expire = 8;
    public boolean hasExpire() {
        return result.hasExpire();
    }

    public int getExpire() {
        return result.getExpire();
    }

    public MessageRouting$Message$Builder setExpire(int value) {
        result.hasExpire = true;
        result.expire_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearExpire() {
        result.hasExpire = false;
        result.expire_ = 0;
        return this;
    }

    // MessageType messageType = 9;
    public boolean hasMessageType() {
        return result.hasMessageType();
    }

    public MessageRouting$MessageType getMessageType() {
        return result.getMessageType();
    }

    public MessageRouting$Message$Builder setMessageType(MessageRouting$MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasMessageType = true;
        result.messageType_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearMessageType() {
        result.hasMessageType = false;
        // Unlike the other clears, this resets to BINARY directly rather than reading the default
        // instance.
        result.messageType_ = MessageRouting$MessageType.BINARY;
        return this;
    }

    // string parentId = 10;
    public boolean hasParentId() {
        return result.hasParentId();
    }

    public String getParentId() {
        return result.getParentId();
    }

    public MessageRouting$Message$Builder setParentId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasParentId = true;
        result.parentId_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearParentId() {
        result.hasParentId = false;
        result.parentId_ = MessageRouting$Message.getDefaultInstance().getParentId();
        return this;
    }

    // bool broadcast = 11;
    public boolean hasBroadcast() {
        return result.hasBroadcast();
    }

    public boolean getBroadcast() {
        return result.getBroadcast();
    }

    public MessageRouting$Message$Builder setBroadcast(boolean value) {
        result.hasBroadcast = true;
        result.broadcast_ = value;
        return this;
    }

    public MessageRouting$Message$Builder clearBroadcast() {
        result.hasBroadcast = false;
        result.broadcast_ = false;
        return this;
    }
}
