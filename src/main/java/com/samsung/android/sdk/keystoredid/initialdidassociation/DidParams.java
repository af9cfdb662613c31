/*
 * Defines the string keys used across the package as compile-time constants, so javac copies each
 * literal into every class that reads it, and a changed value only reaches callers that are
 * recompiled. Every value here is distinct, so no two constants can collide as keys. Other code
 * sees the literal, not the constant name, and several literals do not follow their names.
 */
package com.samsung.android.sdk.keystoredid.initialdidassociation;

public interface DidParams {
    public static final String EXTRAS_KEY_DID_JSON = "did_json";
    public static final String EXTRAS_KEY_JSON = "key_json";
    /**
     * Unlike the neighbouring "*_json" keys, this value carries an "extra_key_" prefix, so the
     * name's pattern does not predict the literal.
     */
    public static final String EXTRAS_KEY_VERKEY = "extra_key_verkey";
    public static final String EXTRAS_KEY_PROOF_JSON = "proof_json";
    public static final String EXTRAS_KEY_CRED_JSON = "cred_json";
    public static final String EXTRAS_KEY_CRED_REQ_METADATA_JSON = "cred_req_metadata_json";
    public static final String EXTRAS_KEY_CRED_DEF_JSON = "cred_def_json";
    public static final String EXTRAS_KEY_MASTER_SECRET_ID = "master_secret_id";
    public static final String EXTRAS_KEY_PROVER_DID = "prover_did";
    public static final String EXTRAS_KEY_REQUEST_JSON = "request_json";
    public static final String EXTRAS_KEY_CRED_ID = "cred_id";
    public static final String EXTRAS_KEY_INDY_CREATE_MY_DID_RESULT = "extra_key_indy_create_my_did_result";
    public static final String EXTRAS_KEY_INDY_SIGN_SIGNATURE = "extra_key_indy_sign_signature";
    public static final String EXTRAS_KEY_INDY_SIGN_REQUEST_RESULT = "extra_key_indy_sign_request_result";
    /**
     * This literal starts with "extras_key_" while its neighbours use "extra_key_", so code that
     * builds or matches keys by prefix would not find it, and the exact string must be kept.
     */
    public static final String EXTRAS_KEY_INDY_EXPORT_WALLET_RESULT = "extras_key_indy_export_wallet_result";
    /**
     * The literal leaves out the "get" that appears in the constant name.
     */
    public static final String EXTRAS_KEY_INDY_GET_KEYSTORE_CREDENTIAL_RESULT = "extra_key_indy_keystore_credential_result";
    public static final String EXTRAS_KEY_INDY_ANONCRED_SECURE = "extra_key_indy_anoncred_secure";
    public static final String EXTRAS_KEY_INDY_AUTH_DECRYPT_RESULT = "extra_key_indy_auth_decrypt_result";
    public static final String EXTRAS_KEY_INDY_ANON_DECRYPT = "extra_key_indy_anon_decrypt";
    public static final String EXTRAS_KEY_INDY_GET_SECRET_INFO_RESULT = "extra_key_indy_get_secret_info_result";

    public static final String EXTRAS_KEY_INDY_ENCRYPTED_MESSAGE = "extra_key_indy_encrypted_message";
    public static final String EXTRAS_KEY_INDY_UNPACKED_MESSAGE = "extra_key_indy_unpacked_message";
    public static final String EXTRAS_KEY_INDY_PACKED_MESSAGE = "extra_key_indy_packed_message";

    public static final String EXTRAS_KEY_RESULT_SUPPORTED_COINS = "supported_coins";

    /**
     * The constant is named for a wallet key, but its literal is "wallet_uuid".
     */
    public static final String EXTRAS_KEY_RESULT_WALLET_KEY = "wallet_uuid";

    public static final String EXTRAS_KEY_ACCESS_DID_INDY_STORAGE_METHOD = "extra_key_access_did_indy_storage_method";
    public static final String EXTRAS_KEY_ACCESS_DID_INDY_STORAGE_EXTRAS = "extra_key_access_did_indy_storage_extras";

    public static final String EXTRAS_KEY_ACCESS_TOKEN = "extra_key_access_token";
    public static final String EXTRAS_KEY_CHECK_ACCESS_TOKEN = "extra_key_check_access_token";

    public static final String EXTRAS_KEY_IS_INDY_OPERATION = "extra_key_is_indy_operation";
    public static final String EXTRAS_KEY_CREDENTIAL_DEF_JSON = "credential_def_json";
    public static final String EXTRAS_KEY_CREDENTIAL_OFFER_JSON = "credential_offer_json";
    public static final String EXTRAS_KEY_CREDENTIAL_SIG_INFO_JSON = "credential_sig_info_json";

    public static final String EXTRAS_KEY_SERVICE_MESSAGE = "service_message";
    public static final String EXTRAS_KEY_SERVICE_VER_KEY = "service_ver_key";

    public static final String EXTRAS_KEY_SERVICE_SENDER_VERKEY = "service_sender_verkey";
    /**
     * The literal "service_recipient_verkeys" differs from EXTRAS_KEY_RECIPIENT_VERKEY's
     * "recipient_verkey" in both prefix and plural, so the two are separate keys.
     */
    public static final String EXTRAS_KEY_RECIPIENT_VERKEYS = "service_recipient_verkeys";

    public static final String EXTRAS_KEY_SUBMITTER_DID = "submitter_did";
    public static final String EXTRAS_KEY_SUBMITTER_VERKEY = "submitter_verkey";
    public static final String EXTRAS_KEY_RECIPIENT_VERKEY = "recipient_verkey";

    /**
     * Separate from EXTRAS_KEY_MASTER_SECRET_ID ("master_secret_id"), so a value stored under one
     * key is not found under the other.
     */
    public static final String EXTRAS_KEY_INDY_MASTER_SECRET_ID = "extra_key_indy_master_secret_id";

    public static final String EXTRAS_KEY_WALLET_HANDLE = "wallet_handle";
    public static final String EXTRAS_KEY_API_LEVEL = "api_level";

    public static final String EXTRAS_KEY_SSI_ERROR_CODE = "extra_key_ssi_error_code";
    public static final String EXTRAS_KEY_CREDENTIAL_ID_LIST = "extra_key_indy_credential_id_list";

    public static final String EXTRAS_KEY_ENCRYPTED_MESSAGE = "encrypted_message";

    public static final String EXTRAS_KEY_PID = "extra_key_pid";
}
