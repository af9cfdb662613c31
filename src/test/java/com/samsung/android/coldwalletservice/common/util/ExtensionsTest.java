package com.samsung.android.coldwalletservice.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.samsung.android.coldwalletservice.data.model.ResultData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExtensionsTest {
    private static List<ResultData<String>> firstTwo(LiveData<ResultData<String>> data) throws InterruptedException {
        List<ResultData<String>> seen = new ArrayList<>();
        data.observeForever(seen::add);
        long deadline = System.currentTimeMillis() + 5000;
        while (seen.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return seen;
    }

    @Test
    public void networkResultFollowsLoadingAndAFailureKeepsItsMessage() throws InterruptedException {
        ResultData<String> loading = ResultData.Companion.loading(null);
        ResultData<String> notice = ResultData.Companion.success("notice");
        ResultData<String> failure = ResultData.Companion.error("network_connection");
        assertEquals(Arrays.asList(loading, notice), firstTwo(ExtensionsKt.responseLiveData(continuation -> notice)));
        assertEquals(Arrays.asList(loading, failure), firstTwo(ExtensionsKt.responseLiveData(continuation -> failure)));
    }
}
