package com.branenex.caver.wallet.keyring;

public class PrivateKey {
}
