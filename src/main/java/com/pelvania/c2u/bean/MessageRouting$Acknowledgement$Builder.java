package com.pelvania.c2u.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder that fills one Acknowledgement in place. After build(), result is null, so further
 * clear(), getters and setters throw instead of changing a built message.
 */
public final class MessageRouting$Acknowledgement$Builder
  extends GeneratedMessageLite$Builder<MessageRouting$Acknowledgement, MessageRouting$Acknowledgement$Builder>
  {
  private MessageRouting$Acknowledgement result;

  private MessageRouting$Acknowledgement$Builder()
  {
  }

  /**
   * Used by the parseFrom methods. A missing uid or isAppAck becomes a checked
   * InvalidProtocolBufferException rather than the unchecked error build() throws.
   */
  final MessageRouting$Acknowledgement buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
    {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  static MessageRouting$Acknowledgement$Builder create()
  {
    MessageRouting$Acknowledgement$Builder builder = new MessageRouting$Acknowledgement$Builder();
    builder.result = new MessageRouting$Acknowledgement();
    return builder;
  }

  @Override
  public MessageRouting$Acknowledgement build()
  {
    // result is null only after a previous build. buildPartial then reports that with
    // IllegalStateException.
    if (this.result != null && !isInitialized())
    {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }

  @Override
  public MessageRouting$Acknowledgement buildPartial()
  {
    if (this.result == null)
    {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    MessageRouting$Acknowledgement built = this.result;
    // The instance is handed over without a copy. Dropping the reference keeps later setter calls
    // from reaching the returned message.
    this.result = null;
    return built;
  }

  @Override
  protected MessageRouting$Acknowledgement internalGetResult()
  {
    return this.result;
  }

  @Override
  public MessageRouting$Acknowledgement$Builder clear()
  {
    if (this.result == null)
    {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    else
    {
      this.result = new MessageRouting$Acknowledgement();
      return this;
    }
  }

  public MessageRouting$Acknowledgement$Builder clearCid()
  {
    this.result.hasCid = false;
    this.result.cid_ = MessageRouting$Acknowledgement.getDefaultInstance().getCid();
    return this;
  }

  public MessageRouting$Acknowledgement$Builder clearIsAppAck()
  {
    this.result.hasIsAppAck = false;
    this.result.isAppAck_ = false;
    return this;
  }

  public MessageRouting$Acknowledgement$Builder clearUid()
  {
    this.result.hasUid = false;
    this.result.uid_ = MessageRouting$Acknowledgement.getDefaultInstance().getUid();
    return this;
  }

  @Override
  public MessageRouting$Acknowledgement$Builder clone()
  {
    // Only fields whose has-flag is set are copied, so unset fields stay unset in the clone.
    return MessageRouting$Acknowledgement$Builder.create().mergeFrom(this.result);
  }

  public String getCid()
  {
    return this.result.getCid();
  }

  @Override
  public MessageRouting$Acknowledgement getDefaultInstanceForType()
  {
    return MessageRouting$Acknowledgement.getDefaultInstance();
  }

  public boolean getIsAppAck()
  {
    return this.result.getIsAppAck();
  }

  public String getUid()
  {
    return this.result.getUid();
  }

  public boolean hasCid()
  {
    return this.result.hasCid();
  }

  public boolean hasIsAppAck()
  {
    return this.result.hasIsAppAck();
  }

  public boolean hasUid()
  {
    return this.result.hasUid();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public MessageRouting$Acknowledgement$Builder mergeFrom(MessageRouting$Acknowledgement acknowledgement)
  {
    // The default instance never has a field set, so merging it can change nothing. The check is
    // by reference.
    if (acknowledgement == MessageRouting$Acknowledgement.getDefaultInstance())
    {
      return this;
    }
    else
    {
      if (acknowledgement.hasUid())
        setUid(acknowledgement.getUid());
      if (acknowledgement.hasIsAppAck())
        setIsAppAck(acknowledgement.getIsAppAck());
      if (acknowledgement.hasCid())
        setCid(acknowledgement.getCid());
      return this;
    }
  }

  @Override
  public MessageRouting$Acknowledgement$Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
    throws IOException
  {
    while (true)
    {
      int tag = codedinputstream.readTag();
      switch (tag)
      {
      // readTag returns 0 at end of input.
      case 0:
        return this;

      // Tag = field number << 3 | wire type. 10 is field 1 length-delimited, 16 is field 2 varint,
      // and 26 is field 3 length-delimited. A repeated field overwrites the earlier value.
      case 10:
        setUid(codedinputstream.readString());
        break;

      case 16:
        setIsAppAck(codedinputstream.readBool());
        break;

      case 26:
        setCid(codedinputstream.readString());
        break;

      default:
        // Unknown fields are skipped. A false result means an end-group tag closed this message.
        if (!parseUnknownField(codedinputstream, extensionregistrylite, tag))
          return this;
        break;
      }
    }
  }

  public MessageRouting$Acknowledgement$Builder setCid(String s)
  {
    // A null is rejected here so that a set has-flag never points at a null value.
    if (s == null)
    {
      throw new NullPointerException();
    }
    else
    {
      this.result.hasCid = true;
      this.result.cid_ = s;
      return this;
    }
  }

  public MessageRouting$Acknowledgement$Builder setIsAppAck(boolean flag)
  {
    this.result.hasIsAppAck = true;
    this.result.isAppAck_ = flag;
    return this;
  }

  public MessageRouting$Acknowledgement$Builder setUid(String s)
  {
    if (s == null)
    {
      throw new NullPointerException();
    }
    else
    {
      this.result.hasUid = true;
      this.result.uid_ = s;
      return this;
    }
  }
}
