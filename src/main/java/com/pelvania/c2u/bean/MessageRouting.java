/*
 * Defines protocol-buffer-lite message types for a routing protocol: enums that map names to wire
 * numbers, and nine message classes, each paired with a nested Builder. Parsing starts with
 * newBuilder and runs a mergeFrom loop that reads tags until 0 and calls the matching setter or
 * adder. buildParsed then checks isInitialized, and buildPartial hands the builder's single result
 * object to the caller and nulls the builder's reference. Serialising writes only fields marked
 * present, plus each element of Message's repeated via list, in ascending field number, after
 * getSerializedSize has cached the byte count in memoizedSerializedSize.
 */
package com.pelvania.c2u.bean;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class only: the private constructor prevents instances, and every message and enum type
 * lives here as a static nested member.
 */
public final class MessageRouting {
  private MessageRouting() {}

  /**
   * Has no body, but calling it from each nested message's static block still makes the JVM
   * initialise MessageRouting before that message type finishes initialising, because invoking a
   * static method initialises its class.
   */
  public static void internalForceInit() {}

  /**
   * No extensions are declared here, so registering adds nothing to the registry; callers may
   * still pass a registry to the parse methods, where it only reaches parseUnknownField.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

/**
 * Command codes carried on the wire. Each constant pairs its position in the list (index) with its
 * protocol number (value). The numbers are not contiguous (0 to 2, then 129 to 137), so ordinal()
 * must never be used in place of getNumber().
 */
public enum MessageCMD
    implements com.google.protobuf.Internal.EnumLite {
  HEARTBEAT_INIT(0, 0),
  HEARTBEAT(1, 1),
  HEARTBEAT_RESPONSE(2, 2),
  MESSAGE(3, 129),
  ACKNOWLEDGEMENT(4, 130),
  DEVICE_REGISTER(5, 131),
  AUTH(6, 132),
  SERVICE_BIND(7, 133),
  SERVICE_UNBIND(8, 134),
  RESPONSE(9, 135),
  CREDENTIAL(10, 136),
  SERVICE_BIND_UPDATE(11, 137),
  ;
  
  
  /**
   * Returns the protocol number, not the position: MESSAGE gives 129 while its index is 3.
   */
  public final int getNumber() { return value; }
  
  /**
   * Reverse lookup from protocol number to constant by explicit switch. A number outside the
   * listed set, such as 3 or 128, returns null, so callers must null-check before using the
   * result.
   */
  public static MessageCMD valueOf(int value) {
    switch (value) {
      case 0: return HEARTBEAT_INIT;
      case 1: return HEARTBEAT;
      case 2: return HEARTBEAT_RESPONSE;
      case 129: return MESSAGE;
      case 130: return ACKNOWLEDGEMENT;
      case 131: return DEVICE_REGISTER;
      case 132: return AUTH;
      case 133: return SERVICE_BIND;
      case 134: return SERVICE_UNBIND;
      case 135: return RESPONSE;
      case 136: return CREDENTIAL;
      case 137: return SERVICE_BIND_UPDATE;
      default: return null;
    }
  }
  
  /**
   * Exposes the lookup below in the library's EnumLiteMap form, for code that resolves enum
   * numbers generically.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<MessageCMD>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Anonymous map that delegates to valueOf, so it gives the same null for unknown numbers.
   */
  private static com.google.protobuf.Internal.EnumLiteMap<MessageCMD>
      internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MessageCMD>() {
          public MessageCMD findValueByNumber(int number) {
            return MessageCMD.valueOf(number)
;          }
        };
  
  private final int index;
  private final int value;
  /**
   * Stores both numbers; only value is read back in the shown code, through getNumber.
   */
  private MessageCMD(int index, int value) {
    this.index = index;
    this.value = value;
  }
}

/**
 * Payload format marker used by Message field 9. Here index and wire number coincide: BINARY is 0
 * and JSON is 1.
 */
public enum MessageType
    implements com.google.protobuf.Internal.EnumLite {
  BINARY(0, 0),
  JSON(1, 1),
  ;
  
  
  public final int getNumber() { return value; }
  
  /**
   * Unknown numbers return null; Message's parse loop relies on this to leave messageType
   * unchanged when it reads such a number.
   */
  public static MessageType valueOf(int value) {
    switch (value) {
      case 0: return BINARY;
      case 1: return JSON;
      default: return null;
    }
  }
  
  public static com.google.protobuf.Internal.EnumLiteMap<MessageType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Delegates to valueOf, keeping the null result for unknown numbers.
   */
  private static com.google.protobuf.Internal.EnumLiteMap<MessageType>
      internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<MessageType>() {
          public MessageType findValueByNumber(int number) {
            return MessageType.valueOf(number)
;          }
        };
  
  private final int index;
  private final int value;
  private MessageType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}

/**
 * Message with a string uid (field 1), a boolean isAppAck (field 2) and an optional string cid
 * (field 3). Fields 1 and 2 must both be present for isInitialized to pass, so parsing bytes that
 * lack either fails in buildParsed. Instances are filled only through the nested Builder, whose
 * setters write the package-private fields directly.
 */
public static final class Acknowledgement extends GeneratedMessageLite
{
    public String getCid()
    {
        return cid_;
    }

    @Override
    public Acknowledgement getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public boolean getIsAppAck()
    {
        return isAppAck_;
    }

    /**
     * Sums the encoded size of every present field and caches it; -1 means not yet computed.
     * Example: uid "abc" and isAppAck true, no cid: computeStringSize gives 1 tag byte + 1 length
     * byte + 3 = 5, computeBoolSize gives 1 tag byte + 1 value byte = 2, total 7. The cache is
     * never reset, so the value holds only while the fields stay unchanged after the first call.
     */
    @Override
    public int getSerializedSize()
    {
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

    /**
     * Requires uid and isAppAck; cid may be absent. Only the has-flags are checked, so an
     * empty-string uid or an isAppAck of false still counts as present.
     */
    @Override
    public final boolean isInitialized()
    {
        return hasUid && hasIsAppAck;
    }

    private void initFields()
    {
    }

    /**
     * Each call gives a fresh Builder that owns its own new, empty Acknowledgement.
     */
    public static Builder newBuilder()
    {
        return Builder.create();
    }

    /**
     * Copies every present field of the given message into a new builder; passing the default
     * instance yields an empty builder because mergeFrom returns early for it.
     */
    public static Builder newBuilder(Acknowledgement acknowledgement)
    {
        return newBuilder().mergeFrom(acknowledgement);
    }

    /**
     * Reads one length-prefixed message. mergeDelimitedFrom returns false when the stream is
     * already at its end, and null is then returned instead of an empty message; a message missing
     * uid or isAppAck throws InvalidProtocolBufferException from buildParsed.
     */
    public static Acknowledgement parseDelimitedFrom(InputStream inputstream)
        throws IOException
    {
        Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream))
            return builder.buildParsed();
        else
            return null;
    }

    /**
     * Same as above with an extension registry; since no extensions are declared, the registry
     * only reaches parseUnknownField and changes nothing for the known fields.
     */
    public static Acknowledgement parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream, extensionregistrylite))
            return builder.buildParsed();
        else
            return null;
    }

    /**
     * All parseFrom overloads follow one path: a new builder, the library's mergeFrom for the
     * input kind, which wraps the input and ends in the CodedInputStream loop of the Builder, then
     * buildParsed, which rejects data missing a required field.
     */
    public static Acknowledgement parseFrom(ByteString bytestring)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(bytestring)).buildParsed();
    }

    public static Acknowledgement parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(bytestring, extensionregistrylite)).buildParsed();
    }

    public static Acknowledgement parseFrom(CodedInputStream codedinputstream)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(codedinputstream)).buildParsed();
    }

    public static Acknowledgement parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return newBuilder().mergeFrom(codedinputstream, extensionregistrylite).buildParsed();
    }

    /**
     * Reads until the stream ends, so the whole stream must hold exactly one message; several
     * messages back to back need parseDelimitedFrom instead.
     */
    public static Acknowledgement parseFrom(InputStream inputstream)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(inputstream)).buildParsed();
    }

    public static Acknowledgement parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(inputstream, extensionregistrylite)).buildParsed();
    }

    public static Acknowledgement parseFrom(byte abyte0[])
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(abyte0)).buildParsed();
    }

    public static Acknowledgement parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(abyte0, extensionregistrylite)).buildParsed();
    }

    @Override
    public Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * The new builder gets its own message filled from this one, so later changes through it never
     * touch this instance.
     */
    @Override
    public Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Calls getSerializedSize first so the size cache is filled, then writes present fields in
     * field-number order, matching the sum computed there; absent fields produce no bytes at all.
     */
    @Override
    public void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        getSerializedSize();
        if(hasUid())
            codedoutputstream.writeString(1, getUid());
        if(hasIsAppAck())
            codedoutputstream.writeBool(2, getIsAppAck());
        if(hasCid())
            codedoutputstream.writeString(3, getCid());
    }

    /**
     * Wire field numbers; the tag values in Builder.mergeFrom are these times 8 plus the wire
     * type, so field 1 as a string becomes tag 10.
     */
    public static final int UID_FIELD_NUMBER = 1;
    public static final int ISAPPACK_FIELD_NUMBER = 2;
    public static final int CID_FIELD_NUMBER = 3;
    /**
     * Shared instance with no has-flag set; builders compare against it by identity to skip
     * merging.
     */
    private static final Acknowledgement defaultInstance;
    /**
     * Has-flags record presence separately from the value, so a field set to "" or false is still
     * written, while an unset field keeps its default and is skipped by writeTo and
     * getSerializedSize.
     */
    boolean hasCid;
    boolean hasIsAppAck;
    boolean hasUid;
    String uid_;
    boolean isAppAck_;
    String cid_;
    /**
     * -1 means not yet computed; getSerializedSize replaces it with the real sum on first call,
     * and 0 is a valid cached result.
     */
    private int memoizedSerializedSize;

    /**
     * Creates the default instance and then forces MessageRouting initialisation.
     */
    static
    {
        defaultInstance = new Acknowledgement(true);
        MessageRouting.internalForceInit();
    }

    /**
     * Package-private constructor used by Builder.create and Builder.clear; sets empty defaults
     * and marks the size as not yet computed.
     */
    Acknowledgement()
    {
        uid_ = "";
        isAppAck_ = false;
        cid_ = "";
        memoizedSerializedSize = -1;
    }

    /**
     * Separate signature for the shared default instance; the flag is not read, and the fields get
     * the same defaults as the other constructor.
     */
    private Acknowledgement(boolean flag)
    {
        uid_ = "";
        isAppAck_ = false;
        cid_ = "";
        memoizedSerializedSize = -1;
    }

    public static Acknowledgement getDefaultInstance()
    {
        return defaultInstance;
    }

