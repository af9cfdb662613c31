/*
 * Resolves a raw entry-type number, such as the int kept in Entry.type_, to the matching EntryType
 * constant.
 */
package org.tron.protos.contract;

/** Maps wire numbers to EntryType values; unknown numbers give null. */
class EntryTypeMap implements com.google.protobuf.Internal.EnumLiteMap {

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    // Only 0 through 4 resolve, each to the constant whose value field equals it. The number -1
    // carried by UNRECOGNIZED has no case, so it gives null just like 5 or any other unlisted
    // number.
    switch (number) {
      case 0: return SmartContractOuterClass.SmartContract.ABI.Entry.EntryType.UnknownEntryType;
      case 1: return SmartContractOuterClass.SmartContract.ABI.Entry.EntryType.Constructor;
      case 2: return SmartContractOuterClass.SmartContract.ABI.Entry.EntryType.Function;
      case 3: return SmartContractOuterClass.SmartContract.ABI.Entry.EntryType.Event;
      case 4: return SmartContractOuterClass.SmartContract.ABI.Entry.EntryType.Fallback;
      default: return null;
    }
  }
}
