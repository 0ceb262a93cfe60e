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
 * Message with id (field 1) and secureKey (field 2). The fields are package-private so its Builder
 * can write them directly before build.
 */
public final class MessageRouting$Credential extends GeneratedMessageLite
{

    @Override
    public MessageRouting$Credential getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public String getId()
    {
        return id_;
    }

    public String getSecureKey()
    {
        return secureKey_;
    }

    @Override
    public int getSerializedSize()
    {
        // -1 means not computed yet. The size is cached on the first call, so the message must not
        // change afterwards.
        int i = memoizedSerializedSize;
        if(i != -1)
        {
            return i;
        } else
        {
            i = 0;
            if(hasId())
                i = 0 + CodedOutputStream.computeStringSize(1, getId());
            if(hasSecureKey())
                i += CodedOutputStream.computeStringSize(2, getSecureKey());
            memoizedSerializedSize = i;
            return i;
        }
    }

    public boolean hasId()
    {
        return hasId;
    }

    public boolean hasSecureKey()
    {
        return hasSecureKey;
    }

    private void initFields()
    {
    }

    public static MessageRouting$Credential$Builder newBuilder()
    {
        return MessageRouting$Credential$Builder.create();
    }

    public static MessageRouting$Credential$Builder newBuilder(MessageRouting$Credential credential)
    {
        return newBuilder().mergeFrom(credential);
    }

    public static MessageRouting$Credential parseDelimitedFrom(InputStream inputstream)
        throws IOException
    {
        MessageRouting$Credential$Builder builder = newBuilder();
        // A false result means the stream ended before a length prefix, so null signals that no
        // message is left.
        if(builder.mergeDelimitedFrom(inputstream))
            return builder.buildParsed();
        else
            return null;
    }

    public static MessageRouting$Credential parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        MessageRouting$Credential$Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream, extensionregistrylite))
            return builder.buildParsed();
        else
            return null;
    }

    public static MessageRouting$Credential parseFrom(ByteString bytestring)
        throws InvalidProtocolBufferException
    {
        // This throws instead of returning a message when id is absent.
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(bytestring)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(bytestring, extensionregistrylite)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(CodedInputStream codedinputstream)
        throws IOException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(codedinputstream)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return newBuilder().mergeFrom(codedinputstream, extensionregistrylite).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(InputStream inputstream)
        throws IOException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(inputstream)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(inputstream, extensionregistrylite)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(byte abyte0[])
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(abyte0)).buildParsed();
    }

    public static MessageRouting$Credential parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((MessageRouting$Credential$Builder)newBuilder().mergeFrom(abyte0, extensionregistrylite)).buildParsed();
    }

    @Override
    public final boolean isInitialized()
    {
        // Only id is required. secureKey may be missing from a valid message.
        return hasId;
    }

    @Override
    public MessageRouting$Credential$Builder newBuilderForType()
    {
        return newBuilder();
    }

    @Override
    public MessageRouting$Credential$Builder toBuilder()
    {
        return newBuilder(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        // Computes and caches the size before writing begins.
        getSerializedSize();
        // Only set fields are written, in field-number order.
        if(hasId())
            codedoutputstream.writeString(1, getId());
        if(hasSecureKey())
            codedoutputstream.writeString(2, getSecureKey());
    }

    public static final int ID_FIELD_NUMBER = 1;
    public static final int SECURE_KEY_FIELD_NUMBER = 2;
    boolean hasId;
    String id_;
    boolean hasSecureKey;
    String secureKey_;
    private static final MessageRouting$Credential defaultInstance;
    private int memoizedSerializedSize;


    static{
    	// The default instance stays empty. Builders test for it by reference to skip no-op
    	// merges.
    	defaultInstance = new MessageRouting$Credential(true);
    	MessageRouting.internalForceInit();
    }
    
	/**
	 * Initializes the same way as the package constructor. The flag only gives the default
	 * instance its own constructor.
	 */
	private MessageRouting$Credential(boolean flag) {
		id_ = "";
	    secureKey_ = "";
	    memoizedSerializedSize = -1;	
	}

	public static MessageRouting$Credential getDefaultInstance() {
		return defaultInstance;
	}

	MessageRouting$Credential(){
		// Unset strings read as "", never null.
		id_ = "";
	    secureKey_ = "";
	    memoizedSerializedSize = -1;
	}
}