/**
 * Mutable front for one Acknowledgement held in result. Setters write into it directly; build or
 * buildPartial hand out that same object and set result to null, after which clear throws
 * IllegalStateException and setters or getters throw NullPointerException.
 */
public static final class Builder
  extends GeneratedMessageLite.Builder<Acknowledgement, Builder>
  {
  private Acknowledgement result;

  private Builder()
  {
  }

  /**
   * Used by the parse methods: a missing required field becomes InvalidProtocolBufferException,
   * which parse callers already handle, rather than the unchecked exception build throws.
   */
  final Acknowledgement buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
    {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  /**
   * The only way to get a Builder, as its constructor is private; it pairs the builder with a new
   * empty message.
   */
  static Builder create()
  {
    Builder builder = new Builder();
    builder.result = new Acknowledgement();
    return builder;
  }

  /**
   * Tests result for null first so that a second build reaches buildPartial's
   * IllegalStateException instead of a NullPointerException from isInitialized.
   */
  @Override
  public Acknowledgement build()
  {
    if (this.result != null && !isInitialized())
    {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }

  /**
   * Skips the required-field check, so it can return a message isInitialized rejects. It gives
   * away the object itself rather than a copy and nulls result so the builder can no longer change
   * it.
   */
  @Override
  public Acknowledgement buildPartial()
  {
    if (this.result == null)
    {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    Acknowledgement built = this.result;
    this.result = null;
    return built;
  }

  protected Acknowledgement internalGetResult()
  {
    return this.result;
  }

  /**
   * Replaces the message with a new empty one instead of resetting each field; refused once result
   * has been handed out.
   */
  @Override
  public Builder clear()
  {
    if (this.result == null)
    {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    else
    {
      this.result = new Acknowledgement();
      return this;
    }
  }

  /**
   * Clears the presence flag and restores the value from the default instance, which holds the
   * empty string.
   */
  public Builder clearCid()
  {
    this.result.hasCid = false;
    this.result.cid_ = Acknowledgement.getDefaultInstance().getCid();
    return this;
  }

  /**
   * Writes false directly because that is both the default value and what the default instance
   * holds.
   */
  public Builder clearIsAppAck()
  {
    this.result.hasIsAppAck = false;
    this.result.isAppAck_ = false;
    return this;
  }

  public Builder clearUid()
  {
    this.result.hasUid = false;
    this.result.uid_ = Acknowledgement.getDefaultInstance().getUid();
    return this;
  }

  /**
   * Copies only present fields into a new builder, so the two builders never share a message
   * object.
   */
  @Override
  public Builder clone()
  {
    return Builder.create().mergeFrom(this.result);
  }

  public String getCid()
  {
    return this.result.getCid();
  }

  @Override
  public Acknowledgement getDefaultInstanceForType()
  {
    return Acknowledgement.getDefaultInstance();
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

  /**
   * Overwrites this builder's fields with each field present in the other message; fields absent
   * there are left as they are. Example: the builder has uid "a", the other has only cid "x"; the
   * result keeps uid "a" and gains cid "x". The identity test skips the default instance, which
   * has nothing set.
   */
  @Override
  public Builder mergeFrom(Acknowledgement acknowledgement)
  {
    if (acknowledgement == Acknowledgement.getDefaultInstance())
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

  /**
   * Reads tags until readTag returns 0 at end of input. A tag is field number times 8 plus wire
   * type: 10 is field 1 length-delimited (uid), 16 is field 2 varint (isAppAck), 26 is field 3
   * length-delimited (cid). A field seen twice keeps the later value. parseUnknownField skips any
   * other field and returns false on an end-group tag, which ends the loop.
   */
  @Override
  public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
    throws IOException
  {
    while (true)
    {
      int tag = codedinputstream.readTag();
      switch (tag)
      {
      case 0:
        return this;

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
        if (!parseUnknownField(codedinputstream, extensionregistrylite, tag))
          return this;
        break;
      }
    }
  }

  /**
   * Rejects null with NullPointerException; an empty string is accepted and still marked present.
   */
  public Builder setCid(String s)
  {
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

  /**
   * Marks the field present even when false, so writeTo will emit field 2 with value 0.
   */
  public Builder setIsAppAck(boolean flag)
  {
    this.result.hasIsAppAck = true;
    this.result.isAppAck_ = flag;
    return this;
  }

  /**
   * Same rules as setCid; uid is one of the two fields isInitialized needs before build succeeds.
   */
  public Builder setUid(String s)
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
}

/**
 * Message with a required string id (field 1) and an optional string secureKey (field 2). It
 * follows the Acknowledgement layout: package fields with has-flags, a memoized size, and a
 * Builder that owns one instance until build.
 */
public static final class Credential extends GeneratedMessageLite
{

    @Override
    public Credential getDefaultInstanceForType()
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

    /**
     * Example: id "dev1" and secureKey "k" give (1 tag + 1 length + 4) + (1 tag + 1 length + 1) =
     * 9 bytes. With no field set the sum is 0, which is cached like any other value since only -1
     * means uncomputed.
     */
    @Override
    public int getSerializedSize()
    {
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

    public static Builder newBuilder()
    {
        return Builder.create();
    }

    public static Builder newBuilder(Credential credential)
    {
        return newBuilder().mergeFrom(credential);
    }

    /**
     * Returns null when the stream is at its end; otherwise the message read must contain id or
     * buildParsed throws InvalidProtocolBufferException.
     */
    public static Credential parseDelimitedFrom(InputStream inputstream)
        throws IOException
    {
        Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream))
            return builder.buildParsed();
        else
            return null;
    }

    public static Credential parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        Builder builder = newBuilder();
        if(builder.mergeDelimitedFrom(inputstream, extensionregistrylite))
            return builder.buildParsed();
        else
            return null;
    }

    public static Credential parseFrom(ByteString bytestring)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(bytestring)).buildParsed();
    }

    public static Credential parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(bytestring, extensionregistrylite)).buildParsed();
    }

    public static Credential parseFrom(CodedInputStream codedinputstream)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(codedinputstream)).buildParsed();
    }

    public static Credential parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return newBuilder().mergeFrom(codedinputstream, extensionregistrylite).buildParsed();
    }

    public static Credential parseFrom(InputStream inputstream)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(inputstream)).buildParsed();
    }

    public static Credential parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return ((Builder)newBuilder().mergeFrom(inputstream, extensionregistrylite)).buildParsed();
    }

    public static Credential parseFrom(byte abyte0[])
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(abyte0)).buildParsed();
    }

    public static Credential parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite)
        throws InvalidProtocolBufferException
    {
        return ((Builder)newBuilder().mergeFrom(abyte0, extensionregistrylite)).buildParsed();
    }

    /**
     * Only id is required; a credential without secureKey still builds and parses.
     */
    @Override
    public final boolean isInitialized()
    {
        return hasId;
    }

    @Override
    public Builder newBuilderForType()
    {
        return newBuilder();
    }

    @Override
    public Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Writes id then secureKey, each only when its has-flag is set, in the same order
     * getSerializedSize counts them.
     */
    @Override
    public void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        getSerializedSize();
        if(hasId())
            codedoutputstream.writeString(1, getId());
        if(hasSecureKey())
            codedoutputstream.writeString(2, getSecureKey());
    }

    /**
     * Field numbers matching tags 10 and 18 in the builder's parse loop (1*8+2 and 2*8+2, both
     * length-delimited strings).
     */
    public static final int ID_FIELD_NUMBER = 1;
    public static final int SECURE_KEY_FIELD_NUMBER = 2;
    boolean hasId;
    String id_;
    boolean hasSecureKey;
    String secureKey_;
    /**
     * Assigned in the static block below, after which MessageRouting is initialised.
     */
    private static final Credential defaultInstance;
    private int memoizedSerializedSize;


    static{
    	defaultInstance = new Credential(true);
    	MessageRouting.internalForceInit();
    }
    
	/**
	 * Constructor for the default instance; the flag is not read and the defaults match the
	 * package constructor.
	 */
	private Credential(boolean flag) {
		id_ = "";
	    secureKey_ = "";
	    memoizedSerializedSize = -1;	
	}

	public static Credential getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Used by Builder.create and Builder.clear; empty strings and an uncomputed size.
	 */
	Credential(){
		id_ = "";
	    secureKey_ = "";
	    memoizedSerializedSize = -1;
	}

