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
 * Message with uid (field 1), isAppAck (field 2) and cid (field 3). The fields are package-private
 * so its Builder can write them directly before build.
 */
public final class MessageRouting$Acknowledgement extends GeneratedMessageLite
{
    public String getCid()
    {
        return cid_;
    }

    @Override
    public MessageRouting$Acknowledgement getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public boolean getIsAppAck()
    {
        return isAppAck_;
    }

    @Override
    public int getSerializedSize()
    {
        // -1 means not computed yet. The size is cached on the first call, so the fields must not
        // change after that.
        int j = memoizedSerializedSize;
        if(j != -1)
        {
            return j;
        } else
        {
            j = 0;
            if(hasUid())
                j = 0 + CodedOutputStream.computeStringSize(1, getUid());
            if(hasIsAppAck())
                j += CodedOutputStream.computeBoolSize(2, getIsAppAck());
            if(hasCid())
                j += CodedOutputStream.computeStringSize(3, getCid());
            memoizedSerializedSize = j;
            return j;
        }
    }

    public String getUid()
    {
        return uid_;
    }

    public boolean hasCid()
    {
        return hasCid;
    }

    public boolean hasIsAppAck()
    {
        return hasIsAppAck;
    }

    public boolean hasUid()
    {
        return hasUid;
    }

    @Override
    public final boolean isInitialized()
    {
        // uid and isAppAck are required and cid is optional. The parse methods fail unless both
        // required fields are present.
        return hasUid && hasIsAppAck;
    }

    private void initFields()
    {
    }

    public static MessageRouting$Acknowledgement$Builder newBuilder()
    {
        return MessageRouting$Acknowledgement$Builder.create();
    }

    public static MessageRouting$Acknowledgement$Builder newBuilder(MessageRouting$Acknowledgement acknowledgement)
    {
        return newBuilder().mergeFrom(acknowledgement);
    }

    public static MessageRouting$Acknowledgement parseDelimitedFrom(InputStream inputstream)
        throws IOException
    {
        MessageRouting$Acknowledgement$Builder builder = newBuilder();
        // mergeDelimitedFrom returns false when the stream ends before a length prefix, so null
        // means there are no more messages.
        if(builder.mergeDelimitedFrom(inputstream))
            return builder.buildParsed();
        else
            return null;
    }

    public static MessageRouting$Acknowledgement parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        MessageRouting$Acknowledgement$Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream, extensionregistrylite))
            return builder.buildParsed();
        else
            return null;
    }

    public static MessageRouting$Acknowledgement parseFrom(ByteString bytestring)
        throws InvalidProtocolBufferException
    {
        // This throws instead of returning a partial message when a required field is absent.
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(bytestring)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(bytestring, extensionregistrylite)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(CodedInputStream codedinputstream)
        throws IOException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(codedinputstream)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return newBuilder().mergeFrom(codedinputstream, extensionregistrylite).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(InputStream inputstream)
        throws IOException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(inputstream)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(inputstream, extensionregistrylite)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(byte abyte0[])
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(abyte0)).buildParsed();
    }

    public static MessageRouting$Acknowledgement parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Acknowledgement$Builder)newBuilder().mergeFrom(abyte0, extensionregistrylite)).buildParsed();
    }

    @Override
    public MessageRouting$Acknowledgement$Builder newBuilderForType()
    {
        return newBuilder();
    }

    @Override
    public MessageRouting$Acknowledgement$Builder toBuilder()
    {
        return newBuilder(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        // Computes and caches the size before any bytes are written.
        getSerializedSize();
        // Only set fields are written, in field-number order. An unset field sends nothing, not
        // its "" or false default.
        if(hasUid())
            codedoutputstream.writeString(1, getUid());
        if(hasIsAppAck())
            codedoutputstream.writeBool(2, getIsAppAck());
        if(hasCid())
            codedoutputstream.writeString(3, getCid());
    }

    public static final int UID_FIELD_NUMBER = 1;
    public static final int ISAPPACK_FIELD_NUMBER = 2;
    public static final int CID_FIELD_NUMBER = 3;
    private static final MessageRouting$Acknowledgement defaultInstance;
    boolean hasCid;
    boolean hasIsAppAck;
    boolean hasUid;
    String uid_;
    boolean isAppAck_;
    String cid_;
    private int memoizedSerializedSize;

    static
    {
        // The default instance is never populated. Builders compare against it by reference to
        // skip empty merges.
        defaultInstance = new MessageRouting$Acknowledgement(true);
        MessageRouting.internalForceInit();
    }

    MessageRouting$Acknowledgement()
    {
        // Unset strings read as "", never null.
        uid_ = "";
        isAppAck_ = false;
        cid_ = "";
        memoizedSerializedSize = -1;
    }

    private MessageRouting$Acknowledgement(boolean flag)
    {
        uid_ = "";
        isAppAck_ = false;
        cid_ = "";
        memoizedSerializedSize = -1;
    }

    public static MessageRouting$Acknowledgement getDefaultInstance()
    {
        return defaultInstance;
    }
}
