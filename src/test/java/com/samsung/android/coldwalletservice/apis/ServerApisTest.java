/*
 * Runs the app's notice, terms, token and UTXO client code against one ColdWalletServerStandIn
 * started for the whole class. Each test builds its repository or view-model chain over a Retrofit
 * CWApiService and turns the asynchronous results into blocking values. await() does this for
 * LiveData, observing it while idling the main looper, and CompletableFutures collect the callback
 * answers. The assertions pin the exact data the server serves.
 */
package com.samsung.android.coldwalletservice.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.samsung.android.coldwalletservice.apis.model.GetTokenInfoResponse;
import com.samsung.android.coldwalletservice.apis.model.GetUTXOsApi;
import com.samsung.android.coldwalletservice.apis.service.CWApiService;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;
import com.samsung.android.coldwalletservice.data.model.Notice;
import com.samsung.android.coldwalletservice.data.model.ResultData;
import com.samsung.android.coldwalletservice.data.model.Term;
import com.samsung.android.coldwalletservice.data.remote.NoticeDataSource;
import com.samsung.android.coldwalletservice.data.remote.TermDataSource;
import com.samsung.android.coldwalletservice.data.remote.TokenDataSource;
import com.samsung.android.coldwalletservice.data.repository.CwNoticeRepository;
import com.samsung.android.coldwalletservice.data.repository.CwTermRepository;
import com.samsung.android.coldwalletservice.data.repository.CwTokenRepository;
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeContentViewModel;
import com.samsung.android.coldwalletservice.viewmodel.CwNoticeListViewModel;
import com.samsung.android.coldwalletservice.viewmodel.CwTermViewModel;

import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.params.MainNetParams;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Dispatchers;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import servers.ColdWalletServerStandIn;

