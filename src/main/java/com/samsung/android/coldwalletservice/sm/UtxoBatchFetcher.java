package com.samsung.android.coldwalletservice.sm;

import com.samsung.android.coldwalletservice.apis.CWApiUtils;
import com.samsung.android.coldwalletservice.apis.service.CWApiService;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Issues one unspent-output request per address batch. All fetchers share the same latch and
 * counter, which each callback receives to track completion across batches.
 */
public final class UtxoBatchFetcher implements Consumer {
    public final UTXORetrieveThread retrieveThread;
    public final List resultLists;
    public final AtomicInteger counter;
    public final CountDownLatch latch;
    public final List callbacks;
    public final String appId;
    public final String token;
    public final String network;

    public UtxoBatchFetcher(UTXORetrieveThread thread, ArrayList resultLists,
                     AtomicInteger counter, CountDownLatch latch,
                     ArrayList callbacks, String appId,
                     String token, String network) {
        this.retrieveThread = thread;
        this.resultLists = resultLists;
        this.counter = counter;
        this.latch = latch;
        this.callbacks = callbacks;
        this.appId = appId;
        this.token = token;
        this.network = network;
    }

    @Override
    public final void accept(Object o) {
        List batch = (List) o;
        int defaultCode = UTXORetrieveThread.defaultCode;
        UTXORetrieveThread thread = retrieveThread;
        // Each batch collects its UTXOs into its own list
        ArrayList batchResult = new ArrayList<>();
        // The batch's list is registered in resultLists before the request is enqueued, so the
        // caller already holds the list the callback will fill. The batches run on a parallel
        // stream, so the shared lists take one batch at a time.
        UtxoRetrieveCallback callback = new UtxoRetrieveCallback(thread, batchResult, latch, counter);
        synchronized (resultLists) {
            resultLists.add(batchResult);
            callbacks.add(callback);
        }
        // Same networkType == 111 check as AppVerifyState uses to choose the staging or default
        // service.
        CWApiService service = CWApiUtils.selectApiService(thread.signOperation.networkType == 111);
        String token = this.token;
        String network = this.network;
        // Every batch is enqueued with request code 0; batches are told apart only by their own
        // callback and result list.
        RetrofitRequester.enqueue(0, service.fetchUtxos(token, appId, "btc", network, batch), callback);
    }
}
