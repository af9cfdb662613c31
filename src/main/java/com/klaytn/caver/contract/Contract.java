package com.klaytn.caver.contract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A deployed contract, whose methods are ContractMethod items.
 */
public class Contract {
    public static final Logger c = LoggerFactory.getLogger(Contract.class);
}
