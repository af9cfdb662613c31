/*
 * Deprecated exception type that adds nothing to CaverException except its name.
 */
package com.klaytn.caver.wallet.exception;

import com.klaytn.caver.CaverException;

@Deprecated
public class CredentialNotFoundException extends CaverException {
}
