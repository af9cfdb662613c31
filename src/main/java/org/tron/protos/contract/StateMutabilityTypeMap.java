/*
 * Resolves a raw state-mutability number, such as the int kept in Entry.stateMutability_, to the
 * matching StateMutabilityType constant.
 */
package org.tron.protos.contract;

/** Maps wire numbers to StateMutabilityType values; unknown numbers give null. */
class StateMutabilityTypeMap implements com.google.protobuf.Internal.EnumLiteMap {

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    // Only 0 through 4 resolve, each to the constant whose value field equals it. The number -1
    // carried by UNRECOGNIZED falls to default and gives null, as 5 or any other unlisted number
    // would.
    switch (number) {
      case 0: return SmartContractOuterClass.SmartContract.ABI.Entry.StateMutabilityType.UnknownMutabilityType;
      case 1: return SmartContractOuterClass.SmartContract.ABI.Entry.StateMutabilityType.Pure;
      case 2: return SmartContractOuterClass.SmartContract.ABI.Entry.StateMutabilityType.View;
      case 3: return SmartContractOuterClass.SmartContract.ABI.Entry.StateMutabilityType.Nonpayable;
      case 4: return SmartContractOuterClass.SmartContract.ABI.Entry.StateMutabilityType.Payable;
      default: return null;
    }
  }
}
