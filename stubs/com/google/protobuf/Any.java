/*
 * A lite message holding a type URL and a byte string; it is filled by parsing through
 * dynamicMethod, and getSerializedSize and writeTo leave out empty fields.
 */
package com.google.protobuf;

import java.io.IOException;

/**
 * Stand-in for protobuf's well-known type google.protobuf.Any, which the protobuf-lite 3.0.1 jar
 * does not hold: a type URL (field 1) and the packed message bytes (field 2), in the same
 * generated-lite form as the velrarex protos that carry it (Protocol.Transaction.Contract).
 */
public final class Any extends GeneratedMessageLite<Any, Any.Builder> implements MessageLiteOrBuilder {
  private static final Any DEFAULT_INSTANCE;
  private static volatile DefaultInstanceBasedParser<Any> PARSER;
  private String typeUrl_ = "";
  private ByteString value_ = ByteString.EMPTY;

  public String getTypeUrl() {
    return typeUrl_;
  }

  public ByteString getValue() {
    return value_;
  }

  public static Any getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Unlike protobuf's Any.Builder, this builder declares no setters, so an Any here gets its
   * fields only from parsing.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<Any, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Any();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Any other = (Any) arg1;
        typeUrl_ = visitor.visitString(!typeUrl_.isEmpty(), typeUrl_, !other.typeUrl_.isEmpty(), other.typeUrl_);
        value_ = visitor.visitByteString(value_ != ByteString.EMPTY, value_, other.value_ != ByteString.EMPTY, other.value_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                typeUrl_ = input.readStringRequireUtf8();
                break;
              case 18:
                value_ = input.readBytes();
                break;
              default:
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (Any.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Any>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  static {
    DEFAULT_INSTANCE = new Any();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (!typeUrl_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, typeUrl_);
    }
    if (!value_.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(2, value_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!typeUrl_.isEmpty()) {
      output.writeString(1, typeUrl_);
    }
    if (!value_.isEmpty()) {
      output.writeBytes(2, value_);
    }
    unknownFields.writeTo(output);
  }
}
