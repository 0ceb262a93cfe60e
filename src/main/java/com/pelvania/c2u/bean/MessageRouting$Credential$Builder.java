package com.pelvania.c2u.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder that fills one Credential in place. After build(), result is null and further calls
 * other than build() throw.
 */
public final class MessageRouting$Credential$Builder
    extends GeneratedMessageLite$Builder<MessageRouting$Credential, MessageRouting$Credential$Builder>
{
    /**
     * Only id is required. Without it, parsing ends in InvalidProtocolBufferException, not in a
     * partial message.
     */
    final MessageRouting$Credential buildParsed()
        throws InvalidProtocolBufferException
    {
        if(!isInitialized())
        {
            throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static MessageRouting$Credential$Builder create()
    {
        MessageRouting$Credential$Builder builder = new MessageRouting$Credential$Builder();
        builder.result = new MessageRouting$Credential();
        return builder;
    }

    @Override
    public MessageRouting$Credential build()
    {
        // result is null only after a previous build. buildPartial then reports that with
        // IllegalStateException.
        if(result != null && !isInitialized())
        {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    @Override
    public MessageRouting$Credential buildPartial()
    {
        if(result == null)
        {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        MessageRouting$Credential built = result;
        // The built message is not copied. Clearing the reference stops later setters from
        // altering it.
        result = null;
        return built;
    }

    @Override
    public MessageRouting$Credential$Builder clear()
    {
        if(result == null)
        {
            throw new IllegalStateException("Cannot call clear() after build().");
        } else
        {
            result = new MessageRouting$Credential();
            return this;
        }
    }

    public MessageRouting$Credential$Builder clearId()
    {
        result.hasId = false;
        result.id_ = MessageRouting$Credential.getDefaultInstance().getId();
        return this;
    }

    public MessageRouting$Credential$Builder clearSecureKey()
    {
        result.hasSecureKey = false;
        result.secureKey_ = MessageRouting$Credential.getDefaultInstance().getSecureKey();
        return this;
    }

    @Override
    public MessageRouting$Credential$Builder clone()
    {
        // Only fields with their has-flag set are copied into the new builder.
        return create().mergeFrom(result);
    }

    @Override
    public MessageRouting$Credential getDefaultInstanceForType()
    {
        return MessageRouting$Credential.getDefaultInstance();
    }

    public String getId()
    {
        return result.getId();
    }

    public String getSecureKey()
    {
        return result.getSecureKey();
    }

    public boolean hasId()
    {
        return result.hasId();
    }

    public boolean hasSecureKey()
    {
        return result.hasSecureKey();
    }

    @Override
    protected MessageRouting$Credential internalGetResult()
    {
        return result;
    }

    @Override
    public boolean isInitialized()
    {
        return result.isInitialized();
    }

    @Override
    public MessageRouting$Credential$Builder mergeFrom(MessageRouting$Credential credential)
    {
        // The default instance has no fields set, so merging it changes nothing.
        if(credential == MessageRouting$Credential.getDefaultInstance())
        {
            return this;
        } else
        {
            if(credential.hasId())
                setId(credential.getId());
            if(credential.hasSecureKey())
                setSecureKey(credential.getSecureKey());
            return this;
        }
    }

    @Override
    public MessageRouting$Credential$Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            int tag = codedinputstream.readTag();
            switch(tag)
            {
            default:
                // Unknown fields are skipped. A false result means an end-group tag ended this
                // message.
                if(!parseUnknownField(codedinputstream, extensionregistrylite, tag))
                    return this;
                break;

            // readTag returns 0 at end of input.
            case 0: // '\0'
                return this;

            // Tag = field number << 3 | wire type. 10 is field 1 length-delimited and 18 is field
            // 2 length-delimited. A later occurrence replaces the earlier value.
            case 10: // '\n'
                setId(codedinputstream.readString());
                break;

            case 18: // '\022'
                setSecureKey(codedinputstream.readString());
                break;
            }
        } while(true);
    }

    public MessageRouting$Credential$Builder setId(String s)
    {
        // A null is rejected so a set has-flag never pairs with a null value.
        if(s == null)
        {
            throw new NullPointerException();
        } else
        {
            result.hasId = true;
            result.id_ = s;
            return this;
        }
    }

    public MessageRouting$Credential$Builder setSecureKey(String s)
    {
        if(s == null)
        {
            throw new NullPointerException();
        } else
        {
            result.hasSecureKey = true;
            result.secureKey_ = s;
            return this;
        }
    }

    private MessageRouting$Credential result;

    private MessageRouting$Credential$Builder()
    {
    }
}
