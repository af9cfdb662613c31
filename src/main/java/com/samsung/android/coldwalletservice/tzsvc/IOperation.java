package com.samsung.android.coldwalletservice.tzsvc;

/**
 * Interface representing an operation.
 */
public interface IOperation {
}