/**
 * Same life cycle as the Acknowledgement builder: result is the message under construction, handed
 * out by build and then set to null.
 */
public static final class Builder
    extends GeneratedMessageLite.Builder<Credential, Builder>
{
    /**
     * Turns a missing id into InvalidProtocolBufferException for the parse methods.
     */
    final Credential buildParsed()
        throws InvalidProtocolBufferException
    {
        if(!isInitialized())
        {
            throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static Builder create()
    {
        Builder builder = new Builder();
        builder.result = new Credential();
        return builder;
    }

    /**
     * Null check first, so a second build falls through to buildPartial's IllegalStateException
     * rather than failing inside isInitialized.
     */
    @Override
    public Credential build()
    {
        if(result != null && !isInitialized())
        {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    /**
     * No required-field check and no copy; the builder loses its reference to the returned object.
     */
    @Override
    public Credential buildPartial()
    {
        if(result == null)
        {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        Credential built = result;
        result = null;
        return built;
    }

    @Override
    public Builder clear()
    {
        if(result == null)
        {
            throw new IllegalStateException("Cannot call clear() after build().");
        } else
        {
            result = new Credential();
            return this;
        }
    }

    /**
     * Removes the only required field, so build will throw until setId is called again.
     */
    public Builder clearId()
    {
        result.hasId = false;
        result.id_ = Credential.getDefaultInstance().getId();
        return this;
    }

    /**
     * Resets the optional key to the default instance's empty string and drops its presence flag,
     * so writeTo omits field 2.
     */
    public Builder clearSecureKey()
    {
        result.hasSecureKey = false;
        result.secureKey_ = Credential.getDefaultInstance().getSecureKey();
        return this;
    }

    /**
     * The new builder receives only present fields of the current result.
     */
    @Override
    public Builder clone()
    {
        return create().mergeFrom(result);
    }

    @Override
    public Credential getDefaultInstanceForType()
    {
        return Credential.getDefaultInstance();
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

    protected Credential internalGetResult()
    {
        return result;
    }

    @Override
    public boolean isInitialized()
    {
        return result.isInitialized();
    }

    /**
     * Copies id and secureKey when present in the other message, overwriting what this builder
     * holds; the default instance is skipped by identity.
     */
    @Override
    public Builder mergeFrom(Credential credential)
    {
        if(credential == Credential.getDefaultInstance())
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

    /**
     * Loops until tag 0 at end of input. Tag 10 is id (field 1, wire type 2) and tag 18 is
     * secureKey (field 2, wire type 2). Case order in the switch does not matter: any other tag
     * goes to parseUnknownField, which skips it or ends parsing on an end-group tag.
     */
    @Override
    public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            int tag = codedinputstream.readTag();
            switch(tag)
            {
            default:
                if(!parseUnknownField(codedinputstream, extensionregistrylite, tag))
                    return this;
                break;

            case 0: // '\0'
                return this;

            case 10: // '\n'
                setId(codedinputstream.readString());
                break;

            case 18: // '\022'
                setSecureKey(codedinputstream.readString());
                break;
            }
        } while(true);
    }

    /**
     * NullPointerException on null; any string, including empty, counts as present and satisfies
     * isInitialized.
     */
    public Builder setId(String s)
    {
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

    /**
     * Null rejected; the key is stored as given and written as field 2.
     */
    public Builder setSecureKey(String s)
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

    /**
     * Null after build or buildPartial; every accessor of this builder dereferences it.
     */
    private Credential result;

    private Builder()
    {
    }
}
}

/**
 * Message with one optional int32 lastDelay (field 1). isInitialized is always true, so any input,
 * even an empty one, parses successfully.
 */
public static final class Heartbeat extends GeneratedMessageLite {
  // Use Heartbeat.newBuilder() to construct.
  Heartbeat() {
    initFields();
  }
  /**
   * Skips initFields; used for the default instance created in the static block.
   */
  private Heartbeat(boolean noInit) {}
  
  private static final Heartbeat defaultInstance;
  public static Heartbeat getDefaultInstance() {
    return defaultInstance;
  }
  
  public Heartbeat getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  private void initFields() {
  }
  @Override
  public final boolean isInitialized() {
    return true;
  }
  
  // optional int32 last_delay = 1;
  public static final int LAST_DELAY_FIELD_NUMBER = 1;
  boolean hasLastDelay;
  int lastDelay_ = 0;
  public boolean hasLastDelay() { return hasLastDelay; }
  public int getLastDelay() { return lastDelay_; }
  
  /**
   * Emits field 1 only when set; a value of 0 that was explicitly set is still written.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasLastDelay()) {
      output.writeInt32(1, getLastDelay());
    }
  }
  
  /**
   * Example: lastDelay 300 needs a two-byte varint plus one tag byte, giving 3. A negative value
   * is sign-extended by computeInt32Size to a ten-byte varint, giving 11.
   */
  @Override
  public final int getSerializedSize() {
    // Local copy shadows the field; the later this.memoizedSerializedSize assignment is what fills
    // the cache.
    int memoizedSerializedSize = this.memoizedSerializedSize;
    if (memoizedSerializedSize != -1) return memoizedSerializedSize;
    
    int size = 0;
    if (hasLastDelay()) {
      size += CodedOutputStream.computeInt32Size(1, getLastDelay());
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  private int memoizedSerializedSize = -1;
  
  public static Heartbeat parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static Heartbeat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static Heartbeat parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static Heartbeat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static Heartbeat parseFrom(InputStream input) throws IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static Heartbeat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Returns null at end of stream; otherwise the required check cannot fail, as no field is
   * required.
   */
  public static Heartbeat parseDelimitedFrom(InputStream input)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Heartbeat parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Heartbeat parseFrom(CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static Heartbeat parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
        .buildParsed();
  }
  
  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(Heartbeat prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  static {
    // Builds the default instance without initFields and then forces MessageRouting
    // initialisation.
    defaultInstance = new Heartbeat(true);
    MessageRouting.internalForceInit();
  }

/**
 * Holds the Heartbeat under construction; build hands it out and nulls result.
 */
public static final class Builder extends GeneratedMessageLite.Builder<Heartbeat, Builder> {
  private Heartbeat result;
  
  // Construct using Heartbeat.newBuilder()
  private Builder() {}
  
  /**
   * isInitialized is always true for this message, so this amounts to buildPartial.
   */
  final Heartbeat buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
    
  static Builder create() {
    Builder builder = new Builder();
    builder.result = new Heartbeat();
    return builder;
  }
  
  protected Heartbeat internalGetResult() {
    return result;
  }
  
  /**
   * Swaps in a new empty Heartbeat; throws once the previous result was handed out.
   */
  public Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
          "Cannot call clear() after build().");
    }
    result = new Heartbeat();
    return this;
  }
  
  public Builder clone() {
    return create().mergeFrom(result);
  }
  
  public Heartbeat getDefaultInstanceForType() {
    return Heartbeat.getDefaultInstance();
  }
  
  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }
  /**
   * Null check first so a repeated build reports IllegalStateException from buildPartial.
   */
  @Override
  public Heartbeat build() {
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  @Override
  public Heartbeat buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
          "build() has already been called on this Builder.");
    }
    Heartbeat returnMe = result;
    result = null;
    return returnMe;
  }
  
  /**
   * Copies lastDelay only when the other message has it; the default instance is skipped by
   * identity.
   */
  @Override
  public Builder mergeFrom(Heartbeat other) {
    if (other == Heartbeat.getDefaultInstance()) return this;
    if (other.hasLastDelay()) {
      setLastDelay(other.getLastDelay());
    }
    return this;
  }
  
  /**
   * Tag 8 is field 1 with varint wire type (1*8+0). Tag 0 means end of input; other tags go to
   * parseUnknownField, which skips them or returns false on an end-group tag.
   */
  @Override
  public Builder mergeFrom(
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
  /**
   * Any int, including 0 or a negative value, marks the field present.
   */
  public Builder setLastDelay(int value) {
    result.hasLastDelay = true;
    result.lastDelay_ = value;
    return this;
  }
  /**
   * Drops presence and returns the value to 0, so writeTo omits field 1.
   */
  public Builder clearLastDelay() {
    result.hasLastDelay = false;
    result.lastDelay_ = 0;
    return this;
  }
}
}

/**
 * Message with a required enum lastException (field 1), a required int32 lastTimeout (field 2) and
 * an optional string cause (field 3). Both required fields must be set for build or parse to
 * succeed.
 */
public static final class HeartbeatInit extends GeneratedMessageLite {
  // Use HeartbeatInit.newBuilder() to construct.
  HeartbeatInit() {
    initFields();
  }
  /**
   * Skips initFields, so lastException_ stays null until the static block assigns it.
   */
  private HeartbeatInit(boolean noInit) {}
  
  private static final HeartbeatInit defaultInstance;
  public static HeartbeatInit getDefaultInstance() {
    return defaultInstance;
  }
  
  public HeartbeatInit getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Gives lastException_ a non-null default, so getLastException on an instance from the package
   * constructor returns none rather than null.
   */
  private void initFields() {
    lastException_ = HeartbeatException.none;
  }
  /**
   * Requires both lastException and lastTimeout; cause may be absent.
   */
  @Override
  public final boolean isInitialized() {
    return hasLastException && hasLastTimeout;
  }
  
  // required HeartbeatException last_exception = 1;
  public static final int LAST_EXCEPTION_FIELD_NUMBER = 1;
  boolean hasLastException;
  HeartbeatException lastException_;
  public boolean hasLastException() { return hasLastException; }
  public HeartbeatException getLastException() { return lastException_; }
  
  // required int32 last_timeout = 2;
  public static final int LAST_TIMEOUT_FIELD_NUMBER = 2;
  boolean hasLastTimeout;
  int lastTimeout_ = 0;
  public boolean hasLastTimeout() { return hasLastTimeout; }
  public int getLastTimeout() { return lastTimeout_; }
  
  // optional string cause = 3;
  public static final int CAUSE_FIELD_NUMBER = 3;
  boolean hasCause;
  String cause_ = "";
  public boolean hasCause() { return hasCause; }
  public String getCause() { return cause_; }
  
  /**
   * The enum is written by its number: writeEnum(1, pause) emits tag 8 followed by the varint 2.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasLastException()) {
      output.writeEnum(1, getLastException().getNumber());
    }
    if (hasLastTimeout()) {
      output.writeInt32(2, getLastTimeout());
    }
    if (hasCause()) {
      output.writeString(3, getCause());
    }
  }
  
  /**
   * Example: lastException call, lastTimeout 30 and cause "x" give (1 tag + 1) + (1 tag + 1) + (1
   * tag + 1 length + 1) = 7 bytes.
   */
  @Override
  public final int getSerializedSize() {
    int memoizedSerializedSize = this.memoizedSerializedSize;
    if (memoizedSerializedSize != -1) return memoizedSerializedSize;
    
    int size = 0;
    if (hasLastException()) {
      size += CodedOutputStream.computeEnumSize(1, getLastException().getNumber());
    }
    if (hasLastTimeout()) {
      size += CodedOutputStream.computeInt32Size(2, getLastTimeout());
    }
    if (hasCause()) {
      size += CodedOutputStream.computeStringSize(3, getCause());
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  private int memoizedSerializedSize = -1;
  
  public static HeartbeatInit parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static HeartbeatInit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static HeartbeatInit parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static HeartbeatInit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static HeartbeatInit parseFrom(InputStream input) throws IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static HeartbeatInit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Returns null at end of stream; a message lacking lastException or lastTimeout throws
   * InvalidProtocolBufferException.
   */
  public static HeartbeatInit parseDelimitedFrom(InputStream input)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static HeartbeatInit parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static HeartbeatInit parseFrom(CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static HeartbeatInit parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
        .buildParsed();
  }
  
  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(HeartbeatInit prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }
  
  static {
    // The default instance is created without initFields, so lastException_ must be assigned after
    // construction; without the line below, the default's getLastException would return null.
    defaultInstance = new HeartbeatInit(true);
    MessageRouting.internalForceInit();
    defaultInstance.lastException_ = HeartbeatException.none;
  }

/**
 * Holds the HeartbeatInit under construction; build hands it out and nulls result.
 */
public static final class Builder extends GeneratedMessageLite.Builder<HeartbeatInit, Builder> {
  private HeartbeatInit result;
  
  // Construct using HeartbeatInit.newBuilder()
  private Builder() {}
  
  /**
   * Throws InvalidProtocolBufferException if either required field is absent, including when
   * lastException arrived with an unknown number and was dropped.
   */
  final HeartbeatInit buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
    
  static Builder create() {
    Builder builder = new Builder();
    builder.result = new HeartbeatInit();
    return builder;
  }
  
  protected HeartbeatInit internalGetResult() {
    return result;
  }
  
  public Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
          "Cannot call clear() after build().");
    }
    result = new HeartbeatInit();
    return this;
  }
  
  public Builder clone() {
    return create().mergeFrom(result);
  }
  
  public HeartbeatInit getDefaultInstanceForType() {
    return HeartbeatInit.getDefaultInstance();
  }
  
  @Override
  public boolean isInitialized() {
    return result.isInitialized();
  }
  @Override
  public HeartbeatInit build() {
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  @Override
  public HeartbeatInit buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
          "build() has already been called on this Builder.");
    }
    HeartbeatInit returnMe = result;
    result = null;
    return returnMe;
  }
  
  /**
   * Copies each field present in the other message, overwriting this builder's values.
   */
  @Override
  public Builder mergeFrom(HeartbeatInit other) {
    if (other == HeartbeatInit.getDefaultInstance()) return this;
    if (other.hasLastException()) {
      setLastException(other.getLastException());
    }
    if (other.hasLastTimeout()) {
      setLastTimeout(other.getLastTimeout());
    }
    if (other.hasCause()) {
      setCause(other.getCause());
    }
    return this;
  }
  
  /**
   * Tags: 8 is field 1 varint (the enum), 16 is field 2 varint (lastTimeout), 26 is field 3
   * length-delimited (cause); tag 0 ends input.
   */
  @Override
  public Builder mergeFrom(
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
        case 8: {
          // Unknown enum numbers map to null and are dropped without touching hasLastException;
          // for example raw value 7 sets nothing, and if no valid value came earlier, buildParsed
          // then fails.
          int rawValue = input.readEnum();
          HeartbeatException value = HeartbeatException.valueOf(rawValue);
          if (value != null) {
            setLastException(value);
          }
          break;
        }
        case 16: {
          setLastTimeout(input.readInt32());
          break;
        }
        case 26: {
          setCause(input.readString());
          break;
        }
      }
    }
  }
  
  
  // required HeartbeatException last_exception = 1;
  public boolean hasLastException() {
    return result.hasLastException();
  }
  public HeartbeatException getLastException() {
    return result.getLastException();
  }
  /**
   * Null rejected; setting none still marks the field present and satisfies the required check.
   */
  public Builder setLastException(HeartbeatException value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasLastException = true;
    result.lastException_ = value;
    return this;
  }
  /**
   * Resets the value to none rather than null, keeping the getter non-null.
   */
  public Builder clearLastException() {
    result.hasLastException = false;
    result.lastException_ = HeartbeatException.none;
    return this;
  }
  
  // required int32 last_timeout = 2;
  public boolean hasLastTimeout() {
    return result.hasLastTimeout();
  }
  public int getLastTimeout() {
    return result.getLastTimeout();
  }
  /**
   * Any int is accepted; 0 still counts as present for the required check.
   */
  public Builder setLastTimeout(int value) {
    result.hasLastTimeout = true;
    result.lastTimeout_ = value;
    return this;
  }
  public Builder clearLastTimeout() {
    result.hasLastTimeout = false;
    result.lastTimeout_ = 0;
    return this;
  }
  
  // optional string cause = 3;
  public boolean hasCause() {
    return result.hasCause();
  }
  public String getCause() {
    return result.getCause();
  }
  /**
   * Null rejected; an empty string is stored and written as field 3.
   */
  public Builder setCause(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasCause = true;
    result.cause_ = value;
    return this;
  }
  /**
   * Takes the default from the default instance, whose cause_ is the empty string set by its field
   * initializer.
   */
  public Builder clearCause() {
    result.hasCause = false;
    result.cause_ = HeartbeatInit.getDefaultInstance().getCause();
    return this;
  }
}

