// Stand-in for the Indy SDK's error code enum (org.hyperledger:indy, not served here): the codes that
// the DID storage methods answer with, under their Indy numbers.
package org.hyperledger.indy.sdk;

public enum ErrorCode {
    Success(0),
    CommonInvalidState(112),
    WalletAlreadyExistsError(203),
    WalletNotFoundError(204),
    WalletItemNotFound(212),
    WalletItemAlreadyExists(213),
    WalletQueryError(214);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
