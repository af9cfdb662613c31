package com.branenex.caver.wallet.exception;

import com.branenex.caver.CaverException;

/**
 * Deprecated: code that still refers to this exception gets a compiler warning.
 */
@Deprecated
public class CredentialNotFoundException extends CaverException {
}
