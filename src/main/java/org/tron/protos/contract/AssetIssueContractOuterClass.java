/*
 * Defines two protobuf-lite messages, each with three byte-string fields and one int64 amount, and
 * the code that reads and writes them. parseFrom hands the frozen default instance to
 * GeneratedMessageLite, which calls dynamicMethod with NEW_MUTABLE_INSTANCE and then
 * MERGE_FROM_STREAM to fill a fresh instance one tag at a time. Serialization pairs
 * getSerializedSize, which caches its sum in memoizedSerializedSize, with writeTo. Both skip any
 * field left at its default (empty bytes or zero), so a message with nothing set encodes to zero
 * bytes. The two messages share this layout and differ only in which field number each name takes.
 */
package org.tron.protos.contract;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Holder for the asset (TRC10 token) contract messages; it keeps no state of its own.
 */
public final class AssetIssueContractOuterClass {

  public interface TransferAssetContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with the asset name (field 1), owner (field 2), recipient (field 3) and amount (field 4, int64).
   */
  public static final class TransferAssetContract extends GeneratedMessageLite<TransferAssetContract, TransferAssetContract.Builder>
          implements TransferAssetContractOrBuilder {
    /**
     * Built and frozen in the static block. It is the template for parseFrom, the value returned
     * for IS_INITIALIZED, NEW_BUILDER and GET_DEFAULT_INSTANCE, and the value returned after
     * MERGE_FROM_STREAM.
     */
    public static final TransferAssetContract DEFAULT_INSTANCE;
    /**
     * Built lazily in GET_PARSER. The field is volatile so that the double-checked null test never
     * hands another thread a parser that is only partly built.
     */
    public static volatile DefaultInstanceBasedParser<TransferAssetContract> PARSER;
    /**
     * Fields start at ByteString.EMPTY and 0, the proto3 defaults, and writeTo and
     * getSerializedSize treat exactly these values as unset.
     */
    private ByteString assetName_ = ByteString.EMPTY;
    private ByteString ownerAddress_ = ByteString.EMPTY;
    private ByteString toAddress_ = ByteString.EMPTY;
    private long amount_;

    public ByteString getAssetName() {
      return assetName_;
    }

    public ByteString getOwnerAddress() {
      return ownerAddress_;
    }

    public ByteString getToAddress() {
      return toAddress_;
    }

    public long getAmount() {
      return amount_;
    }

    /**
     * Malformed data throws InvalidProtocolBufferException. Tags for unknown fields are skipped,
     * as MERGE_FROM_STREAM shows, not rejected.
     */
    public static TransferAssetContract parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TransferAssetContract, Builder>
            implements TransferAssetContractOrBuilder {
      public Builder(TransferAssetContract defaultInstance) {
        super(defaultInstance);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TransferAssetContract();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        // Merges other into this. For each field the visitor gets whether this and other hold a
        // non-default value, and the visitor's result replaces the field.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          TransferAssetContract other = (TransferAssetContract) arg1;
          assetName_ = visitor.visitByteString(
                  assetName_ != ByteString.EMPTY, assetName_,
                  other.assetName_ != ByteString.EMPTY, other.assetName_);
          ownerAddress_ = visitor.visitByteString(
                  ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                  other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
          toAddress_ = visitor.visitByteString(
                  toAddress_ != ByteString.EMPTY, toAddress_,
                  other.toAddress_ != ByteString.EMPTY, other.toAddress_);
          amount_ = visitor.visitLong(amount_ != 0L, amount_, other.amount_ != 0L, other.amount_);
          return this;
        }
        // Reads tags until tag 0 (end of input) or until skipField returns false. A tag is the
        // field number shifted left three bits plus the wire type. For example, 10 is field 1
        // length-delimited (1<<3|2), 18 is field 2, 26 is field 3, and 32 is field 4 as a varint
        // (4<<3|0).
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
                // The default case comes before the numbered ones, but a Java switch matches by
                // value, so the order does not matter. Any other tag is skipped, including a known
                // field number with another wire type; field 1 sent as a varint (tag 8) is one
                // example.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // If a field appears twice, the last value read wins.
                case 10: {
                  assetName_ = input.readBytes();
                  break;
                }
                case 18: {
                  ownerAddress_ = input.readBytes();
                  break;
                }
                case 26: {
                  toAddress_ = input.readBytes();
                  break;
                }
                case 32: {
                  // A negative amount is read as a 64-bit two's-complement value.
                  amount_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so the fields read before
            // the error remain available to whoever catches it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are rewrapped as InvalidProtocolBufferException, so callers see
            // one exception type for every read failure.
            throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Reached directly and also by falling through from MERGE_FROM_STREAM. The merged data
          // lives in this instance, not in the default that is returned.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TransferAssetContract.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<TransferAssetContract>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke value that none of the cases above handles ends here.
      throw new UnsupportedOperationException();
    }

    static {
      // Frozen at class load, before any parse can use it as a template.
      DEFAULT_INSTANCE = new TransferAssetContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      // The cache holds -1 until the first call and the stored sum afterwards, so the fields must
      // not change once the size has been computed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (!assetName_.isEmpty()) {
        // Example: a 21-byte asset name costs 1 tag byte plus 1 length byte plus 21, which is 23
        // bytes.
        size += CodedOutputStream.computeBytesSize(1, assetName_);
      }
      if (!ownerAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(2, ownerAddress_);
      }
      if (!toAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(3, toAddress_);
      }
      if (amount_ != 0L) {
        // An amount of 1000 needs a two-byte varint, so this adds 1 + 2 = 3 bytes. Any negative
        // amount takes a ten-byte varint and adds 11.
        size += CodedOutputStream.computeInt64Size(4, amount_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // These writes must follow the same order and conditions that getSerializedSize sums. Fields
      // go out in ascending field number.
      if (!assetName_.isEmpty()) {
        output.writeBytes(1, assetName_);
      }
      if (!ownerAddress_.isEmpty()) {
        output.writeBytes(2, ownerAddress_);
      }
      if (!toAddress_.isEmpty()) {
        output.writeBytes(3, toAddress_);
      }
      if (amount_ != 0L) {
        output.writeInt64(4, amount_);
      }
    }
  }

  public interface ParticipateAssetIssueContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with the owner (field 1), issuer (field 2), asset name (field 3) and amount (field 4, int64).
   */
  public static final class ParticipateAssetIssueContract extends GeneratedMessageLite<ParticipateAssetIssueContract, ParticipateAssetIssueContract.Builder>
          implements ParticipateAssetIssueContractOrBuilder {
    /**
     * Uses the same machinery as TransferAssetContract, but here the owner is field 1, the
     * recipient field 2 and the asset name field 3.
     */
    public static final ParticipateAssetIssueContract DEFAULT_INSTANCE;
    public static volatile DefaultInstanceBasedParser<ParticipateAssetIssueContract> PARSER;
    private ByteString ownerAddress_ = ByteString.EMPTY;
    private ByteString toAddress_ = ByteString.EMPTY;
    private ByteString assetName_ = ByteString.EMPTY;
    private long amount_;

    public ByteString getOwnerAddress() {
      return ownerAddress_;
    }

    public ByteString getToAddress() {
      return toAddress_;
    }

    public ByteString getAssetName() {
      return assetName_;
    }

    public long getAmount() {
      return amount_;
    }

    public static ParticipateAssetIssueContract parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ParticipateAssetIssueContract, Builder>
            implements ParticipateAssetIssueContractOrBuilder {
      public Builder(ParticipateAssetIssueContract defaultInstance) {
        super(defaultInstance);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ParticipateAssetIssueContract();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ParticipateAssetIssueContract other = (ParticipateAssetIssueContract) arg1;
          ownerAddress_ = visitor.visitByteString(
                  ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                  other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
          toAddress_ = visitor.visitByteString(
                  toAddress_ != ByteString.EMPTY, toAddress_,
                  other.toAddress_ != ByteString.EMPTY, other.toAddress_);
          assetName_ = visitor.visitByteString(
                  assetName_ != ByteString.EMPTY, assetName_,
                  other.assetName_ != ByteString.EMPTY, other.assetName_);
          amount_ = visitor.visitLong(amount_ != 0L, amount_, other.amount_ != 0L, other.amount_);
          return this;
        }
        // The tags are the same numbers as in TransferAssetContract, but here tag 10 fills the
        // owner and tag 26 the asset name. Bytes of one message parsed as the other therefore come
        // back with those two fields swapped.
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
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ownerAddress_ = input.readBytes();
                  break;
                }
                case 18: {
                  toAddress_ = input.readBytes();
                  break;
                }
                case 26: {
                  assetName_ = input.readBytes();
                  break;
                }
                case 32: {
                  amount_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ParticipateAssetIssueContract.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ParticipateAssetIssueContract>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE = new ParticipateAssetIssueContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      // Cached per instance in the same way as TransferAssetContract's size, under the same rule
      // that fields stay fixed afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (!ownerAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
      }
      if (!toAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(2, toAddress_);
      }
      if (!assetName_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(3, assetName_);
      }
      if (amount_ != 0L) {
        size += CodedOutputStream.computeInt64Size(4, amount_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Must match getSerializedSize in order and conditions, because that method sizes exactly
      // these writes.
      if (!ownerAddress_.isEmpty()) {
        output.writeBytes(1, ownerAddress_);
      }
      if (!toAddress_.isEmpty()) {
        output.writeBytes(2, toAddress_);
      }
      if (!assetName_.isEmpty()) {
        output.writeBytes(3, assetName_);
      }
      if (amount_ != 0L) {
        output.writeInt64(4, amount_);
      }
    }
  }
}
