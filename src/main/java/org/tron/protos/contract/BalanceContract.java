/*
 * Protocol buffer lite message classes that carry records built from byte-string addresses, signed
 * 64-bit amounts, raw enum numbers and one flag, plus a balance request and response and a tree of
 * nested trace records. Each message keeps its fields as public mutable members, next to a frozen
 * DEFAULT_INSTANCE and a PARSER built on first use, and the protobuf runtime drives it through
 * dynamicMethod, which switches on the operation it asks for. Reading fills an instance tag by tag
 * in MERGE_FROM_STREAM. Writing first calls getSerializedSize, which caches its sum, and then
 * writeTo, which emits the same fields under the same tests in ascending field order.
 * BlockIdentifier is nested in BlockBalanceTrace and in both AccountBalance messages,
 * AccountIdentifier in the request, TransactionBalanceTrace in BlockBalanceTrace, and Operation in
 * TransactionBalanceTrace. Because the size is cached, fields must be set before a message is
 * first sized or written.
 */
package org.tron.protos.contract;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Serves only as a namespace: every member is a static nested message class or its OrBuilder
 * interface, and it holds no state of its own. Nested types refer to each other by simple name, as
 * the account balance messages do with BlockBalanceTrace.BlockIdentifier.
 */
public final class BalanceContract {

