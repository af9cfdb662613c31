package com.branenex.caver.contract;

/**
 * One method of a Contract.
 */
public class ContractMethod {
}
