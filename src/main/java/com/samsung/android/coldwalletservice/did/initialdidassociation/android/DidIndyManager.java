/*
 * Turns wallet requests from clients into operations for a state machine, and serves a synchronous
 * record store kept in a Room database. Each request method takes a fresh request id from the
 * state machine and builds an operation object carrying the caller uid, the callback and request
 * bundles, a fixed stage number and its inputs. It then enqueues the operation, so no result is
 * returned directly. accessDidIndyStorage maps a method string to a private handler that reads
 * "params_*" keys and writes an Indy ErrorCode under "errorCode" and, on success, usually a
 * "value". Search results live in the DidSearchHandle singleton as a stack of item ids per handle,
 * and prepareIndyStorage blocks a worker thread until the nested listener reports back.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidSearchHandle;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Items;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Metadata;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Tags;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.Wallet;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.query.WqlParser;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.hyperledger.indy.sdk.ErrorCode;
import org.jetbrains.annotations.NotNull;

/**
 * One instance owns the listener and the prepare future; the storage handlers hold no state of
 * their own beyond the database and search singletons they fetch on each call.
 */
public class DidIndyManager {
    private static final String TAG = DidIndyManager.class.getSimpleName();

    /**
     * Receives every operation built below and hands out the request ids that tag them.
     */
    private final CWStateMachine mStateMachine;
    /**
     * Holds this manager as its parent, so a response delivered through the Messenger built in
     * prepareIndyStorage can reach mPrepareDbFuture.
     */
    StateMachineListener mSmListener = new StateMachineListener(TAG, this);
    /**
     * Stays null until prepareIndyStorage first runs; each call replaces it with a new future,
     * which StateMachineListener.onResponse completes.
     */
    CompletableFuture<Integer> mPrepareDbFuture = null;

    public DidIndyManager(CWStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    /**
     * The key JSON travels as the operation's keyMetadata. As in most request methods here, the
     * third constructor argument is 0 and the operation carries the caller's callback bundle
     * rather than returning anything.
     */
    public void createKey(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                          String keyJson) {
        // Taking the id from the state machine gives each enqueued operation its own message id;
        // every request method below starts the same way.
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateKey createKey = new CWDidIndyOperation.IndyCreateKey(callingUid,
                messageId, 0, callback, request);
        // The stage and the inputs must be set before enqueueOperation, because the operation
        // object is handed over as is once it is queued.
        createKey.stage = 2015;
        createKey.keyMetadata = keyJson;
        mStateMachine.enqueueOperation(createKey);
    }

    /**
     * Unlike the other request methods, this one sets no stage, and the handle and record id list
     * go through the constructor rather than fields.
     */
    public void getDidIndySecretInfo(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                                     ArrayList<String> recordIds) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyGetSecretInfo getSavedDID = new CWDidIndyOperation.IndyGetSecretInfo(
                callingUid, messageId, callback, request, handle, recordIds);
        mStateMachine.enqueueOperation(getSavedDID);
    }

