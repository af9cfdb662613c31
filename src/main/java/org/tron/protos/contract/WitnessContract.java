/*
 * Defines three lite protocol-buffer messages: one with an owner address and a URL, one with an
 * owner address and an update URL, and one with an owner address, a list of nested Vote entries
 * and a support flag. Each message keeps its fields in public ByteString, long or boolean fields.
 * One dynamicMethod switch per message handles the runtime's lifecycle calls: creating instances
 * and builders, merging, stream parsing and parser lookup. Reading maps wire tags onto fields,
 * while getSerializedSize and writeTo encode only the non-default fields, in ascending field
 * order. Each class freezes a shared default instance at class load, and its builder and lazily
 * created parser start from it.
 */
package org.tron.protos.contract;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Holds no state of its own, only the nested message classes and their read-only interfaces.
 */
public final class WitnessContract {

  public interface WitnessCreateContractOrBuilder extends MessageLiteOrBuilder {
  }

  public static final class WitnessCreateContract extends GeneratedMessageLite<WitnessCreateContract, WitnessCreateContract.Builder>
          implements WitnessCreateContractOrBuilder {
    /**
     * Built and frozen in the static block; NEW_BUILDER and GET_PARSER both start from this one
     * shared object.
     */
    public static final WitnessCreateContract DEFAULT_INSTANCE;
    /**
     * Stays null until the first GET_PARSER; volatile so that a thread passing the unlocked null
     * check sees a fully built parser.
     */
    public static volatile DefaultInstanceBasedParser<WitnessCreateContract> PARSER;
    /**
     * An empty value means unset, and neither sizing nor writing emits field 1 for it.
     */
    public ByteString ownerAddress_ = ByteString.EMPTY;
    public ByteString url_ = ByteString.EMPTY;

    public static final class Builder extends GeneratedMessageLite.Builder<WitnessCreateContract, Builder>
            implements WitnessCreateContractOrBuilder {
      public Builder(WitnessCreateContract defaultInstance) {
        super(defaultInstance);
      }

    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      // Single entry point the lite runtime calls for every lifecycle step; a MethodToInvoke value
      // with no case here throws UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new WitnessCreateContract();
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
          WitnessCreateContract other = (WitnessCreateContract) arg1;
          // Each side gets a present flag, which is true when that field no longer holds the
          // shared EMPTY instance; the visitor picks the resulting value from those flags.
          ownerAddress_ = visitor.visitByteString(
                  ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                  other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
          url_ = visitor.visitByteString(
                  url_ != ByteString.EMPTY, url_,
                  other.url_ != ByteString.EMPTY, other.url_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag packs field number and wire type as number*8+type: 10 is field 1 and 18 is
              // field 2, both length-delimited (type 2); 0 marks end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped rather than rejected; skipField returns false on an
                  // end-group tag, which also stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {

                  // A repeated field-1 record overwrites the earlier value, so the last one on the
                  // wire wins.
                  ownerAddress_ = input.readBytes();
                  break;
                }
                case 18: {

                  url_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors leave as
            // RuntimeException, carrying this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are first wrapped in InvalidProtocolBufferException, so both
            // failure paths carry the same exception type and unfinished message.
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the unlocked read skips synchronizing once the parser exists,
          // and the second check inside the lock stops two threads from each creating one.
          if (PARSER == null) {
            synchronized (WitnessCreateContract.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<WitnessCreateContract>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      // Built once at class load and frozen, so one shared instance can serve as the starting
      // point for builders and parsing.
      DEFAULT_INSTANCE = new WitnessCreateContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed; after the first call the cached size is returned without
      // looking at the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // computeBytesSize counts tag, length varint and payload: a 21-byte address costs 1 + 1 + 21
      // = 23 bytes, and an empty one adds nothing because it is skipped.
      if (!ownerAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
      }
      if (!url_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(2, url_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Must skip exactly the fields getSerializedSize skips, and in the same field order, so the
      // bytes written match the reported size.
      if (!ownerAddress_.isEmpty()) {
        output.writeBytes(1, ownerAddress_);
      }
      if (!url_.isEmpty()) {
        output.writeBytes(2, url_);
      }
    }
  }

  public interface WitnessUpdateContractOrBuilder extends MessageLiteOrBuilder {
  }

  public static final class WitnessUpdateContract extends
          GeneratedMessageLite<WitnessUpdateContract, WitnessUpdateContract.Builder>
          implements WitnessUpdateContractOrBuilder {
    public static final WitnessUpdateContract DEFAULT_INSTANCE;
    public static volatile DefaultInstanceBasedParser<WitnessUpdateContract> PARSER;

    public ByteString ownerAddress_ = ByteString.EMPTY;
    /**
     * Travels as field 12; field 1 and field 12 are the only numbers this message reads or writes.
     */
    public ByteString updateUrl_ = ByteString.EMPTY;

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<WitnessUpdateContract, WitnessUpdateContract.Builder>
            implements WitnessUpdateContractOrBuilder {
      public Builder(WitnessUpdateContract defaultInstance) {
        super(defaultInstance);
      }

    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new WitnessUpdateContract();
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
          WitnessUpdateContract other = (WitnessUpdateContract) arg1;
          ownerAddress_ = visitor.visitByteString(
                  ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                  other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
          updateUrl_ = visitor.visitByteString(
                  updateUrl_ != ByteString.EMPTY, updateUrl_,
                  other.updateUrl_ != ByteString.EMPTY, other.updateUrl_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
                // 98 = 12*8 + 2: field 12, length-delimited.
                case 98: {

                  updateUrl_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (WitnessUpdateContract.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<WitnessUpdateContract>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE = new WitnessUpdateContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (!ownerAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
      }
      if (!updateUrl_.isEmpty()) {
        // Field 12's tag, 98, still fits in one varint byte (below 128), so an n-byte URL with n
        // under 128 costs 2 + n bytes.
        size += CodedOutputStream.computeBytesSize(12, updateUrl_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (!ownerAddress_.isEmpty()) {
        output.writeBytes(1, ownerAddress_);
      }
      if (!updateUrl_.isEmpty()) {
        output.writeBytes(12, updateUrl_);
      }
    }
  }

  public interface VoteWitnessContractOrBuilder extends MessageLiteOrBuilder {
  }

  public static final class VoteWitnessContract extends
          GeneratedMessageLite<VoteWitnessContract, VoteWitnessContract.Builder>
          implements VoteWitnessContractOrBuilder {
    public static final VoteWitnessContract DEFAULT_INSTANCE;
    public static volatile DefaultInstanceBasedParser<VoteWitnessContract> PARSER;

    /**
     * Entry of the vote list: an address in field 1 and a signed 64-bit count in field 2.
     */
    public static final class Vote extends GeneratedMessageLite<Vote, Vote.Builder>
            implements VoteOrBuilder {
      public static final Vote DEFAULT_INSTANCE;
      public static volatile DefaultInstanceBasedParser<Vote> PARSER;
      public ByteString voteAddress_ = ByteString.EMPTY;
      /**
       * Zero counts as unset, so a zero count is never written and reads back as 0.
       */
      public long voteCount_;

      public ByteString getVoteAddress() {
        return voteAddress_;
      }

      public long getVoteCount() {
        return voteCount_;
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Vote, Builder>
              implements VoteOrBuilder {
        public Builder(Vote defaultInstance) {
          super(defaultInstance);
        }

      }

      @SuppressWarnings("unchecked")
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Vote();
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
            Vote other = (Vote) arg1;
            voteAddress_ = visitor.visitByteString(
                    voteAddress_ != ByteString.EMPTY, voteAddress_,
                    other.voteAddress_ != ByteString.EMPTY, other.voteAddress_);
            // For the long field the present flag is just non-zero, so a zero on either side
            // counts as absent.
            voteCount_ = visitor.visitLong(
                    voteCount_ != 0, voteCount_,
                    other.voteCount_ != 0, other.voteCount_);
            MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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

                    voteAddress_ = input.readBytes();
                    break;
                  }
                  // 16 = 2*8 + 0: field 2 as a varint.
                  case 16: {

                    // readInt64 decodes a plain varint without zigzag, so a negative count takes
                    // ten bytes on the wire.
                    voteCount_ = input.readInt64();
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                      new InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (Vote.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Vote>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      static {
        DEFAULT_INSTANCE = new Vote();
        DEFAULT_INSTANCE.makeImmutable();
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        if (!voteAddress_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(1, voteAddress_);
        }
        if (voteCount_ != 0L) {
          // computeInt64Size adds tag and varint: a count of 300 needs 1 + 2 = 3 bytes, and any
          // negative count needs 1 + 10.
          size += CodedOutputStream.computeInt64Size(2, voteCount_);
        }
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        if (!voteAddress_.isEmpty()) {
          output.writeBytes(1, voteAddress_);
        }
        if (voteCount_ != 0L) {
          output.writeInt64(2, voteCount_);
        }
      }
    }

    public interface VoteOrBuilder extends MessageLiteOrBuilder {
    }

    public ByteString ownerAddress_ = ByteString.EMPTY;
    /**
     * Starts as the shared empty immutable list; the stream reader swaps in a mutable copy before
     * its first add.
     */
    public Internal.ProtobufList<Vote> votes_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * false is the default and is never written.
     */
    public boolean support_;

    public ByteString getOwnerAddress() {
      return ownerAddress_;
    }

    public java.util.List<Vote> getVotesList() {
      return votes_;
    }

    /**
     * Parses a whole serialized message with the default instance as the template; malformed bytes
     * raise InvalidProtocolBufferException.
     */
    public static VoteWitnessContract parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<VoteWitnessContract, VoteWitnessContract.Builder> implements VoteWitnessContractOrBuilder {
      public Builder(VoteWitnessContract defaultInstance) {
        super(defaultInstance);
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VoteWitnessContract();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the vote list as well, so after this step no votes can be added through the
          // list.
          votes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          VoteWitnessContract other = (VoteWitnessContract) arg1;
          ownerAddress_ = visitor.visitByteString(
                  ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                  other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
          // The list goes to the visitor whole, without presence flags, since an empty list
          // already stands for unset.
          votes_ = visitor.visitList(votes_, other.votes_);
          // The boolean's value doubles as its presence flag, so false on either side counts as
          // unset.
          support_ = visitor.visitBoolean(
                  support_, support_,
                  other.support_, other.support_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
                  // The list may be the frozen shared empty list or one frozen by MAKE_IMMUTABLE;
                  // copying it first keeps add from failing.
                  if (!votes_.isModifiable()) {
                    votes_ = GeneratedMessageLite.mutableCopy(votes_);
                  }
                  // Each field-2 record is one length-delimited Vote read with Vote's own parser
                  // and appended in wire order, so duplicates and order are kept.
                  votes_.add(input.readMessage(Vote.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                  break;
                }
                // 24 = 3*8 + 0: field 3 as a varint boolean.
                case 24: {

                  support_ = input.readBool();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (VoteWitnessContract.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<VoteWitnessContract>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE = new VoteWitnessContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (!ownerAddress_.isEmpty()) {
        size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
      }
      // Each vote adds its own tag, length prefix and nested size; computeMessageSize takes the
      // nested size from that Vote's getSerializedSize, which caches it.
      for (int i = 0; i < votes_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, votes_.get(i));
      }
      if (support_) {
        // A true flag costs 2 bytes: a one-byte tag and a one-byte value.
        size += CodedOutputStream.computeBoolSize(3, support_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (!ownerAddress_.isEmpty()) {
        output.writeBytes(1, ownerAddress_);
      }
      for (int i = 0; i < votes_.size(); i++) {
        // One field-2 record per entry, in list order, which matches the order MERGE_FROM_STREAM
        // appends them on reading.
        output.writeMessage(2, votes_.get(i));
      }
      if (support_) {
        output.writeBool(3, support_);
      }
    }
  }
}
