/*
 * Consumes ContractMethod values for one Contract fixed at construction; both kinds run the same
 * steps, casting the argument and calling getClass on the contract and the method, which throws
 * NullPointerException when either is null.
 */
package unnamed;

import com.klaytn.caver.contract.Contract;
import com.klaytn.caver.contract.ContractMethod;

import java.util.function.Consumer;

import org.slf4j.Logger;

public final class ContractMethodConsumer implements Consumer {
    public final int kind;
    public final Contract contract;

    public ContractMethodConsumer(Contract contract, int kind) {
        this.kind = kind;
        this.contract = contract;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Contract contract = this.contract;
        // An argument of any other type fails here with ClassCastException, before kind is
        // checked.
        ContractMethod method = (ContractMethod) obj;
        switch (this.kind) {
            case 0:
                {
                    Logger logger = Contract.c;
                    contract.getClass();
                    method.getClass();
                    return;
                }
            default:
                {
                    Logger logger = Contract.c;
                    contract.getClass();
                    method.getClass();
                    return;
                }
        }
    }
}
