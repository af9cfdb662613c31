/*
 * Builds Tron transaction bytes field by field with CodedOutputStream, without the generated
 * classes, and checks that Protocol.Transaction parses them. rawTransfer nests a transfer message
 * in an Any-shaped message, then in a contract, then in the raw data, with each layer made by
 * message. The test reads the transfer back out of the contract parameter and requires raw_data to
 * serialize again to exactly the input bytes, before and after a signature is added.
 */
package org.tron.protos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.tron.protos.contract.BalanceContract;

public class ProtocolTest {

    public interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    /**
     * Returns the encoded fields with no length prefix; the flush matters because
     * CodedOutputStream buffers its writes, and without it the array could miss them.
     */
    public static byte[] message(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * A 21-byte address whose first byte is 0x41, whose last byte is the given value and whose
     * other bytes are zero, so address(2) gives 41 00 … 00 02.
     */
    public static byte[] address(int last) {
        byte[] address = new byte[21];
        address[0] = 0x41;
        address[20] = (byte) last;
        return address;
    }

    /** A TRX transfer as a wallet would send it: every raw field in number order. */
    public static byte[] rawTransfer(long amount, long feeLimit) throws IOException {
        byte[] transfer = message(out -> {
            out.writeByteArray(1, address(1));
            out.writeByteArray(2, address(2));
            out.writeInt64(3, amount);
        });
        // Type 1 goes in with the name TransferContract, and the test expects it to parse as
        // ContractType.TransferContract.
        return raw(1, "TransferContract", transfer, feeLimit);
    }

    /** The raw data of one contract of the given type and message name. */
    public static byte[] raw(int type, String name, byte[] parameter, long feeLimit) throws IOException {
        // Shaped like google.protobuf.Any: field 1 is the type URL and field 2 the encoded
        // message, which the test reads back through getParameter().getValue().
        byte[] any = message(out -> {
            out.writeString(1, "type.googleapis.com/protocol." + name);
            out.writeByteArray(2, parameter);
        });
        byte[] contract = message(out -> {
            out.writeEnum(1, type);
            out.writeByteArray(2, any);
        });
        // Fields go in ascending number order, the order protobuf's serializer emits them in, and
        // that is what lets rawData.toByteArray() equal these bytes.
        return message(out -> {
            out.writeByteArray(1, new byte[]{0x12, 0x34});
            out.writeByteArray(4, new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
            out.writeInt64(8, 1700000060000L);
            out.writeByteArray(11, contract);
            out.writeInt64(14, 1700000000000L);
            out.writeInt64(18, feeLimit);
        });
    }

    @Test
    public void parsesATransferAndKeepsTheSignedBytesWhenASignatureIsAttached() throws Exception {
        byte[] raw = rawTransfer(1500000L, 10000000L);
        byte[] tx = message(out -> out.writeByteArray(1, raw));

        Protocol.Transaction transaction = Protocol.Transaction.parseFrom(tx);
        Protocol.Transaction.raw rawData = transaction.getRawData();
        assertEquals(1, rawData.getContractCount());
        assertEquals(10000000L, rawData.getFeeLimit());
        Protocol.Transaction.Contract contract = rawData.getContract(0);
        assertEquals(Protocol.Transaction.Contract.ContractType.TransferContract, contract.getType());
        BalanceContract.TransferContract transfer = BalanceContract.TransferContract.parseFrom(contract.getParameter().getValue());
        assertEquals(1500000L, transfer.getAmount());
        assertArrayEquals(address(2), transfer.getToAddress().toByteArray());
        // The signed hash is taken over raw_data as it serializes again.
        assertArrayEquals(raw, rawData.toByteArray());

        byte[] signature = new byte[65];
        signature[64] = 1;
        byte[] signed = transaction.toBuilder().addSignature(ByteString.copyFrom(signature)).build().toByteArray();
        Protocol.Transaction reparsed = Protocol.Transaction.parseFrom(signed);
        // The raw data must still equal raw after the signature is attached, so signing leaves the
        // signed bytes unchanged.
        assertArrayEquals(raw, reparsed.getRawData().toByteArray());
        assertArrayEquals(signature, reparsed.getSignatureList().get(0).toByteArray());
    }
}
