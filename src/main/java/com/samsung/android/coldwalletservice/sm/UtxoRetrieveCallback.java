/*
 * Receives the result of one UTXO batch request. Valid entries are appended to a shared result
 * list, invalid ones are logged, and a transport failure increments the shared failure counter.
 * Each handler counts the latch down once and holds the owning thread's monitor, so its writes
 * never interleave with the matching step in UTXORetrieveThread.run.
 */
package com.samsung.android.coldwalletservice.sm;

import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

class UtxoRetrieveCallback implements RetrofitRequester.CallbackWrapper<List<GetUTXOsApi.RespUTXO>> {
    public final UTXORetrieveThread owner;
    public final List results;
    public final CountDownLatch latch;
    public final AtomicInteger failureCount;

    public UtxoRetrieveCallback(UTXORetrieveThread owner, ArrayList results, CountDownLatch latch, AtomicInteger failureCount) {
        this.owner = owner;
        this.results = results;
        this.latch = latch;
        this.failureCount = failureCount;
    }

    @Override
    public final void onResponse(int code, Response<List<GetUTXOsApi.RespUTXO>> response) {
        synchronized (this.owner) {
            List body = response.body();
            // A null body counts down without recording a failure, so that batch's inputs stay
            // unmatched and run reports onIncomplete unless another batch failed or timed out.
            if (body != null) {
                for (int k = 0; k < body.size(); k++) {
                    if (((GetUTXOsApi.RespUTXO) body.get(k)).isValid()) {
                        this.results.add(body.get(k));
                    } else {
                        Log.error(UTXORetrieveThread.TAG, "response is not valid " + ((GetUTXOsApi.RespUTXO) body.get(k)).toString());
                    }
                }
            } else {
                Log.error(UTXORetrieveThread.TAG, "response body is null");
            }
            this.latch.countDown();
            return;
        }
    }

    @Override
    public final void onFailure(int code, Throwable t) {
        synchronized (this.owner) {
            // A single failure makes run report onFailure, whatever the other batches returned.
            this.failureCount.getAndIncrement();
            if (t != null) {
                Log.error(UTXORetrieveThread.TAG, t.getMessage());
            }
            this.latch.countDown();
            return;
        }
    }
}
