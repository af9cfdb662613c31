package com.klaytn.caver.contract;

/**
 * One method of a Contract.
 */
public class ContractMethod {
}
