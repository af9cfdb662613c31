package com.klaytn.caver.wallet;

/**
 * The class representing the container of keyrings.
 */
public class KeyringContainer {
}
