/*
 * Defines a protobuf-lite message with an int32 type in field 1 and a repeated bytes list in field
 * 2, with parsing, sizing and writing done by hand. The runtime drives the message through
 * dynamicMethod, which creates mutable instances, merges values from a visitor or a coded stream,
 * and freezes the list once the message is built. getSerializedSize computes and caches the
 * encoded length, and writeTo emits the same fields under the same rules, so the two must change
 * together. A shared immutable DEFAULT_INSTANCE backs builders and the lazily created parser.
 */
package org.tron.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class TronInventoryItems {
    public interface InventoryItemsOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class InventoryItems extends
            GeneratedMessageLite<InventoryItems, InventoryItems.Builder> implements
            InventoryItemsOrBuilder {
        /**
         * Starts with type 0 and the shared empty list, which is why parsing checks isModifiable
         * before adding to it.
         */
        public InventoryItems() {
            type_ = 0;
            items_ = emptyProtobufList();
        }

        public int type_;

        public Internal.ProtobufList<ByteString> items_;


        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean bool_dummy = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new InventoryItems();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only the list needs freezing, because type_ is a primitive.
                    items_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    InventoryItems other = (InventoryItems) arg1;
                    // The presence flags treat zero as unset, which matches how writeTo leaves out
                    // a zero type.
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    items_ = visitor.visitList(items_, other.items_);
                    GeneratedMessageLite.MergeFromVisitor
                            mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor
                                    .INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!bool_dummy) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop through
                            // the case below.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    bool_dummy = true; // Done reading.
                                    break;
                                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                                case 8: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                // Tag 18 is field 2 with the length-delimited wire type (2 << 3 |
                                // 2). Each occurrence appends one element, so repeated entries
                                // build up in stream order.
                                case 18: {

                                    if (!items_.isModifiable()) {
                                        items_ = GeneratedMessageLite.mutableCopy(items_);
                                    }
                                    items_.add(input.readBytes());
                                    break;
                                }
                                default: {
                                    // skipField returns false on an end-group tag, which also
                                    // stops reading. Otherwise the unknown field is skipped and
                                    // dropped.
                                    if (!input.skipField(tag)) {
                                        bool_dummy = true; // Done reading.
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                            // Parse errors are rethrown unchecked, carrying this partly filled
                            // message.
                            throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: because PARSER is volatile, the unsynchronized first
                    // check sees a fully built parser, and the second check keeps two threads from
                    // each creating one.
                    if (PARSER == null) {
                        synchronized (InventoryItems.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final InventoryItems DEFAULT_INSTANCE = new InventoryItems();

        public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<InventoryItems> PARSER;

        static {
            // Freezes the shared default so that its list cannot be modified through builders or
            // callers.
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public final int getSerializedSize() {
            // A value of -1 means the size is not yet computed. Once cached, the size is returned
            // without looking at the fields again.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // For example, type_ 1 with one 3-byte item gives 2 (tag and value) plus 4 (length
            // byte and data) plus 1 item tag, which is 7.
            if (type_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, type_);
            }
            {
                int dataSize = 0;
                for (int i = 0; i < items_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(items_.get(i));
                }
                size += dataSize;
                // one tag byte per repeated element
                size += 1 * items_.size();
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // A zero type is skipped, as in getSerializedSize, so the bytes written agree with the
            // computed size.
            if (type_ != 0) {
                output.writeInt32(1, type_);
            }
            for (int i = 0; i < items_.size(); i++) {
                output.writeBytes(2, items_.get(i));
            }
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        InventoryItems, Builder> implements
                InventoryItemsOrBuilder {
            /**
             * The argument is cast to InventoryItems, so any other message type throws
             * ClassCastException.
             */
            public Builder(GeneratedMessageLite lite) {
                super((InventoryItems) lite);
            }
        }
    }
}
