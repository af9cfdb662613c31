/*
 * Exercises the storage operations that DidIndyManager.accessDidIndyStorage selects by method
 * name, on a freshly opened DID database. Every request goes through call. call packs name/value
 * pairs into a Bundle, prefixing keys with params_ and the method with method_. It runs the
 * request on one worker thread and returns the answer Bundle, read for errorCode and value. One
 * test walks records, tags and WQL searches, and the other checks the code each failing case
 * answers with. The database is opened before each test and closed after it.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Op 2020: the storage methods of DidIndyManager.accessDidIndyStorage on the Room database that
 * IndyPrepareDbState opens, called off the main thread as the binder thread does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DidIndyStorageTest {
    /**
     * A single worker runs every request, so requests run in order and off the test's own thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private DidIndyManager manager;

    @Before
    public void openStorage() {
        // The database is opened before the manager is made, and closeStorage closes it after each
        // test.
        DidDatabase.openDatabase(RuntimeEnvironment.getApplication(), new byte[32], "DidStorage.db");
        // The manager is given null, and only its storage methods are used here.
        manager = new DidIndyManager(null);
    }

    @After
    public void closeStorage() {
        DidDatabase.closeInstance();
        // shutdownNow also interrupts a call still waiting on the worker.
        worker.shutdownNow();
    }

    /**
     * params alternate key and value, so ("type", "cred", "name", "a") becomes params_type=cred
     * and params_name=a. Integers go in as ints and byte arrays as byte arrays. Anything else is
     * cast to String, so a null value becomes a null string. An odd count throws on params[i + 1].
     */
    private Bundle call(String method, Object... params) throws Exception {
        Bundle b = new Bundle();
        for (int i = 0; i < params.length; i += 2) {
            String key = "params_" + params[i];
            Object value = params[i + 1];
            if (value instanceof Integer) {
                b.putInt(key, (Integer) value);
            } else if (value instanceof byte[]) {
                b.putByteArray(key, (byte[]) value);
            } else {
                b.putString(key, (String) value);
            }
        }
        // get blocks until the worker returns, so each request ends before the test goes on.
        return worker.submit(() -> manager.accessDidIndyStorage("method_" + method, b)).get();
    }

    private int code(String method, Object... params) throws Exception {
        // The default of -1 means that an answer with no errorCode never passes as 0.
        return call(method, params).getInt("errorCode", -1);
    }

    private void add(String name, String tags) throws Exception {
        // The record's value is its own name in UTF-8, which lets the value checks compare it
        // against the name.
        assertEquals(0, code("add_record", "type", "cred", "name", name,
                "value", name.getBytes(StandardCharsets.UTF_8), "tags", tags));
    }

    /** The names of the records that a WQL query finds, through the search handle. */
    private List<String> search(String wql) throws Exception {
        // The value of the answer is a search handle, used by every fetch until it is freed.
        int handle = call("search_records", "type", "cred", "query_json", wql, "options_json", "{}").getInt("value");
        List<String> names = new ArrayList<>();
        // Fetches until errorCode 212, the code that ends the loop when nothing is left. Each
        // record handle is turned into its id bytes, read as UTF-8.
        while (true) {
            Bundle next = call("fetch_search_next_record", "search_handle", handle);
            if (next.getInt("errorCode") == 212) {
                break;
            }
            byte[] name = call("get_record_id", "record_handle", next.getInt("value")).getByteArray("value");
            names.add(new String(name, StandardCharsets.UTF_8));
        }
        assertEquals(0, code("free_search", "search_handle", handle));
        // Sorting makes the expected lists independent of fetch order.
        Collections.sort(names);
        return names;
    }

    @Test
    public void recordsAreStoredTaggedAndFoundByEachWqlOperator() throws Exception {
        assertEquals(0, code("create_db", "name", "wallet-1", "metadata", "{\"keys\":1}"));
        // The metadata is read through storage handle 1, the handle the test expects the database
        // just created to have.
        assertEquals("{\"keys\":1}", call("get_storage_metadata", "storage_handle", 1).getString("value"));
        add("a", "{\"issuer\":\"gov\",\"score\":\"1\"}");
        add("b", "{\"issuer\":\"bank\",\"score\":\"5\"}");
        // Tags are strings, and the scores "1", "5" and "9" order the same as text and as numbers,
        // so the range queries below hold either way.
        add("c", "{\"issuer\":\"gov-2\",\"score\":\"9\"}");

        // The handle from get_record still points at b after update_record_value, and it reads the
        // new value B.
        int handle = call("get_record", "type", "cred", "name", "b", "options_json", "{}").getInt("value");
        assertEquals("b", new String(call("get_record_value", "record_handle", handle).getByteArray("value"), StandardCharsets.UTF_8));
        assertEquals(0, code("update_record_value", "type", "cred", "name", "b", "value", "B".getBytes(StandardCharsets.UTF_8)));
        assertEquals("B", new String(call("get_record_value", "record_handle", handle).getByteArray("value"), StandardCharsets.UTF_8));

        assertEquals(List.of("a"), search("{\"issuer\":\"gov\"}"));
        assertEquals(List.of("b", "c"), search("{\"issuer\":{\"$neq\":\"gov\"}}"));
        assertEquals(List.of("a"), search("{\"score\":{\"$lt\":\"5\"}}"));
        assertEquals(List.of("c"), search("{\"score\":{\"$gt\":\"5\"}}"));
        assertEquals(List.of("a", "b"), search("{\"score\":{\"$lte\":\"5\"}}"));
        assertEquals(List.of("b", "c"), search("{\"score\":{\"$gte\":\"5\"}}"));
        // gov% matches gov and gov-2 but not bank.
        assertEquals(List.of("a", "c"), search("{\"issuer\":{\"$like\":\"gov%\"}}"));
        assertEquals(List.of("a", "b"), search("{\"issuer\":{\"$in\":[\"gov\",\"bank\"]}}"));
        // c is the only record with an issuer like gov% and a score of 9.
        assertEquals(List.of("c"), search("{\"$and\":[{\"issuer\":{\"$like\":\"gov%\"}},{\"score\":\"9\"}]}"));
        assertEquals(List.of("a", "b"), search("{\"$or\":[{\"score\":\"1\"},{\"issuer\":\"bank\"}]}"));
        // Negating the gov% match leaves only bank's record, b.
        assertEquals(List.of("b"), search("{\"$not\":{\"issuer\":{\"$like\":\"gov%\"}}}"));
        assertEquals(List.of("a", "b", "c"), search("{}"));

        // add_record_tags keeps the others and overwrites a tag of the same name; update replaces
        // them all; delete_record_tags takes the listed names away.
        assertEquals(0, code("add_record_tags", "type", "cred", "name", "a", "tags", "{\"score\":\"7\",\"kind\":\"id\"}"));
        // a keeps issuer gov, its score becomes 7 instead of 1, and kind id is new, so all three
        // conditions match.
        assertEquals(List.of("a"), search("{\"$and\":[{\"issuer\":\"gov\"},{\"score\":\"7\"},{\"kind\":\"id\"}]}"));
        // After this, a holds kind alone, so its issuer and score are gone.
        assertEquals(0, code("update_record_tags", "type", "cred", "name", "a", "tags", "{\"kind\":\"id\"}"));
        assertEquals(0, code("delete_record_tags", "type", "cred", "name", "c", "tags", "[\"issuer\"]"));
        // A $like of % matches any issuer, so it finds only records that still have one. a lost it
        // in the update and c in the delete, which leaves b.
        assertEquals(List.of("b"), search("{\"issuer\":{\"$like\":\"%\"}}"));
        int aHandle = call("get_record", "type", "cred", "name", "a", "options_json", "{}").getInt("value");
        assertEquals("{\"kind\":\"id\"}", new String(call("get_record_tags", "record_handle", aHandle).getByteArray("value"), StandardCharsets.UTF_8));

        // A search sees the ids of the moment; its count is of those not fetched yet.
        int all = call("search_all_records").getInt("value");
        // search_all_records takes no params, and at this point it covers a, b and c.
        assertEquals(3, call("get_search_total_count", "search_handle", all).getInt("value"));
        call("fetch_search_next_record", "search_handle", all);
        assertEquals(2, call("get_search_total_count", "search_handle", all).getInt("value"));

        // An empty query afterwards finds only b and c.
        assertEquals(0, code("delete_record", "type", "cred", "name", "a"));
        assertEquals(List.of("b", "c"), search("{}"));
    }

    @Test
    public void storageErrorsCarryTheIndyCodes() throws Exception {
        assertEquals(0, code("create_db", "name", "wallet-1", "metadata", "{}"));
        // A second create_db with the same name is refused with 203.
        assertEquals(203, code("create_db", "name", "wallet-1", "metadata", "{}"));
        // open_db on a name never created answers 204, while the created wallet-1 opens with 0.
        assertEquals(204, code("open_db", "name", "no-such-wallet"));
        assertEquals(0, code("open_db", "name", "wallet-1"));

        add("a", "{}");
        // A second record with the same type and name is refused with 213.
        assertEquals(213, code("add_record", "type", "cred", "name", "a", "value", new byte[1], "tags", "{}"));
        // Every per-name operation on a name never added answers 212, the same code the search
        // loop treats as its end.
        assertEquals(212, code("get_record", "type", "cred", "name", "missing", "options_json", "{}"));
        assertEquals(212, code("update_record_value", "type", "cred", "name", "missing", "value", new byte[1]));
        assertEquals(212, code("add_record_tags", "type", "cred", "name", "missing", "tags", "{}"));
        assertEquals(212, code("update_record_tags", "type", "cred", "name", "missing", "tags", "{}"));
        assertEquals(212, code("delete_record_tags", "type", "cred", "name", "missing", "tags", "[]"));
        assertEquals(212, code("delete_record", "type", "cred", "name", "missing"));
        assertEquals(212, code("fetch_search_next_record", "search_handle", 9999));
        // An unknown search handle answers 112 for the count but 212 for a fetch.
        assertEquals(112, code("get_search_total_count", "search_handle", 9999));

        // Deleting a record takes its tags with it (foreign keys on): a new record of the same
        // name starts with none.
        assertEquals(0, code("add_record_tags", "type", "cred", "name", "a", "tags", "{\"t\":\"1\"}"));
        assertEquals(0, code("delete_record", "type", "cred", "name", "a"));
        // With null tags, call stores a null string, and add still has to return 0.
        add("a", null);
        int handle = call("get_record", "type", "cred", "name", "a", "options_json", "{}").getInt("value");
        // The new a reports its tags as {}, with no t carried over from the deleted record.
        assertEquals("{}", new String(call("get_record_tags", "record_handle", handle).getByteArray("value"), StandardCharsets.UTF_8));
    }
}