    /**
     * The DID info string is stored unchanged in the operation's did field for the state machine
     * to read.
     */
    public void createMyDid(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                            String didInfo) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateMyDid createMyDid = new CWDidIndyOperation.IndyCreateMyDid(
                callingUid, messageId, 0, callback, request);
        createMyDid.stage = 2001;
        createMyDid.did = didInfo;
        mStateMachine.enqueueOperation(createMyDid);
    }

    /**
     * The credential id and the three JSON strings (definition, credential, revocation registry
     * definition) are copied onto the operation without being parsed here.
     */
    public void proverStoreCredential(int callingUid, @NonNull Bundle callback, Bundle request,
                                      int handle, String credentialId, String credentialDef,
                                      String credential, String revocationRegistryDefinition) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateStoreCredentialSecure storeCredential =
                new CWDidIndyOperation.IndyCreateStoreCredentialSecure(callingUid, messageId,
                        0, callback, request);
        storeCredential.stage = 2010;
        storeCredential.credentialId = credentialId;
        storeCredential.credentialDefJson = credentialDef;
        storeCredential.credentialJson = credential;
        storeCredential.revocRegDefJson = revocationRegistryDefinition;
        mStateMachine.enqueueOperation(storeCredential);
    }

    /**
     * The wallet-handle DID and the signer DID are kept in two separate fields; signRequest fills
     * only the first.
     */
    public void multiSignRequest(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                                 String walletHandleSignerDid, String messageJson, String signerDid) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyMultiSignRequest multiSignRequest = new CWDidIndyOperation.IndyMultiSignRequest(
                callingUid, messageId, 0, callback, request);
        multiSignRequest.stage = 2014;
        multiSignRequest.walletHandleDid = walletHandleSignerDid;
        multiSignRequest.requestJson = messageJson;
        multiSignRequest.signerDid = signerDid;
        mStateMachine.enqueueOperation(multiSignRequest);
    }

    /**
     * Same shape as multiSignRequest but with a different stage and without a signerDid.
     */
    public void signRequest(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                            String walletHandleSignerDid, String messageJson) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndySignRequest signRequest = new CWDidIndyOperation.IndySignRequest(
                callingUid, messageId, 0, callback, request);
        signRequest.stage = 2013;
        signRequest.walletHandleDid = walletHandleSignerDid;
        signRequest.requestJson = messageJson;
        mStateMachine.enqueueOperation(signRequest);
    }

    /**
     * Carries only the schemas JSON; unlike the finalize request below, it does not set needsAuth.
     */
    public void proverCreateProofInitSecure(int callingUid, @NonNull Bundle callback, Bundle request,
                                            int handle, String schemasJson) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateProofInitSecure createProof =
                new CWDidIndyOperation.IndyCreateProofInitSecure(callingUid, messageId, 0,
                        callback, request);
        createProof.stage = 2011;
        createProof.schemasJson = schemasJson;
        mStateMachine.enqueueOperation(createProof);
    }

    /**
     * The finalize step needs the schemas again, plus the credentials JSON and the master secret
     * bytes supplied by the caller.
     */
    public void proverCreateProofFinalizeSecure(int callingUid, @NonNull Bundle callback, Bundle request,
                                                int handle, String schemasJson, String credentialsJson, byte[] masterSecretVault,
                                                int offset) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateProofFinalizeSecure createProof =
                new CWDidIndyOperation.IndyCreateProofFinalizeSecure(callingUid, messageId,
                        0, callback, request);
        createProof.stage = 2012;
        createProof.schemasJson = schemasJson;
        createProof.credentialsJson = credentialsJson;
        // Only three request methods in this class set needsAuth: this one, cryptoSign and
        // createAccessToken.
        createProof.needsAuth = true;
        createProof.masterSecretBytes = masterSecretVault;
        // The caller's offset argument is stored as revealedAttrCount on the operation.
        createProof.revealedAttrCount = offset;
        mStateMachine.enqueueOperation(createProof);
    }

    /**
     * The recipient verkey and the ciphertext bytes are passed through unchanged.
     */
    public void anonDecrypt(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                            String recipientVk, byte[] encryptedMessage) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyAnonDecrypt anonDecrypt = new CWDidIndyOperation.IndyAnonDecrypt(
                callingUid, messageId, 0, callback, request);
        anonDecrypt.stage = 2006;
        anonDecrypt.recipientVerkey = recipientVk;
        anonDecrypt.encryptedMessage = encryptedMessage;
        mStateMachine.enqueueOperation(anonDecrypt);
    }

    /**
     * Only the master secret id is carried; the secret itself is not handled in this class.
     */
    public void proverCreateMasterSecret(int callingUid, @NonNull Bundle callback, Bundle request,
                                         int handle, String masterSecretId) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateMasterSecret createMasterSecret =
                new CWDidIndyOperation.IndyCreateMasterSecret(callingUid, messageId, 0,
                        callback, request);
        createMasterSecret.stage = 2002;
        createMasterSecret.masterSecretId = masterSecretId;
        mStateMachine.enqueueOperation(createMasterSecret);
    }

    /**
     * The receiver list is kept as one string, and the byte argument goes into the packedMessage
     * field alongside the message JSON.
     */
    public void packMessage(int callingUid, @NonNull Bundle callback, Bundle request, int handle, String messageJson,
                            String receiverList, byte[] bytes) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyPackMessage packMessage = new CWDidIndyOperation.IndyPackMessage(
                callingUid, messageId, 0, callback, request);
        packMessage.stage = 2007;
        packMessage.messageJson = messageJson;
        packMessage.recipientVerkeys = receiverList;
        packMessage.packedMessage = bytes;
        mStateMachine.enqueueOperation(packMessage);
    }

    /**
     * Only the packed bytes are copied onto the operation; callerWalletHandle is not passed along.
     */
    public void unpackMessage(int callingUid, @NonNull Bundle callback, Bundle request, int callerWalletHandle, byte[] message) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyUnpackMessage unpackMessage = new CWDidIndyOperation.IndyUnpackMessage(
                callingUid, messageId, 0, callback, request);
        unpackMessage.stage = 2008;
        unpackMessage.packedMessage = message;
        mStateMachine.enqueueOperation(unpackMessage);
    }

    /**
     * Copies the prover DID, the credential definition JSON and the secret id into the operation's
     * masterSecretId.
     */
    public void proverCreateCredentialReq(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                                          String credentialOffer, String proverDid, String credDefJson,
                                          String secretId) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateCredentialReqSecure createCredentialReqSecure =
                new CWDidIndyOperation.IndyCreateCredentialReqSecure(callingUid, messageId, 0,
                        callback, request);
        createCredentialReqSecure.stage = 2009;
        createCredentialReqSecure.proverDid = proverDid;
        createCredentialReqSecure.credentialDefJson = credDefJson;
        createCredentialReqSecure.masterSecretId = secretId;
        mStateMachine.enqueueOperation(createCredentialReqSecure);
    }

    /**
     * The only inputs are the uid and the two bundles; the stage number alone identifies the work.
     */
    public void getKeystoreCredential(int callingUid, Bundle callback, Bundle request) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyGetKeystoreCredential getKeystoreCredential =
                new CWDidIndyOperation.IndyGetKeystoreCredential(callingUid, messageId, 0,
                        callback, request);
        getKeystoreCredential.stage = 2019;
        mStateMachine.enqueueOperation(getKeystoreCredential);
    }

    /**
     * Signing goes through the auth path (needsAuth), with the signer verkey and the raw message
     * bytes.
     */
    public void cryptoSign(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                           String signerKey, byte[] bytes) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCryptoSign cryptoSign = new CWDidIndyOperation.IndyCryptoSign(
                callingUid, messageId, 0, callback, request);
        cryptoSign.stage = 2003;
        cryptoSign.signerVerkey = signerKey;
        cryptoSign.messageBytes = bytes;
        cryptoSign.needsAuth = true;
        mStateMachine.enqueueOperation(cryptoSign);
    }

    /**
     * Fields are assigned before the stage here, which is harmless because nothing reads the
     * operation until enqueueOperation on the last line.
     */
    public void authCrypt(int callingUid, @NonNull Bundle callback, Bundle request, int handle,
                          String senderVK,
                          String recipientVK,
                          byte[] message) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyAuthCrypt authCrypt = new CWDidIndyOperation.IndyAuthCrypt(
                callingUid, messageId, 0, callback, request);
        authCrypt.recipientVerkey = recipientVK;
        authCrypt.senderVerkey = senderVK;
        authCrypt.message = message;
        authCrypt.stage = 2004;
        mStateMachine.enqueueOperation(authCrypt);
    }

    /**
     * Mirrors authCrypt's decrypt side: sender verkey and ciphertext, with no recipient field.
     */
    public void authDecrypt(int callingUid, @NonNull Bundle callback, Bundle request, int handle, String senderVK, byte[] message) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyAuthDecrypt authDecrypt = new CWDidIndyOperation.IndyAuthDecrypt(
                callingUid, messageId, 0, callback, request);
        authDecrypt.senderVerkey = senderVK;
        authDecrypt.encryptedMessage = message;
        authDecrypt.stage = 2005;
        mStateMachine.enqueueOperation(authDecrypt);
    }

    /**
     * The constructor takes its arguments in a different order from the other operations (callback
     * before messageId, and no 0 argument).
     */
    public void createAccessToken(int callingUid, @NonNull Bundle callback, Bundle request,
                                  int tokenType) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCreateAccessToken createAccessToken = new CWDidIndyOperation.IndyCreateAccessToken(
                callingUid, callback, messageId, request);
        createAccessToken.stage = 2024;
        createAccessToken.needsAuth = true;
        // A finger confirms it against the TA's nonce (VerifyFPState routes 2024 among the challenged stages).
        createAccessToken.paused = true;
        createAccessToken.tokenType = tokenType;
        mStateMachine.enqueueOperation(createAccessToken);
    }

    /**
     * The caller's token bytes and type are handed over for checking; unlike creation, this sets
     * neither needsAuth nor paused.
     */
    public void checkAccessToken(int callingUid, @NonNull Bundle callback, Bundle request, byte[] tokenData, int tokenType) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyCheckAccessToken createAccessToken = new CWDidIndyOperation.IndyCheckAccessToken(
                callingUid, callback, messageId, request);
        createAccessToken.stage = 2025;
        createAccessToken.tokenData = tokenData;
        createAccessToken.tokenType = tokenType;
        mStateMachine.enqueueOperation(createAccessToken);
    }

    /**
     * The caller's boolean goes into exportFinalized, so the same stage serves both outcomes.
     */
    public void finalizeExportWallet(int callingUid, @NonNull Bundle callback, Bundle request,
                                     int handle, boolean exportStatus) {
        int messageId = mStateMachine.nextRequestId();
        CWDidIndyOperation.IndyFinalizeExportWallet finalizeExportWallet = new CWDidIndyOperation.IndyFinalizeExportWallet(
                callingUid, messageId, 0, callback, request);
        finalizeExportWallet.stage = 2023;
        finalizeExportWallet.exportFinalized = exportStatus;
        mStateMachine.enqueueOperation(finalizeExportWallet);
    }

    /**
     * Runs synchronously on the caller's thread. If DidDatabase.getInstance() is null, or the
     * method string matches no case, the Bundle comes back empty with no "errorCode" key, so
     * callers must not assume the key is present.
     */
    public Bundle accessDidIndyStorage(String method, Bundle params) {
        Bundle result = new Bundle();
        DidDatabase mDb = DidDatabase.getInstance();
        if (mDb != null) {
            // A Java string switch throws NullPointerException when method is null.
            switch (method) {
                case "method_create_db":
                    createDB(params, result, mDb);
                    break;
                case "method_open_db":
                    openDB(params, result, mDb);
                    break;
                case "method_delete":
                    deleteByName(params, result, mDb);
                    break;
                case "method_add_record":
                    addRecord(params, result, mDb);
                    break;
                case "method_add_record_tags":
                    addRecordTag(params, result, mDb);
                    break;
                case "method_close_db":
                    // The handle is read and discarded; closing changes no state and always
                    // reports Success.
                    params.getInt("params_storage_handle");
                    // Ignored. No concept of handle here
                    result.putInt("errorCode", ErrorCode.Success.value());
                    break;
                case "method_set_storage_metadata":
                    setStorageMetadata(params, result);
                    break;
                case "method_get_storage_metadata":
                    getStorageData(params, result, mDb);
                    break;
                // Both free calls report Success without touching any state; search stacks are
                // released only by "method_free_search".
                case "method_free_storage_metadata": // Ignored
                case "method_free_record":
                    result.putInt("errorCode", ErrorCode.Success.value());
                    break;
                case "method_search_records":
                    searchRecords(params, result, mDb);
                    break;
                case "method_search_all_records":
                    // Takes no params: every item id goes into a new search.
                    searchAllRecords(result, mDb);
                    break;
                case "method_fetch_search_next_record":
                    fetchSearchNextRecord(params, result);
                    break;
                case "method_get_search_total_count":
                    getSearchTotalCount(params, result);
                    break;
                case "method_get_record":
                    getRecord(params, result, mDb);
                    break;
                case "method_get_record_id":
                    getRecordId(params, result, mDb);
                    break;
                case "method_update_record_value":
                    updateRecordValue(params, result, mDb);
                    break;
                case "method_free_search":
                    removeSearchId(params, result);
                    break;
                case "method_get_record_value":
                    getRecordValue(params, result, mDb);
                    break;
                case "method_get_record_type":
                    getRecordType(params, result, mDb);
                    break;
                case "method_get_record_tags":
                    getRecordTag(params, result, mDb);
                    break;
                case "method_update_record_tags":
                    updateRecordTag(params, result, mDb);
                    break;
                case "method_delete_record_tags":
                    deleteRecordTag(params, result, mDb);
                    break;
                case "method_delete_record":
                    deleteRecord(params, result, mDb);
                    break;
            }
        }
        return result;
    }

    /**
     * Drops the stack stored for the handle and reports Success without checking that the handle
     * existed.
     */
    private void removeSearchId(Bundle params, Bundle result) {
        int search_handle = params.getInt("params_search_handle");

        DidSearchHandle.getInstance().searchHandles.remove(search_handle);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * params_tags is a JSON array of tag names. For example, ["a","b"] removes the item's tags
     * named a and b. The method reports Success even when none of those names matched.
     */
    private void deleteRecordTag(Bundle params, Bundle result, DidDatabase mDB) {
        //get params
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        String tags = params.getString("params_tags");
        Locale loc = Locale.US;

        // find itemId in items table
        Integer itemId = mDB.getItemsDao().findIdByTypeAndName(type, name);
        // The item is looked up by type and name; a missing item ends the call before the tag JSON
        // is parsed.
        if (itemId == null) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }

        // find and delete all the tags with the field names
        Gson gson = new Gson();
        String[] strList = gson.fromJson(tags, String[].class);
        mDB.getTagsDao().deleteByItemIdAndNames(itemId, strList);

        // return SUCCESS
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Deletes the item row by type and name. Success is reported only when exactly one row was
     * removed.
     */
    private void deleteRecord(Bundle params, Bundle result, DidDatabase mDB) {
        //get params
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        Locale loc = Locale.US;

        int deleteRowCount = mDB.getItemsDao().deleteByTypeAndName(type, name);
        // Zero rows, and also any count above one, are both reported as WalletItemNotFound.
        if (deleteRowCount != 1) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }

        // return SUCCESS
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Replaces the item's whole tag set with the JSON object in params_tags.
     */
    private void updateRecordTag(Bundle params, Bundle result, DidDatabase mDB) {
        //get params
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        String tags = params.getString("params_tags");

        Locale loc = Locale.US;

        // find itemId in items table
        Integer itemId = mDB.getItemsDao().findIdByTypeAndName(type, name);
        if (itemId == null) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }

        // delete all the tags of the item
        mDB.getTagsDao().deleteByItemId(itemId);
        // add new tags
        ArrayList<Tags> tagList = getTagList(tags, itemId);
        mDB.getTagsDao().insertAll(tagList);

        // return SUCCESS
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * record_handle is an item's database id, the value that getRecord and fetchSearchNextRecord
     * return. The tags are returned as a JSON object of name to value, so an item with no tag rows
     * yields "{}".
     */
    private void getRecordTag(Bundle params, Bundle result, DidDatabase mDB) {
        int record_handle = params.getInt("params_record_handle");

        Locale loc = Locale.US;

        Tags[] tags = mDB.getTagsDao().getTags(record_handle);

        Map<String, String> tagMap = new HashMap<>();
        // If two rows share a name, the later one in the array overwrites the earlier in the map.
        for (Tags tag: tags) {
            tagMap.put(tag.name, tag.value);
        }

        Gson gson = new Gson();
        String json = gson.toJson(tagMap);

        // On Android the default charset is UTF-8, so this encodes the same way as getRecordId's
        // explicit UTF-8.
        result.putByteArray("value", json.getBytes(Charset.defaultCharset()));
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * An unknown id leaves "value" absent but still reports Success, so callers must check for the
     * key.
     */
    private void getRecordType(Bundle params, Bundle result, DidDatabase mDB) {
        int record_handle = params.getInt("params_record_handle");
        Locale loc = Locale.US;

        String type = mDB.getItemsDao().getTypeById(record_handle);

        if (type != null) {
            result.putByteArray("value", type.getBytes(Charset.defaultCharset()));
        }

        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * If no row matches the id, whatever the DAO returns (possibly null) is stored under "value",
     * and Success is still reported.
     */
    private void getRecordValue(Bundle params, Bundle result, DidDatabase mDB) {
        int record_handle = params.getInt("params_record_handle");
        Locale loc = Locale.US;

        byte[] value = mDB.getItemsDao().getValueById(record_handle);

        result.putByteArray("value", value);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Updates by type and name rather than by handle; an update count of 0 means no item matched.
     */
    private void updateRecordValue(Bundle params, Bundle result, DidDatabase mDB) {
        //get params
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        byte[] value = params.getByteArray("params_value");
        Locale loc = Locale.US;
        int valueLength = value.length;

        // Only the value column changes; the item's tags are left as they were.
        int updateResult = mDB.getItemsDao().updateValue(type, name, value);
        if (updateResult == 0) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }

        // return SUCCESS
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * The record's name is returned as its id, encoded as UTF-8 bytes, with Success even when the
     * id is unknown.
     */
    private void getRecordId(Bundle params, Bundle result, DidDatabase mDB) {
        int record_handle = params.getInt("params_record_handle");
        Locale loc = Locale.US;

        String id = mDB.getItemsDao().getNameById(record_handle);
        if (id != null) {
            result.putByteArray("value", id.getBytes(StandardCharsets.UTF_8));
        }
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Resolves type and name to the item's row id, which becomes the record handle for the
     * handle-based getters. For example, an item stored with id 12 is later read with
     * params_record_handle 12.
     */
    private void getRecord(Bundle params, Bundle result, DidDatabase mDB) {
        //get params
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        String options = params.getString("params_options_json");
        Locale loc = Locale.US;

        Integer itemId = mDB.getItemsDao().findIdByTypeAndName(type, name);
        if (itemId == null) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }
        result.putInt("value", itemId);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Reports how many ids are still unfetched: fetching pops ids off the stack, so a search with
     * 5 matches reports 3 after two fetches.
     */
    private void getSearchTotalCount(Bundle params, Bundle result) {
        int search_handle = params.getInt("params_search_handle");

        Stack<Integer> search = (Stack<Integer>) DidSearchHandle.getInstance().searchHandles.get(search_handle);
        // An unknown handle yields CommonInvalidState here, whereas fetchSearchNextRecord answers
        // WalletItemNotFound for the same case.
        if (search == null) {
            result.putInt("errorCode", ErrorCode.CommonInvalidState.value());
            return;
        }

        result.putInt("value", search.size());
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Returns one item id per call until the stack is empty. The stack stays registered after it
     * is drained, until "method_free_search" removes it.
     */
    private void fetchSearchNextRecord(Bundle params, Bundle result) {
        int search_handle = params.getInt("params_search_handle");
        DidSearchHandle mSearch = DidSearchHandle.getInstance();

        Stack<Integer> search = (Stack<Integer>) mSearch.searchHandles.get(search_handle);

        // An unknown handle and an exhausted search give the same WalletItemNotFound, so callers
        // cannot tell them apart.
        if (search == null || search.empty()) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
        } else {
            // Ids were pushed in query order, so they pop in reverse: a result of [3, 7, 9] is
            // returned as 9, then 7, then 3.
            Integer id = search.pop();
            result.putInt("value", id);
            result.putInt("errorCode", ErrorCode.Success.value());
        }
    }

    /**
     * Compiles a WQL query into SQL and stores every matching item id under a new search handle.
     */
    private void searchRecords(Bundle params, Bundle result, DidDatabase mDB) {
        String type = params.getString("params_type");
        String queryJson = params.getString("params_query_json");
        String optionsJson = params.getString("params_options_json");

        Locale loc = Locale.US;

        // The record type must be the first bound argument, because it fills the "?" in the fixed
        // WHERE clause before any placeholder the WQL fragment adds.
        ArrayList<Object> args = new ArrayList<>();
        args.add(type);
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(queryJson);
        // toSql returns a SQL fragment and appends its bind values to args in placeholder order;
        // the combined list must line up with every "?" in the final query.
        String queryStr = WqlParser.toSql(element, args);
        String query = "SELECT i.id, i.name, i.value, i.type FROM items as i WHERE i.type = ?";
        // An empty fragment leaves a search by type alone; otherwise the fragment is joined with
        // AND to the type condition.
        if (queryStr.length() > 0) {
            query += " AND " + queryStr;
        }

        SimpleSQLiteQuery sqlQuery = new SimpleSQLiteQuery(query, args.toArray());

        // A new handle is taken from the shared counter for each search, so searches started at
        // the same time get distinct handles.
        int search_handle = DidSearchHandle.getInstance().handleCounter.incrementAndGet();

        // Ids are fetched all at once here, so items added or deleted later do not change what
        // this search returns.
        int[] ids = mDB.getItemsDao().queryIds(sqlQuery);
        Stack<Integer> output = new Stack<>();
        for (int id: ids) {
            output.push(id);
        }

        DidSearchHandle.getInstance().searchHandles.put(search_handle, output);
        result.putInt("value", search_handle);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Same handle and stack handling as searchRecords, but over every item id, with no type or WQL
     * filter.
     */
    private void searchAllRecords(Bundle result, DidDatabase mDB) {
        int search_handle = DidSearchHandle.getInstance().handleCounter.incrementAndGet();

        Integer[] ids = mDB.getItemsDao().getAllIds();
        Stack<Integer> output = new Stack<>();
        for (Integer id: ids) {
            output.push(id);
        }

        DidSearchHandle.getInstance().searchHandles.put(search_handle, output);
        result.putInt("value", search_handle);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Registers the wallet name and stores its metadata. A constraint failure on the wallet insert
     * is reported as WalletAlreadyExistsError before any metadata is written.
     */
    private void createDB(Bundle params, Bundle result, DidDatabase mDB) {
        String name = params.getString("params_name");
        String metadata = params.getString("params_metadata");
        try {
            Wallet wallet = new Wallet();
            wallet.walletUuid = name;
            mDB.getWalletDao().insert(wallet);
        } catch (SQLiteConstraintException e) {
            result.putInt("errorCode", ErrorCode.WalletAlreadyExistsError.value());
            return;
        }
        Metadata meta = new Metadata();
        // Metadata is always written as row 1, the single row that getStorageData later reads
        // back.
        meta.id = 1;
        meta.value = metadata;
        mDB.getMetadataDao().insert(meta);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Adds the tags in params_tags to an existing item found by type and name.
     */
    private void addRecordTag(Bundle params, Bundle result, DidDatabase mDB) {
        // get param
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        String tags = params.getString("params_tags");
        Locale loc = Locale.US;

        // find itemid using name
        Integer itemId = mDB.getItemsDao().findIdByTypeAndName(type, name);
        if (itemId == null) {
            result.putInt("errorCode", ErrorCode.WalletItemNotFound.value());
            return;
        }

        // add those items into tag tables
        ArrayList<Tags> tagList = getTagList(tags, itemId);
        // Existing tags are kept. This appends the new ones through replaceAll (a tag that is
        // already there takes the new value) rather than the insertAll used when replacing.
        mDB.getTagsDao().replaceAll(tagList);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Inserts the item row, then its tags from the JSON object in params_tags, using the row id
     * returned by the insert.
     */
    private void addRecord(Bundle params, Bundle result, DidDatabase mDB) {
        // get param
        String type = params.getString("params_type");
        String name = params.getString("params_name");
        byte[] value = params.getByteArray("params_value");
        String tags = params.getString("params_tags");
        Locale loc = Locale.US;
        int valueLength = value.length;

        long itemId;
        try {
            Items item = new Items();
            item.type = type;
            item.name = name;
            item.value = value;
            itemId = mDB.getItemsDao().insert(item);
            // A row id of -1 means no row was inserted, so this returns WalletQueryError without
            // adding any tags.
            if (itemId == -1) {
                result.putInt("errorCode", ErrorCode.WalletQueryError.value());
                return;
            }
        } catch (SQLiteConstraintException e) {
            // Any SQLiteConstraintException from the item insert is reported as
            // WalletItemAlreadyExists.
            result.putInt("errorCode", ErrorCode.WalletItemAlreadyExists.value());
            return;
        }

        // add tags into db
        Type hashType = new TypeToken<HashMap<String, String>>() {}.getType();
        Gson gson = new Gson();
        ArrayList<Tags> tagList = new ArrayList<>();
        HashMap<String, String> tagMap = gson.fromJson(tags, hashType);
        if (tagMap != null) {
            for (Map.Entry<String, String> tag: tagMap.entrySet()) {
                // The long row id is narrowed to int to match the Tags constructor.
                tagList.add(new Tags(tag.getKey(), tag.getValue(), (int) itemId));
            }
        }
        mDB.getTagsDao().insertAll(tagList);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Looks the wallet up by name and returns its walletId as the "value".
     */
    private void openDB(Bundle params, Bundle result, DidDatabase mDB) {
        String name = params.getString("params_name");
        Wallet wallet = mDB.getWalletDao().getWalletByName(name);
        // couldn't find wallet
        if (wallet == null) {
            result.putInt("errorCode", ErrorCode.WalletNotFoundError.value());
            return;
        }
        result.putInt("value", wallet.walletId);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    @NotNull
    private ArrayList<Tags> getTagList(String tags, Integer itemId) {
        Type hashType = new TypeToken<HashMap<String, String>>() {}.getType();
        Gson gson = new Gson();
        HashMap<String, String> tagMap = gson.fromJson(tags, hashType);
        ArrayList<Tags> tagList = new ArrayList<>();
        if (tagMap != null) {
            for (String k: tagMap.keySet()) {
                tagList.add(new Tags(k, tagMap.get(k), itemId));
            }
        }
        return tagList;
    }

    private void setStorageMetadata(Bundle params, Bundle result) {
        int storage_handle = params.getInt("params_storage_handle");
        String metadata = params.getString("params_metadata");

        Locale loc = Locale.US;
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * Returns the value of the metadata row that createDB writes with id 1.
     */
    private void getStorageData(Bundle params, Bundle result, DidDatabase mDb) {
        int storage_handle = params.getInt("params_storage_handle");
        Locale loc = Locale.US;

        String metadata = mDb.getMetadataDao().getValue();
        result.putString("value", metadata);
        result.putInt("errorCode", ErrorCode.Success.value());
    }

    /**
     * The name is used only to check that the wallet exists; DidDatabase.destroyStorage takes no
     * argument, and Success follows its call.
     */
    private void deleteByName(Bundle params, Bundle result, DidDatabase mDb) {
        String name = params.getString("params_name");
        Locale loc = Locale.US;
        Wallet wallet = mDb.getWalletDao().getWalletByName(name);
        if (wallet != null) {
            DidDatabase.destroyStorage();
            result.putInt("errorCode", ErrorCode.Success.value());
        } else {
            result.putInt("errorCode", ErrorCode.WalletNotFoundError.value());
        }
    }

    // Callback handler
    public static class StateMachineListener extends CWServiceCallback<DidIndyManager> {
        /**
         * Passes the tag and parent through, so onResponse receives this manager as obj.
         */
        public StateMachineListener(String tag, DidIndyManager parent) {
            super(tag, parent);
        }

        /**
         * Only a status of zero or below completes the prepare future, and that status is the
         * value prepareIndyStorage returns. A positive status leaves the future pending, so the
         * waiter keeps blocking.
         */
        @Override
        public void onResponse(DidIndyManager obj, int reqId, int calleruid, int status, Bundle result, Bundle callback) {
            if (status <= 0) {
                obj.mPrepareDbFuture.complete(status);
            }
        }
    }

    /**
     * Blocks until the state machine answers through mSmListener, which is why it is marked for a
     * worker thread rather than the main thread.
     */
    @WorkerThread
    public int prepareIndyStorage(int callingUid) throws InterruptedException, ExecutionException {
        // The future must exist before the request is sent, since onResponse dereferences the
        // field as soon as a reply arrives.
        mPrepareDbFuture = new CompletableFuture<>();
        Bundle callback = new Bundle();
        Messenger messenger = new Messenger(mSmListener);
        // The Messenger under "internal_callback" is how the reply comes back to mSmListener
        // instead of to an external client.
        callback.putParcelable("internal_callback", messenger);
        Bundle requestBundle = new Bundle();
        mStateMachine.requestIndyPrepareDb(callingUid, callback, requestBundle);
        // get() waits with no timeout. An interrupt throws InterruptedException, and a future
        // completed exceptionally would surface as ExecutionException.
        return mPrepareDbFuture.get();
    }
}
