/*
 * Parses serialized transaction bytes into a Transaction, which holds the signed raw part and its
 * list of signatures. Raw holds the reference block, expiration, data, contracts, scripts,
 * timestamp and fee limit, and each Contract holds its type number and packed parameter. parseFrom
 * hands the bytes to the protobuf-lite runtime, which calls each class's dynamicMethod with
 * MERGE_FROM_STREAM and reads nested messages through the parser that the GET_PARSER branch
 * returns. Writing goes the other way, through getSerializedSize and writeTo, which emit the known
 * fields and then the unknown ones. Each class has a frozen DEFAULT_INSTANCE, so getRawData and
 * getParameter never return null.
 */
package org.tron.protos;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.util.List;

/**
 * Holder for the transaction messages; it keeps no state of its own. Fields that no caller reads
 * are still kept, known or unknown, so that raw_data serializes back to the bytes that were signed.
 */
public final class Protocol {

  public interface TransactionOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with the raw data (field 1) and the repeated signatures (field 2). Other fields are
   * kept as unknown fields.
   */
  public static final class Transaction extends GeneratedMessageLite<Transaction, Transaction.Builder>
          implements TransactionOrBuilder {
    /**
     * Empty, frozen instance built in the static block; parseFrom and the Builder both start from
     * it.
     */
    public static final Transaction DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER under a lock on the class; volatile so that a thread that sees
     * it non-null also sees it fully built.
     */
    public static volatile DefaultInstanceBasedParser<Transaction> PARSER;
    /**
     * Null until field 1 is parsed; getSerializedSize and writeTo skip it while null, so an unset
     * raw_data writes no bytes.
     */
    private raw rawData_;
    /**
     * Starts as the shared immutable empty list; parsing and addSignature swap in a mutable copy
     * before the first add.
     */
    private Internal.ProtobufList<ByteString> signature_ = emptyProtobufList();

    /**
     * Falls back to the empty raw so that getters can be chained, e.g.
     * getRawData().getContractCount() is 0 on a transaction without raw_data.
     */
    public raw getRawData() {
      return rawData_ == null ? raw.DEFAULT_INSTANCE : rawData_;
    }

    /**
     * Returns the live field; once the runtime has frozen the message through MAKE_IMMUTABLE,
     * callers can read this list but not add to it.
     */
    public List<ByteString> getSignatureList() {
      return signature_;
    }

    /**
     * Delegates to the runtime, which makes a new instance and runs MERGE_FROM_STREAM over the
     * bytes; the runtime unwraps the RuntimeException thrown in dynamicMethod, so malformed input
     * reaches the caller as InvalidProtocolBufferException.
     */
    public static Transaction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public interface ContractOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * One contract: its type (field 1), the packed parameter (field 2), the provider (field 3),
     * the contract name (field 4) and the permission id (field 5).
     */
    public static final class Contract extends GeneratedMessageLite<Contract, Contract.Builder>
            implements ContractOrBuilder {
      /**
       * Frozen empty Contract, also the prototype of the parser used for each field-11 entry that
       * raw reads.
       */
      public static final Contract DEFAULT_INSTANCE;
      public static volatile DefaultInstanceBasedParser<Contract> PARSER;
      /**
       * The enum number as read, kept even when ContractType has no constant for it, so it is
       * written back unchanged.
       */
      private int type_;
      /**
       * Null while unset; getParameter substitutes the empty Any.
       */
      private Any parameter_;
      /**
       * Defaults to the shared EMPTY; an empty value is not written.
       */
      private ByteString provider_ = ByteString.EMPTY;
      private ByteString contractName_ = ByteString.EMPTY;
      /**
       * Zero counts as unset and is not written.
       */
      private int permissionId_;

      /** The contract types that the wallet handles. */
      public enum ContractType implements Internal.EnumLite {
        /**
         * Each constant's argument is its number on the wire; numbers in the gaps, such as 3 or
         * 10, have no constant here.
         */
        TransferContract(1),
        TransferAssetContract(2),
        VoteWitnessContract(4),
        ParticipateAssetIssueContract(9),
        FreezeBalanceContract(11),
        UnfreezeBalanceContract(12),
        WithdrawBalanceContract(13),
        TriggerSmartContract(31),
        FreezeBalanceV2Contract(54),
        UnfreezeBalanceV2Contract(55),
        WithdrawExpireUnfreezeContract(56),
        DelegateResourceContract(57),
        UnDelegateResourceContract(58),
        /**
         * Stands in for any number without a constant; forNumber never returns it.
         */
        UNRECOGNIZED(-1);

        private final int value;

        ContractType(int value) {
          this.value = value;
        }

        @Override
        public final int getNumber() {
          return value;
        }

        /** Numbers not listed give null. */
        public static ContractType forNumber(int value) {
          // Linear scan over the constants, e.g. 31 matches TriggerSmartContract on the eighth
          // step.
          for (ContractType type : values()) {
            // Skipping UNRECOGNIZED makes forNumber(-1) return null, the same as any other
            // unlisted number.
            if (type.value == value && type != UNRECOGNIZED) {
              return type;
            }
          }
          return null;
        }
      }

      /**
       * The number as parsed, e.g. 3 for a type with no constant, where getType gives
       * UNRECOGNIZED.
       */
      public int getTypeValue() {
        return type_;
      }

      /** A number that the enum does not list reads as UNRECOGNIZED. */
      public ContractType getType() {
        // type_ is 0 both when field 1 is absent and when it holds 0; 0 has no constant, so both
        // cases give UNRECOGNIZED.
        ContractType result = ContractType.forNumber(type_);
        return result == null ? ContractType.UNRECOGNIZED : result;
      }

      /**
       * When field 2 was absent this is the empty Any, whose type URL and value are both empty.
       */
      public Any getParameter() {
        return parameter_ == null ? Any.getDefaultInstance() : parameter_;
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Contract, Builder>
              implements ContractOrBuilder {
        /**
         * Starts from the frozen default; this builder adds no setters of its own.
         */
        public Builder(Contract defaultInstance) {
          super(defaultInstance);
        }
      }

      @SuppressWarnings("unchecked")
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The lite runtime calls this one method for every generic operation, and each case
        // answers one MethodToInvoke.
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Contract();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          // Contract holds no repeated field, so there is no list to freeze here.
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder(DEFAULT_INSTANCE);
          }
          // Pairs each field with the other message's and lets the visitor choose the result; a
          // field counts as present when it is non-zero or not the EMPTY ByteString, and a merging
          // visitor lets a present value in other replace this one.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            Contract other = (Contract) arg1;
            type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
            // The visitor combines the two Any parameters, including the case where either side is
            // null.
            parameter_ = visitor.visitMessage(parameter_, other.parameter_);
            provider_ = visitor.visitByteString(
                    provider_ != ByteString.EMPTY, provider_,
                    other.provider_ != ByteString.EMPTY, other.provider_);
            contractName_ = visitor.visitByteString(
                    contractName_ != ByteString.EMPTY, contractName_,
                    other.contractName_ != ByteString.EMPTY, other.contractName_);
            permissionId_ = visitor.visitInt(permissionId_ != 0, permissionId_,
                    other.permissionId_ != 0, other.permissionId_);
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                // readTag returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default: {
                    // parseUnknownField keeps the field in unknownFields so that writeTo emits it
                    // again; it returns false on an end-group tag, which also stops the loop.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 8 is field 1 as a varint; the raw number is kept even when unnamed.
                  case 8: {
                    type_ = input.readEnum();
                    break;
                  }
                  // Field 2, length-delimited (2 << 3 | 2 = 18); each occurrence is read whole, so
                  // a later one replaces the earlier one.
                  case 18: {
                    parameter_ = input.readMessage(Any.getDefaultInstance().getParserForType(), extensionRegistry);
                    break;
                  }
                  // Tags 26 and 34 are fields 3 and 4 as length-delimited bytes, and 40 is field 5
                  // as a varint: field << 3 | wire type.
                  case 26: {
                    provider_ = input.readBytes();
                    break;
                  }
                  case 34: {
                    contractName_ = input.readBytes();
                    break;
                  }
                  case 40: {
                    permissionId_ = input.readInt32();
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so the failure leaves wrapped, with
              // the partly filled message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain IO failures are first turned into InvalidProtocolBufferException, so callers
              // see one exception type.
              throw new RuntimeException(
                      new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // fall through
          case GET_DEFAULT_INSTANCE: {
            // A finished merge falls through to here; the parsed fields live in this instance,
            // which the merge filled in place.
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // The unlocked read skips the lock once the parser exists; the second read inside the
            // lock keeps two threads from both creating one.
            if (PARSER == null) {
              synchronized (Contract.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Contract>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      static {
        // Built once when the class loads and frozen, so the shared default cannot be changed
        // through any reference.
        DEFAULT_INSTANCE = new Contract();
        DEFAULT_INSTANCE.makeImmutable();
      }

      @Override
      public final int getSerializedSize() {
        // -1 marks a size not yet computed; the cached value holds because a frozen message no
        // longer changes.
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }
        size = 0;
        if (type_ != 0) {
          // For example, type_ 31 costs 2 bytes, one for tag 8 and one for the varint 31; a type
          // above 127 needs a second varint byte.
          size += CodedOutputStream.computeEnumSize(1, type_);
        }
        if (parameter_ != null) {
          // Counts the tag, the length prefix and the Any's own size; an empty but non-null Any
          // still costs 2 bytes, since only null is skipped.
          size += CodedOutputStream.computeMessageSize(2, parameter_);
        }
        if (!provider_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(3, provider_);
        }
        if (!contractName_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(4, contractName_);
        }
        if (permissionId_ != 0) {
          size += CodedOutputStream.computeInt32Size(5, permissionId_);
        }
        // Unknown fields add their stored bytes, so fields this class does not name still count
        // toward the length that the parent raw writes.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same conditions and order as getSerializedSize; the two must agree, because a
        // parent writes the computed length before these bytes.
        if (type_ != 0) {
          output.writeEnum(1, type_);
        }
        if (parameter_ != null) {
          output.writeMessage(2, parameter_);
        }
        if (!provider_.isEmpty()) {
          output.writeBytes(3, provider_);
        }
        if (!contractName_.isEmpty()) {
          output.writeBytes(4, contractName_);
        }
        if (permissionId_ != 0) {
          output.writeInt32(5, permissionId_);
        }
        // Unknown fields are written after field 5, whatever their numbers.
        unknownFields.writeTo(output);
      }
    }

    public interface rawOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * The signed part of a transaction. Fields 1, 3, 4, 8, 10, 11, 12, 14 and 18 are kept in
     * number order; the rest (such as auths, field 9) are kept as unknown fields.
     */
    public static final class raw extends GeneratedMessageLite<raw, raw.Builder>
            implements rawOrBuilder {
      /**
       * Frozen empty raw, returned by getRawData when a transaction has none.
       */
      public static final raw DEFAULT_INSTANCE;
      public static volatile DefaultInstanceBasedParser<raw> PARSER;
      private ByteString refBlockBytes_ = ByteString.EMPTY;
      private long refBlockNum_;
      private ByteString refBlockHash_ = ByteString.EMPTY;
      private long expiration_;
      private ByteString data_ = ByteString.EMPTY;
      /**
       * One entry for each occurrence of field 11, in wire order.
       */
      private Internal.ProtobufList<Contract> contract_ = emptyProtobufList();
      private ByteString scripts_ = ByteString.EMPTY;
      private long timestamp_;
      private long feeLimit_;

      /**
       * Returns the live list; after freezing it can be read but not changed.
       */
      public List<Contract> getContractList() {
        return contract_;
      }

      public int getContractCount() {
        return contract_.size();
      }

      public Contract getContract(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getContractCount() - 1, e.g.
        // getContract(0) on a raw without contracts.
        return contract_.get(index);
      }

      /**
       * 0 when field 18 was absent; an absent fee limit and a zero one cannot be told apart.
       */
      public long getFeeLimit() {
        return feeLimit_;
      }

      public static final class Builder extends GeneratedMessageLite.Builder<raw, Builder>
              implements rawOrBuilder {
        public Builder(raw defaultInstance) {
          super(defaultInstance);
        }
      }

      @SuppressWarnings("unchecked")
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new raw();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Freezes the contract list so that nothing can be added to it or removed from it.
            contract_.makeImmutable();
            return null;
          }
          case NEW_BUILDER: {
            return new Builder(DEFAULT_INSTANCE);
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            raw other = (raw) arg1;
            refBlockBytes_ = visitor.visitByteString(
                    refBlockBytes_ != ByteString.EMPTY, refBlockBytes_,
                    other.refBlockBytes_ != ByteString.EMPTY, other.refBlockBytes_);
            refBlockNum_ = visitor.visitLong(refBlockNum_ != 0L, refBlockNum_,
                    other.refBlockNum_ != 0L, other.refBlockNum_);
            refBlockHash_ = visitor.visitByteString(
                    refBlockHash_ != ByteString.EMPTY, refBlockHash_,
                    other.refBlockHash_ != ByteString.EMPTY, other.refBlockHash_);
            expiration_ = visitor.visitLong(expiration_ != 0L, expiration_,
                    other.expiration_ != 0L, other.expiration_);
            data_ = visitor.visitByteString(
                    data_ != ByteString.EMPTY, data_,
                    other.data_ != ByteString.EMPTY, other.data_);
            // The visitor combines the two lists; a merging visitor appends other's contracts
            // after these.
            contract_ = visitor.visitList(contract_, other.contract_);
            scripts_ = visitor.visitByteString(
                    scripts_ != ByteString.EMPTY, scripts_,
                    other.scripts_ != ByteString.EMPTY, other.scripts_);
            timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                    other.timestamp_ != 0L, other.timestamp_);
            feeLimit_ = visitor.visitLong(feeLimit_ != 0L, feeLimit_,
                    other.feeLimit_ != 0L, other.feeLimit_);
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
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tags here are field << 3 | wire type: 10 is field 1 bytes, 24 field 3 varint,
                  // 34 field 4 bytes, 64 field 8 varint, 82 field 10 bytes, 98 field 12 bytes and
                  // 112 field 14 varint.
                  case 10: {
                    refBlockBytes_ = input.readBytes();
                    break;
                  }
                  case 24: {
                    refBlockNum_ = input.readInt64();
                    break;
                  }
                  case 34: {
                    refBlockHash_ = input.readBytes();
                    break;
                  }
                  case 64: {
                    expiration_ = input.readInt64();
                    break;
                  }
                  case 82: {
                    data_ = input.readBytes();
                    break;
                  }
                  // Tag 90 is field 11, one Contract each time it occurs.
                  case 90: {
                    // The list may still be the shared immutable empty one, so the first contract
                    // swaps in a mutable copy before adding.
                    if (!contract_.isModifiable()) {
                      contract_ = mutableCopy(contract_);
                    }
                    // Each Contract goes through its own dynamicMethod by way of the Contract
                    // parser, so an error inside one contract propagates out of this loop.
                    contract_.add(input.readMessage(Contract.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                    break;
                  }
                  case 98: {
                    scripts_ = input.readBytes();
                    break;
                  }
                  case 112: {
                    timestamp_ = input.readInt64();
                    break;
                  }
                  // Tag 144 is field 18 as a varint.
                  case 144: {
                    // Read as a signed int64, so a negative value would take 10 bytes when it is
                    // written back.
                    feeLimit_ = input.readInt64();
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
              synchronized (raw.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<raw>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      static {
        DEFAULT_INSTANCE = new raw();
        DEFAULT_INSTANCE.makeImmutable();
      }

      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
          return size;
        }
        size = 0;
        if (!refBlockBytes_.isEmpty()) {
          // For example, 2 bytes of ref block bytes cost 4: tag 10, length 2 and the two bytes.
          size += CodedOutputStream.computeBytesSize(1, refBlockBytes_);
        }
        if (refBlockNum_ != 0L) {
          size += CodedOutputStream.computeInt64Size(3, refBlockNum_);
        }
        if (!refBlockHash_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(4, refBlockHash_);
        }
        if (expiration_ != 0L) {
          size += CodedOutputStream.computeInt64Size(8, expiration_);
        }
        if (!data_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(10, data_);
        }
        for (int i = 0; i < contract_.size(); i++) {
          // Each contract costs its tag, a length varint and its own serialized size, e.g. a
          // 30-byte contract adds 1 + 1 + 30 = 32.
          size += CodedOutputStream.computeMessageSize(11, contract_.get(i));
        }
        if (!scripts_.isEmpty()) {
          size += CodedOutputStream.computeBytesSize(12, scripts_);
        }
        if (timestamp_ != 0L) {
          size += CodedOutputStream.computeInt64Size(14, timestamp_);
        }
        if (feeLimit_ != 0L) {
          // Tag 144 takes two varint bytes, so a fee limit of 100000000, which needs four varint
          // bytes, costs 2 + 4 = 6.
          size += CodedOutputStream.computeInt64Size(18, feeLimit_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        // Known fields go out in field-number order, under the same checks as getSerializedSize,
        // so the length computed for a parent matches.
        if (!refBlockBytes_.isEmpty()) {
          output.writeBytes(1, refBlockBytes_);
        }
        if (refBlockNum_ != 0L) {
          output.writeInt64(3, refBlockNum_);
        }
        if (!refBlockHash_.isEmpty()) {
          output.writeBytes(4, refBlockHash_);
        }
        if (expiration_ != 0L) {
          output.writeInt64(8, expiration_);
        }
        if (!data_.isEmpty()) {
          output.writeBytes(10, data_);
        }
        for (int i = 0; i < contract_.size(); i++) {
          output.writeMessage(11, contract_.get(i));
        }
        if (!scripts_.isEmpty()) {
          output.writeBytes(12, scripts_);
        }
        if (timestamp_ != 0L) {
          output.writeInt64(14, timestamp_);
        }
        if (feeLimit_ != 0L) {
          output.writeInt64(18, feeLimit_);
        }
        // Unknown fields are written last, as they were stored at parse time.
        unknownFields.writeTo(output);
      }
    }

    /**
     * Starts from DEFAULT_INSTANCE; its only setter appends signatures.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Transaction, Builder>
            implements TransactionOrBuilder {
      public Builder(Transaction defaultInstance) {
        super(defaultInstance);
      }

      public Builder addSignature(ByteString value) {
        // copyOnWrite gives the builder its own instance before the first change, so the frozen
        // default and any message already built stay untouched.
        copyOnWrite();
        // After copyOnWrite the list may still be the immutable one from the source, so a mutable
        // copy is taken once, before adding.
        if (!instance.signature_.isModifiable()) {
          instance.signature_ = mutableCopy(instance.signature_);
        }
        // Signatures are appended in call order and written as repeated field 2 in that same
        // order.
        instance.signature_.add(value);
        return this;
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Transaction();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the signature list, as raw freezes its contracts, once parsing or building is
          // done.
          signature_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Transaction other = (Transaction) arg1;
          // The raw parts are combined as messages, and the signature lists through visitList,
          // which a merging visitor appends.
          rawData_ = visitor.visitMessage(rawData_, other.rawData_);
          signature_ = visitor.visitList(signature_, other.signature_);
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A second field 1 replaces the earlier raw rather than merging into it.
                  rawData_ = input.readMessage(raw.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  break;
                }
                case 18: {
                  // The same lazy copy as in addSignature; each field-2 occurrence adds one
                  // signature, so two occurrences give a list of two.
                  if (!signature_.isModifiable()) {
                    signature_ = mutableCopy(signature_);
                  }
                  signature_.add(input.readBytes());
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
            synchronized (Transaction.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Transaction>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      DEFAULT_INSTANCE = new Transaction();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks a size not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (rawData_ != null) {
        // Costs tag, length varint and raw's size, e.g. a 200-byte raw costs 1 + 2 + 200 = 203,
        // since 200 needs two varint bytes.
        size += CodedOutputStream.computeMessageSize(1, rawData_);
      }
      for (int i = 0; i < signature_.size(); i++) {
        // Each signature adds tag, length and bytes, e.g. a 65-byte signature costs 1 + 1 + 65 =
        // 67.
        size += CodedOutputStream.computeBytesSize(2, signature_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Writes raw_data first, then each signature in list order, then the unknown fields.
      if (rawData_ != null) {
        output.writeMessage(1, rawData_);
      }
      for (int i = 0; i < signature_.size(); i++) {
        output.writeBytes(2, signature_.get(i));
      }
      unknownFields.writeTo(output);
    }
  }
}