/** The app's server jobs, through its own client code, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerApisTest {
    /**
     * Shared by every test: started before the first and stopped after the last.
     */
    private static ColdWalletServerStandIn server;
    private CWApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ColdWalletServerStandIn.start(0);
        // Set before any test builds app code, and both properties point at this one server.
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // CWApiUtils.getApiService() builds this client (with the app's headers and the base URL from
        // coldwallet.server.url) once RetrofitClient is in the build; it waits on CWFeature/CWLog.
        api = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create())
                .build().create(CWApiService.class);
    }

    @Test
    public void noticeListShowsActiveNoticesPinnedFirstAndContentById() throws Exception {
        CwNoticeRepository repository = new CwNoticeRepository(new NoticeDataSource(api));
        // If the list loads as an Error, the Success cast fails with ClassCastException, and that
        // failure fails the test.
        ResultData<List<Notice>> list = await(new CwNoticeListViewModel(repository).getNoticeListLiveData());
        List<String> ids = new ArrayList<>();
        for (Notice notice : ((ResultData.Success<List<Notice>>) list).getValue()) {
            ids.add(notice.getId());
        }
        // The exact order is asserted. Id 1003 is absent from the list, and fetching its content
        // below gives Error.
        assertEquals(Arrays.asList("1002", "1004", "1001"), ids);

        // One repository serves both the list and the content, so both read from the same server.
        CwNoticeContentViewModel content = new CwNoticeContentViewModel("1004", repository);
        ResultData<Notice> notice = await(content.getNoticeDetail("1004"));
        assertEquals("<p>More networks are supported.</p>", ((ResultData.Success<Notice>) notice).getValue().getContents());
        assertTrue(await(content.getNoticeDetail("1003")) instanceof ResultData.Error);
    }

    @Test
    public void termsLoadLatestOrGivenVersion() throws Exception {
        CwTermViewModel viewModel = new CwTermViewModel(new CwTermRepository(new TermDataSource(api)));
        // A null version asks for the latest term for type code 01. An unknown version such as
        // 19990101 gives Error, not the latest term.
        Term latest = ((ResultData.Success<Term>) await(viewModel.getRepository().loadTerm(null, new String[]{"01"}))).getValue();
        assertEquals("1677628800000", latest.getEffectiveDate());
        assertTrue(latest.isMultipleVersions());
        Term older = ((ResultData.Success<Term>) await(viewModel.getRepository().loadTerm("1622505600000", new String[]{"01"}))).getValue();
        assertEquals("<p>Terms and Conditions, 2021 edition.</p>", older.getContent());
        assertTrue(await(viewModel.getRepository().loadTerm("19990101", new String[]{"01"})) instanceof ResultData.Error);
    }

    @Test
    public void tokenInfoForKnownContractAndErrorForUnknown() throws Exception {
        // Dispatchers.getIO() runs the repository's work off the main thread, so these futures are
        // waited on with a timeout and the looper is not idled.
        CwTokenRepository repository = new CwTokenRepository(new TokenDataSource(api), Dispatchers.getIO());
        assertEquals("USDT", tokenInfo(repository, "0xdAC17F958D2ee523a2206206994597C13D831ec7").get(10, TimeUnit.SECONDS).getSymbol());
        CompletableFuture<GetTokenInfoResponse> unknown = tokenInfo(repository, "0x0000000000000000000000000000000000000001");
        // handle maps the outcome to whether it failed, so an onError completion yields true
        // instead of get throwing.
        assertTrue(unknown.handle((r, e) -> e != null).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void utxosOfKnownOutpointsCarryValueAndScriptOfTheirAddress() throws Exception {
        CompletableFuture<Response<List<GetUTXOsApi.RespUTXO>>> result = new CompletableFuture<>();
        RetrofitRequester.CallbackWrapper<List<GetUTXOsApi.RespUTXO>> listener = new RetrofitRequester.CallbackWrapper<List<GetUTXOsApi.RespUTXO>>() {
            public void onFailure(int requestId, Throwable t) { result.completeExceptionally(t); }
            public void onResponse(int requestId, Response<List<GetUTXOsApi.RespUTXO>> r) { result.complete(r); }
        };
        // Two outpoints are requested and only one comes back, so the server's answer leaves the
        // other out.
        RetrofitRequester.enqueue(1, api.fetchUtxos("token", "pa0001", "btc", "mainnet", Arrays.asList(
                new GetUTXOsApi.ReqUTXO("9f2c45a12db0144909b5db269415f7319179105982ac70ed80d76ea79d923ebf", 1),
                new GetUTXOsApi.ReqUTXO("4a5e1e4baab89f3a32518a88c31bc87f618f76673e2cc77ab2127b7afdeda33b", 1))), listener);
        // Retrofit's body() is null for a non-2xx response, so a failed call surfaces as a
        // NullPointerException at size().
        List<GetUTXOsApi.RespUTXO> utxos = result.get(10, TimeUnit.SECONDS).body();
        assertEquals(1, utxos.size());
        // The response becomes a bitcoinj TransactionOutput, so the value is checked in satoshis
        // and the script by the address it pays.
        TransactionOutput output = utxos.get(0).getTransactionOutput(MainNetParams.get());
        assertEquals(150000, output.getValue().value);
        assertEquals("bc1qw508d6qejxtdg4y5r3zarvary0c5xw7kv8f3t4",
                output.getScriptPubKey().getToAddress(MainNetParams.get()).toString());
    }

    private static CompletableFuture<GetTokenInfoResponse> tokenInfo(CwTokenRepository repository, String contract) {
        CompletableFuture<GetTokenInfoResponse> result = new CompletableFuture<>();
        // 5 is handed back to the callback as requestId. onError carries no cause, so the future
        // fails with an AssertionError.
        repository.getTokenInformation(5, new CwTokenRepository.GetTokenInfoCallback() {
            public void onError(int requestId) { result.completeExceptionally(new AssertionError("token error")); }
            public void onSuccess(int requestId, GetTokenInfoResponse response) { result.complete(response); }
        }, "token", "com.example.partnerwallet", "eth", "mainnet", contract);
        return result;
    }

    // Observes until the first answer that isn't Loading, running the main looper meanwhile.
    private static <T> ResultData<T> await(LiveData<ResultData<T>> liveData) throws InterruptedException {
        // Loading values are ignored. The first value that is not Loading is kept, and any later
        // one overwrites it until the observer is removed.
        AtomicReference<ResultData<T>> answer = new AtomicReference<>();
        Observer<ResultData<T>> observer = value -> {
            if (!(value instanceof ResultData.Loading)) {
                answer.set(value);
            }
        };
        liveData.observeForever(observer);
        // Gives up after 10 s of wall-clock time and returns null, so callers then fail on the
        // null.
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            // Idling runs the main-thread work that delivers LiveData values to the observer;
            // without it the loop would wait for the full timeout.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        return answer.get();
    }
}
