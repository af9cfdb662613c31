package com.samsung.android.coldwalletservice.db.transaction;

/**
 * A signed transaction as TransactionLogger stores it: a JSON summary, the raw bytes in hex and
 * the hex hash that keys the row. Java, so that Kotlin callers read rawHex and hashHex.
 */
public interface ILoggingTransaction {
    String toJson();

    String getRawHex();

    String getHashHex();
}