/**
 * Reason codes for HeartbeatInit; index and wire number are equal, running from 0 to 4.
 */
public enum HeartbeatException implements Internal.EnumLite{
    none(0, 0),
    call(1, 1),
    pause(2, 2),
    choke(3, 3),
    exception(4, 4),
    ;

    private final int index;
    private final int value;

    private static Internal.EnumLiteMap<HeartbeatException> internalValueMap = 
            new HeartbeatExceptionValueMap();
            
    public final int getNumber() { return value; }

    /**
     * Returns null for numbers outside 0 to 4; the parse loop above relies on that to drop unknown
     * values.
     */
    public static HeartbeatException valueOf(int value) {
        switch (value) {
            case 0: return none;
            case 1: return call;
            case 2: return pause;
            case 3: return choke;
            case 4: return exception;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<HeartbeatException> internalGetValueMap() {
        return internalValueMap;
    }
    private HeartbeatException(int index, int value){
        this.index = index;
        this.value = value;
    }
}
}

/**
 * Message with one required int32 delay (field 1); unlike Heartbeat, a response without delay
 * fails isInitialized and cannot be parsed or built.
 */
public static final class HeartbeatResponse extends
        com.google.protobuf.GeneratedMessageLite {
    // Use HeartbeatResponse.newBuilder() to construct.
    HeartbeatResponse() {
        initFields();
    }

    private HeartbeatResponse(boolean noInit) {
    }

    private static final HeartbeatResponse defaultInstance;

    public static HeartbeatResponse getDefaultInstance() {
        return defaultInstance;
    }

    public HeartbeatResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final int DELAY_FIELD_NUMBER = 1;
    boolean hasDelay;
    /**
     * No initializer: Java's default 0 applies until setDelay.
     */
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
     * The message is complete only once delay has been set.
     */
    public final boolean isInitialized() {
        if (!hasDelay) return false;
        return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        getSerializedSize();
        if (hasDelay()) {
            output.writeInt32(1, getDelay());
        }
    }

    private int memoizedSerializedSize = -1;

    /**
     * Example: delay 5 gives 1 tag byte + 1 value byte = 2.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasDelay()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, getDelay());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Fails with InvalidProtocolBufferException when the data has no delay field.
     */
    public static HeartbeatResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static HeartbeatResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static HeartbeatResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static HeartbeatResponse parseFrom(
            byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static HeartbeatResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static HeartbeatResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    /**
     * Returns null at end of stream; otherwise delay must be present.
     */
    public static HeartbeatResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static HeartbeatResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static HeartbeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static HeartbeatResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(HeartbeatResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    static {
        // Creates the default instance and forces MessageRouting initialisation; initFields has no
        // body, so the call after them changes nothing.
        defaultInstance = new HeartbeatResponse(true);
        com.pelvania.c2u.bean.MessageRouting.internalForceInit();
        defaultInstance.initFields();
    }

/**
 * Holds the HeartbeatResponse under construction; build hands it out and nulls result.
 */
public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
        HeartbeatResponse, Builder> {
    // Construct using
    // HeartbeatResponse.newBuilder()
    private Builder() {
    }

    private HeartbeatResponse result;

    /**
     * A missing delay becomes InvalidProtocolBufferException for the parse methods.
     */
    final HeartbeatResponse buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
            throw newUninitializedMessageException(
                    result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static Builder create() {
        Builder builder = new Builder();
        builder.result =
                new HeartbeatResponse();
        return builder;
    }

    protected HeartbeatResponse internalGetResult() {
        return result;
    }

    public Builder clear() {
        if (result == null) {
            throw new IllegalStateException(
                    "Cannot call clear() after build().");
        }
        result =
                new HeartbeatResponse();
        return this;
    }

    public Builder clone() {
        return create().mergeFrom(result);
    }

    public HeartbeatResponse getDefaultInstanceForType() {
        return HeartbeatResponse.getDefaultInstance();
    }

    @java.lang.Override
    public boolean isInitialized() {
        return result.isInitialized();
    }

    /**
     * Construct the final message
     */
    public HeartbeatResponse build() {
        // Null check keeps a second build on buildPartial's IllegalStateException path.
        if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    /**
     * No required-field check and no copy; the builder gives up its reference.
     */
    public HeartbeatResponse buildPartial() {
        if (result == null) {
            throw new IllegalStateException(
                    "build() has already been called on this Builder.");
        }
        HeartbeatResponse returnMe = result;
        result = null;
        return returnMe;
    }

    /**
     * Copies delay only when present in the other message.
     */
    public Builder mergeFrom(HeartbeatResponse other) {
        if (other == HeartbeatResponse.getDefaultInstance()) {
            return this;
        }
        if (other.hasDelay()) {
            setDelay(other.getDelay());
        }
        return this;
    }

    /**
     * Tag 8 is delay (field 1, varint); tag 0 ends input and other tags are skipped by
     * parseUnknownField.
     */
    @java.lang.Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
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

    /**
     * Any int, including 0, marks delay present and makes the message buildable.
     */
    public Builder setDelay(int value) {
        result.hasDelay = true;
        result.delay_ = value;
        return this;
    }

    /**
     * Makes the message fail isInitialized again until setDelay is called.
     */
    public Builder clearDelay() {
        result.hasDelay = false;
        result.delay_ = 0;
        return this;
    }
}
}

/**
 * Routing envelope with five required fields (uid, to, from, content, date), optional replyFor,
 * expire, messageType, parentId and broadcast, plus a repeated string via. The via list has no
 * has-flag: an empty list simply writes nothing.
 */
public static final class Message extends GeneratedMessageLite {

  private int memoizedSerializedSize = -1;
  Message() {
    initFields();
  }
  /**
   * Skips initFields, so messageType_ stays null until the static block sets it; the other field
   * initializers still run, as they do for every constructor.
   */
  private Message(boolean noInit) {}
  
  /**
   * Created by this field initializer, which runs before the static block further down.
   */
  private static final Message defaultInstance = new Message(true);
  public static Message getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Message getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final int  UID_FIELD_NUMBER = 1;
  boolean hasUid;
  java.lang.String  uid_ = "";
  public final boolean hasUid() { return hasUid; }
  public final java.lang.String getUid() { return uid_; }
  
  public static final int  TO_FIELD_NUMBER = 2;
  boolean hasTo;
  java.lang.String  to_ = "";
  public final boolean hasTo() { return hasTo; }
  public final java.lang.String getTo() { return to_; }
  
  public static final int  FROM_FIELD_NUMBER = 3;
  boolean hasFrom;
  java.lang.String  from_ = "";
  public final boolean hasFrom() { return hasFrom; }
  public final java.lang.String getFrom() { return from_; }
  
  public static final int  CONTENT_FIELD_NUMBER = 4;
  boolean hasContent;
  /**
   * Byte payload; the empty ByteString is the default.
   */
  com.google.protobuf.ByteString  content_ = com.google.protobuf.ByteString.EMPTY;
  public final boolean hasContent() { return hasContent; }
  public final com.google.protobuf.ByteString getContent() { return content_; }
  
  public static final int  DATE_FIELD_NUMBER = 5;
  boolean hasDate;
  /**
   * Encoded as a varint int64 under tag 40.
   */
  long  date_ = 0L;
  public final boolean hasDate() { return hasDate; }
  public final long getDate() { return date_; }
  
  public static final int  REPLY_FOR_FIELD_NUMBER = 6;
  boolean hasReplyFor;
  java.lang.String  replyFor_ = "";
  public final boolean hasReplyFor() { return hasReplyFor; }
  public final java.lang.String getReplyFor() { return replyFor_; }
  
  public static final int  VIA_FIELD_NUMBER = 7;
  /**
   * Starts as the shared immutable empty list; the builder swaps in an ArrayList on the first add
   * and wraps it read-only at build.
   */
  java.util.List<String> via_ = java.util.Collections.emptyList();
  public final java.util.List<String> getViaList() {
    return via_;
  }
  public final int getViaCount() { return via_.size(); }
  /**
   * index must be below getViaCount(), otherwise the list throws IndexOutOfBoundsException.
   */
  public final java.lang.String getVia(int index) {
    return via_.get(index);
  }
  
  
  public static final int  EXPIRE_FIELD_NUMBER = 8;
  boolean hasExpire;
  int  expire_ = 0;
  public final boolean hasExpire() { return hasExpire; }
  public final int getExpire() { return expire_; }
  
  public static final int  MESSAGETYPE_FIELD_NUMBER = 9;
  boolean hasMessageType;
  /**
   * No initializer: initFields, or the static block for the default instance, sets it to BINARY.
   */
  MessageType  messageType_;
  public final boolean hasMessageType() { return hasMessageType; }
  public final MessageType getMessageType() { return messageType_; }
  
  public static final int  PARENTID_FIELD_NUMBER = 10;
  boolean hasParentId;
  java.lang.String  parentId_ = "";
  public final boolean hasParentId() { return hasParentId; }
  public final java.lang.String getParentId() { return parentId_; }
  
  public static final int  BROADCAST_FIELD_NUMBER = 11;
  boolean hasBroadcast;
  boolean  broadcast_ = false;
  public final boolean hasBroadcast() { return hasBroadcast; }
  public final boolean getBroadcast() { return broadcast_; }
  
  /**
   * Gives messageType_ a non-null default; the scalar fields already get defaults from their
   * initializers.
   */
  private void initFields() {
    messageType_ = MessageType.BINARY;
  }
  /**
   * Checks the five required has-flags in field order and stops at the first missing one.
   */
  @Override
  public final boolean isInitialized() {
    if (!hasUid) return false;
    if (!hasTo) return false;
    if (!hasFrom) return false;
    if (!hasContent) return false;
    if (!hasDate) return false;
    return true;
  }
  
  /**
   * Writes fields in number order; every via element is written as its own field 7 entry in list
   * order, so order and duplicates survive a round trip.
   */
  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (hasUid()) {
      output.writeString(1, getUid());
    }
    if (hasTo()) {
      output.writeString(2, getTo());
    }
    if (hasFrom()) {
      output.writeString(3, getFrom());
    }
    if (hasContent()) {
      output.writeBytes(4, getContent());
    }
    if (hasDate()) {
      output.writeInt64(5, getDate());
    }
    if (hasReplyFor()) {
      output.writeString(6, getReplyFor());
    }
    for (String element : getViaList()) {
      output.writeString(7, element);
    }
    if (hasExpire()) {
      output.writeInt32(8, getExpire());
    }
    if (hasMessageType()) {
      output.writeEnum(9, getMessageType().getNumber());
    }
    if (hasParentId()) {
      output.writeString(10, getParentId());
    }
    if (hasBroadcast()) {
      output.writeBool(11, getBroadcast());
    }
  }
  
  /**
   * Example: uid "u", to "t", from "f", a 3-byte content and date 1 give 3 + 3 + 3 + (1 tag + 1
   * length + 3) + (1 tag + 1) = 16 bytes.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (hasUid()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getUid());
    }
    if (hasTo()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getTo());
    }
    if (hasFrom()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getFrom());
    }
    if (hasContent()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, getContent());
    }
    if (hasDate()) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(5, getDate());
    }
    if (hasReplyFor()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getReplyFor());
    }
    {
      // Each via element costs its length-prefixed size plus one tag byte, since tag 58 for field
      // 7 fits in one varint byte. Example: via ["ab", "c"] gives (1+2) + (1+1) = 5 data bytes
      // plus 2 tag bytes, 7 in total.
      int dataSize = 0;
      for (String element : getViaList()) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(element);
      }
      size += dataSize;
      size += 1 * getViaList().size();
    }
    if (hasExpire()) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, getExpire());
    }
    if (hasMessageType()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(9, getMessageType().getNumber());
    }
    if (hasParentId()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getParentId());
    }
    if (hasBroadcast()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(11, getBroadcast());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  /**
   * Fails with InvalidProtocolBufferException unless uid, to, from, content and date are all
   * present.
   */
  public static Message parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static Message parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static Message parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static Message parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static Message parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static Message parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  /**
   * Returns null at end of stream; otherwise the five required fields must all be present.
   */
  public static Message parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Message parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Message parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static Message parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static Builder newBuilder() {
    return Builder.create();
  }
  @Override
  public final Builder newBuilderForType() {
    return newBuilder();
  }
  public static Builder newBuilder(Message prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Builder toBuilder() { return newBuilder(this); }
  
  static {
    // Runs after the defaultInstance initializer; the next line fills the messageType that the
    // noInit constructor skipped.
    com.pelvania.c2u.bean.MessageRouting.internalForceInit();
    defaultInstance.messageType_ = MessageType.BINARY;
  }
  

/**
 * Holds one Message; its via list is mutable only while it stays inside the builder.
 */
public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
        Message, Builder> {
    // Construct using Message.newBuilder()
    private Builder() {
    }

    private Message result;

    /**
     * Throws InvalidProtocolBufferException unless uid, to, from, content and date all arrived.
     */
    final Message buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
            throw newUninitializedMessageException(
                    result).asInvalidProtocolBufferException();
        }
        return buildPartial();
    }

    static Builder create() {
        Builder builder = new Builder();
        builder.result = new Message();
        return builder;
    }

    protected Message internalGetResult() {
        return result;
    }

    /**
     * Swaps in a new Message, which starts with the shared empty via list again.
     */
    public Builder clear() {
        if (result == null) {
            throw new IllegalStateException(
                    "Cannot call clear() after build().");
        }
        result = new Message();
        return this;
    }

    public Builder clone() {
        return create().mergeFrom(result);
    }

    public Message getDefaultInstanceForType() {
        return Message.getDefaultInstance();
    }

    @java.lang.Override
    public boolean isInitialized() {
        return result.isInitialized();
    }

    /**
     * Construct the final message
     */
    public Message build() {
        // Null check keeps a second build on buildPartial's IllegalStateException path.
        if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return buildPartial();
    }

    /**
     * Besides the usual hand-over, wraps via_ read-only before returning, so holders of the built
     * message cannot change the list.
     */
    public Message buildPartial() {
        if (result == null) {
            throw new IllegalStateException(
                    "build() has already been called on this Builder.");
        }
        // The shared empty list is already immutable; the identity test works because
        // Collections.emptyList returns that same object.
        if (result.via_ != java.util.Collections.EMPTY_LIST) {
            result.via_ =
                    java.util.Collections.unmodifiableList(result.via_);
        }
        Message returnMe = result;
        result = null;
        return returnMe;
    }

    /**
     * Scalar fields present in the other message overwrite this builder's values; via elements are
     * appended. Example: builder via ["a"], other via ["b", "c"] gives ["a", "b", "c"].
     */
    public Builder mergeFrom(Message other) {
        if (other == Message.getDefaultInstance()) {
            return this;
        }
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
        // When this builder's list is empty, a new ArrayList is created first, so the builder
        // never writes into the other message's list, which after build is read-only.
        if (!other.via_.isEmpty()) {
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

    /**
     * Tag is field*8 + wire type: 10, 18, 26 are strings 1 to 3, 34 is content bytes, 40 date
     * varint, 50 replyFor, 58 one via element, 64 expire, 72 the messageType enum, 82 parentId, 88
     * broadcast. Each tag 58 appends an element; other fields keep the last value read.
     */
    @java.lang.Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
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
                    addVia(input.readString());
                    break;
                }
                case 64: {
                    setExpire(input.readInt32());
                    break;
                }
                case 72: {
                    // Numbers other than 0 and 1 give null and are dropped, so messageType keeps
                    // its previous value and has-flag.
                    int rawValue = input.readEnum();
                    MessageType value = MessageType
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

    public Builder setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasUid = true;
        result.uid_ = value;
        return this;
    }

    /**
     * Clearing a required field makes build fail until it is set again; the same holds for to,
     * from, content and date.
     */
    public Builder clearUid() {
        result.hasUid = false;
        result.uid_ = Message.getDefaultInstance().getUid();
        return this;
    }

    // string to = 2;
    public boolean hasTo() {
        return result.hasTo();
    }

    public String getTo() {
        return result.getTo();
    }

    public Builder setTo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasTo = true;
        result.to_ = value;
        return this;
    }

    public Builder clearTo() {
        result.hasTo = false;
        result.to_ = Message.getDefaultInstance().getTo();
        return this;
    }

    // string from = 3;
    public boolean hasFrom() {
        return result.hasFrom();
    }

    public String getFrom() {
        return result.getFrom();
    }

    public Builder setFrom(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasFrom = true;
        result.from_ = value;
        return this;
    }

    public Builder clearFrom() {
        result.hasFrom = false;
        result.from_ = Message.getDefaultInstance().getFrom();
        return this;
    }

    // bytes content = 4;
    public boolean hasContent() {
        return result.hasContent();
    }

    public com.google.protobuf.ByteString getContent() {
        return result.getContent();
    }

    /**
     * Stores the given ByteString without copying; ByteString itself is immutable.
     */
    public Builder setContent(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasContent = true;
        result.content_ = value;
        return this;
    }

    public Builder clearContent() {
        result.hasContent = false;
        result.content_ = Message.getDefaultInstance().getContent();
        return this;
    }

    // int64 date = 5;
    public boolean hasDate() {
        return result.hasDate();
    }

    public long getDate() {
        return result.getDate();
    }

    /**
     * Any long is accepted; 0 still counts as present for the required check.
     */
    public Builder setDate(long value) {
        result.hasDate = true;
        result.date_ = value;
        return this;
    }

    public Builder clearDate() {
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

    public Builder setReplyFor(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasReplyFor = true;
        result.replyFor_ = value;
        return this;
    }

    public Builder clearReplyFor() {
        result.hasReplyFor = false;
        result.replyFor_ = Message.getDefaultInstance().getReplyFor();
        return this;
    }

    // repeated string via = 7;
    public java.util.List<String> getViaList() {
        // Returns a read-only view, so changes must go through setVia, addVia or addAllVia.
        return java.util.Collections.unmodifiableList(result.via_);
    }

    public int getViaCount() {
        return result.getViaCount();
    }

    public String getVia(int index) {
        return result.getVia(index);
    }

    /**
     * Replaces an existing element; index must be below getViaCount(). The list is not swapped
     * here, so on the shared empty list the call throws.
     */
    public Builder setVia(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.via_.set(index, value);
        return this;
    }

    /**
     * The default list is immutable, so the first add replaces it with an ArrayList; later adds
     * append to it.
     */
    public Builder addVia(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (result.via_.isEmpty()) {
            result.via_ = new java.util.ArrayList<java.lang.String>();
        }
        result.via_.add(value);
        return this;
    }

    /**
     * Same swap for an empty list, then the library's addAll helper appends the values in
     * iteration order.
     */
    public Builder addAllVia(
            Iterable<? extends String> values) {
        if (result.via_.isEmpty()) {
            result.via_ = new java.util.ArrayList<java.lang.String>();
        }
        super.addAll(values, result.via_);
        return this;
    }

    /**
     * Restores the shared empty list; the next add allocates a fresh ArrayList.
     */
    public Builder clearVia() {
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

    /**
     * Any int is accepted and marks expire present, so field 8 is written.
     */
    public Builder setExpire(int value) {
        result.hasExpire = true;
        result.expire_ = value;
        return this;
    }

    public Builder clearExpire() {
        result.hasExpire = false;
        result.expire_ = 0;
        return this;
    }

    // MessageType messageType = 9;
    public boolean hasMessageType() {
        return result.hasMessageType();
    }

    public MessageType getMessageType() {
        return result.getMessageType();
    }

    /**
     * Null rejected; BINARY set here is written as field 9 with value 0, unlike an unset field.
     */
    public Builder setMessageType(MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasMessageType = true;
        result.messageType_ = value;
        return this;
    }

    /**
     * Resets to BINARY, the value initFields uses, so the getter never returns null.
     */
    public Builder clearMessageType() {
        result.hasMessageType = false;
        result.messageType_ = MessageType.BINARY;
        return this;
    }

    // string parentId = 10;
    public boolean hasParentId() {
        return result.hasParentId();
    }

    public String getParentId() {
        return result.getParentId();
    }

    public Builder setParentId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        result.hasParentId = true;
        result.parentId_ = value;
        return this;
    }

    public Builder clearParentId() {
        result.hasParentId = false;
        result.parentId_ = Message.getDefaultInstance().getParentId();
        return this;
    }

    // bool broadcast = 11;
    public boolean hasBroadcast() {
        return result.hasBroadcast();
    }

    public boolean getBroadcast() {
        return result.getBroadcast();
    }

    /**
     * false still counts as present and is written as field 11.
     */
    public Builder setBroadcast(boolean value) {
        result.hasBroadcast = true;
        result.broadcast_ = value;
        return this;
    }

    public Builder clearBroadcast() {
        result.hasBroadcast = false;
        result.broadcast_ = false;
        return this;
    }
}
}

/**
 * Message with a single required string status (field 1).
 */
public static final class Response extends GeneratedMessageLite {

  private int memoizedSerializedSize = -1;
  /**
   * Does not call initFields, whose body is empty, so the result matches the other constructor.
   */
  Response() {}
  private Response(boolean noInit) {}
  
  /**
   * Created by the field initializer before the static block runs.
   */
  private static final Response defaultInstance = new Response(true);
  public static Response getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Response getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final int  STATUS_FIELD_NUMBER = 1;
  boolean hasStatus;
  java.lang.String  status_ = "";
  public final boolean hasStatus() { return hasStatus; }
  public final java.lang.String getStatus() { return status_; }
  
  private void initFields() {
  }
  /**
   * A response without status cannot be built or parsed.
   */
  @Override
  public final boolean isInitialized() {
    if (!hasStatus) return false;
    return true;
  }
  
  /**
   * Writes status as field 1 only when set.
   */
  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (hasStatus()) {
      output.writeString(1, getStatus());
    }
  }
  
  /**
   * Example: status "ok" gives 1 tag byte + 1 length byte + 2 = 4.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (hasStatus()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getStatus());
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  public static Response parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static Response parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static Response parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static Response parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static Response parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static Response parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  /**
   * Returns null at end of stream; otherwise status must be present.
   */
  public static Response parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Response parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static Response parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static Response parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static Builder newBuilder() {
    return Builder.create();
  }
  @Override
  public final Builder newBuilderForType() {
    return newBuilder();
  }
  public static Builder newBuilder(Response prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Builder toBuilder() { return newBuilder(this); }
  
  static {
    // Only forces MessageRouting initialisation; the default instance already exists from its
    // field initializer.
    com.pelvania.c2u.bean.MessageRouting.internalForceInit();
  }
  

/**
 * Holds the Response under construction; build hands it out and nulls result.
 */
public static final class Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Response, Builder> {

  private Response result;
  
  // Construct using Response.newBuilder()
  private Builder() {}
  
  /**
   * Pairs a new builder with a new empty Response.
   */
  static Builder create() {
    Builder builder = new Builder();
    builder.result = new Response();
    return builder;
  }
  
  protected final Response internalGetResult() {
    return result;
  }
  
  @Override
  public final Builder clear() {
    if (result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    result = new Response();
    return this;
  }
  
  @Override
  public final Builder clone() {
    return Builder.create().mergeFrom(result);
  }
  
  @Override
  public final Response getDefaultInstanceForType() {
    return Response.getDefaultInstance();
  }
  
  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }
  @Override
  public final Response build() {
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  /**
   * A missing status becomes InvalidProtocolBufferException for the parse methods.
   */
  final Response buildParsed()
      throws com.google.protobuf.InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  /**
   * No required-field check and no copy; later builder calls see a null result.
   */
  @Override
  public final Response buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    Response returnMe = result;
    result = null;
    return returnMe;
  }
  
  /**
   * Copies status when present; the default instance is skipped by identity.
   */
  @Override
  public final Builder mergeFrom(Response other) {
    if (other == Response.getDefaultInstance()) return this;
    if (other.hasStatus()) {
      setStatus(other.getStatus());
    }
    return this;
  }
  
  /**
   * Tag 10 is status (field 1, length-delimited); tag 0 ends input and other tags are skipped.
   */
  @Override
  public final Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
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
  /**
   * Null rejected; an empty string still satisfies the required check.
   */
  public final Builder setStatus(java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasStatus = true;
    result.status_ = value;
    return this;
  }
  /**
   * Drops the required field, so build fails until setStatus is called again.
   */
  public final Builder clearStatus() {
    result.hasStatus = false;
    result.status_ = Response.getDefaultInstance().getStatus();
    return this;
  }
}
}

/**
 * Message with a required string applicationId (field 1) and an optional string clientId (field
 * 2).
 */
public static final class ServiceBind extends GeneratedMessageLite {
  // Use newBuilder() to construct.
  ServiceBind() {
    initFields();
  }
  private ServiceBind(boolean noInit) {}

  /**
   * Assigned in the static block below, which runs before the later members are used.
   */
  private static final ServiceBind defaultInstance;
  public static ServiceBind getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final ServiceBind getDefaultInstanceForType() {
    return defaultInstance;
  }

  static {
    defaultInstance = new ServiceBind(true);
    MessageRouting.internalForceInit();
  }

  // required string application_id = 1;
  public static final int APPLICATION_ID_FIELD_NUMBER = 1;
  boolean hasApplicationId;
  String applicationId_ = "";
  public final boolean hasApplicationId() { return hasApplicationId; }
  public final String getApplicationId() { return applicationId_; }

  // optional string client_id = 2;
  public static final int CLIENT_ID_FIELD_NUMBER = 2;
  boolean hasClientId;
  String clientId_ = "";
  public final boolean hasClientId() { return hasClientId; }
  public final String getClientId() { return clientId_; }

  private void initFields() {
  }
  /**
   * Only applicationId is required; clientId may be absent.
   */
  @Override
  public final boolean isInitialized() {
    if (!hasApplicationId) return false;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasApplicationId()) {
      output.writeString(1, getApplicationId());
    }
    if (hasClientId()) {
      output.writeString(2, getClientId());
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * Example: applicationId "app" alone gives 1 tag byte + 1 length byte + 3 = 5.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (hasApplicationId()) {
      size += CodedOutputStream.computeStringSize(1, getApplicationId());
    }
    if (hasClientId()) {
      size += CodedOutputStream.computeStringSize(2, getClientId());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ServiceBind parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ServiceBind parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static ServiceBind parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ServiceBind parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static ServiceBind parseFrom(InputStream input)
      throws IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ServiceBind parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  /**
   * Returns null at end of stream; otherwise applicationId must be present.
   */
  public static ServiceBind parseDelimitedFrom(InputStream input)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ServiceBind parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static ServiceBind parseFrom(CodedInputStream input)
      throws IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ServiceBind parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }

  public static Builder newBuilder() { return Builder.create(); }
  @Override
  public final Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(ServiceBind prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Builder toBuilder() { return newBuilder(this); }

/**
 * Holds the ServiceBind under construction; build hands it out and nulls result.
 */
public static final class Builder
    extends GeneratedMessageLite.Builder<ServiceBind, Builder> {
  private ServiceBind result;

  private Builder() {}

  /**
   * A missing applicationId becomes InvalidProtocolBufferException for the parse methods.
   */
  final ServiceBind buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  static Builder create() {
    Builder builder = new Builder();
    builder.result = new ServiceBind();
    return builder;
  }

  /**
   * Null check first, so a repeated build reports buildPartial's IllegalStateException.
   */
  @Override
  public final ServiceBind build() {
    if ((result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }

  @Override
  public final ServiceBind buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    ServiceBind returnMe = result;
    result = null;
    return returnMe;
  }

  @Override
  public final Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ServiceBind();
    return this;
  }

  /**
   * Removes the required field, so build fails until setApplicationId is called again.
   */
  public final Builder clearApplicationId() {
    result.hasApplicationId = false;
    result.applicationId_ = ServiceBind.getDefaultInstance().getApplicationId();
    return this;
  }
  public final Builder clearClientId() {
    result.hasClientId = false;
    result.clientId_ = ServiceBind.getDefaultInstance().getClientId();
    return this;
  }

  @Override
  public final Builder clone() {
    return create().mergeFrom(result);
  }

  public final String getApplicationId() {
    return result.getApplicationId();
  }

  public final String getClientId() {
    return result.getClientId();
  }

  @Override
  public final ServiceBind getDefaultInstanceForType() {
    return ServiceBind.getDefaultInstance();
  }

  public final boolean hasApplicationId() {
    return result.hasApplicationId();
  }

  public final boolean hasClientId() {
    return result.hasClientId();
  }

  protected final ServiceBind internalGetResult() {
    return result;
  }

  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }

  /**
   * Same effect as the early return in the other builders, written as a guard around the copies.
   */
  @Override
  public final Builder mergeFrom(ServiceBind other) {
    if (other != ServiceBind.getDefaultInstance()) {
      if (other.hasApplicationId()) {
        setApplicationId(other.getApplicationId());
      }
      if (other.hasClientId()) {
        setClientId(other.getClientId());
      }
    }
    return this;
  }

  /**
   * Tag 10 is applicationId and 18 is clientId, both length-delimited; tag 0 ends input.
   */
  @Override
  public final Builder mergeFrom(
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

  /**
   * Null rejected; any string, including empty, satisfies the required check.
   */
  public final Builder setApplicationId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasApplicationId = true;
    result.applicationId_ = value;
    return this;
  }
  /**
   * Null rejected; stored as given and written as field 2.
   */
  public final Builder setClientId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    result.hasClientId = true;
    result.clientId_ = value;
    return this;
  }
}
}

/**
 * The device's description, sent with DEVICE_REGISTER when no device id is stored yet. The server
 * answers with a CREDENTIAL (device id and key). Every field is optional; imei is left out when it
 * is not known.
 */
public static final class DeviceRegister extends GeneratedMessageLite {
  /**
   * Used both for builders and for the default instance; no separate constructor is needed since
   * no field needs initFields.
   */
  DeviceRegister() {}

  /**
   * Created with the package constructor; every has-flag is false.
   */
  private static final DeviceRegister defaultInstance = new DeviceRegister();
  public static DeviceRegister getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final DeviceRegister getDefaultInstanceForType() {
    return defaultInstance;
  }

  static {
    // Only forces MessageRouting initialisation; the default instance is already built by its
    // initializer.
    MessageRouting.internalForceInit();
  }

  // optional string imei = 1;
  boolean hasImei;
  /**
   * Every field has a has-flag and an empty or zero default. There are no field-number constants:
   * the numbers appear only in writeTo, getSerializedSize and the tags of the parse loop.
   */
  String imei_ = "";
  // optional int32 screen_width = 2;
  boolean hasScreenWidth;
  int screenWidth_ = 0;
  // optional int32 screen_height = 3;
  boolean hasScreenHeight;
  int screenHeight_ = 0;
  // optional string os_name = 4;
  boolean hasOsName;
  String osName_ = "";
  // optional string phone_model = 5;
  boolean hasPhoneModel;
  String phoneModel_ = "";
  // optional int32 screen_color_depth = 6;
  boolean hasScreenColorDepth;
  int screenColorDepth_ = 0;
  // optional string wifi_mac = 7;
  boolean hasWifiMac;
  String wifiMac_ = "";
  // optional string os_version = 8;
  boolean hasOsVersion;
  String osVersion_ = "";
  // optional string client_version = 9;
  boolean hasClientVersion;
  String clientVersion_ = "";
  // optional string charset = 10;
  boolean hasCharset;
  String charset_ = "";
  // optional string etc = 11;
  boolean hasEtc;
  String etc_ = "";

  /**
   * Always true since no field is required, which lets Builder.build skip the check.
   */
  @Override
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Reads the fields directly rather than through getters and writes fields 1 to 11 in order, only
   * those whose flag is set.
   */
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (hasImei) output.writeString(1, imei_);
    if (hasScreenWidth) output.writeInt32(2, screenWidth_);
    if (hasScreenHeight) output.writeInt32(3, screenHeight_);
    if (hasOsName) output.writeString(4, osName_);
    if (hasPhoneModel) output.writeString(5, phoneModel_);
    if (hasScreenColorDepth) output.writeInt32(6, screenColorDepth_);
    if (hasWifiMac) output.writeString(7, wifiMac_);
    if (hasOsVersion) output.writeString(8, osVersion_);
    if (hasClientVersion) output.writeString(9, clientVersion_);
    if (hasCharset) output.writeString(10, charset_);
    if (hasEtc) output.writeString(11, etc_);
  }

  private int memoizedSerializedSize = -1;
  /**
   * Example: screenWidth 1080, screenHeight 1920 and osName "x": each int32 under 16384 needs a
   * two-byte varint plus one tag byte, so 3 + 3, plus 1 tag + 1 length + 1 for the string, 9 in
   * total.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (hasImei) size += CodedOutputStream.computeStringSize(1, imei_);
    if (hasScreenWidth) size += CodedOutputStream.computeInt32Size(2, screenWidth_);
    if (hasScreenHeight) size += CodedOutputStream.computeInt32Size(3, screenHeight_);
    if (hasOsName) size += CodedOutputStream.computeStringSize(4, osName_);
    if (hasPhoneModel) size += CodedOutputStream.computeStringSize(5, phoneModel_);
    if (hasScreenColorDepth) size += CodedOutputStream.computeInt32Size(6, screenColorDepth_);
    if (hasWifiMac) size += CodedOutputStream.computeStringSize(7, wifiMac_);
    if (hasOsVersion) size += CodedOutputStream.computeStringSize(8, osVersion_);
    if (hasClientVersion) size += CodedOutputStream.computeStringSize(9, clientVersion_);
    if (hasCharset) size += CodedOutputStream.computeStringSize(10, charset_);
    if (hasEtc) size += CodedOutputStream.computeStringSize(11, etc_);
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Parsing goes through the builder directly, as newBuilder().mergeFrom(bytes).build().
   */
  public static Builder newBuilder() { return Builder.create(); }
  @Override
  public final Builder newBuilderForType() { return newBuilder(); }
  /**
   * Copies only present fields into a new builder, leaving this instance unchanged.
   */
  @Override
  public final Builder toBuilder() { return newBuilder().mergeFrom(this); }

/**
 * Holds the DeviceRegister under construction; build hands it out and nulls result.
 */
public static final class Builder
    extends GeneratedMessageLite.Builder<DeviceRegister, Builder> {
  private DeviceRegister result;

  private Builder() {}

  static Builder create() {
    Builder builder = new Builder();
    builder.result = new DeviceRegister();
    return builder;
  }

  /**
   * No required-field check: isInitialized is always true here.
   */
  @Override
  public final DeviceRegister build() {
    return buildPartial();
  }

  /**
   * Gives away the object itself; later calls on this builder see a null result.
   */
  @Override
  public final DeviceRegister buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    DeviceRegister returnMe = result;
    result = null;
    return returnMe;
  }

  @Override
  public final DeviceRegister getDefaultInstanceForType() {
    return DeviceRegister.getDefaultInstance();
  }

  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }

  /**
   * Reads the other message's fields directly; each present field overwrites this builder's value.
   */
  @Override
  public final Builder mergeFrom(DeviceRegister other) {
    if (other == DeviceRegister.getDefaultInstance()) return this;
    if (other.hasImei) setImei(other.imei_);
    if (other.hasScreenWidth) setScreenWidth(other.screenWidth_);
    if (other.hasScreenHeight) setScreenHeight(other.screenHeight_);
    if (other.hasOsName) setOsName(other.osName_);
    if (other.hasPhoneModel) setPhoneModel(other.phoneModel_);
    if (other.hasScreenColorDepth) setScreenColorDepth(other.screenColorDepth_);
    if (other.hasWifiMac) setWifiMac(other.wifiMac_);
    if (other.hasOsVersion) setOsVersion(other.osVersion_);
    if (other.hasClientVersion) setClientVersion(other.clientVersion_);
    if (other.hasCharset) setCharset(other.charset_);
    if (other.hasEtc) setEtc(other.etc_);
    return this;
  }

  /**
   * Tags are field*8 + wire type: strings use type 2 (10, 34, 42, 58, 66, 74, 82, 90) and int32
   * fields type 0 (16, 24, 48). Example: 48 = 6*8 + 0 is screenColorDepth. Unknown tags are
   * skipped; 0 ends input.
   */
  @Override
  public final Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: return this;
        case 10: setImei(input.readString()); break;
        case 16: setScreenWidth(input.readInt32()); break;
        case 24: setScreenHeight(input.readInt32()); break;
        case 34: setOsName(input.readString()); break;
        case 42: setPhoneModel(input.readString()); break;
        case 48: setScreenColorDepth(input.readInt32()); break;
        case 58: setWifiMac(input.readString()); break;
        case 66: setOsVersion(input.readString()); break;
        case 74: setClientVersion(input.readString()); break;
        case 82: setCharset(input.readString()); break;
        case 90: setEtc(input.readString()); break;
        default:
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Null rejected; any string marks imei present and is written as field 1.
   */
  public final Builder setImei(String value) {
    if (value == null) throw new NullPointerException();
    result.hasImei = true;
    result.imei_ = value;
    return this;
  }
  /**
   * Any int is accepted with no range check, so 0 or a negative width still counts as present and
   * is written.
   */
  public final Builder setScreenWidth(int value) {
    result.hasScreenWidth = true;
    result.screenWidth_ = value;
    return this;
  }
  public final Builder setScreenHeight(int value) {
    result.hasScreenHeight = true;
    result.screenHeight_ = value;
    return this;
  }
  public final Builder setOsName(String value) {
    if (value == null) throw new NullPointerException();
    result.hasOsName = true;
    result.osName_ = value;
    return this;
  }
  public final Builder setPhoneModel(String value) {
    if (value == null) throw new NullPointerException();
    result.hasPhoneModel = true;
    result.phoneModel_ = value;
    return this;
  }
  /**
   * Same rules as the other int32 setters: any value marks field 6 present.
   */
  public final Builder setScreenColorDepth(int value) {
    result.hasScreenColorDepth = true;
    result.screenColorDepth_ = value;
    return this;
  }
  public final Builder setWifiMac(String value) {
    if (value == null) throw new NullPointerException();
    result.hasWifiMac = true;
    result.wifiMac_ = value;
    return this;
  }
  public final Builder setOsVersion(String value) {
    if (value == null) throw new NullPointerException();
    result.hasOsVersion = true;
    result.osVersion_ = value;
    return this;
  }
  public final Builder setClientVersion(String value) {
    if (value == null) throw new NullPointerException();
    result.hasClientVersion = true;
    result.clientVersion_ = value;
    return this;
  }
  public final Builder setCharset(String value) {
    if (value == null) throw new NullPointerException();
    result.hasCharset = true;
    result.charset_ = value;
    return this;
  }
  /**
   * Null rejected; the value is stored as given and written as field 11.
   */
  public final Builder setEtc(String value) {
    if (value == null) throw new NullPointerException();
    result.hasEtc = true;
    result.etc_ = value;
    return this;
  }
}
}
}
