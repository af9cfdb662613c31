/*
 * Defines seven top-level protobuf-lite message types; SmartContract nests ABI, whose Entry items
 * hold Param lists and store two enum kinds as raw ints. Each type answers the lite runtime
 * through dynamicMethod, which creates blank instances, merges two instances through a visitor,
 * parses a CodedInputStream by wire tag, and hands out one lazily created shared parser.
 * getSerializedSize and writeTo walk fields in field-number order under the same has-value tests,
 * so they must change together, and the first size computed is cached in memoizedSerializedSize.
 * Each type keeps a frozen DEFAULT_INSTANCE, built in a static block, as the prototype behind
 * builders and parsers.
 */
package org.tron.protos.contract;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

//contains Message: 	SmartContract
//contains Message: 	CreateSmartContract
//contains Message: 	TriggerSmartContract
//contains Message: 	ClearABIContract
//contains Message: 	UpdateSettingContract
//contains Message: 	UpdateEnergyLimitContract
//contains Message: 	SmartContractDataWrapper
public final class SmartContractOuterClass {

    /**
     * Declares no accessors of its own, so callers reach the wrapper's state through its public
     * fields. Both the message and its Builder implement it.
     */
    public interface SmartContractDataWrapperOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Pairs an optional nested SmartContract (field 1) with an opaque byte payload (field 2). The
     * payload's bytes are never interpreted here.
     */
    public static final class SmartContractDataWrapper extends
            com.google.protobuf.GeneratedMessageLite<
                    SmartContractDataWrapper,
                    SmartContractDataWrapper.Builder> implements
            SmartContractDataWrapperOrBuilder {
        /**
         * data_ starts at the shared ByteString.EMPTY instance, which VISIT compares by reference
         * to tell unset from set. contract_ stays null, meaning field 1 is absent.
         */
        public SmartContractDataWrapper() {
            data_ = com.google.protobuf.ByteString.EMPTY;
        }

        /**
         * Null means absent: getSerializedSize and writeTo then skip field 1 entirely, and parsing
         * sets it only when tag 10 appears.
         */
        public SmartContract contract_;

        /**
         * Never null after construction. An empty payload is omitted from the wire, so empty and
         * absent look the same after a round trip.
         */
        public com.google.protobuf.ByteString data_;

        /**
         * Adds nothing beyond its constructor; every mutating and building operation is inherited
         * from GeneratedMessageLite.Builder.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SmartContractDataWrapper, Builder> implements
                SmartContractDataWrapperOrBuilder {
            /**
             * NEW_BUILDER passes DEFAULT_INSTANCE here. Passing an instance of any other message
             * type fails the cast with ClassCastException.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((SmartContractDataWrapper) defaultInstance);
            }
        }

        /**
         * This is the single entry point through which the lite runtime asks this type for
         * instances, merges, parsing and its parser. arg0 and arg1 mean different things in each
         * MethodToInvoke case, and most cases ignore them.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Returns a blank instance with contract_ null and data_ EMPTY, ready for parsing
                // or a builder to fill.
                case NEW_MUTABLE_INSTANCE:
                    return new SmartContractDataWrapper();
                // Answers non-null whatever the field values, so every wrapper counts as
                // initialized; no field is checked.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing is frozen, because the type has no list fields and the nested contract_
                // is not touched here.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // arg0 is the visitor and arg1 the message to merge from. For the nested message
                // the visitor decides how the two values combine; for the bytes field each side
                // passes its own has-value flag.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SmartContractDataWrapper other = (SmartContractDataWrapper) arg1;
                    contract_ = visitor.visitMessage(contract_, other.contract_);
                    // Has-value is judged by reference against ByteString.EMPTY, not by length.
                    // That is why the constructor starts the field at that one shared instance.
                    data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_,
                            other.data_ != ByteString.EMPTY, other.data_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads tag after tag until input ends or an end-group tag stops skipField. arg0
                // is the CodedInputStream and arg1 the extension registry, which is passed on to
                // nested reads.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs field number and wire type as number*8 + type. readTag
                            // returns 0 once the input is exhausted, which the next case turns
                            // into loop exit.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2, meaning field 1 with wire type 2: a
                                // length-delimited SmartContract.
                                case 10: {
                                    SmartContract.Builder subBuilder = null;
                                    // If field 1 was already read, the old value goes into a
                                    // builder, so a repeated occurrence merges into it rather than
                                    // replacing it. For example, a first copy holding name_ and a
                                    // second holding bytecode_ end up as one contract with both.
                                    if (contract_ != null) {
                                        subBuilder = contract_.toBuilder();
                                    }
                                    contract_ = input.readMessage(SmartContract.DEFAULT_INSTANCE.getParserForType(),
                                            extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(contract_);
                                        contract_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 18 = 2*8 + 2: the payload as length-delimited bytes. A later
                                // occurrence simply overwrites an earlier one.
                                case 18:
                                    data_ = input.readBytes();
                                    break;
                                // Fields with unknown numbers or unexpected wire types are skipped
                                // and not kept, so re-serializing drops them. skipField returns
                                // false on an end-group tag, which ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // leaves wrapped in a RuntimeException. It carries this partly filled
                            // message as the unfinished result.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException, so callers unwrapping the
                            // RuntimeException meet one exception type with the partial message
                            // attached.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                // Breaks to the closing return, which yields DEFAULT_INSTANCE. MERGE_FROM_STREAM
                // also ends there after its loop.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking. The volatile PARSER lets later calls skip the lock,
                    // and the second null test under the lock stops two racing threads from each
                    // creating a parser.
                    if (PARSER == null) {
                        synchronized (SmartContractDataWrapper.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<SmartContractDataWrapper>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any other MethodToInvoke value is not supported by this type.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Adds up the encoded size of each field that will actually be written.
         * memoizedSerializedSize holds -1 until the first call and the computed total afterwards.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            // A cached size is returned as is, and nothing here clears the cache. Public fields
            // must therefore be settled before the first call, or later writes will not match this
            // number.
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            // computeMessageSize counts the tag byte, the length prefix and the nested contract's
            // own serialized size. The nested size is itself memoized by SmartContract.
            if (contract_ != null) {
                size += CodedOutputStream.computeMessageSize(1,
                        contract_ == null ? SmartContract.DEFAULT_INSTANCE : contract_);
            }
            // Example: a 3-byte payload adds 1 tag byte + 1 length byte + 3 = 5 bytes.
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, data_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the same fields under the same conditions and in the same order as
         * getSerializedSize. A field added to one method must be added to the other, or the length
         * prefixes of enclosing messages go wrong.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (contract_ != null) {
                output.writeMessage(1, contract_ == null ? SmartContract.DEFAULT_INSTANCE : contract_);
            }
            if (!data_.isEmpty()) {
                output.writeBytes(2, data_);
            }
        }

        /**
         * An immutable all-default instance, served by GET_DEFAULT_INSTANCE and used as the
         * prototype by NEW_BUILDER and GET_PARSER.
         */
        public static final SmartContractDataWrapper DEFAULT_INSTANCE;

        static {
            // Built and frozen during class initialization, so it exists before any dynamicMethod
            // call can return it.
            DEFAULT_INSTANCE = new SmartContractDataWrapper();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Created on first GET_PARSER request. It is volatile so that a parser published by one
         * thread is seen fully constructed by others.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; the message and its Builder implement it to share one read-side type.
     */
    public interface UpdateEnergyLimitContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Holds two byte strings (fields 1 and 2) and one signed 64-bit number (field 3). No value is
     * validated anywhere in this class.
     */
    public static final class UpdateEnergyLimitContract extends
            com.google.protobuf.GeneratedMessageLite<
                    UpdateEnergyLimitContract,
                    UpdateEnergyLimitContract.Builder> implements
            UpdateEnergyLimitContractOrBuilder {
        /**
         * Both byte fields start at the ByteString.EMPTY reference that VISIT tests against.
         * originEnergyLimit_ keeps Java's default of 0.
         */
        public UpdateEnergyLimitContract() {
            ownerAddress_ = com.google.protobuf.ByteString.EMPTY;
            contractAddress_ = com.google.protobuf.ByteString.EMPTY;
        }

        public com.google.protobuf.ByteString ownerAddress_;

        public com.google.protobuf.ByteString contractAddress_;

        /**
         * Zero is the unset value: it is neither counted nor written, so 0 and absent cannot be
         * told apart after parsing.
         */
        public long originEnergyLimit_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        UpdateEnergyLimitContract, Builder> implements
                UpdateEnergyLimitContractOrBuilder {
            /**
             * NEW_BUILDER hands in DEFAULT_INSTANCE, and the cast pins the builder to this message
             * type.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((UpdateEnergyLimitContract) defaultInstance);
            }
        }

        /**
         * Dispatches the runtime's requests for this type over its two byte fields and one int64,
         * in the same shape as the other messages here.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateEnergyLimitContract();
                // Non-null for any field values, since no field is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There is no list or nested message to freeze, so there is nothing to do.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // For each byte field the has-value flag is a reference test against EMPTY. For
                // the long it is value != 0, so the visitor treats 0 as unset on either side.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UpdateEnergyLimitContract other = (UpdateEnergyLimitContract) arg1;
                    ownerAddress_ = visitor.visitByteString(ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                            other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
                    contractAddress_ = visitor.visitByteString(contractAddress_ != ByteString.EMPTY, contractAddress_,
                            other.contractAddress_ != ByteString.EMPTY, other.contractAddress_);
                    originEnergyLimit_ = visitor.visitLong(originEnergyLimit_ != 0L, originEnergyLimit_,
                            other.originEnergyLimit_ != 0L, other.originEnergyLimit_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Parses field by field until tag 0 or an end-group tag. A field seen twice keeps
                // its last value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1, length-delimited bytes.
                                case 10:
                                    ownerAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: field 2, length-delimited bytes.
                                case 18:
                                    contractAddress_ = input.readBytes();
                                    break;
                                // Tag 24 = 3*8 + 0: field 3 as a varint read into a long. If field
                                // 3 arrives with any other wire type it has a different tag, falls
                                // to default and is skipped.
                                case 24:
                                    originEnergyLimit_ = input.readInt64();
                                    break;
                                // Unknown or mistyped fields are discarded, not stored.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The checked parse error leaves as an unchecked wrapper that holds
                            // this partly read message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // The IOException's message is kept, but it is rewrapped as
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // The shared parser is created at most once, under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UpdateEnergyLimitContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<UpdateEnergyLimitContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the memoized total if it is set, else sums the non-default fields and caches the
         * result.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            // Example: a 21-byte owner address adds 1 tag + 1 length + 21 = 23 bytes.
            if (!ownerAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, contractAddress_);
            }
            // Worked sizes for field 3: 100 takes 1 tag byte + 1 varint byte = 2; 300 takes 1 + 2
            // = 3; -1 takes 1 + 10 = 11, because a negative int64 always uses ten varint bytes.
            if (originEnergyLimit_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, originEnergyLimit_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Emits fields 1, 2 and 3 in ascending order and only when non-default, matching
         * getSerializedSize exactly.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!ownerAddress_.isEmpty()) {
                output.writeBytes(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                output.writeBytes(2, contractAddress_);
            }
            if (originEnergyLimit_ != 0L) {
                output.writeInt64(3, originEnergyLimit_);
            }
        }

        /**
         * Frozen all-default instance: two EMPTY byte fields and a zero limit. It encodes to zero
         * bytes.
         */
        public static final UpdateEnergyLimitContract DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new UpdateEnergyLimitContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Filled lazily by GET_PARSER.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; it is shared by the message and its Builder.
     */
    public interface UpdateSettingContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Same wire layout as UpdateEnergyLimitContract: bytes in fields 1 and 2, an int64 in field 3.
     * The two encodings are therefore interchangeable on the wire, so the type must be known from
     * context.
     */
    public static final class UpdateSettingContract extends
            com.google.protobuf.GeneratedMessageLite<
                    UpdateSettingContract,
                    UpdateSettingContract.Builder> implements
            UpdateSettingContractOrBuilder {
        /**
         * Both byte fields start at the EMPTY reference that VISIT compares against.
         */
        public UpdateSettingContract() {
            ownerAddress_ = com.google.protobuf.ByteString.EMPTY;
            contractAddress_ = com.google.protobuf.ByteString.EMPTY;
        }

        public com.google.protobuf.ByteString ownerAddress_;

        public com.google.protobuf.ByteString contractAddress_;

        /**
         * No range is enforced: any long, negatives included, is stored, written and parsed
         * unchanged. A value of 0 is not written at all.
         */
        public long consumeUserResourcePercent_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        UpdateSettingContract, Builder> implements
                UpdateSettingContractOrBuilder {
            /**
             * The prototype passed in is always cast to this type.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((UpdateSettingContract) defaultInstance);
            }
        }

        /**
         * Dispatch for this type's requests; only the field list differs from its siblings.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateSettingContract();
                // No field is required, so the answer is non-null for every instance.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // No lists or nested messages, so nothing needs freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // arg1 is the other UpdateSettingContract whose set fields the visitor may take
                // over.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UpdateSettingContract other = (UpdateSettingContract) arg1;
                    ownerAddress_ = visitor.visitByteString(ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                            other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
                    contractAddress_ = visitor.visitByteString(contractAddress_ != ByteString.EMPTY, contractAddress_,
                            other.contractAddress_ != ByteString.EMPTY, other.contractAddress_);
                    // The long's has-value flag is value != 0 on each side, so a 0 in other never
                    // counts as set.
                    consumeUserResourcePercent_ = visitor.visitLong(consumeUserResourcePercent_ != 0L,
                            consumeUserResourcePercent_, other.consumeUserResourcePercent_ != 0L,
                            other.consumeUserResourcePercent_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until tag 0 or an end-group tag. Each known field overwrites any earlier
                // value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1 as bytes.
                                case 10:
                                    ownerAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: field 2 as bytes.
                                case 18:
                                    contractAddress_ = input.readBytes();
                                    break;
                                // Tag 24 = 3*8 + 0: field 3 as an int64 varint.
                                case 24:
                                    consumeUserResourcePercent_ = input.readInt64();
                                    break;
                                // Unmatched tags are skipped without being kept.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the checked error so it can leave dynamicMethod, attaching the
                            // partial message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other IOException is converted so callers see one exception
                            // type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                // Control falls to the final return of DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Lazy single parser, guarded by a null check, the class lock and a second check.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UpdateSettingContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<UpdateSettingContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the cached size if one is set; otherwise it computes and caches the size. Do not
         * change fields after this has run.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            // Empty byte fields add nothing; a non-empty field of n bytes, with n under 128, adds
            // 1 + 1 + n.
            if (!ownerAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, contractAddress_);
            }
            // Example: 50 adds 1 tag byte + 1 varint byte = 2.
            if (consumeUserResourcePercent_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, consumeUserResourcePercent_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the non-default fields in number order, under the same tests as
         * getSerializedSize.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!ownerAddress_.isEmpty()) {
                output.writeBytes(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                output.writeBytes(2, contractAddress_);
            }
            if (consumeUserResourcePercent_ != 0L) {
                output.writeInt64(3, consumeUserResourcePercent_);
            }
        }

        /**
         * Immutable all-default prototype; it encodes to an empty byte array.
         */
        public static final UpdateSettingContract DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new UpdateSettingContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Parser slot, set once by GET_PARSER.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; it is the read-side type shared with the Builder.
     */
    public interface ClearABIContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Carries only two byte fields, numbers 1 and 2. With both empty it serializes to zero bytes.
     */
    public static final class ClearABIContract extends
            com.google.protobuf.GeneratedMessageLite<
                    ClearABIContract,
                    ClearABIContract.Builder> implements
            ClearABIContractOrBuilder {
        /**
         * Both fields share the EMPTY instance until set, which keeps VISIT's reference test
         * meaningful.
         */
        public ClearABIContract() {
            ownerAddress_ = com.google.protobuf.ByteString.EMPTY;
            contractAddress_ = com.google.protobuf.ByteString.EMPTY;
        }

        public com.google.protobuf.ByteString ownerAddress_;

        public com.google.protobuf.ByteString contractAddress_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ClearABIContract, Builder> implements
                ClearABIContractOrBuilder {
            /**
             * The prototype is cast to ClearABIContract; NEW_BUILDER passes DEFAULT_INSTANCE.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((ClearABIContract) defaultInstance);
            }
        }

        /**
         * Dispatch for this two-field type.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ClearABIContract();
                // Non-null unconditionally: no required fields.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing to freeze, since both fields are immutable ByteStrings.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // Each byte field is merged by the visitor using reference-to-EMPTY flags for both
                // sides.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ClearABIContract other = (ClearABIContract) arg1;
                    ownerAddress_ = visitor.visitByteString(ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                            other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
                    contractAddress_ = visitor.visitByteString(contractAddress_ != ByteString.EMPTY, contractAddress_,
                            other.contractAddress_ != ByteString.EMPTY, other.contractAddress_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until tag 0 or an end-group tag. Repeated fields keep the last occurrence.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1.
                                case 10:
                                    ownerAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: field 2.
                                case 18:
                                    contractAddress_ = input.readBytes();
                                    break;
                                // Any other tag is skipped and lost on re-serialization.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unchecked wrapper around the parse error, carrying the partial
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O errors are rewrapped as InvalidProtocolBufferException with the
                            // same message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // Shared parser, created once under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ClearABIContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ClearABIContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * The cached size is reused. If it has not been computed, the sizes of the non-empty byte
         * fields are summed.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Example: a 21-byte owner and a 21-byte contract address give 23 + 23 = 46 bytes.
            int size = 0;
            if (!ownerAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, contractAddress_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes field 1 then field 2, each only when non-empty, matching getSerializedSize.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!ownerAddress_.isEmpty()) {
                output.writeBytes(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                output.writeBytes(2, contractAddress_);
            }
        }

        /**
         * Frozen prototype with both fields EMPTY.
         */
        public static final ClearABIContract DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ClearABIContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Filled on first GET_PARSER request.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; its getters are declared on the message class itself.
     */
    public interface TriggerSmartContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Six fields: byte strings in 1, 2 and 4 and int64 values in 3, 5 and 6. Unlike its siblings,
     * it also has a static parseFrom and getters.
     */
    public static final class TriggerSmartContract extends
            com.google.protobuf.GeneratedMessageLite<
                    TriggerSmartContract,
                    TriggerSmartContract.Builder> implements
            TriggerSmartContractOrBuilder {
        public TriggerSmartContract() {
            // The chained assignment gives all three byte fields the same EMPTY instance, which
            // matters because VISIT tests each one by reference.
            contractAddress_ = ownerAddress_ = data_ = com.google.protobuf.ByteString.EMPTY;
        }

        public com.google.protobuf.ByteString ownerAddress_;

        public com.google.protobuf.ByteString contractAddress_;

        /**
         * Stored as a signed long. Zero is not written; a negative value is written as a ten-byte
         * varint.
         */
        public long callValue_;

        /**
         * An opaque byte payload in field 4. It is never inspected here.
         */
        public com.google.protobuf.ByteString data_;

        /**
         * Field 5 here, which is a different number from the callTokenValue_ of
         * CreateSmartContract (field 3).
         */
        public long callTokenValue_;

        /**
         * Field 6 here, unlike CreateSmartContract's tokenId_ in field 4. Zero means unset.
         */
        public long tokenId_;

        /**
         * Parses one complete encoded message from data. Malformed input throws
         * InvalidProtocolBufferException, and unknown fields are dropped by the MERGE_FROM_STREAM
         * loop below.
         */
        public static TriggerSmartContract parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // The lite runtime starts from DEFAULT_INSTANCE, so the result begins with every field
            // at its default before the bytes are applied.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Returns the stored reference, which is ByteString.EMPTY when field 1 was absent or
         * empty.
         */
        public com.google.protobuf.ByteString getOwnerAddress() {
          return ownerAddress_;
        }

        /**
         * Returns ByteString.EMPTY when field 2 was not present.
         */
        public com.google.protobuf.ByteString getContractAddress() {
          return contractAddress_;
        }

        /**
         * Returns 0 both when field 3 was absent and when it was sent as 0.
         */
        public long getCallValue() {
          return callValue_;
        }

        /**
         * Returns the payload as stored, or EMPTY when field 4 was absent.
         */
        public com.google.protobuf.ByteString getData() {
          return data_;
        }

        /**
         * 0 when field 5 is absent.
         */
        public long getCallTokenValue() {
          return callTokenValue_;
        }

        /**
         * 0 when field 6 is absent.
         */
        public long getTokenId() {
          return tokenId_;
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        TriggerSmartContract, Builder> implements
                TriggerSmartContractOrBuilder {
            /**
             * NEW_BUILDER passes DEFAULT_INSTANCE, and the cast binds the builder to
             * TriggerSmartContract.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((TriggerSmartContract) defaultInstance);
            }
        }

        /**
         * Dispatch for the six-field call message; the structure is the same as the other types.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new TriggerSmartContract();
                // Non-null for any state, since no field is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // All fields are immutable values, so nothing needs freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // Merges each field from other under its own has-value flag: a reference test
                // against EMPTY for bytes, value != 0 for longs.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    TriggerSmartContract other = (TriggerSmartContract) arg1;
                    ownerAddress_ = visitor.visitByteString(ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                            other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
                    contractAddress_ = visitor.visitByteString(contractAddress_ != ByteString.EMPTY, contractAddress_,
                            other.contractAddress_ != ByteString.EMPTY, other.contractAddress_);
                    callValue_ = visitor.visitLong(callValue_ != 0L, callValue_,
                            other.callValue_ != 0L, other.callValue_);
                    data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_,
                            other.data_ != ByteString.EMPTY, other.data_);
                    // For callTokenValue_ and tokenId_, a 0 in other is treated as unset and never
                    // taken over.
                    callTokenValue_ = visitor.visitLong(callTokenValue_ != 0L, callTokenValue_,
                            other.callTokenValue_ != 0L, other.callTokenValue_);
                    tokenId_ = visitor.visitLong(tokenId_ != 0L, tokenId_,
                            other.tokenId_ != 0L, other.tokenId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until tag 0 or an end-group tag. Fields may arrive in any order, and the
                // last occurrence wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1 as bytes.
                                case 10:
                                    ownerAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: field 2 as bytes.
                                case 18:
                                    contractAddress_ = input.readBytes();
                                    break;
                                // Tag 24 = 3*8 + 0: field 3 as an int64 varint.
                                case 24:
                                    callValue_ = input.readInt64();
                                    break;
                                // Tag 34 = 4*8 + 2: the payload, length-delimited.
                                case 34:
                                    data_ = input.readBytes();
                                    break;
                                // Tag 40 = 5*8 + 0: field 5 as an int64 varint.
                                case 40:
                                    callTokenValue_ = input.readInt64();
                                    break;
                                // Tag 48 = 6*8 + 0: field 6 as an int64 varint.
                                case 48:
                                    tokenId_ = input.readInt64();
                                    break;
                                // Everything else is skipped and not kept.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partly read message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other IOException becomes an InvalidProtocolBufferException
                            // inside the wrapper.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // The parser is built once and then reused by every caller.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (TriggerSmartContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<TriggerSmartContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Sums the six non-default fields unless a size is already cached.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            // Every field number here is at most 15, so each tag takes one byte.
            if (!ownerAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, contractAddress_);
            }
            if (callValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, callValue_);
            }
            // Example: a 68-byte payload adds 1 tag + 1 length + 68 = 70 bytes.
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(4, data_);
            }
            if (callTokenValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, callTokenValue_);
            }
            if (tokenId_ != 0L) {
                // Example: a tokenId_ of 1000000 adds 1 tag byte + 3 varint bytes = 4.
                size += CodedOutputStream.computeInt64Size(6, tokenId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields 1 to 6 in order, each under the same test used by getSerializedSize.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!ownerAddress_.isEmpty()) {
                output.writeBytes(1, ownerAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                output.writeBytes(2, contractAddress_);
            }
            if (callValue_ != 0L) {
                output.writeInt64(3, callValue_);
            }
            if (!data_.isEmpty()) {
                output.writeBytes(4, data_);
            }
            if (callTokenValue_ != 0L) {
                output.writeInt64(5, callTokenValue_);
            }
            if (tokenId_ != 0L) {
                output.writeInt64(6, tokenId_);
            }
        }

        /**
         * Frozen prototype with all six fields at their defaults; parseFrom starts from it.
         */
        public static final TriggerSmartContract DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new TriggerSmartContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Filled lazily by GET_PARSER.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; it is shared by the message and its Builder.
     */
    public interface CreateSmartContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Wraps a SmartContract in field 2 next to owner bytes in field 1 and two int64 values in
     * fields 3 and 4. Those int64 field numbers differ from TriggerSmartContract's fields of the
     * same names.
     */
    public static final class CreateSmartContract extends
            com.google.protobuf.GeneratedMessageLite<
                    CreateSmartContract,
                    CreateSmartContract.Builder> implements
            CreateSmartContractOrBuilder {
        /**
         * Only ownerAddress_ needs an explicit start value. newContract_ stays null (field 2
         * absent), and the longs default to 0.
         */
        public CreateSmartContract() {
            ownerAddress_ = com.google.protobuf.ByteString.EMPTY;
        }

        public com.google.protobuf.ByteString ownerAddress_;

        /**
         * Null means absent, and then field 2 is skipped both in size and in writing.
         */
        public SmartContract newContract_;

        public long callTokenValue_;

        public long tokenId_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        CreateSmartContract, Builder> implements
                CreateSmartContractOrBuilder {
            /**
             * The prototype passed by NEW_BUILDER is cast to this type.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((CreateSmartContract) defaultInstance);
            }
        }

        /**
         * Dispatch for the creation message, which includes a nested SmartContract.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CreateSmartContract();
                // No required fields, so every instance reports initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing is frozen here; newContract_ is left as it is.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // The owner bytes use a reference flag against EMPTY, and the two longs use value
                // != 0.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    CreateSmartContract other = (CreateSmartContract) arg1;
                    ownerAddress_ = visitor.visitByteString(ownerAddress_ != ByteString.EMPTY, ownerAddress_,
                            other.ownerAddress_ != ByteString.EMPTY, other.ownerAddress_);
                    // visitMessage decides how the two nested contracts combine, and the field
                    // takes the result.
                    newContract_ = visitor.visitMessage(newContract_, other.newContract_);
                    callTokenValue_ = visitor.visitLong(callTokenValue_ != 0L, callTokenValue_,
                            other.callTokenValue_ != 0L, other.callTokenValue_);
                    tokenId_ = visitor.visitLong(tokenId_ != 0L, tokenId_,
                            other.tokenId_ != 0L, other.tokenId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until tag 0 or an end-group tag. The nested contract merges across
                // repeats, while scalar fields keep their last value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1 as bytes.
                                case 10:
                                    ownerAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: the nested SmartContract. A second occurrence
                                // is merged into the first through a builder instead of replacing
                                // it.
                                case 18: {
                                    SmartContract.Builder subBuilder = null;
                                    if (newContract_ != null) {
                                        subBuilder = newContract_.toBuilder();
                                    }
                                    // Parsed with SmartContract's shared parser, passing on the
                                    // same extension registry.
                                    newContract_ = input.readMessage(SmartContract.DEFAULT_INSTANCE.getParserForType(),
                                            extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(newContract_);
                                        newContract_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 24 = 3*8 + 0: callTokenValue_, which is field 3 in this
                                // message.
                                case 24:
                                    callTokenValue_ = input.readInt64();
                                    break;
                                // Tag 32 = 4*8 + 0: tokenId_ as an int64 varint.
                                case 32:
                                    tokenId_ = input.readInt64();
                                    break;
                                // Unknown tags are skipped and not kept.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unchecked wrapper carrying the parse error and this partial message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are converted so that one exception type comes out.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // Parser created once, under the class lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CreateSmartContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<CreateSmartContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Uses the cached size if present. Otherwise it sums the fields, counting the nested
         * contract with its tag and length prefix.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!ownerAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, ownerAddress_);
            }
            // Example: a nested contract of 200 bytes adds 1 tag + 2 length bytes + 200 = 203,
            // since 200 needs a two-byte varint.
            if (newContract_ != null) {
                size += CodedOutputStream.computeMessageSize(2,
                        newContract_ == null ? SmartContract.DEFAULT_INSTANCE : newContract_);
            }
            if (callTokenValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, callTokenValue_);
            }
            if (tokenId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, tokenId_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields 1 to 4 in order, under the same tests as getSerializedSize.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!ownerAddress_.isEmpty()) {
                output.writeBytes(1, ownerAddress_);
            }
            if (newContract_ != null) {
                output.writeMessage(2, newContract_ == null ? SmartContract.DEFAULT_INSTANCE : newContract_);
            }
            if (callTokenValue_ != 0L) {
                output.writeInt64(3, callTokenValue_);
            }
            if (tokenId_ != 0L) {
                output.writeInt64(4, tokenId_);
            }
        }

        /**
         * Frozen prototype: empty owner, no nested contract, zero counters.
         */
        public static final CreateSmartContract DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CreateSmartContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Filled lazily by GET_PARSER.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    }

    /**
     * Has no accessors; it is the read-side type shared with the Builder.
     */
    public interface SmartContractOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Ten fields numbered 1 to 10: byte strings, one nested ABI (field 3), four int64 values and
     * one UTF-8 name (field 7). It is the nested payload of CreateSmartContract and
     * SmartContractDataWrapper.
     */
    public static final class SmartContract extends
            com.google.protobuf.GeneratedMessageLite<
                    SmartContract,
                    SmartContract.Builder> implements
            SmartContractOrBuilder {
        public SmartContract() {
            // All five byte fields share the EMPTY instance for VISIT's reference test, and name_
            // starts as the empty string. abi_ stays null until field 3 is parsed or merged.
            originAddress_ = contractAddress_ = bytecode_ = codeHash_ = trxHash_ =
                    com.google.protobuf.ByteString.EMPTY;
            name_ = "";
        }

        public com.google.protobuf.ByteString originAddress_;

        public com.google.protobuf.ByteString contractAddress_;

        /**
         * Null means absent; field 3 is then neither sized nor written.
         */
        public ABI abi_;

        /**
         * Opaque bytes in field 4. Nothing here checks their content or length.
         */
        public com.google.protobuf.ByteString bytecode_;

        /**
         * Zero is unset. A negative value is written as a ten-byte varint.
         */
        public long callValue_;

        /**
         * No range is enforced here: any long is stored and round-trips unchanged.
         */
        public long consumeUserResourcePercent_;

        /**
         * Must be valid UTF-8 when parsed, and it is never null after construction. The empty
         * string counts as unset and is not written.
         */
        public String name_;

        /**
         * An int64 in field 8; a 0 value is omitted from the wire.
         */
        public long originEnergyLimit_;

        /**
         * Bytes in field 9, written only when non-empty.
         */
        public com.google.protobuf.ByteString codeHash_;

        /**
         * Bytes in field 10, written only when non-empty.
         */
        public com.google.protobuf.ByteString trxHash_;

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SmartContract, Builder> implements
                SmartContractOrBuilder {
            /**
             * NEW_BUILDER passes DEFAULT_INSTANCE here; SmartContract.toBuilder in the parse paths
             * relies on this builder type.
             */
            public Builder(GeneratedMessageLite defaultInstance) {
                super((SmartContract) defaultInstance);
            }
        }

        /**
         * Dispatch for the ten-field contract message, with a nested ABI.
         */
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SmartContract();
                // No field is required, so every instance reports initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Nothing is frozen here; abi_ keeps whatever state it has.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                // arg1 is the contract being merged in. Each field is offered to the visitor with
                // has-value flags for both sides.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SmartContract other = (SmartContract) arg1;
                    originAddress_ = visitor.visitByteString(originAddress_ != ByteString.EMPTY, originAddress_,
                            other.originAddress_ != ByteString.EMPTY, other.originAddress_);
                    contractAddress_ = visitor.visitByteString(contractAddress_ != ByteString.EMPTY, contractAddress_,
                            other.contractAddress_ != ByteString.EMPTY, other.contractAddress_);
                    // visitMessage decides how the two ABI values combine.
                    abi_ = visitor.visitMessage(abi_, other.abi_);
                    bytecode_ = visitor.visitByteString(bytecode_ != ByteString.EMPTY, bytecode_,
                            other.bytecode_ != ByteString.EMPTY, other.bytecode_);
                    callValue_ = visitor.visitLong(callValue_ != 0L, callValue_,
                            other.callValue_ != 0L, other.callValue_);
                    consumeUserResourcePercent_ = visitor.visitLong(consumeUserResourcePercent_ != 0L,
                            consumeUserResourcePercent_, other.consumeUserResourcePercent_ != 0L,
                            other.consumeUserResourcePercent_);
                    // Strings use isEmpty as the has-value flag, unlike the reference test used
                    // for byte fields.
                    name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                    originEnergyLimit_ = visitor.visitLong(originEnergyLimit_ != 0L, originEnergyLimit_,
                            other.originEnergyLimit_ != 0L, other.originEnergyLimit_);
                    codeHash_ = visitor.visitByteString(codeHash_ != ByteString.EMPTY, codeHash_,
                            other.codeHash_ != ByteString.EMPTY, other.codeHash_);
                    trxHash_ = visitor.visitByteString(trxHash_ != ByteString.EMPTY, trxHash_,
                            other.trxHash_ != ByteString.EMPTY, other.trxHash_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads until tag 0 or an end-group tag. abi_ merges across repeats, while the
                // other fields keep their last value.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 = 1*8 + 2: field 1 as bytes.
                                case 10:
                                    originAddress_ = input.readBytes();
                                    break;
                                // Tag 18 = 2*8 + 2: field 2 as bytes.
                                case 18:
                                    contractAddress_ = input.readBytes();
                                    break;
                                // Tag 26 = 3*8 + 2: the nested ABI. An earlier ABI is kept in a
                                // builder and the new one is merged into it.
                                case 26: {
                                    ABI.Builder subBuilder = null;
                                    if (abi_ != null) {
                                        subBuilder = abi_.toBuilder();
                                    }
                                    abi_ = input.readMessage(ABI.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(abi_);
                                        abi_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                // Tag 34 = 4*8 + 2: bytecode as bytes.
                                case 34:
                                    bytecode_ = input.readBytes();
                                    break;
                                // Tag 40 = 5*8 + 0: field 5 as an int64 varint.
                                case 40:
                                    callValue_ = input.readInt64();
                                    break;
                                // Tag 48 = 6*8 + 0: field 6 as an int64 varint.
                                case 48:
                                    consumeUserResourcePercent_ = input.readInt64();
                                    break;
                                // Tag 58 = 7*8 + 2: the name. readStringRequireUtf8 rejects
                                // malformed UTF-8 with InvalidProtocolBufferException, which
                                // reaches the caller through the wrapper below.
                                case 58:
                                    name_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 64 = 8*8 + 0: field 8 as an int64 varint.
                                case 64:
                                    originEnergyLimit_ = input.readInt64();
                                    break;
                                // Tag 74 = 9*8 + 2: field 9 as bytes.
                                case 74:
                                    codeHash_ = input.readBytes();
                                    break;
                                // Tag 82 = 10*8 + 2: field 10 as bytes. It still fits in one tag
                                // byte because 82 is below 128.
                                case 82:
                                    trxHash_ = input.readBytes();
                                    break;
                                // Unknown or mistyped tags are skipped and dropped.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error, attaching the partially read contract.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures become InvalidProtocolBufferException inside the
                            // wrapper.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // The shared parser is created once. The nested parse paths in CreateSmartContract
                // and SmartContractDataWrapper also go through it via getParserForType.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (SmartContract.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<SmartContract>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Uses the cached size if present. Otherwise it sums all ten fields, each counted only
         * when set.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!originAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, originAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, contractAddress_);
            }
            // Adds the nested ABI with its tag and length prefix; the ABI's own size is memoized
            // separately.
            if (abi_ != null) {
                size += CodedOutputStream.computeMessageSize(3, abi_ == null ? ABI.DEFAULT_INSTANCE : abi_);
            }
            if (!bytecode_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(4, bytecode_);
            }
            if (callValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, callValue_);
            }
            if (consumeUserResourcePercent_ != 0L) {
                size += CodedOutputStream.computeInt64Size(6, consumeUserResourcePercent_);
            }
            // computeStringSize counts UTF-8 bytes, not chars. Example: a name of two 3-byte
            // characters adds 1 tag + 1 length + 6 = 8.
            if (!name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, name_);
            }
            if (originEnergyLimit_ != 0L) {
                size += CodedOutputStream.computeInt64Size(8, originEnergyLimit_);
            }
            if (!codeHash_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(9, codeHash_);
            }
            if (!trxHash_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(10, trxHash_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields 1 to 10 in ascending order, under exactly the conditions used by
         * getSerializedSize.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!originAddress_.isEmpty()) {
                output.writeBytes(1, originAddress_);
            }
            if (!contractAddress_.isEmpty()) {
                output.writeBytes(2, contractAddress_);
            }
            if (abi_ != null) {
                output.writeMessage(3, abi_ == null ? ABI.DEFAULT_INSTANCE : abi_);
            }
            if (!bytecode_.isEmpty()) {
                output.writeBytes(4, bytecode_);
            }
            if (callValue_ != 0L) {
                output.writeInt64(5, callValue_);
            }
            if (consumeUserResourcePercent_ != 0L) {
                output.writeInt64(6, consumeUserResourcePercent_);
            }
            if (!name_.isEmpty()) {
                output.writeString(7, name_);
            }
            if (originEnergyLimit_ != 0L) {
                output.writeInt64(8, originEnergyLimit_);
            }
            if (!codeHash_.isEmpty()) {
                output.writeBytes(9, codeHash_);
            }
            if (!trxHash_.isEmpty()) {
                output.writeBytes(10, trxHash_);
            }
        }

        /**
         * Frozen all-default prototype; it is also the source of the parser used for nested
         * contracts.
         */
        public static final SmartContract DEFAULT_INSTANCE;

        static {
            // Built in the static block so it is ready before any parse of this type.
            DEFAULT_INSTANCE = new SmartContract();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Filled lazily by GET_PARSER.
         */
        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

        /**
         *<pre>
         * 合约接口ABI
         *</pre>
         */
        public static final class ABI extends
                com.google.protobuf.GeneratedMessageLite<
                        ABI,
                        ABI.Builder> implements
                ABIOrBuilder {
            /**
             * entries_ starts as the library's empty list, which parsing copies into a modifiable
             * one before the first add.
             */
            public ABI() {
                entries_ = emptyProtobufList();
            }

            /**
             * Has no accessors; the Entry message and its Builder share it.
             */
            public interface EntryOrBuilder extends
                    MessageLiteOrBuilder {
            }

            /**
             * One ABI item: three flags, a UTF-8 name, two ordered Param lists and two enum values
             * kept as raw ints. Its fields are numbered 1 to 8.
             */
            public static final class Entry extends
                    com.google.protobuf.GeneratedMessageLite<
                            Entry,
                            Entry.Builder> implements
                    EntryOrBuilder {
                /**
                 * name_ starts empty, and both lists start as the library's empty list, which must
                 * be copied before any add.
                 */
                public Entry() {
                    name_ = "";
                    inputs_ = emptyProtobufList();
                    outputs_ = emptyProtobufList();
                }

                /**
                 * Constants for the numbers held in Entry.type_. EntryTypeMap maps numbers back to
                 * these constants.
                 */
                public enum EntryType
                        implements com.google.protobuf.Internal.EnumLite {
                    /**
                     * <code>UnknownEntryType = 0;</code>
                     */
                    UnknownEntryType(0),
                    /**
                     * <code>Constructor = 1;</code>
                     */
                    Constructor(1),
                    /**
                     * <code>Function = 2;</code>
                     */
                    Function(2),
                    /**
                     * <code>Event = 3;</code>
                     */
                    Event(3),
                    /**
                     * <code>Fallback = 4;</code>
                     */
                    Fallback(4),
                    /**
                     * EntryTypeMap has no case for -1, so that lookup never returns this constant.
                     */
                    UNRECOGNIZED(-1),
                    ;

                    /**
                     * Gives the number fixed for each constant; that number is what Entry.type_
                     * stores and the wire carries.
                     */
                    @Override
                    public final int getNumber() {
                        return value;
                    }

                    public final int value;

                    /**
                     * Each constant is created once with its number, and the value never changes
                     * afterwards.
                     */
                    EntryType(int value) {
                        this.value = value;
                    }
                }

                /**
                 * Constants for the numbers held in Entry.stateMutability_; StateMutabilityTypeMap
                 * maps numbers back to them.
                 */
                public enum StateMutabilityType
                        implements com.google.protobuf.Internal.EnumLite {
                    /**
                     * <code>UnknownMutabilityType = 0;</code>
                     */
                    UnknownMutabilityType(0),
                    /**
                     * <code>Pure = 1;</code>
                     */
                    Pure(1),
                    /**
                     * <code>View = 2;</code>
                     */
                    View(2),
                    /**
                     * <code>Nonpayable = 3;</code>
                     */
                    Nonpayable(3),
                    /**
                     * <code>Payable = 4;</code>
                     */
                    Payable(4),
                    /**
                     * StateMutabilityTypeMap gives null for -1, so this constant is reached only
                     * by name.
                     */
                    UNRECOGNIZED(-1),
                    ;

                    /**
                     * Returns the number each constant was declared with; UNRECOGNIZED answers -1.
                     */
                    @Override
                    public final int getNumber() {
                        return value;
                    }

                    public final int value;

                    /**
                     * The number is fixed at constant creation and not changed afterwards.
                     */
                    StateMutabilityType(int value) {
                        this.value = value;
                    }
                }

                /**
                 * Has no accessors; the Param message and its Builder share it.
                 */
                public interface ParamOrBuilder extends
                        MessageLiteOrBuilder {
                }

                /**
                 * One parameter of an ABI entry: a flag in field 1 and two UTF-8 strings in fields
                 * 2 and 3.
                 */
                public static final class Param extends
                        com.google.protobuf.GeneratedMessageLite<
                                Param,
                                Param.Builder> implements
                        ParamOrBuilder {
                    public Param() {
                        // Both strings start as the same empty literal, and indexed_ defaults to
                        // false, so a fresh Param encodes to zero bytes.
                        name_ = type_ = "";
                    }

                    /**
                     * False is unset: it is neither counted nor written.
                     */
                    public boolean indexed_;

                    /**
                     * Parsed with a UTF-8 check and written only when non-empty.
                     */
                    public String name_;

                    public String type_;

                    public static final class Builder extends
                            com.google.protobuf.GeneratedMessageLite.Builder<
                                    Param, Builder> implements
                            ParamOrBuilder {
                        /**
                         * NEW_BUILDER passes DEFAULT_INSTANCE, and the cast fixes the builder to
                         * Param.
                         */
                        public Builder(GeneratedMessageLite defaultInstance) {
                            super((Param) defaultInstance);
                        }
                    }

                    /**
                     * Dispatch for the parameter message; it has no lists and no nested messages.
                     */
                    @Override
                    public final Object dynamicMethod(
                            GeneratedMessageLite.MethodToInvoke method,
                            Object arg0, Object arg1) {
                        switch (method) {
                            case NEW_MUTABLE_INSTANCE:
                                return new Param();
                            // No required fields, so every Param reports initialized.
                            case IS_INITIALIZED:
                                return DEFAULT_INSTANCE;
                            // All fields are immutable values, so nothing needs freezing.
                            case MAKE_IMMUTABLE:
                                return null;
                            case NEW_BUILDER:
                                return new Builder(DEFAULT_INSTANCE);
                            case VISIT: {
                                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                                Param other = (Param) arg1;
                                // For a boolean the value itself serves as the has-value flag, so
                                // false on either side counts as unset.
                                indexed_ = visitor.visitBoolean(indexed_, indexed_, other.indexed_, other.indexed_);
                                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                                type_ = visitor.visitString(!type_.isEmpty(), type_, !other.type_.isEmpty(), other.type_);
                                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                                return this;
                            }
                            // Reads until tag 0 or an end-group tag. Each known field takes its
                            // last occurrence.
                            case MERGE_FROM_STREAM: {
                                CodedInputStream input = (CodedInputStream) arg0;
                                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                                boolean done = false;
                                while (!done) {
                                    try {
                                        int tag = input.readTag();
                                        switch (tag) {
                                            case 0:
                                                done = true;
                                                break;
                                            // Tag 8 = 1*8 + 0: the flag as a varint bool.
                                            case 8:
                                                indexed_ = input.readBool();
                                                break;
                                            // Tag 18 = 2*8 + 2: name_, which must be valid UTF-8.
                                            case 18:
                                                name_ = input.readStringRequireUtf8();
                                                break;
                                            // Tag 26 = 3*8 + 2: type_, also UTF-8 checked.
                                            case 26:
                                                type_ = input.readStringRequireUtf8();
                                                break;
                                            // Other tags are skipped and not kept.
                                            default:
                                                if (!input.skipField(tag)) {
                                                    done = true;
                                                }
                                                break;
                                        }
                                    } catch (InvalidProtocolBufferException e) {
                                        // Wraps the parse error with the partial Param attached.
                                        throw new RuntimeException(e.setUnfinishedMessage(this));
                                    } catch (IOException e) {
                                        // Other I/O errors are converted to
                                        // InvalidProtocolBufferException first.
                                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                                .setUnfinishedMessage(this));
                                    }
                                }
                                break;
                            }
                            case GET_DEFAULT_INSTANCE:
                                break;
                            // Parser created once, under the Param class lock; Entry's list
                            // parsing uses it.
                            case GET_PARSER:
                                if (PARSER == null) {
                                    synchronized (Param.class) {
                                        if (PARSER == null) {
                                            PARSER = new DefaultInstanceBasedParser<Param>(DEFAULT_INSTANCE);
                                        }
                                    }
                                }
                                return PARSER;
                            default:
                                throw new UnsupportedOperationException();
                        }
                        return DEFAULT_INSTANCE;
                    }

                    /**
                     * Uses the cached size if present; otherwise it adds up the set fields.
                     */
                    @Override
                    public final int getSerializedSize() {
                        int memoized = memoizedSerializedSize;
                        if (memoized != -1) {
                            return memoized;
                        }
                        int size = 0;
                        // A true flag costs 1 tag byte + 1 value byte = 2.
                        if (indexed_) {
                            size += CodedOutputStream.computeBoolSize(1, indexed_);
                        }
                        // Example: name_ of 5 ASCII characters adds 1 + 1 + 5 = 7 bytes.
                        if (!name_.isEmpty()) {
                            size += CodedOutputStream.computeStringSize(2, name_);
                        }
                        if (!type_.isEmpty()) {
                            size += CodedOutputStream.computeStringSize(3, type_);
                        }
                        memoizedSerializedSize = size;
                        return size;
                    }

                    /**
                     * Writes fields 1 to 3 in order, under the same tests as getSerializedSize.
                     */
                    @Override
                    public final void writeTo(CodedOutputStream output) throws IOException {
                        if (indexed_) {
                            output.writeBool(1, indexed_);
                        }
                        if (!name_.isEmpty()) {
                            output.writeString(2, name_);
                        }
                        if (!type_.isEmpty()) {
                            output.writeString(3, type_);
                        }
                    }

                    /**
                     * Frozen prototype and parser source for every Param parsed inside an Entry.
                     */
                    public static final Param DEFAULT_INSTANCE;

                    static {
                        DEFAULT_INSTANCE = new Param();
                        DEFAULT_INSTANCE.makeImmutable();
                    }

                    /**
                     * Filled lazily by GET_PARSER.
                     */
                    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
                }

                /**
                 * Field 1 bool; false is not written.
                 */
                public boolean anonymous_;

                /**
                 * Field 2 bool; false is not written.
                 */
                public boolean constant_;

                /**
                 * Field 3, a UTF-8 string; it is empty when unset.
                 */
                public String name_;

                /**
                 * Field 4, an ordered list of Param. Each element is its own wire record, and
                 * parsing appends in arrival order.
                 */
                public Internal.ProtobufList inputs_;

                /**
                 * Field 5, handled like inputs_ but as a separate list.
                 */
                public Internal.ProtobufList outputs_;

                /**
                 * A raw wire number, not an EntryType. readEnum keeps any int, so a number with no
                 * constant, such as 9, survives parsing and re-serialization.
                 */
                public int type_;

                /**
                 * Field 7 bool; false is not written.
                 */
                public boolean payable_;

                /**
                 * A raw number, like type_. It may hold values that StateMutabilityTypeMap cannot
                 * resolve.
                 */
                public int stateMutability_;

                public static final class Builder extends
                        com.google.protobuf.GeneratedMessageLite.Builder<
                                Entry, Builder> implements
                        EntryOrBuilder {
                    /**
                     * NEW_BUILDER passes DEFAULT_INSTANCE, and the cast fixes the builder to
                     * Entry.
                     */
                    public Builder(GeneratedMessageLite defaultInstance) {
                        super((Entry) defaultInstance);
                    }
                }

                /**
                 * Dispatch for the entry message, which includes two repeated fields.
                 */
                @Override
                public final Object dynamicMethod(
                        GeneratedMessageLite.MethodToInvoke method,
                        Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE:
                            return new Entry();
                        // No required fields, so every Entry reports initialized.
                        case IS_INITIALIZED:
                            return DEFAULT_INSTANCE;
                        case MAKE_IMMUTABLE:
                            // Freezes both lists. A later parse into this instance must therefore
                            // copy them first, as the isModifiable checks below do.
                            inputs_.makeImmutable();
                            outputs_.makeImmutable();
                            return null;
                        case NEW_BUILDER:
                            return new Builder(DEFAULT_INSTANCE);
                        // Scalars merge under has-value flags: the value itself for booleans, != 0
                        // for the int fields, isEmpty for the name.
                        case VISIT: {
                            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                            Entry other = (Entry) arg1;
                            anonymous_ = visitor.visitBoolean(anonymous_, anonymous_, other.anonymous_, other.anonymous_);
                            constant_ = visitor.visitBoolean(constant_, constant_, other.constant_, other.constant_);
                            name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                            // visitList decides how the two Param lists combine, and the field
                            // takes the resulting list.
                            inputs_ = visitor.visitList(inputs_, other.inputs_);
                            outputs_ = visitor.visitList(outputs_, other.outputs_);
                            type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                            payable_ = visitor.visitBoolean(payable_, payable_, other.payable_, other.payable_);
                            stateMutability_ = visitor.visitInt(stateMutability_ != 0, stateMutability_,
                                    other.stateMutability_ != 0, other.stateMutability_);
                            GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                            return this;
                        }
                        // Reads until tag 0 or an end-group tag. Repeated fields grow by one
                        // element per occurrence, while scalars keep their last value.
                        case MERGE_FROM_STREAM: {
                            CodedInputStream input = (CodedInputStream) arg0;
                            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = true;
                                            break;
                                        // Tag 8 = 1*8 + 0: anonymous_ as a bool.
                                        case 8:
                                            anonymous_ = input.readBool();
                                            break;
                                        // Tag 16 = 2*8 + 0: constant_ as a bool.
                                        case 16:
                                            constant_ = input.readBool();
                                            break;
                                        // Tag 26 = 3*8 + 2: the UTF-8 name.
                                        case 26:
                                            name_ = input.readStringRequireUtf8();
                                            break;
                                        // Tag 34 = 4*8 + 2: one inputs_ element per occurrence.
                                        // Three such records give a list of three, in wire order.
                                        case 34:
                                            // The initial or frozen list cannot be added to, so it
                                            // is replaced by a modifiable copy before the first
                                            // add.
                                            if (!inputs_.isModifiable()) {
                                                inputs_ = GeneratedMessageLite.mutableCopy(inputs_);
                                            }
                                            inputs_.add((Param) input.readMessage(
                                                    Param.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                                            break;
                                        // Tag 42 = 5*8 + 2: one outputs_ element, with the same
                                        // copy-before-add step.
                                        case 42:
                                            if (!outputs_.isModifiable()) {
                                                outputs_ = GeneratedMessageLite.mutableCopy(outputs_);
                                            }
                                            outputs_.add((Param) input.readMessage(
                                                    Param.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                                            break;
                                        // Tag 48 = 6*8 + 0: the entry type as a raw enum number,
                                        // stored without any lookup.
                                        case 48:
                                            type_ = input.readEnum();
                                            break;
                                        // Tag 56 = 7*8 + 0: payable_ as a bool.
                                        case 56:
                                            payable_ = input.readBool();
                                            break;
                                        // Tag 64 = 8*8 + 0: the state-mutability number, stored
                                        // unchecked.
                                        case 64:
                                            stateMutability_ = input.readEnum();
                                            break;
                                        // Other tags are skipped and not kept.
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    // Wraps the parse error with the partly read Entry attached.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    // Converts other I/O errors so that one exception type reaches
                                    // the caller.
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            }
                            break;
                        }
                        case GET_DEFAULT_INSTANCE:
                            break;
                        // Parser created once; ABI uses it for each entry it reads.
                        case GET_PARSER:
                            if (PARSER == null) {
                                synchronized (Entry.class) {
                                    if (PARSER == null) {
                                        PARSER = new DefaultInstanceBasedParser<Entry>(DEFAULT_INSTANCE);
                                    }
                                }
                            }
                            return PARSER;
                        default:
                            throw new UnsupportedOperationException();
                    }
                    return DEFAULT_INSTANCE;
                }

                /**
                 * Uses the cached size if present. Otherwise it adds each set scalar and every
                 * list element with its own tag and length prefix.
                 */
                @Override
                public final int getSerializedSize() {
                    int memoized = memoizedSerializedSize;
                    if (memoized != -1) {
                        return memoized;
                    }
                    int size = 0;
                    if (anonymous_) {
                        size += CodedOutputStream.computeBoolSize(1, anonymous_);
                    }
                    if (constant_) {
                        size += CodedOutputStream.computeBoolSize(2, constant_);
                    }
                    if (!name_.isEmpty()) {
                        size += CodedOutputStream.computeStringSize(3, name_);
                    }
                    // An empty list adds nothing. Example: two inputs of 7 and 9 bytes add (1+1+7)
                    // + (1+1+9) = 20.
                    for (int i = 0; i < inputs_.size(); i++) {
                        size += CodedOutputStream.computeMessageSize(4, (MessageLite) inputs_.get(i));
                    }
                    for (int i = 0; i < outputs_.size(); i++) {
                        size += CodedOutputStream.computeMessageSize(5, (MessageLite) outputs_.get(i));
                    }
                    // Example: type_ 2 adds 1 tag + 1 = 2 bytes, while -1 adds 1 + 10 = 11, since
                    // a negative enum value is sign-extended.
                    if (type_ != 0) {
                        size += CodedOutputStream.computeEnumSize(6, type_);
                    }
                    if (payable_) {
                        size += CodedOutputStream.computeBoolSize(7, payable_);
                    }
                    if (stateMutability_ != 0) {
                        size += CodedOutputStream.computeEnumSize(8, stateMutability_);
                    }
                    memoizedSerializedSize = size;
                    return size;
                }

                /**
                 * Writes fields 1 to 8 in number order under the same tests as getSerializedSize.
                 * List elements go out one record each, keeping their order.
                 */
                @Override
                public final void writeTo(CodedOutputStream output) throws IOException {
                    if (anonymous_) {
                        output.writeBool(1, anonymous_);
                    }
                    if (constant_) {
                        output.writeBool(2, constant_);
                    }
                    if (!name_.isEmpty()) {
                        output.writeString(3, name_);
                    }
                    // Each inputs_ element becomes its own field-4 record; the order here is what
                    // a reader's list order will be.
                    for (int i = 0; i < inputs_.size(); i++) {
                        output.writeMessage(4, (MessageLite) inputs_.get(i));
                    }
                    for (int i = 0; i < outputs_.size(); i++) {
                        output.writeMessage(5, (MessageLite) outputs_.get(i));
                    }
                    if (type_ != 0) {
                        output.writeEnum(6, type_);
                    }
                    if (payable_) {
                        output.writeBool(7, payable_);
                    }
                    if (stateMutability_ != 0) {
                        output.writeEnum(8, stateMutability_);
                    }
                }

                /**
                 * Frozen prototype with empty, frozen lists. It is also the parser source for
                 * entries read by ABI.
                 */
                public static final Entry DEFAULT_INSTANCE;

                static {
                    // makeImmutable reaches the MAKE_IMMUTABLE case above, which freezes this
                    // instance's two lists.
                    DEFAULT_INSTANCE = new Entry();
                    DEFAULT_INSTANCE.makeImmutable();
                }

                /**
                 * Filled lazily by GET_PARSER.
                 */
                public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
            }

            /**
             * Field 1, an ordered list of Entry. Each element is a separate wire record.
             */
            public Internal.ProtobufList entries_;

            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            ABI, Builder> implements
                    ABIOrBuilder {
                /**
                 * NEW_BUILDER passes DEFAULT_INSTANCE, and the cast fixes the builder to ABI.
                 */
                public Builder(GeneratedMessageLite defaultInstance) {
                    super((ABI) defaultInstance);
                }
            }

            /**
             * Dispatch for the ABI message, which has only a repeated entry list.
             */
            @Override
            public final Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new ABI();
                    // No required fields, so every ABI reports initialized.
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        // Freezing entries_ makes any later parse into this instance copy the list
                        // before adding to it.
                        entries_.makeImmutable();
                        return null;
                    case NEW_BUILDER:
                        return new Builder(DEFAULT_INSTANCE);
                    case VISIT: {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ABI other = (ABI) arg1;
                        // The visitor combines the two entry lists, and the field takes the
                        // result.
                        entries_ = visitor.visitList(entries_, other.entries_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    }
                    // Reads until tag 0 or an end-group tag. Each field-1 record appends one
                    // Entry.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 10 = 1*8 + 2: one length-delimited Entry.
                                    case 10:
                                        // Replaces the empty or frozen list with a modifiable copy
                                        // before the first add.
                                        if (!entries_.isModifiable()) {
                                            entries_ = GeneratedMessageLite.mutableCopy(entries_);
                                        }
                                        entries_.add((Entry) input.readMessage(
                                                Entry.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                                        break;
                                    // Other tags are skipped and not kept.
                                    default:
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wraps the parse error with the partial ABI attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Other I/O errors are converted to InvalidProtocolBufferException
                                // first.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                            }
                        }
                        break;
                    }
                    case GET_DEFAULT_INSTANCE:
                        break;
                    // Parser created once; SmartContract's field-3 parse uses it.
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (ABI.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<ABI>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Uses the cached size if present; otherwise it sums every entry with its tag and
             * length prefix.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSerializedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size = 0;
                // Example: entries of 5 and 130 bytes give (1+1+5) + (1+2+130) = 140, because a
                // length of 130 needs a two-byte varint.
                for (int i = 0; i < entries_.size(); i++) {
                    size += CodedOutputStream.computeMessageSize(1, (MessageLite) entries_.get(i));
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Writes each entry as its own field-1 record in list order; an empty list writes
             * nothing.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                for (int i = 0; i < entries_.size(); i++) {
                    output.writeMessage(1, (MessageLite) entries_.get(i));
                }
            }

            /**
             * Frozen prototype with an empty, frozen entry list.
             */
            public static final ABI DEFAULT_INSTANCE;

            static {
                // makeImmutable goes through MAKE_IMMUTABLE, which freezes entries_ on this
                // instance.
                DEFAULT_INSTANCE = new ABI();
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Filled lazily by GET_PARSER.
             */
            public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
        }

        /**
         * Has no accessors; ABI and its Builder implement it to share a read-side type.
         */
        public interface ABIOrBuilder extends
                MessageLiteOrBuilder {
        }
    }
}
