package com.klaytn.caver.tx.type;

/**
 * The branenex transaction types. Callers switch on the ordinals, so the order of the constants
 * is fixed.
 */
public class TxType {

    public enum Type {
        LEGACY(0x00),
        ACCOUNT_UPDATE(0x20),
        FEE_DELEGATED_ACCOUNT_UPDATE(0x21),
        FEE_DELEGATED_ACCOUNT_UPDATE_WITH_RATIO(0x22),
        CANCEL(0x38),
        VALUE_TRANSFER(0x08),
        VALUE_TRANSFER_MEMO(0x10),
        FEE_DELEGATED_VALUE_TRANSFER(0x09),
        FEE_DELEGATED_VALUE_TRANSFER_WITH_RATIO(0x0a),
        FEE_DELEGATED_VALUE_TRANSFER_MEMO(0x11),
        FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO(0x12),
        SMART_CONTRACT_DEPLOY(0x28),
        FEE_DELEGATED_SMART_CONTRACT_DEPLOY(0x29),
        FEE_DELEGATED_SMART_CONTRACT_DEPLOY_WITH_RATIO(0x2a),
        SMART_CONTRACT_EXECUTION(0x30),
        FEE_DELEGATED_SMART_CONTRACT_EXECUTION(0x31),
        FEE_DELEGATED_SMART_CONTRACT_EXECUTION_WITH_RATIO(0x32);

        /** The type byte that leads the encoded transaction */
        public final byte a;

        Type(int type) {
            this.a = (byte) type;
        }
    }
}
