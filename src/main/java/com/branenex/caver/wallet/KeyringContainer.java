package com.branenex.caver.wallet;

/**
 * The class representing the container of keyrings.
 */
public class KeyringContainer {
}
