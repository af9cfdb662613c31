package com.samsung.android.coldwalletservice.apis.service;

/**
 * Made per use by the module (factory) and handed to the blockchain TA controller; its callers use
 * no member of it beyond the constructor.
 */
public class SPassVerifyManager {
}
