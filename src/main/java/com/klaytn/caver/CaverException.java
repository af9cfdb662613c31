package com.klaytn.caver;

/**
 * The failure of a caver operation.
 */
public class CaverException extends RuntimeException {
}