  /**
   * Message with a single bytes field, ownerAddress, on field 1. Its fields are public and set
   * directly, and an unset address is ByteString.EMPTY.
   */
  public static final class CancelAllUnfreezeV2Contract extends GeneratedMessageLite<
          CancelAllUnfreezeV2Contract, CancelAllUnfreezeV2Contract.Builder> implements
          CancelAllUnfreezeV2ContractOrBuilder {
    /**
     * Assigned exactly once, in the static block below, and shared by every caller. Its
     * ownerAddress is still a public field, so no code may assign to it. A write there would
     * change what NEW_BUILDER, GET_DEFAULT_INSTANCE and the parser start from for everyone.
     */
    public static final CancelAllUnfreezeV2Contract DEFAULT_INSTANCE;
    /**
     * The field is volatile so that a parser published by one thread is seen fully built by others
     * in the double-checked lock in GET_PARSER.
     */
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            CancelAllUnfreezeV2Contract> PARSER;

    static {
      // The shared default is frozen once, when the class loads. NEW_BUILDER, GET_DEFAULT_INSTANCE
      // and the parser all start from it, so it must not be changed afterwards.
      DEFAULT_INSTANCE = new CancelAllUnfreezeV2Contract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1. To clear it, assign ByteString.EMPTY itself. A different empty ByteString is
     * skipped by writeTo and getSerializedSize, since isEmpty is true, yet VISIT sees a reference
     * other than EMPTY and passes true as its flag.
     */
    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;

    /**
     * The one entry point the protobuf lite runtime uses for generic work on this message. arg0
     * and arg1 mean different things for each operation: the visitor and the other message for
     * VISIT, the input stream and extension registry for MERGE_FROM_STREAM. Every other operation
     * ignores them.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          // Returns a fresh instance with every field at its default. Stream parsing fills such an
          // instance.
          return new CancelAllUnfreezeV2Contract();
        // Any non-null answer reports the message as initialized. No field is checked, so every
        // instance passes.
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        // Nothing needs freezing: every field is a primitive or an immutable ByteString.
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          // The builder always starts from the shared frozen default.
          return new Builder(DEFAULT_INSTANCE);
        // Runs the visitor over the single field, stores what it returns back into this instance
        // and returns this. other is only read, never changed.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          CancelAllUnfreezeV2Contract other =
                  (CancelAllUnfreezeV2Contract) arg1;
          // Each side passes a "set" flag to the visitor. A byte string counts as set when it is
          // not the shared EMPTY instance; the test is by reference, not by content.
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Fills this instance in place from the stream. Fields already set are not cleared first,
        // so merging input that lacks field 1 keeps the current ownerAddress. The block has no
        // return of its own, so on success control goes on into the next case.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input, and case 0 ends the loop there.
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                // This default label sits before the numbered cases. Java picks a case by value,
                // so the default still only runs for tags not listed below.
                default: {
                  // Unknown fields are skipped and not kept, so writing this message again drops
                  // them. skipField returns false on an end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, wire type 2 (1 << 3 | 2 = 10). If field 1 appears twice, the
                // last value wins.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // A malformed input lands here. The fields read so far stay in this instance, which is
            // attached to the exception. dynamicMethod cannot throw checked exceptions, so the
            // result is wrapped in RuntimeException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Any other I/O failure becomes an InvalidProtocolBufferException with the same
            // message and this partial instance attached, so callers unwrap one exception type for
            // both cases.
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Reached both directly and after a stream merge. The merged data stays in this
          // instance, and what is returned here is the shared default.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The first check avoids taking the lock once the parser exists. The second check,
          // inside the lock, keeps two threads that both saw null from each installing a parser.
          if (PARSER == null) {
            synchronized (CancelAllUnfreezeV2Contract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke not handled above ends here.
      throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final int getSerializedSize() {
      // -1 marks "not yet computed". After the first call the cached value is returned as is, so
      // the public fields must not change once the size has been taken, or it will no longer match
      // writeTo.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Fields at their default (empty bytes, 0, false, "", null) add nothing, so a message with
      // every field at its default has size 0. Example: a 21-byte ownerAddress on field 1 costs 1
      // tag byte, 1 length byte and 21 data bytes, 23 in all.
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      memoizedSerializedSize = size;
      return size;
    }

    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      // Writes the same fields, under the same conditions, as getSerializedSize. If the two
      // disagree, the length prefix of an enclosing message is wrong.
      if (!ownerAddress.isEmpty()) {
        // writeBytes emits tag 10, then the byte count as a varint, then the bytes themselves, the
        // same three parts that computeBytesSize adds up.
        output.writeBytes(1, ownerAddress);
      }
    }

    /**
     * In this file the builder is only constructed with DEFAULT_INSTANCE, from NEW_BUILDER.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
            CancelAllUnfreezeV2Contract, Builder>
            implements CancelAllUnfreezeV2ContractOrBuilder {
      /**
       * Hands the shared default to the library's builder base class. No setters are declared
       * here, so a built message's fields are changed through its public members.
       */
      public Builder(CancelAllUnfreezeV2Contract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  /**
   * An empty interface that exposes no accessors; callers read the public fields directly.
   */
  public interface CancelAllUnfreezeV2ContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with fields 1 to 4: ownerAddress (bytes), resource_ (enum number), balance_ (int64)
   * and receiverAddress (bytes). Zero and empty values are never written.
   */
  public static final class UnDelegateResourceContract extends GeneratedMessageLite<
          UnDelegateResourceContract, UnDelegateResourceContract.Builder> implements
          UnDelegateResourceContractOrBuilder {
    /**
     * Shared frozen instance with all four fields at their defaults. parseFrom, NEW_BUILDER and
     * the parser built on first use all start from it.
     */
    public static final UnDelegateResourceContract DEFAULT_INSTANCE;
    /**
     * Null until GET_PARSER first runs. From then on the same parser is handed to every caller.
     */
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            UnDelegateResourceContract> PARSER;

    static {
      DEFAULT_INSTANCE = new UnDelegateResourceContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 2 as a raw enum number. No enum type is consulted, so any int is kept and written
     * back. Example: 1 costs 2 bytes on the wire, while a negative number costs 11, since an enum
     * is sign-extended to a ten-byte varint.
     */
    public int resource_;
    /**
     * Field 3, signed 64-bit. 0 stands for absent on the wire and in VISIT alike.
     */
    public long balance_;
    /**
     * Field 4. Like ownerAddress, it starts as the EMPTY instance that VISIT checks by reference.
     */
    public com.google.protobuf.ByteString receiverAddress =
            com.google.protobuf.ByteString.EMPTY;

    /**
     * Dispatches the runtime's operations the same way as the one-field messages. Only VISIT,
     * MERGE_FROM_STREAM and the size and write methods differ, because here they handle four
     * fields.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new UnDelegateResourceContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits fields 1 to 4 in order and stores each result in place. A zero number or an EMPTY
        // reference passes false as that side's flag, so the visitor cannot tell it from an absent
        // field.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          UnDelegateResourceContract other =
                  (UnDelegateResourceContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          // A resource_ of 0 counts as unset here and is never written, so on the wire it cannot
          // be told apart from an absent field 2.
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          balance_ = visitor.visitLong(balance_ != 0L,
                  balance_, other.balance_ != 0L,
                  other.balance_);
          receiverAddress = visitor.visitByteString(
                  receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  receiverAddress,
                  other.receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  other.receiverAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Fields may arrive in any order and any number of times. Each known tag overwrites its
        // field, so when field 3 appears twice the second balance replaces the first.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left three bits, with the wire type in the low
              // three bits. The cases below match on that combined value, not on the field number
              // alone.
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                // A known field number sent with the wrong wire type also lands here. Example:
                // field 3 sent length-delimited has tag 3 << 3 | 2 = 26, which matches no case, so
                // it is skipped and balance_ keeps its value.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. The bytes are stored as read, and their
                // length is not checked against any expected size.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 as a varint. The raw number is stored in an int, so a number
                  // with no named constant is kept unchanged and written back the same way.
                  resource_ = input.readEnum();
                  break;
                }
                case 24: {
                  // Tag 24 is field 3 as a varint. readInt64 accepts the full signed range.
                  balance_ = input.readInt64();
                  break;
                }
                case 34: {
                  // Tag 34 is field 4, length-delimited (4 << 3 | 2 = 34).
                  receiverAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The instance passed to setUnfinishedMessage holds every field read before the
            // failure, so a caller can see how far parsing got.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UnDelegateResourceContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for an operation that the switch does not list.
      throw new UnsupportedOperationException();
    }

    /**
     * Adds up the four optional fields in field-number order. Example: a 21-byte ownerAddress
     * (23), resource_ 1 (2), balance_ 1,000,000 (4) and a 21-byte receiverAddress (23) give 52.
     * With every field at its default the result is 0.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      // A resource_ of 0 adds nothing, so an enum number of 0 never reaches the wire.
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(2, resource_);
      }
      // balance_ is a signed int64 varint, so any negative value takes 10 bytes. Example:
      // 1,000,000 on field 3 costs 1 tag byte and 3 value bytes (it is below 2^21 = 2,097,152), 4
      // in all.
      if (balance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, balance_);
      }
      if (!receiverAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(4, receiverAddress);
      }
      // From here on later calls return this sum at once, so a change to any of the four fields
      // after this point is not reflected in it.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Emits fields 1 to 4 under the same tests and in the same order as getSerializedSize, so the
     * bytes written match the cached size.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (resource_ != 0) {
        // writeEnum encodes the number as a signed 32-bit varint, the same form that readEnum
        // takes back in MERGE_FROM_STREAM.
        output.writeEnum(2, resource_);
      }
      if (balance_ != 0L) {
        output.writeInt64(3, balance_);
      }
      if (!receiverAddress.isEmpty()) {
        output.writeBytes(4, receiverAddress);
      }
    }

    /**
     * Returns the stored ByteString. ByteString is immutable, so the caller cannot change this
     * message through it.
     */
    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Returns the raw number from field 2, which need not have a named constant. 0 covers both an
     * explicit 0 and an absent field.
     */
    public int getResourceValue() {
      return resource_;
    }

    /**
     * Gives 0 both when field 3 carried 0 and when it was absent.
     */
    public long getBalance() {
      return balance_;
    }

    /**
     * An empty result means field 4 was absent or had length 0. The two cases cannot be told
     * apart.
     */
    public com.google.protobuf.ByteString getReceiverAddress() {
      return receiverAddress;
    }

    /**
     * Parses a complete message from data through the library, with DEFAULT_INSTANCE as the
     * prototype. Empty data yields a message with every field at its default, because readTag
     * returns 0 at once.
     */
    public static UnDelegateResourceContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * A builder with only a constructor; everything else comes from the library base class.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
            UnDelegateResourceContract, Builder>
            implements UnDelegateResourceContractOrBuilder {
      public Builder(UnDelegateResourceContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  /**
   * A marker interface with no methods, implemented by both the message and its Builder.
   */
  public interface UnDelegateResourceContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Same fields 1 to 4 as UnDelegateResourceContract, plus lock_ (bool, field 5) and lockPeriod_
   * (int64, field 6). Field numbers must match the tags read in MERGE_FROM_STREAM.
   */
  public static final class DelegateResourceContract extends GeneratedMessageLite<
          DelegateResourceContract, DelegateResourceContract.Builder> implements
          DelegateResourceContractOrBuilder {
    /**
     * Frozen shared default with all six fields at zero, false or EMPTY.
     */
    public static final DelegateResourceContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            DelegateResourceContract> PARSER;

    static {
      DEFAULT_INSTANCE = new DelegateResourceContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    public int resource_;
    public long balance_;
    public com.google.protobuf.ByteString receiverAddress =
            com.google.protobuf.ByteString.EMPTY;
    public boolean lock_;
    /**
     * Field 6, signed 64-bit. 0 stands for absent in VISIT, in the size and in the write. Example:
     * 100 costs 2 bytes, 1 for the tag and 1 for the value.
     */
    public long lockPeriod_;

    /**
     * Returns the raw field. false also covers a message that never carried field 5.
     */
    public final boolean getLock() {
      return lock_;
    }

    /**
     * Dispatches the runtime's operations for six fields. The field handling differs from
     * UnDelegateResourceContract only in fields 5 and 6.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new DelegateResourceContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits fields 1 to 6 in order and stores each result. Fields 1 to 4 are handled exactly
        // as in UnDelegateResourceContract.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          DelegateResourceContract other =
                  (DelegateResourceContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          balance_ = visitor.visitLong(balance_ != 0L,
                  balance_, other.balance_ != 0L,
                  other.balance_);
          receiverAddress = visitor.visitByteString(
                  receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  receiverAddress,
                  other.receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  other.receiverAddress);
          // lock_ serves as its own "set" flag, so false counts as unset, just as 0 does for the
          // numeric fields.
          lock_ = visitor.visitBoolean(lock_, lock_,
                  other.lock_, other.lock_);
          // A lockPeriod_ of 0 passes false as its flag, just as an absent field does.
          lockPeriod_ = visitor.visitLong(lockPeriod_ != 0L,
                  lockPeriod_, other.lockPeriod_ != 0L,
                  other.lockPeriod_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 10, 16, 24 and 34 exactly as UnDelegateResourceContract does, plus 40 and 48.
        // Bytes written by that class therefore parse here with lock_ false and lockPeriod_ 0, and
        // bytes written here parse there with fields 5 and 6 skipped.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                case 16: {
                  // Tag 16 is field 2. The raw enum number is kept even when no constant names it.
                  resource_ = input.readEnum();
                  break;
                }
                case 24: {
                  // Tag 24 is field 3. When the stream repeats it, the last balance read wins.
                  balance_ = input.readInt64();
                  break;
                }
                case 34: {
                  receiverAddress = input.readBytes();
                  break;
                }
                // Tag 40 is field 5 as a varint (5 << 3 = 40). Any non-zero varint reads as true.
                case 40: {
                  lock_ = input.readBool();
                  break;
                }
                // Tag 48 is field 6 as a varint (6 << 3 = 48).
                case 48: {
                  // A negative period is accepted as read; nothing here limits its range.
                  lockPeriod_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (DelegateResourceContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example with every field set: a 21-byte ownerAddress (23), resource_ 1 (2), balance_
     * 1,000,000 (4), a 21-byte receiverAddress (23), lock_ true (2) and lockPeriod_ 100 (2) give
     * 56.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(2, resource_);
      }
      if (balance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, balance_);
      }
      if (!receiverAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(4, receiverAddress);
      }
      // lock_ is written only when true. It then costs 2 bytes: 1 tag byte and 1 value byte.
      if (lock_ != false) {
        size += com.google.protobuf.CodedOutputStream
                .computeBoolSize(5, lock_);
      }
      // lockPeriod_ is a signed int64, so a negative period costs 1 tag byte and 10 value bytes.
      if (lockPeriod_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(6, lockPeriod_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes the six fields in ascending order, under the same tests as getSerializedSize.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (resource_ != 0) {
        output.writeEnum(2, resource_);
      }
      if (balance_ != 0L) {
        output.writeInt64(3, balance_);
      }
      if (!receiverAddress.isEmpty()) {
        output.writeBytes(4, receiverAddress);
      }
      // A false lock_ is never written, so a reader cannot tell false from absent.
      if (lock_ != false) {
        output.writeBool(5, lock_);
      }
      // Written last, as field 6. writeInt64 uses 10 value bytes for a negative period, which
      // matches what computeInt64Size counted.
      if (lockPeriod_ != 0L) {
        output.writeInt64(6, lockPeriod_);
      }
    }

    /**
     * Returns the stored immutable ByteString for field 1. An empty result covers both an absent
     * field and one of length 0.
     */
    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    public int getResourceValue() {
      return resource_;
    }

    public long getBalance() {
      return balance_;
    }

    public com.google.protobuf.ByteString getReceiverAddress() {
      return receiverAddress;
    }

    /**
     * Parses a whole DelegateResourceContract from data through the library, starting from
     * DEFAULT_INSTANCE. Empty data gives every field its default.
     */
    public static DelegateResourceContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            DelegateResourceContract, Builder>
            implements DelegateResourceContractOrBuilder {
      public Builder(DelegateResourceContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  /**
   * A marker interface with no methods, implemented by the message and its Builder.
   */
  public interface DelegateResourceContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with one bytes field, ownerAddress, on field 1. It is laid out on the wire the same
   * way as CancelAllUnfreezeV2Contract and WithdrawBalanceContract.
   */
  public static final class WithdrawExpireUnfreezeContract extends GeneratedMessageLite<
          WithdrawExpireUnfreezeContract, WithdrawExpireUnfreezeContract.Builder> implements
          WithdrawExpireUnfreezeContractOrBuilder {
    /**
     * Frozen shared default with ownerAddress at EMPTY.
     */
    public static final WithdrawExpireUnfreezeContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            WithdrawExpireUnfreezeContract> PARSER;

    static {
      DEFAULT_INSTANCE = new WithdrawExpireUnfreezeContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1 and the only field. EMPTY is both its start value and the marker VISIT treats as
     * unset.
     */
    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;

    /**
     * Dispatches the runtime's operations for a one-field message. Only tag 10 is read, and every
     * other tag is skipped.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new WithdrawExpireUnfreezeContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits ownerAddress alone, stores the visitor's result and returns this.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          WithdrawExpireUnfreezeContract other =
                  (WithdrawExpireUnfreezeContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Only field 1 is read, so bytes from CancelAllUnfreezeV2Contract or
        // WithdrawBalanceContract parse here unchanged, and bytes from a message with more fields
        // keep only their field 1.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // A repeated field 1 keeps only the last bytes read.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (WithdrawExpireUnfreezeContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * The size is 0 for an empty address; otherwise it is the tag, the length varint and the
     * bytes. Example: a 200-byte address costs 1 + 2 + 200 = 203, because 200 is above 127 and its
     * length needs two varint bytes.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes field 1 only when it is non-empty, matching the test in the size.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
    }

    /**
     * Returns the stored immutable ByteString. Empty means field 1 was absent or had length 0.
     */
    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE. Empty data gives an empty
     * ownerAddress.
     */
    public static WithdrawExpireUnfreezeContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            WithdrawExpireUnfreezeContract, Builder>
            implements WithdrawExpireUnfreezeContractOrBuilder {
      public Builder(WithdrawExpireUnfreezeContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface WithdrawExpireUnfreezeContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: ownerAddress on 1, unfreezeBalance_ (int64) on 2, and resource_ (enum number) on 3.
   */
  public static final class UnfreezeBalanceV2Contract extends GeneratedMessageLite<
          UnfreezeBalanceV2Contract, UnfreezeBalanceV2Contract.Builder> implements
          UnfreezeBalanceV2ContractOrBuilder {
    /**
     * Frozen shared default with all three fields at their defaults.
     */
    public static final UnfreezeBalanceV2Contract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            UnfreezeBalanceV2Contract> PARSER;

    static {
      DEFAULT_INSTANCE = new UnfreezeBalanceV2Contract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 2, signed 64-bit. Here the amount comes before the enum in field order, the reverse of
     * UnDelegateResourceContract and DelegateResourceContract, where resource_ is field 2 and
     * balance_ field 3.
     */
    public long unfreezeBalance_;
    /**
     * Field 3 as a raw enum number. Any int read from the stream is kept as is.
     */
    public int resource_;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new UnfreezeBalanceV2Contract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits fields 1, 2 and 3 in that order and stores each result back into this instance.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          UnfreezeBalanceV2Contract other =
                  (UnfreezeBalanceV2Contract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          unfreezeBalance_ = visitor.visitLong(unfreezeBalance_ != 0L,
                  unfreezeBalance_, other.unfreezeBalance_ != 0L,
                  other.unfreezeBalance_);
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 10, 16 and 24, the same set with the same types as FreezeBalanceV2Contract,
        // so the bytes of either message parse as the other without error.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 as a varint. unfreezeBalance_ sits on field 2 here, while
                  // resource_ moves to field 3.
                  unfreezeBalance_ = input.readInt64();
                  break;
                }
                case 24: {
                  // Tag 24 is field 3. The raw enum number is kept even when it has no named
                  // constant.
                  resource_ = input.readEnum();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UnfreezeBalanceV2Contract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte ownerAddress (23), unfreezeBalance_ 5,000,000 (1 tag byte and 4 value
     * bytes, since it is at least 2^21 and below 2^28) and resource_ 1 (2) give 30.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      // A zero amount is left out, so it reads back as 0, the same as an absent field.
      if (unfreezeBalance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(2, unfreezeBalance_);
      }
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(3, resource_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes fields 1, 2 and 3 under the same tests as the size, so the two agree.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (unfreezeBalance_ != 0L) {
        output.writeInt64(2, unfreezeBalance_);
      }
      if (resource_ != 0) {
        output.writeEnum(3, resource_);
      }
    }

    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Returns field 2 as stored. 0 also covers an absent field.
     */
    public long getUnfreezeBalance() {
      return unfreezeBalance_;
    }

    public int getResourceValue() {
      return resource_;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE. Empty data gives all defaults.
     */
    public static UnfreezeBalanceV2Contract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            UnfreezeBalanceV2Contract, Builder>
            implements UnfreezeBalanceV2ContractOrBuilder {
      public Builder(UnfreezeBalanceV2Contract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface UnfreezeBalanceV2ContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: ownerAddress on 1, frozenBalance_ (int64) on 2, and resource_ (enum number) on 3. This
   * layout matches UnfreezeBalanceV2Contract field for field.
   */
  public static final class FreezeBalanceV2Contract extends GeneratedMessageLite<
          FreezeBalanceV2Contract, FreezeBalanceV2Contract.Builder> implements
          FreezeBalanceV2ContractOrBuilder {
    /**
     * Frozen shared default with all three fields at their defaults.
     */
    public static final FreezeBalanceV2Contract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            FreezeBalanceV2Contract> PARSER;

    static {
      DEFAULT_INSTANCE = new FreezeBalanceV2Contract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 2, signed 64-bit. Example: 1,000,000 costs 4 bytes, 1 for the tag and 3 for the value.
     */
    public long frozenBalance_;
    public int resource_;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new FreezeBalanceV2Contract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits fields 1 to 3 in field order. An EMPTY reference or a 0 is passed as unset.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          FreezeBalanceV2Contract other =
                  (FreezeBalanceV2Contract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          frozenBalance_ = visitor.visitLong(frozenBalance_ != 0L,
                  frozenBalance_, other.frozenBalance_ != 0L,
                  other.frozenBalance_);
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Each tag overwrites its field, and fields missing from the input keep their current
        // values.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 as a varint, read into the signed frozenBalance_.
                  frozenBalance_ = input.readInt64();
                  break;
                }
                case 24: {
                  // Tag 24 is field 3. This resource_ uses field 3, unlike FreezeBalanceContract,
                  // which puts it on field 10.
                  resource_ = input.readEnum();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (FreezeBalanceV2Contract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte ownerAddress (23), frozenBalance_ 1,000,000 (4) and resource_ 1 (2) give
     * 29.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      if (frozenBalance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(2, frozenBalance_);
      }
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(3, resource_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes the same fields, with the same tests and in the same order, as getSerializedSize.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (frozenBalance_ != 0L) {
        output.writeInt64(2, frozenBalance_);
      }
      if (resource_ != 0) {
        output.writeEnum(3, resource_);
      }
    }

    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * 0 covers both an explicit 0 and an absent field 2.
     */
    public long getFrozenBalance() {
      return frozenBalance_;
    }

    public int getResourceValue() {
      return resource_;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE. Empty data yields all defaults.
     */
    public static FreezeBalanceV2Contract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            FreezeBalanceV2Contract, Builder>
            implements FreezeBalanceV2ContractOrBuilder {
      public Builder(FreezeBalanceV2Contract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface FreezeBalanceV2ContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: balance_ (int64) on 1 and blockIdentifier (message) on 2. A null blockIdentifier means
   * field 2 is absent.
   */
  public static final class AccountBalanceResponse extends GeneratedMessageLite<
          AccountBalanceResponse, AccountBalanceResponse.Builder> implements
          AccountBalanceResponseOrBuilder {
    public static final AccountBalanceResponse DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            AccountBalanceResponse> PARSER;

    static {
      DEFAULT_INSTANCE = new AccountBalanceResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, signed 64-bit. 0 means absent and is never written.
     */
    public long balance_;
    /**
     * null means field 2 is absent. Readers must check for null before use, because nothing here
     * substitutes the default instance on read.
     */
    public BlockBalanceTrace.BlockIdentifier blockIdentifier;

    /**
     * Dispatches the runtime's operations for a message that holds one number and one embedded
     * message.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new AccountBalanceResponse();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits balance_ and then blockIdentifier, storing each result back into this instance.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          AccountBalanceResponse other =
                  (AccountBalanceResponse) arg1;
          balance_ = visitor.visitLong(balance_ != 0L,
                  balance_, other.balance_ != 0L,
                  other.balance_);
          // Message fields carry no flag. A null reference stands for an absent field, and the
          // visitor receives both references as they are.
          blockIdentifier = (BlockBalanceTrace.BlockIdentifier) visitor.visitMessage(blockIdentifier,
                  other.blockIdentifier);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 8 and 18. Any other tag is skipped, including field 1 sent with a
        // length-delimited wire type.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint (1 << 3 = 8).
                case 8: {
                  // A repeated field 1 keeps the last value. Field 2 behaves differently: it
                  // merges.
                  balance_ = input.readInt64();
                  break;
                }
                // Tag 18 is field 2, length-delimited. When blockIdentifier is already set, the
                // newly read message is merged into a builder of the old one. Two occurrences of
                // field 2 therefore combine field by field; the later one does not simply replace
                // the earlier.
                case 18: {
                  // Holds a builder of the earlier blockIdentifier, if there is one, so the newly
                  // read message can be merged into it afterwards.
                  BlockBalanceTrace.BlockIdentifier.Builder subBuilder =
                          null;
                  if (blockIdentifier != null) {
                    subBuilder = blockIdentifier.toBuilder();
                  }
                  // readMessage reads a length prefix and parses that many bytes with the
                  // BlockIdentifier parser. The result replaces the field until the merge below,
                  // if any, runs.
                  blockIdentifier =
                          input.readMessage(BlockBalanceTrace.BlockIdentifier.
                                  DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  // The merge only runs when an earlier value existed. On the first occurrence the
                  // parsed message is kept as read. buildPartial returns the result without an
                  // initialization check.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(blockIdentifier);
                    blockIdentifier = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (AccountBalanceResponse.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: balance_ 5 costs 2 bytes. A blockIdentifier with a 32-byte id and number_ 300 is 37
     * bytes inside, so it costs 1 tag byte + 1 length byte + 37 = 39. The total is 41.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (balance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(1, balance_);
      }
      // The null test is what decides presence. An empty but non-null blockIdentifier is still
      // written, as field 2 with length 0, which costs 2 bytes.
      if (blockIdentifier != null) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(2, blockIdentifier == null
                        ? BlockBalanceTrace.BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes field 1 and then field 2 under the same tests as the size. writeMessage emits the
     * tag, the nested message's size as a varint, and then its bytes.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (balance_ != 0L) {
        output.writeInt64(1, balance_);
      }
      if (blockIdentifier != null) {
        output.writeMessage(2, blockIdentifier == null
                ? BlockBalanceTrace.BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
    }

    /**
     * A builder with only a constructor; everything else comes from the library base class.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
            AccountBalanceResponse, Builder>
            implements AccountBalanceResponseOrBuilder {
      public Builder(AccountBalanceResponse defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface AccountBalanceResponseOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: accountIdentifier on 1 and blockIdentifier on 2, both embedded messages that may be
   * null.
   */
  public static final class AccountBalanceRequest extends GeneratedMessageLite<
          AccountBalanceRequest, AccountBalanceRequest.Builder> implements
          AccountBalanceRequestOrBuilder {
    public static final AccountBalanceRequest DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            AccountBalanceRequest> PARSER;

    static {
      DEFAULT_INSTANCE = new AccountBalanceRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Both message fields stay null until set directly or read from field 1 or field 2.
     */
    public AccountIdentifier accountIdentifier;
    /**
     * Field 2. VISIT passes a null here to the visitor as an absent message.
     */
    public BlockBalanceTrace.BlockIdentifier blockIdentifier;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new AccountBalanceRequest();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits the two embedded messages in field order. No flags are passed, only each side's
        // two references.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          AccountBalanceRequest other =
                  (AccountBalanceRequest) arg1;
          accountIdentifier = (AccountIdentifier) visitor.visitMessage(accountIdentifier,
                  other.accountIdentifier);
          blockIdentifier = (BlockBalanceTrace.BlockIdentifier) visitor.visitMessage(blockIdentifier,
                  other.blockIdentifier);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Fields missing from the input keep their current references, including null. Only tags
        // 10 and 18 are read; every other tag is skipped.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. A repeated field 1 is merged into the
                // accountIdentifier already held, not swapped for it, in the same way as field 2
                // below.
                case 10: {
                  // Stays null on the first occurrence, so that message is kept exactly as read.
                  AccountIdentifier.Builder subBuilder =
                          null;
                  if (accountIdentifier != null) {
                    subBuilder = accountIdentifier.toBuilder();
                  }
                  // Parses one length-prefixed AccountIdentifier with its own parser and passes
                  // the extension registry along.
                  accountIdentifier =
                          input.readMessage(AccountIdentifier.
                                  DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(accountIdentifier);
                    accountIdentifier = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 18 is field 2, length-delimited, and is merged the same way as field 1. Each
                // field keeps its own subBuilder, which is local to its case.
                case 18: {
                  BlockBalanceTrace.BlockIdentifier.Builder subBuilder =
                          null;
                  if (blockIdentifier != null) {
                    subBuilder = blockIdentifier.toBuilder();
                  }
                  blockIdentifier =
                          input.readMessage(BlockBalanceTrace.BlockIdentifier.
                                  DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(blockIdentifier);
                    blockIdentifier = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (AccountBalanceRequest.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: an accountIdentifier with a 21-byte address is 23 bytes inside and costs 25 here. A
     * blockIdentifier of 37 inner bytes costs 39. Together they give 64, and two nulls give 0.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Written only when non-null. A non-null empty AccountIdentifier still costs 2 bytes: the
      // tag and a 0 length.
      if (accountIdentifier != null) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(1, accountIdentifier == null
                        ? AccountIdentifier.DEFAULT_INSTANCE : accountIdentifier);
      }
      if (blockIdentifier != null) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(2, blockIdentifier == null
                        ? BlockBalanceTrace.BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Emits field 1 and then field 2, each only when non-null, in the same order the size counts
     * them.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (accountIdentifier != null) {
        output.writeMessage(1, accountIdentifier == null
                ? AccountIdentifier.DEFAULT_INSTANCE : accountIdentifier);
      }
      if (blockIdentifier != null) {
        output.writeMessage(2, blockIdentifier == null
                ? BlockBalanceTrace.BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            AccountBalanceRequest, Builder>
            implements AccountBalanceRequestOrBuilder {
      public Builder(AccountBalanceRequest defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface AccountBalanceRequestOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with one bytes field, address, on field 1. It is embedded as field 1 of
   * AccountBalanceRequest.
   */
  public static final class AccountIdentifier extends GeneratedMessageLite<
          AccountIdentifier, AccountIdentifier.Builder>
          implements AccountIdentifierOrBuilder {
    public static final AccountIdentifier DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            AccountIdentifier> PARSER;

    static {
      DEFAULT_INSTANCE = new AccountIdentifier();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, EMPTY until it is set or read.
     */
    public com.google.protobuf.ByteString address = com.google.protobuf.ByteString.EMPTY;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new AccountIdentifier();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits address alone. An EMPTY reference passes false as its flag.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          AccountIdentifier other =
                  (AccountIdentifier) arg1;
          address = visitor.visitByteString(
                  address != com.google.protobuf.ByteString.EMPTY,
                  address,
                  other.address != com.google.protobuf.ByteString.EMPTY,
                  other.address);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Only tag 10 is read and other tags are skipped. Any message here that keeps a byte
        // string on field 1 therefore also parses as an AccountIdentifier, keeping just those
        // bytes.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // A repeated field 1 keeps the last bytes read.
                case 10: {
                  address = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (AccountIdentifier.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte address costs 23, and an empty one costs 0. As field 1 of
     * AccountBalanceRequest, a non-null empty identifier still costs 2 there.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!address.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, address);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes field 1 only when non-empty, as the size assumes.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!address.isEmpty()) {
        output.writeBytes(1, address);
      }
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            AccountIdentifier, Builder>
            implements AccountIdentifierOrBuilder {
      public Builder(AccountIdentifier defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface AccountIdentifierOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Two int64 fields on field numbers 1 and 99. Everything between them is skipped on read.
   */
  public static final class AccountTrace extends GeneratedMessageLite<
          AccountTrace, AccountTrace.Builder>
          implements AccountTraceOrBuilder {
    public static final AccountTrace DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            AccountTrace> PARSER;

    static {
      DEFAULT_INSTANCE = new AccountTrace();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, signed 64-bit. 0 is treated as absent.
     */
    public long initialBalance_;
    /**
     * Field 99, signed 64-bit. 0 is treated as absent, as in initialBalance_.
     */
    public long finalBalance_;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new AccountTrace();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits both balances in order. A 0 on either side passes false as its flag.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          AccountTrace other =
                  (AccountTrace) arg1;
          initialBalance_ = visitor.visitLong(initialBalance_ != 0L,
                  initialBalance_, other.initialBalance_ != 0L,
                  other.initialBalance_);
          finalBalance_ = visitor.visitLong(finalBalance_ != 0L,
                  finalBalance_, other.finalBalance_ != 0L,
                  other.finalBalance_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads only tags 8 and 792. Fields 2 to 98 and any other tag fall to default and are
        // skipped.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint. When it repeats, the last occurrence wins.
                case 8: {
                  initialBalance_ = input.readInt64();
                  break;
                }
                // Tag 792 is field 99 with wire type 0 (99 << 3 = 792). So finalBalance_ comes
                // from field 99, not field 2. Because 792 is above 127, this tag takes two varint
                // bytes on the wire, not one.
                case 792: {
                  finalBalance_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (AccountTrace.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: initialBalance_ 1,000 costs 1 tag byte + 2 value bytes = 3, and finalBalance_ 1,000
     * costs 2 tag bytes + 2 value bytes = 4, 7 in all.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (initialBalance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(1, initialBalance_);
      }
      // Field 99 here must stay equal to the 792 tag read in MERGE_FROM_STREAM, or a written trace
      // will not read back. Example: finalBalance_ = 5 costs 2 tag bytes and 1 value byte, 3 in
      // all. The same value in initialBalance_ on field 1 costs 2.
      if (finalBalance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(99, finalBalance_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes fields 1 and 99 under the same zero tests as the size.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (initialBalance_ != 0L) {
        output.writeInt64(1, initialBalance_);
      }
      // This is written after field 1, so the output stays in ascending field order. The reader
      // does not depend on that order, because each tag is dispatched on its own.
      if (finalBalance_ != 0L) {
        output.writeInt64(99, finalBalance_);
      }
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            AccountTrace, Builder>
            implements AccountTraceOrBuilder {
      public Builder(AccountTrace defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface AccountTraceOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: blockIdentifier (message, 1), timestamp_ (int64, 2) and the repeated transactions (3).
   * It is the only message here besides TransactionBalanceTrace that holds a list.
   */
  public static final class BlockBalanceTrace extends GeneratedMessageLite<
          BlockBalanceTrace, BlockBalanceTrace.Builder>
          implements BlockBalanceTraceOrBuilder {
    public static final BlockBalanceTrace DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            BlockBalanceTrace> PARSER;

    static {
      DEFAULT_INSTANCE = new BlockBalanceTrace();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, an embedded message. Null means absent and is never written.
     */
    public BlockIdentifier blockIdentifier;
    /**
     * timestamp_ is a signed int64 on field 2. A value of 0 is not written and reads back as 0.
     */
    public long timestamp_;
    /**
     * Starts as the shared empty list. It is replaced by a mutable copy on the first element read
     * from the stream.
     */
    public com.google.protobuf.Internal.ProtobufList<TransactionBalanceTrace> transactions =
            emptyProtobufList();

    /**
     * Dispatches the runtime's operations for a message that holds one embedded message, a number
     * and a list.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new BlockBalanceTrace();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          // Only the transactions list needs freezing. After this it rejects changes, and a later
          // stream merge into this instance first takes a mutable copy (see tag 26).
          transactions.makeImmutable();
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits fields 1, 2 and 3 in order, storing each result back in place.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          BlockBalanceTrace other =
                  (BlockBalanceTrace) arg1;
          blockIdentifier = (BlockIdentifier) visitor.visitMessage(blockIdentifier,
                  other.blockIdentifier);
          timestamp_ = visitor.visitLong(timestamp_ != 0L,
                  timestamp_, other.timestamp_ != 0L,
                  other.timestamp_);
          // Both lists are handed to the visitor whole, with no "set" flag; an empty list is
          // simply a list with no elements.
          transactions = visitor.visitList(transactions,
                  other.transactions);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Fields missing from the input keep their current values. Field 3 entries are appended to
        // whatever list is already held, not put in its place.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. A blockIdentifier that is already present
                // is combined with the new one, not replaced.
                case 10: {
                  BlockIdentifier.Builder subBuilder =
                          null;
                  if (blockIdentifier != null) {
                    subBuilder = blockIdentifier.toBuilder();
                  }
                  blockIdentifier =
                          input.readMessage(BlockIdentifier.
                                  DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(blockIdentifier);
                    blockIdentifier = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 16 is field 2 as a varint. A later occurrence replaces an earlier one.
                case 16: {
                  timestamp_ = input.readInt64();
                  break;
                }
                // Tag 26 is field 3, length-delimited. Each occurrence appends one
                // TransactionBalanceTrace, so the list keeps stream order, and duplicates are kept
                // as separate entries.
                case 26: {
                  // The starting list is the shared empty one from emptyProtobufList, which cannot
                  // be modified. It is copied into a mutable list before the first add, and later
                  // adds reuse that copy.
                  if (!transactions.isModifiable()) {
                    transactions = com.google.protobuf.GeneratedMessageLite.mutableCopy(transactions);
                  }
                  // readMessage parses one length-prefixed TransactionBalanceTrace. If it fails
                  // partway, the elements added before it stay in the list of the partial instance
                  // attached to the exception.
                  transactions.add(
                          input.readMessage(TransactionBalanceTrace.DEFAULT_INSTANCE.getParserForType(),
                                  extensionRegistry));
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (BlockBalanceTrace.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a blockIdentifier of 37 inner bytes (39), timestamp_ 1,000,000 (4) and two 10-byte
     * transactions (24) give 67.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (blockIdentifier != null) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(1, blockIdentifier == null
                        ? BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(2, timestamp_);
      }
      // Each element is its own field 3 entry, with no packing. The size is a sum over the
      // elements, and an empty list adds 0. Example: two elements of 10 bytes each add 2 × (1 tag
      // + 1 length + 10) = 24.
      for (int i = 0; i < transactions.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(3, transactions.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      // Written only when non-null, before timestamp_ and the transactions, so fields come out in
      // the order 1, 2, 3.
      if (blockIdentifier != null) {
        output.writeMessage(1, blockIdentifier == null
                ? BlockIdentifier.DEFAULT_INSTANCE : blockIdentifier);
      }
      if (timestamp_ != 0L) {
        output.writeInt64(2, timestamp_);
      }
      // Elements go out in list index order. For a parsed trace that is stream order, so parsing
      // and rewriting keeps the sequence.
      for (int i = 0; i < transactions.size(); i++) {
        output.writeMessage(3, transactions.get(i));
      }
    }

    /**
     * A builder with only a constructor; the rest comes from the library base class.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
            BlockBalanceTrace, Builder>
            implements BlockBalanceTraceOrBuilder {
      public Builder(BlockBalanceTrace defaultInstance) {
        super(defaultInstance);
      }
    }

    /**
     * Fields: id (bytes, 1) and number_ (int64, 2). It is also embedded as field 2 of
     * AccountBalanceRequest and AccountBalanceResponse.
     */
    public static final class BlockIdentifier extends GeneratedMessageLite<
            BlockIdentifier, BlockIdentifier.Builder>
            implements BlockIdentifierOrBuilder {
      /**
       * Frozen shared default with id EMPTY and number_ 0. AccountBalanceRequest,
       * AccountBalanceResponse and BlockBalanceTrace parse their embedded field through this
       * instance's parser.
       */
      public static final BlockIdentifier DEFAULT_INSTANCE;
      public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
              BlockIdentifier> PARSER;

      static {
        DEFAULT_INSTANCE = new BlockIdentifier();
        DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Field 1, EMPTY until it is set or read.
       */
      public com.google.protobuf.ByteString id = com.google.protobuf.ByteString.EMPTY;
      /**
       * Field 2, signed 64-bit. 0 means absent.
       */
      public long number_;

      /**
       * Dispatches the runtime's operations for a two-field message.
       */
      @java.lang.Override
      public final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE:
            return new BlockIdentifier();
          case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
          case MAKE_IMMUTABLE:
            return null;
          case NEW_BUILDER:
            return new Builder(DEFAULT_INSTANCE);
          // Visits id and then number_, with the EMPTY reference and 0 as the unset markers.
          case VISIT: {
            Visitor visitor =
                    (Visitor) arg0;
            BlockIdentifier other =
                    (BlockIdentifier) arg1;
            id = visitor.visitByteString(
                    id != com.google.protobuf.ByteString.EMPTY,
                    id,
                    other.id != com.google.protobuf.ByteString.EMPTY,
                    other.id);
            number_ = visitor.visitLong(number_ != 0L,
                    number_, other.number_ != 0L,
                    other.number_);
            com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                    com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE;
            return this;
          }
          // Reads tags 10 and 16. Fields missing from the input keep their values, which matters
          // when a parent merges a second occurrence into a builder of the first.
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0: {
                    done = true;
                    break;
                  }
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  case 10: {
                    // Tag 10 is field 1, length-delimited. A repeated id keeps only the last
                    // value.
                    id = input.readBytes();
                    break;
                  }
                  case 16: {
                    // Tag 16 is field 2 as a varint. number_ of 0 is never written and reads back
                    // as 0.
                    number_ = input.readInt64();
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // fall through
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (BlockIdentifier.class) {
                if (PARSER == null) {
                  PARSER =
                          new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                  DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      @java.lang.Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: a 32-byte id costs 1 + 1 + 32 = 34; with number_ 300 added, the total is 37.
        size = 0;
        if (!id.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeBytesSize(1, id);
        }
        // Example: number_ = 300 on field 2 costs 1 tag byte and 2 value bytes, because 300 is
        // above 127.
        if (number_ != 0L) {
          size += com.google.protobuf.CodedOutputStream
                  .computeInt64Size(2, number_);
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Writes id and number_ under the same tests as the size.
       */
      @java.lang.Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output)
              throws IOException {
        if (!id.isEmpty()) {
          output.writeBytes(1, id);
        }
        if (number_ != 0L) {
          output.writeInt64(2, number_);
        }
      }

      /**
       * A builder with only a constructor. The parents' parse code gets one of these from
       * toBuilder when it merges a repeated field.
       */
      public static final class Builder
              extends GeneratedMessageLite.Builder<
              BlockIdentifier, Builder>
              implements BlockIdentifierOrBuilder {
        public Builder(BlockIdentifier defaultInstance) {
          super(defaultInstance);
        }
      }
    }

    public interface BlockIdentifierOrBuilder extends MessageLiteOrBuilder {
    }
  }

  public interface BlockBalanceTraceOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: transactionIdentifier (bytes, 1), repeated operations (2), and type_ and status_
   * (UTF-8 strings, 3 and 4).
   */
  public static final class TransactionBalanceTrace extends GeneratedMessageLite<
          TransactionBalanceTrace, TransactionBalanceTrace.Builder>
          implements TransactionBalanceTraceOrBuilder {
    public static final TransactionBalanceTrace DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            TransactionBalanceTrace> PARSER;

    static {
      DEFAULT_INSTANCE = new TransactionBalanceTrace();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, EMPTY until it is set or read.
     */
    public com.google.protobuf.ByteString transactionIdentifier =
            com.google.protobuf.ByteString.EMPTY;
    /**
     * Shares the empty list until the first operation is read. A list frozen by MAKE_IMMUTABLE
     * stays frozen.
     */
    public com.google.protobuf.Internal.ProtobufList<Operation> operations =
            emptyProtobufList();
    /**
     * "" means field 3 is absent; such a value is never written.
     */
    public String type_ = "";
    /**
     * Field 4, a UTF-8 string. "" means absent and is never written.
     */
    public String status_ = "";

    /**
     * Dispatches the runtime's operations for a message with a byte string, a list and two
     * strings.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TransactionBalanceTrace();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          // Freezes operations so an immutable trace cannot have its list changed. The strings and
          // byte string need no step here.
          operations.makeImmutable();
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits the four fields in field order, storing each result back into this instance.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          TransactionBalanceTrace other =
                  (TransactionBalanceTrace) arg1;
          transactionIdentifier = visitor.visitByteString(
                  transactionIdentifier != com.google.protobuf.ByteString.EMPTY,
                  transactionIdentifier,
                  other.transactionIdentifier != com.google.protobuf.ByteString.EMPTY,
                  other.transactionIdentifier);
          // The operations lists are passed whole. The strings below use non-emptiness as their
          // "set" flag.
          operations = visitor.visitList(operations,
                  other.operations);
          // A string counts as set only when it is non-empty, so "" and an absent field look the
          // same.
          type_ = visitor.visitString(!type_.isEmpty(), type_,
                  !other.type_.isEmpty(), other.type_);
          status_ = visitor.visitString(!status_.isEmpty(), status_,
                  !other.status_.isEmpty(), other.status_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Fields missing from the input keep their values, and field 2 entries are appended after
        // any operations already held.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Tag 10 is field 1, length-delimited. When it repeats, the last occurrence
                  // wins.
                  transactionIdentifier = input.readBytes();
                  break;
                }
                // Tag 18 is field 2, length-delimited. Each occurrence appends one Operation in
                // stream order; the list is never deduplicated or sorted.
                case 18: {
                  // The initial operations list is the shared empty one, so it is copied before
                  // the first add. An input with no field 2 leaves it as the shared empty list.
                  if (!operations.isModifiable()) {
                    operations = com.google.protobuf.GeneratedMessageLite.mutableCopy(operations);
                  }
                  // readMessage parses one length-prefixed Operation. If it fails, the operations
                  // already added stay on the partial instance.
                  operations.add(
                          input.readMessage(Operation.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                  break;
                }
                case 26: {
                  // Tag 26 is field 3. Bytes that are not valid UTF-8 raise
                  // InvalidProtocolBufferException, which the catch below wraps, so type_ never
                  // holds undecodable text from the stream.
                  type_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  // Tag 34 is field 4, checked for UTF-8 in the same way as type_.
                  status_ = input.readStringRequireUtf8();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TransactionBalanceTrace.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 32-byte transactionIdentifier (34), one Operation of 34 inner bytes (36), type_
     * "abc" (5) and status_ "ok" (4) give 79.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!transactionIdentifier.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, transactionIdentifier);
      }
      // Each Operation is a separate field 2 entry with its own tag and length prefix, so the size
      // grows with the number of operations even when they are empty. Example: one empty Operation
      // adds 1 tag byte and 1 length byte of 0, 2 in all.
      for (int i = 0; i < operations.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(2, operations.get(i));
      }
      // computeStringSize counts encoded UTF-8 bytes, not characters. Example: "abc" on field 3
      // costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
      if (!type_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(3, type_);
      }
      if (!status_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeStringSize(4, status_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes fields 1 to 4 in order under the same tests as the size. Every list element is
     * written, empty ones included.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!transactionIdentifier.isEmpty()) {
        output.writeBytes(1, transactionIdentifier);
      }
      for (int i = 0; i < operations.size(); i++) {
        output.writeMessage(2, operations.get(i));
      }
      if (!type_.isEmpty()) {
        // writeString encodes the text as UTF-8, so the byte count matches computeStringSize. A
        // character outside ASCII takes two or more bytes.
        output.writeString(3, type_);
      }
      if (!status_.isEmpty()) {
        output.writeString(4, status_);
      }
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            TransactionBalanceTrace, Builder>
            implements TransactionBalanceTraceOrBuilder {
      public Builder(TransactionBalanceTrace defaultInstance) {
        super(defaultInstance);
      }
    }

    /**
     * Fields: amount_ (int64, 1), address (bytes, 2) and index_ (int64, 3). It is used only as an
     * element of TransactionBalanceTrace.operations.
     */
    public static final class Operation extends GeneratedMessageLite<
            Operation, Operation.Builder>
            implements OperationOrBuilder {
      /**
       * Frozen shared default. TransactionBalanceTrace parses each field 2 entry through this
       * instance's parser.
       */
      public static final Operation DEFAULT_INSTANCE;
      public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
              Operation> PARSER;

      static {
        DEFAULT_INSTANCE = new Operation();
        DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * amount_ is signed, so a negative amount is written as a 10-byte varint and not in zigzag
       * form.
       */
      public long amount_;
      /**
       * Field 2, EMPTY until it is set or read.
       */
      public com.google.protobuf.ByteString address = com.google.protobuf.ByteString.EMPTY;
      /**
       * Field 3, signed 64-bit. 0 means absent.
       */
      public long index_;

      /**
       * Dispatches the runtime's operations for a three-field message.
       */
      @java.lang.Override
      public final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE:
            return new Operation();
          case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
          case MAKE_IMMUTABLE:
            return null;
          case NEW_BUILDER:
            return new Builder(DEFAULT_INSTANCE);
          // Visits amount_, address and index_ in field order and stores each result.
          case VISIT: {
            Visitor visitor =
                    (Visitor) arg0;
            Operation other =
                    (Operation) arg1;
            amount_ = visitor.visitLong(amount_ != 0L,
                    amount_, other.amount_ != 0L,
                    other.amount_);
            address = visitor.visitByteString(
                    address != com.google.protobuf.ByteString.EMPTY,
                    address,
                    other.address != com.google.protobuf.ByteString.EMPTY,
                    other.address);
            index_ = visitor.visitLong(index_ != 0L,
                    index_, other.index_ != 0L,
                    other.index_);
            com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                    com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE;
            return this;
          }
          // Reads tags 8, 18 and 24. Each one overwrites its field, and any other tag is skipped.
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite
                    extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0: {
                    done = true;
                    break;
                  }
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 8 is field 1 as a varint.
                  case 8: {
                    amount_ = input.readInt64();
                    break;
                  }
                  // Tag 18 is field 2, length-delimited (2 << 3 | 2 = 18).
                  case 18: {
                    address = input.readBytes();
                    break;
                  }
                  // Tag 24 is field 3 as a varint.
                  case 24: {
                    index_ = input.readInt64();
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                      new com.google.protobuf.InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // fall through
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (Operation.class) {
                if (PARSER == null) {
                  PARSER =
                          new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                  DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }

      /**
       * Example: amount_ -5 costs 1 tag byte + 10 value bytes = 11, a 21-byte address costs 23,
       * and index_ 0 costs nothing, 34 in all.
       */
      @java.lang.Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (amount_ != 0L) {
          size += com.google.protobuf.CodedOutputStream
                  .computeInt64Size(1, amount_);
        }
        if (!address.isEmpty()) {
          size += com.google.protobuf.CodedOutputStream
                  .computeBytesSize(2, address);
        }
        if (index_ != 0L) {
          size += com.google.protobuf.CodedOutputStream
                  .computeInt64Size(3, index_);
        }
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Writes fields 1 to 3 under the same tests as the size.
       */
      @java.lang.Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output)
              throws IOException {
        if (amount_ != 0L) {
          output.writeInt64(1, amount_);
        }
        if (!address.isEmpty()) {
          output.writeBytes(2, address);
        }
        if (index_ != 0L) {
          output.writeInt64(3, index_);
        }
      }

      public static final class Builder
              extends GeneratedMessageLite.Builder<
              Operation, Builder>
              implements OperationOrBuilder {
        public Builder(Operation defaultInstance) {
          super(defaultInstance);
        }
      }
    }

    public interface OperationOrBuilder extends MessageLiteOrBuilder {
    }
  }

  public interface TransactionBalanceTraceOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: ownerAddress (bytes, 1), toAddress (bytes, 2) and amount_ (int64, 3).
   */
  public static final class TransferContract extends GeneratedMessageLite<
          TransferContract, TransferContract.Builder> implements
          TransferContractOrBuilder {
    public static final TransferContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            TransferContract> PARSER;

    static {
      DEFAULT_INSTANCE = new TransferContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1, EMPTY until it is set or read.
     */
    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 2, EMPTY until it is set or read. VISIT and the size treat it the same way as
     * ownerAddress.
     */
    public com.google.protobuf.ByteString toAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 3, signed 64-bit. 0 means absent.
     */
    public long amount_;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new TransferContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits the three fields in field order, storing each result back into this instance.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          TransferContract other =
                  (TransferContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          toAddress = visitor.visitByteString(
                  toAddress != com.google.protobuf.ByteString.EMPTY,
                  toAddress,
                  other.toAddress != com.google.protobuf.ByteString.EMPTY,
                  other.toAddress);
          amount_ = visitor.visitLong(amount_ != 0L,
                  amount_, other.amount_ != 0L,
                  other.amount_);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 10, 18 and 24. Fields missing from the input keep their current values.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1. When it repeats, the last occurrence wins.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                // Tag 18 is field 2, length-delimited. A repeated toAddress keeps only the last
                // value.
                case 18: {
                  toAddress = input.readBytes();
                  break;
                }
                // Tag 24 is field 3 as a varint. A negative amount_ reads back as it was written.
                case 24: {
                  amount_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TransferContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte ownerAddress (23), a 21-byte toAddress (23) and amount_ 1,000,000 (4)
     * give 50.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      if (!toAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(2, toAddress);
      }
      // amount_ of 0 is not written, so a transfer of 0 and a missing amount encode identically.
      if (amount_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, amount_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes the same fields, in the same order and under the same tests, as getSerializedSize.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (!toAddress.isEmpty()) {
        output.writeBytes(2, toAddress);
      }
      if (amount_ != 0L) {
        output.writeInt64(3, amount_);
      }
    }

    /**
     * Returns the stored immutable ByteString for field 1.
     */
    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Returns field 2 as stored. Empty means absent or of length 0.
     */
    public com.google.protobuf.ByteString getToAddress() {
      return toAddress;
    }

    /**
     * Returns field 3. 0 covers both an explicit 0 and an absent field.
     */
    public long getAmount() {
      return amount_;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE. Empty data gives all defaults.
     */
    public static TransferContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            TransferContract, Builder>
            implements TransferContractOrBuilder {
      public Builder(TransferContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface TransferContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Message with one bytes field, ownerAddress, on field 1.
   */
  public static final class WithdrawBalanceContract extends GeneratedMessageLite<
          WithdrawBalanceContract, WithdrawBalanceContract.Builder> implements
          WithdrawBalanceContractOrBuilder {
    /**
     * Frozen shared default with ownerAddress EMPTY.
     */
    public static final WithdrawBalanceContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            WithdrawBalanceContract> PARSER;

    static {
      DEFAULT_INSTANCE = new WithdrawBalanceContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Field 1 and the only field.
     */
    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new WithdrawBalanceContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits ownerAddress alone, with the EMPTY reference as the unset marker.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          WithdrawBalanceContract other =
                  (WithdrawBalanceContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Every tag except 10 goes to default and is skipped, so input from a message with more
        // fields keeps only field 1.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (WithdrawBalanceContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: an empty ownerAddress gives 0, and a 21-byte one gives 23.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes field 1 only when it is non-empty.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
    }

    /**
     * Returns the stored immutable ByteString. Empty covers both an absent field and one of length
     * 0.
     */
    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE.
     */
    public static WithdrawBalanceContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            WithdrawBalanceContract, Builder>
            implements WithdrawBalanceContractOrBuilder {
      public Builder(WithdrawBalanceContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface WithdrawBalanceContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: ownerAddress on 1, resource_ on 10 and receiverAddress on 15. Field numbers in between
   * are unused.
   */
  public static final class UnfreezeBalanceContract extends GeneratedMessageLite<
          UnfreezeBalanceContract, UnfreezeBalanceContract.Builder> implements
          UnfreezeBalanceContractOrBuilder {
    public static final UnfreezeBalanceContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            UnfreezeBalanceContract> PARSER;

    static {
      DEFAULT_INSTANCE = new UnfreezeBalanceContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 10 as a raw enum number; it is read through tag 80.
     */
    public int resource_;
    /**
     * Field 15. Its tag, 122, is below 128, so it still takes only one byte on the wire.
     */
    public com.google.protobuf.ByteString receiverAddress =
            com.google.protobuf.ByteString.EMPTY;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new UnfreezeBalanceContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits ownerAddress, resource_ and receiverAddress in field order.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          UnfreezeBalanceContract other =
                  (UnfreezeBalanceContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          receiverAddress = visitor.visitByteString(
                  receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  receiverAddress,
                  other.receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  other.receiverAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 10, 80 and 122. FreezeBalanceContract uses the same three tags for the same
        // fields, so its bytes parse here with its fields 2 and 3 skipped.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1. When it repeats, the last occurrence wins.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                // Tag 80 is field 10 as a varint (10 << 3 = 80). No case reads fields 2 to 9, so
                // any such field reaches the default branch and is skipped.
                case 80: {
                  resource_ = input.readEnum();
                  break;
                }
                // Tag 122 is field 15, length-delimited (15 << 3 | 2 = 122).
                case 122: {
                  receiverAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UnfreezeBalanceContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte ownerAddress (23), resource_ 1 (2) and a 21-byte receiverAddress on field
     * 15 (1 + 1 + 21 = 23) give 48.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      // Field numbers 10 and 15 must match the tags 80 and 122 that MERGE_FROM_STREAM reads.
      // Example: resource_ = 1 on field 10 costs 1 tag byte and 1 value byte, 2 in all.
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(10, resource_);
      }
      if (!receiverAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(15, receiverAddress);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes fields 1, 10 and 15, in that order, under the same tests as the size.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (resource_ != 0) {
        output.writeEnum(10, resource_);
      }
      if (!receiverAddress.isEmpty()) {
        output.writeBytes(15, receiverAddress);
      }
    }

    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Returns the raw number from field 10. 0 covers both an explicit 0 and an absent field.
     */
    public int getResourceValue() {
      return resource_;
    }

    public com.google.protobuf.ByteString getReceiverAddress() {
      return receiverAddress;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE.
     */
    public static UnfreezeBalanceContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            UnfreezeBalanceContract, Builder>
            implements UnfreezeBalanceContractOrBuilder {
      public Builder(UnfreezeBalanceContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface UnfreezeBalanceContractOrBuilder extends MessageLiteOrBuilder {
  }

  /**
   * Fields: ownerAddress on 1, frozenBalance_ on 2, frozenDuration_ on 3, resource_ on 10 and
   * receiverAddress on 15.
   */
  public static final class FreezeBalanceContract extends GeneratedMessageLite<
          FreezeBalanceContract, FreezeBalanceContract.Builder> implements
          FreezeBalanceContractOrBuilder {
    public static final FreezeBalanceContract DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
            FreezeBalanceContract> PARSER;

    static {
      DEFAULT_INSTANCE = new FreezeBalanceContract();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public com.google.protobuf.ByteString ownerAddress = com.google.protobuf.ByteString.EMPTY;
    /**
     * Field 2, signed 64-bit. 0 means absent.
     */
    public long frozenBalance_;
    /**
     * frozenDuration_ is a signed int64 on field 3. A value of 0 is not written.
     */
    public long frozenDuration_;
    /**
     * Field 10 as a raw enum number.
     */
    public int resource_;
    /**
     * Field 15, EMPTY until it is set or read.
     */
    public com.google.protobuf.ByteString receiverAddress =
            com.google.protobuf.ByteString.EMPTY;

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new FreezeBalanceContract();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder(DEFAULT_INSTANCE);
        // Visits the five fields in field-number order: 1, 2, 3, 10 and 15.
        case VISIT: {
          Visitor visitor =
                  (Visitor) arg0;
          FreezeBalanceContract other =
                  (FreezeBalanceContract) arg1;
          ownerAddress = visitor.visitByteString(
                  ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  ownerAddress,
                  other.ownerAddress != com.google.protobuf.ByteString.EMPTY,
                  other.ownerAddress);
          frozenBalance_ = visitor.visitLong(frozenBalance_ != 0L,
                  frozenBalance_, other.frozenBalance_ != 0L,
                  other.frozenBalance_);
          frozenDuration_ = visitor.visitLong(frozenDuration_ != 0L,
                  frozenDuration_, other.frozenDuration_ != 0L,
                  other.frozenDuration_);
          resource_ = visitor.visitInt(resource_ != 0,
                  resource_, other.resource_ != 0,
                  other.resource_);
          receiverAddress = visitor.visitByteString(
                  receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  receiverAddress,
                  other.receiverAddress != com.google.protobuf.ByteString.EMPTY,
                  other.receiverAddress);
          com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                  com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                          .INSTANCE;
          return this;
        }
        // Reads tags 10, 16, 24, 80 and 122. Fields 4 to 9, 11 to 14 and anything above 15 go to
        // default and are skipped.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite
                  extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1. When it repeats, the last occurrence wins.
                case 10: {
                  ownerAddress = input.readBytes();
                  break;
                }
                // Tag 16 is field 2 as a varint, read as a signed int64.
                case 16: {
                  frozenBalance_ = input.readInt64();
                  break;
                }
                case 24: {
                  // Tag 24 is field 3 as a varint, read with the full signed int64 range.
                  frozenDuration_ = input.readInt64();
                  break;
                }
                // Tag 80 is field 10 as a varint (10 << 3 = 80). Fields 4 to 9 are not read here
                // and fall to the default branch.
                case 80: {
                  resource_ = input.readEnum();
                  break;
                }
                // Tag 122 is field 15, length-delimited (15 << 3 | 2 = 122). If field 15 appears
                // more than once, the last occurrence replaces the earlier ones.
                case 122: {
                  receiverAddress = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (FreezeBalanceContract.class) {
              if (PARSER == null) {
                PARSER =
                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Example: a 21-byte ownerAddress (23), frozenBalance_ 1,000,000 (4), frozenDuration_ 3 (2),
     * resource_ 1 (2) and a 21-byte receiverAddress (23) give 54.
     */
    @java.lang.Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!ownerAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(1, ownerAddress);
      }
      if (frozenBalance_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(2, frozenBalance_);
      }
      if (frozenDuration_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(3, frozenDuration_);
      }
      // Fields 10 and 15 must stay in step with the tags 80 and 122 above. They are written last,
      // which keeps the output in ascending field order after fields 1 to 3.
      if (resource_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeEnumSize(10, resource_);
      }
      if (!receiverAddress.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(15, receiverAddress);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Writes the five fields in ascending order, under the same tests as the size.
     */
    @java.lang.Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
      if (!ownerAddress.isEmpty()) {
        output.writeBytes(1, ownerAddress);
      }
      if (frozenBalance_ != 0L) {
        output.writeInt64(2, frozenBalance_);
      }
      if (frozenDuration_ != 0L) {
        output.writeInt64(3, frozenDuration_);
      }
      // writeEnum on field 10 produces tag 80 followed by the number as a signed 32-bit varint,
      // the form that tag 80 reads back.
      if (resource_ != 0) {
        output.writeEnum(10, resource_);
      }
      if (!receiverAddress.isEmpty()) {
        output.writeBytes(15, receiverAddress);
      }
    }

    public com.google.protobuf.ByteString getOwnerAddress() {
      return ownerAddress;
    }

    /**
     * Returns field 2. 0 covers both an explicit 0 and an absent field.
     */
    public long getFrozenBalance() {
      return frozenBalance_;
    }

    /**
     * Returns field 3 as stored, which may be negative.
     */
    public long getFrozenDuration() {
      return frozenDuration_;
    }

    public int getResourceValue() {
      return resource_;
    }

    public com.google.protobuf.ByteString getReceiverAddress() {
      return receiverAddress;
    }

    /**
     * Parses through the library, starting from DEFAULT_INSTANCE. Empty data gives all defaults.
     */
    public static FreezeBalanceContract parseFrom(com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<
            FreezeBalanceContract, Builder>
            implements FreezeBalanceContractOrBuilder {
      /**
       * Hands the shared default to the library's builder base class; no setters are declared
       * here.
       */
      public Builder(FreezeBalanceContract defaultInstance) {
        super(defaultInstance);
      }
    }
  }

  public interface FreezeBalanceContractOrBuilder extends MessageLiteOrBuilder {
  }
}
