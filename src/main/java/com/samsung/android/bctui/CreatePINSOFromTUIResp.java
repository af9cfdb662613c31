/*
 * Holder for four byte arrays returned together; final fields fix the references, but the arrays
 * are stored uncopied.
 */
package com.samsung.android.bctui;

public class CreatePINSOFromTUIResp {
  public final byte[] pinSO;
  public final byte[] ekekSO;
  public final byte[] kekSO;
  public final byte[] oldkekSO;

  public CreatePINSOFromTUIResp(byte[] newSO, byte[] wrappedEkekSO, byte[] wrappedKekSO, byte[] oldkekSO) {
    this.pinSO = newSO;
    this.ekekSO = wrappedEkekSO;
    this.kekSO = wrappedKekSO;
    this.oldkekSO = oldkekSO;
  }
}
