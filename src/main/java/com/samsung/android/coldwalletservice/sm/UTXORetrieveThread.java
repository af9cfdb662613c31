/*
 * Fetches the previous outputs spent by a Bitcoin transaction being signed. Each input is decoded
 * into a request, the requests are split into batches of ten, the batches are fetched in parallel,
 * and run waits on a latch sized to the batch count. Batch callbacks fill shared response lists
 * and a failure counter while holding this thread's monitor, and run takes the same monitor before
 * matching responses to inputs. Exactly one method of the callback is then called with the
 * operation's request code.
 */
package com.samsung.android.coldwalletservice.sm;

import com.google.common.collect.Lists;
import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.bitcoinj.core.Transaction;

import unnamed.TxDecoder;

public class UTXORetrieveThread extends Thread {
    static final String TAG = "UTXORetrieveThread";
    /**
     * The wait budget is this many milliseconds per batch, not per input: 25 inputs make 3 batches
     * and a 9000 ms wait.
     */
    private static final long MAX_WAIT_TIME_PER_UTXO = 3000L;
    private static final int UTXO_SIZE_PER_REQUEST = 10;
    public UTXORetrieverCallback callback;
    public CWOperation.SignBtcTransaction signOperation;
    public Transaction transaction;
    public static final int defaultCode = 0;

    public interface UTXORetrieverCallback {
        void onSuccess(int requestCode, ArrayList utxOs);

        void onIncomplete(int requestCode);

        void onFailure(int requestCode);
    }

    @Override
    public final void run() {
        AtomicInteger failureCount = new AtomicInteger(0);
        // One list of valid UTXOs per batch, filled by that batch's callback.
        ArrayList<List<GetUTXOsApi.RespUTXO>> responses = new ArrayList<>();
        String applicationId = signOperation.applicationId;
        String bindingId = signOperation.requestExtras.getString("application_id");
        // A networkType of exactly 111 selects testnet; every other value selects mainnet.
        String network = (signOperation.networkType == 111) ? "testnet" : "mainnet";
        // With no decoded transaction, inputs is empty and there are no batches or latch counts,
        // so await returns at once and run reports onSuccess with an empty list.
        List<GetUTXOsApi.ReqUTXO> inputs = signOperation.btcTransaction == null
                ? Collections.emptyList() : signOperation.btcTransaction.getInputs().stream()
                .map(TxDecoder::decodeInputs).collect(Collectors.toList());
        // Guava's partition returns consecutive views of inputs, sized 10, 10 and 5 for 25 inputs.
        List<List<GetUTXOsApi.ReqUTXO>> batches = Lists.partition(inputs, UTXO_SIZE_PER_REQUEST);
        CountDownLatch latch = new CountDownLatch(batches.size());
        ArrayList requests = new ArrayList<>();
        batches.parallelStream().forEach(
                new UtxoBatchFetcher(this, responses, failureCount, latch, requests,
                        applicationId, bindingId, network));
        try {
            // The boolean result of await is ignored; a timeout is detected afterwards through the
            // remaining latch count.
            latch.await(batches.size() * MAX_WAIT_TIME_PER_UTXO, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.d(TAG, "UTXORetrieveTask had been interrupted");
            callback.onFailure(signOperation.requestCode);
            return;
        }

        // A timeout is only logged here; matching still runs with whatever batches arrived, and
        // the result becomes onFailure below.
        if (latch.getCount() > 0) {
            Log.error(TAG, "server timeout");
        }

        // UtxoRetrieveCallback locks this same thread object, so a late batch cannot change
        // responses or failureCount while they are read here.
        synchronized (this) {
            List<GetUTXOsApi.RespUTXO> parsedResponses = responses.stream().flatMap(
                    List::stream).collect(Collectors.toList());

            final ArrayList utxos = new ArrayList<>();
            // Output order follows input order; for each input the first response with equal txId
            // and vout is used and later duplicates are ignored, while an unmatched input adds
            // nothing.
            for (int i = 0; i < inputs.size(); i++) {
                for (int j = 0; j < parsedResponses.size(); j++) {
                    if (inputs.get(i).getTxId().compareTo(parsedResponses.get(j).getTxId()) == 0
                            && inputs.get(i).getVout() == parsedResponses.get(j).getVout()) {
                        utxos.add(parsedResponses.get(j).getTransactionOutput(signOperation.networkType));
                        break;
                    }
                }
            }

            // A timeout or any failed batch takes precedence over matching, so onFailure is
            // reported even if every input matched; otherwise a shortfall, such as 24 of 25 inputs
            // matched, gives onIncomplete.
            if (latch.getCount() > 0 || failureCount.get() > 0) {
                callback.onFailure(signOperation.requestCode);
            } else if (utxos.size() != inputs.size()) {
                callback.onIncomplete(signOperation.requestCode);
            } else {
                callback.onSuccess(signOperation.requestCode, utxos);
            }
        }
    }
}
