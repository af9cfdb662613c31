/*
 * Defines the integer message codes that the state machine's handlers exchange. There is one code
 * to run an operation, and response codes are grouped in families by hundreds. Cancellation,
 * cleanup and timeout codes sit at 100000 and above, and external-caller codes at 200000 and
 * above. In most families the round hundred is success, the next value is failure, and higher
 * values carry further outcomes such as cancel or mismatch. Codes without the public modifier can
 * be named only inside this package, and toString formats a code for logging.
 */
package com.samsung.android.coldwalletservice.sm;

import unnamed.StringUtils;

/**
 * Message codes of the state machine.
 */
@SuppressWarnings("unused")
public class Control {
    /**
     * Code 0 starts handling of an operation. It is package-private, so only classes in this
     * package can name it, and it sits below every response code, the lowest of which is 200.
     */
    static final int MSG_HANDLE_OP = 0;

    /**
     * BCTA load outcome: the base 300 reports success and base plus one reports failure, the
     * layout most families below follow.
     */
    public static final int MSG_RESP_LOAD_BCTA_SUCCESS = 300;
    public static final int MSG_RESP_LOAD_BCTA_FAIL = 301;

    /**
     * Nonce request outcome in the 900 family; no other code here falls between 900 and 999, so
     * further nonce outcomes can take 902 onward without a clash.
     */
    public static final int MSG_RESP_GET_NONCE_SUCCESS = 900;
    public static final int MSG_RESP_GET_NONCE_FAIL = 901;

    // operation cancelled
    public static final int MSG_CANCEL_OPERATION = 100003;

    // cleanup completed
    public static final int MSG_RESP_CLEANUP_SUCCESS = 100000;

    // time out occurred
    public static final int MSG_RESP_TIMEOUT = 100001;

    // external service results
    public static final int MSG_RESP_EXTERNAL_DISPLAY_FAIL = 100002;

    // Messages from external callers, offset by MSG_EXTERNAL.
    private static final int MSG_EXTERNAL = 200000;
    /**
     * External codes are the private base 200000 plus an offset, giving 200002 here. Offsets 0, 1,
     * 6 to 8 and 10 to 12 are not assigned, and every external code stays above all internal
     * codes, which end at 100003.
     */
    public static final int MSG_EXTERNAL_USER_CONFIRM = MSG_EXTERNAL + 2;
    public static final int MSG_EXTERNAL_OP_INIT_WALLET_REGISTER_PIN_MISMATCH = MSG_EXTERNAL + 3;
    public static final int MSG_EXTERNAL_OP_SELECT_USE_PIN = MSG_EXTERNAL + 4;
    public static final int MSG_EXTERNAL_USER_CONFIRM_BACKUP_LATER = MSG_EXTERNAL + 5;
    public static final int MSG_EXTERNAL_OP_CANCEL_FP_AUTH_IN_TRANSACTION = MSG_EXTERNAL + 9;
    /**
     * Resume, pause and go-to-next-step for fingerprint authentication use consecutive offsets 13,
     * 14 and 15, that is 200013 to 200015.
     */
    public static final int MSG_EXTERNAL_FP_AUTH_RESUME = MSG_EXTERNAL + 13;
    public static final int MSG_EXTERNAL_FP_AUTH_PAUSE = MSG_EXTERNAL + 14;
    public static final int MSG_EXTERNAL_FP_AUTH_GO_TO_NEXT_STEP = MSG_EXTERNAL + 15;
    public static final int MSG_EXTERNAL_OP_ETH_PERSONAL_SIGN_CONFIRM = MSG_EXTERNAL + 16;
    public static final int MSG_EXTERNAL_FP_COMMON_ACTIVITY_ON_CREATE = MSG_EXTERNAL + 17;

    /**
     * Transaction confirmation display has four outcomes in one family: 1000 success, 1001
     * failure, 1002 cancel and 1003 for NEXT_PREV.
     */
    public static final int MSG_RESP_DISPLAY_CONFIRM_TX_SUCCESS = 1000;
    public static final int MSG_RESP_DISPLAY_CONFIRM_TX_FAIL = 1001;
    public static final int MSG_RESP_DISPLAY_CONFIRM_TX_CANCEL = 1002;
    public static final int MSG_RESP_DISPLAY_CONFIRM_TX_NEXT_PREV = 1003;

    /**
     * Mnemonic entry from the TUI uses the 2000 family, while the 2300 family below covers the
     * mnemonic for the TUI; the names differ only in FROM versus FOR, so check the value when
     * adding a case.
     */
    public static final int MSG_RESP_GET_MNEMONIC_FROM_TUI_SUCCESS = 2000;
    public static final int MSG_RESP_GET_MNEMONIC_FROM_TUI_FAIL = 2001;
    public static final int MSG_RESP_GET_MNEMONIC_FROM_TUI_CANCEL = 2002;
    public static final int MSG_RESP_GET_MNEMONIC_FROM_TUI_SELECT_TEXT_LINK = 2003;

    /**
     * TUITA load results hold 200 and 201, the lowest response codes in this class.
     */
    public static final int MSG_RESP_LOAD_TUITA_SUCCESS = 200;
    public static final int MSG_RESP_LOAD_TUITA_FAIL = 201;

    /**
     * The FPTA (1200) and IRISTA (1300) load pairs are package-private, unlike the public TUITA
     * and BCTA pairs, so code outside this package cannot refer to them.
     */
    static final int MSG_RESP_LOAD_FPTA_SUCCESS = 1200;
    static final int MSG_RESP_LOAD_FPTA_FAIL = 1201;

    static final int MSG_RESP_LOAD_IRISTA_SUCCESS = 1300;
    static final int MSG_RESP_LOAD_IRISTA_FAIL = 1301;

    public static final int MSG_RESP_GET_MNEMONIC_FOR_TUI_SUCCESS = 2300;
    public static final int MSG_RESP_GET_MNEMONIC_FOR_TUI_FAIL = 2301;

    public static final int MSG_RESP_GET_VERIFY_STRING_FOR_TUI_SUCCESS = 2400;
    public static final int MSG_RESP_GET_VERIFY_STRING_FOR_TUI_FAIL = 2401;

    /**
     * PIN setup has four outcomes, 400 to 403, with 403 reporting an invalid state apart from the
     * plain failure 401.
     */
    public static final int MSG_RESP_SETUP_PIN_SUCCESS = 400;
    public static final int MSG_RESP_SETUP_PIN_FAIL = 401;
    public static final int MSG_RESP_SETUP_PIN_CANCEL = 402;
    public static final int MSG_RESP_SETUP_PIN_INVALID_STATE = 403;

    /**
     * PIN verification uses seven consecutive codes, 1100 to 1106; the base 1100 is success, and
     * the rest keep failure, cancel, mismatch, restart, waiting and the SBW cancel apart so each
     * can be handled separately.
     */
    public static final int MSG_RESP_VERIFY_PIN_SUCCESS = 1100;
    public static final int MSG_RESP_VERIFY_PIN_FAIL = 1101;
    public static final int MSG_RESP_VERIFY_PIN_CANCEL = 1102;
    public static final int MSG_RESP_VERIFY_PIN_MISMATCH = 1103;
    public static final int MSG_RESP_VERIFY_PIN_RESTART = 1104;
    public static final int MSG_RESP_VERIFY_PIN_WAITING = 1105;
    public static final int MSG_RESP_VERIFY_PIN_CANCEL_SBW = 1106;

    /**
     * Mnemonic encryption uses 502 and 503, sharing the 500 family with the generation codes 500
     * and 501 declared further down, so all four values must stay distinct.
     */
    public static final int MSG_RESP_ENCRYPT_MNEMONIC_SUCCESS = 502;
    public static final int MSG_RESP_ENCRYPT_MNEMONIC_FAIL = 503;

    public static final int MSG_RESP_GET_PUBLIC_KEY_SUCCESS = 1800;
    public static final int MSG_RESP_GET_PUBLIC_KEY_FAIL = 1801;

    /**
     * UTXO retrieval keeps a general failure (1501) apart from a server failure (1502).
     */
    public static final int MSG_RESP_GET_UTXO_SUCCESS = 1500;
    public static final int MSG_RESP_GET_UTXO_FAILED = 1501;
    public static final int MSG_RESP_GET_UTXO_SERVER_FAILED = 1502;

    public static final int MSG_RESP_SIGN_TRANSACTION_SUCCESS = 1600;
    public static final int MSG_RESP_SIGN_TRANSACTION_FAIL = 1601;

    /**
     * Fingerprint verification begins its family with a status code at 1400 rather than a success
     * code.
     */
    public static final int MSG_RESP_VERIFY_FP_STATUS = 1400;
    public static final int MSG_RESP_VERIFY_FP_FAIL = 1401;
    public static final int MSG_RESP_VERIFY_FP_CANCEL = 1402;

    static final int MSG_RESP_GET_AUTHSO_SUCCESS = 1700;
    static final int MSG_RESP_GET_AUTHSO_FAIL = 1701;

    static final int MSG_RESP_SHOW_FINGERPRINT_TUI_SUCCESS = 2800;
    static final int MSG_RESP_SHOW_FINGERPRINT_TUI_FAIL = 2801;

    /**
     * Only the failure code 2601 of this family is defined; 2600 is not assigned.
     */
    public static final int MSG_RESP_SET_FP_CHALLENGE_FAIL = 2601;

    static final int MSG_RESP_GET_FP_AUTHSO_SUCCESS = 2700;
    static final int MSG_RESP_GET_FP_AUTHSO_FAIL = 2701;


    /**
     * Removing the PIN SO has a third outcome, 2102, for returning to PIN entry.
     */
    static final int MSG_RESP_REMOVE_PINSO_SUCCESS = 2100;
    static final int MSG_RESP_REMOVE_PINSO_FAIL = 2101;
    static final int MSG_RESP_REMOVE_PINSO_RETURN_TO_PIN = 2102;

    /**
     * Raw transaction setup keeps value overflow (2502) and a negative value (2503) apart from the
     * generic failure 2501.
     */
    public static final int MSG_RESP_SET_RAW_TRANSACTION_SUCCESS = 2500;
    public static final int MSG_RESP_SET_RAW_TRANSACTION_FAIL = 2501;
    public static final int MSG_RESP_SET_RAW_TRANSACTION_VALUE_OVERFLOW = 2502;
    public static final int MSG_RESP_SET_RAW_TRANSACTION_VALUE_NEGATIVE = 2503;

    public static final int MSG_RESP_REGISTER_SEED_SUCCESS = 2200;
    public static final int MSG_RESP_REGISTER_SEED_FAIL = 2201;

    /**
     * DID Indy key, signing, crypt, DID and request codes occupy 4100 through 5000 in steps of one
     * hundred, each with success at the base and failure at base plus one.
     */
    public static final int MSG_RESP_DID_INDY_CREATE_KEY_SUCCESS = 4100;
    public static final int MSG_RESP_DID_INDY_CREATE_KEY_FAIL = 4101;

    public static final int MSG_RESP_DID_INDY_CRYPTO_SIGN_SUCCESS = 4200;
    public static final int MSG_RESP_DID_INDY_CRYPTO_SIGN_FAIL = 4201;

    public static final int MSG_RESP_DID_INDY_ANON_DECRYPT_SUCCESS = 4300;
    public static final int MSG_RESP_DID_INDY_ANON_DECRYPT_FAIL = 4301;

    public static final int MSG_RESP_DID_INDY_PACK_MESSAGE_SUCCESS = 4400;
    public static final int MSG_RESP_DID_INDY_PACK_MESSAGE_FAIL = 4401;

    public static final int MSG_RESP_DID_INDY_UNPACK_MESSAGE_SUCCESS = 4500;
    public static final int MSG_RESP_DID_INDY_UNPACK_MESSAGE_FAIL = 4501;

    public static final int MSG_RESP_DID_INDY_AUTH_CRYPT_SUCCESS = 4600;
    public static final int MSG_RESP_DID_INDY_AUTH_CRYPT_FAIL = 4601;

    public static final int MSG_RESP_DID_INDY_AUTH_DECRYPT_SUCCESS = 4700;
    public static final int MSG_RESP_DID_INDY_AUTH_DECRYPT_FAIL = 4701;

    public static final int MSG_RESP_DID_INDY_CREATE_MY_DID_SUCCESS = 4800;
    public static final int MSG_RESP_DID_INDY_CREATE_MY_DID_FAIL = 4801;

    public static final int MSG_RESP_DID_INDY_SIGN_REQUEST_SUCCESS = 4900;
    public static final int MSG_RESP_DID_INDY_SIGN_REQUEST_FAIL = 4901;

    /**
     * A single code, 4000, with no failure counterpart.
     */
    public static final int MSG_RESP_GET_STRAWBERRY_MY_ADDRESS = 4000;

    public static final int MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_SUCCESS = 5000;
    public static final int MSG_RESP_DID_INDY_MULTI_SIGN_REQUEST_FAIL = 5001;

    /**
     * Master secret, credential, proof, database and keystore codes continue from 5100 to 5800;
     * the keystore pair at 5700 is declared before the proof pairs at 5400 and 5500, so
     * declaration order does not follow value order.
     */
    public static final int MSG_RESP_DID_INDY_CREATE_MASTER_SECRET_SUCCESS = 5100;
    public static final int MSG_RESP_DID_INDY_CREATE_MASTER_SECRET_FAIL = 5101;

    public static final int MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_SUCCESS = 5200;
    public static final int MSG_RESP_DID_INDY_CREATE_CRED_REQ_SECURE_FAIL = 5201;

    public static final int MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_SUCCESS = 5300;
    public static final int MSG_RESP_DID_INDY_CREATE_STORE_CRED_SECURE_FAIL = 5301;

    public static final int MSG_RESP_DID_INDY_GET_KEYSTORE_CREDENTIAL_SUCCESS = 5700;
    public static final int MSG_RESP_DID_INDY_GET_KEYSTORE_CREDENTIAL_FAIL = 5701;

    public static final int MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_SUCCESS = 5400;
    public static final int MSG_RESP_DID_INDY_CREATE_PROOF_INIT_SECURE_FAIL = 5401;

    public static final int MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_SUCCESS = 5500;
    public static final int MSG_RESP_DID_INDY_CREATE_PROOF_FINAL_SECURE_FAIL = 5501;

    public static final int MSG_RESP_DID_INDY_PREPARE_DB_SUCCESS = 5600;
    public static final int MSG_RESP_DID_INDY_PREPARE_DB_FAIL = 5601;

    /**
     * Database access adds 5802 for a database that was not prepared, apart from the generic
     * failure 5801.
     */
    public static final int MSG_RESP_DID_INDY_ACCESS_DB_SUCCESS = 5800;
    public static final int MSG_RESP_DID_INDY_ACCESS_DB_FAIL = 5801;
    public static final int MSG_RESP_DID_INDY_ACCESS_DB_NOT_PREPARED = 5802;

    /**
     * 3700 is also the value of MSG_RESP_GET_BRANENEX_TOKEN_INFO_SUCCESS below, so a code of 3700
     * matches both names, and the two cannot be separate case labels in one switch.
     */
    public static final int MSG_RESP_GET_TOKEN_INFO_FINISH = 3700;
    public static final int MSG_RESP_GET_SUPER_REPRESENTATIVE_INFO_FINISH = 3900;

    /**
     * Export finalization (6100) and secret info (6000) open the 6000 range, followed by access
     * token creation at 6200 and access token checking at 6300.
     */
    public static final int MSG_RESP_DID_INDY_FINALIZE_EXPORT_WALLET_SUCCESS = 6100;
    public static final int MSG_RESP_DID_INDY_FINALIZE_EXPORT_WALLET_FAIL = 6101;

    public static final int MSG_RESP_DID_INDY_GET_SECRET_INFO_SUCCESS = 6000;
    public static final int MSG_RESP_DID_INDY_GET_SECRET_INFO_FAIL = 6001;

    public static final int MSG_RESP_CREATE_ACCESS_TOKEN_SUCCESS = 6200;
    public static final int MSG_RESP_CREATE_ACCESS_TOKEN_FAIL = 6201;

    public static final int MSG_RESP_CHECK_ACCESS_TOKEN_SUCCESS = 6300;
    public static final int MSG_RESP_CHECK_ACCESS_TOKEN_FAIL = 6301;

    /**
     * Restored-data verification reports 5900 when finished and 5901 when a TA still needs
     * loading.
     */
    public static final int MSG_RESP_VERIFY_RESTORED_DATA_FINISH = 5900;
    public static final int MSG_RESP_VERIFY_RESTORED_DATA_NEED_TA_LOADING = 5901;

    public static final int MSG_RESP_SIGN_PERSONAL_MESSAGE_SUCCESS = 3600;
    public static final int MSG_RESP_SIGN_PERSONAL_MESSAGE_FAIL = 3601;

    /**
     * Shares 3700 with MSG_RESP_GET_TOKEN_INFO_FINISH; 3702 marks a network failure apart from the
     * general failure 3701.
     */
    public static final int MSG_RESP_GET_BRANENEX_TOKEN_INFO_SUCCESS = 3700;
    public static final int MSG_RESP_GET_BRANENEX_TOKEN_INFO_FAIL = 3701;
    public static final int MSG_RESP_GET_BRANENEX_TOKEN_INFO_NETWORK_FAIL = 3702;

    public static final int MSG_RESP_DISPLAY_MNEMONIC_SUCCESS = 600;
    public static final int MSG_RESP_DISPLAY_MNEMONIC_FAIL = 601;
    public static final int MSG_RESP_DISPLAY_MNEMONIC_CANCEL = 602;

    /**
     * The generation pair 500 and 501 sits beside the encryption pair 502 and 503 declared above.
     */
    public static final int MSG_RESP_GENERATE_MNEMONIC_SUCCESS = 500;
    public static final int MSG_RESP_GENERATE_MNEMONIC_FAIL = 501;

    public static final int MSG_RESP_DISPLAY_PERSONAL_MESSAGE_SUCCESS = 3500;
    public static final int MSG_RESP_DISPLAY_PERSONAL_MESSAGE_FAIL = 3501;

    /**
     * The mnemonic and PIN validity checks (700 and 800 families) are package-private.
     */
    static final int MSG_RESP_CHECK_VALID_MNEMONIC_SUCCESS = 700;
    static final int MSG_RESP_CHECK_VALID_MNEMONIC_FAIL = 701;

    /**
     * Integrity checking has five outcomes, 3400 to 3404, so an unauthorized modification, a
     * failed check and TAs that cannot be initialized are told apart from the plain failure.
     */
    public static final int MSG_RESP_CHECK_INTEGRITY_SUCCESS = 3400;
    public static final int MSG_RESP_CHECK_INTEGRITY_FAIL = 3401;
    public static final int MSG_RESP_CHECK_INTEGRITY_UNAUTHORIZED_MODIFY = 3402;
    public static final int MSG_RESP_CHECK_INTEGRITY_CHECK_FAILED = 3403;
    public static final int MSG_RESP_CHECK_INTEGRITY_CANNOT_INIT_TAS = 3404;

    static final int MSG_RESP_CHECK_VALID_PIN_SUCCESS = 800;
    static final int MSG_RESP_CHECK_VALID_PIN_FAIL = 801;

    public static final int MSG_RESP_REMOVE_WALLET_SUCCESS = 1900;
    public static final int MSG_RESP_REMOVE_WALLET_FAIL = 1901;

    /**
     * Terms retrieval fails with 3002, and 3001 is unassigned, so this failure code cannot be
     * derived as base plus one.
     */
    static final int MSG_RESP_GET_TERMS_SUCCESS = 3000;
    static final int MSG_RESP_GET_TERMS_FAIL = 3002;

    static final int MSG_RESP_SET_TERMS_SUCCESS = 3100;
    static final int MSG_RESP_SET_TERMS_FAIL = 3101;

    /**
     * App version lookup adds an unsupported-country result (2902) and a network failure (2903) to
     * the usual pair.
     */
    public static final int MSG_RESP_GET_APP_VERSION_SUCCESS = 2900;
    public static final int MSG_RESP_GET_APP_VERSION_FAIL = 2901;
    public static final int MSG_RESP_GET_APP_VERSION_NOT_SUPPORTED_COUNTRY = 2902;
    public static final int MSG_RESP_GET_APP_VERSION_NETWORK_FAIL = 2903;

    /**
     * A lone code, 3300, with no paired failure.
     */
    public static final int MSG_RESP_GALAXY_APPS_UPDATE = 3300;

    /**
     * App verification spans 3200 to 3205, and success arrives as either 3200 or 3205, the latter
     * taken from cache.
     */
    public static final int MSG_RESP_APP_VERIFY_SUCCESS = 3200;
    public static final int MSG_RESP_APP_VERIFY_SERVER_FAIL = 3201;
    public static final int MSG_RESP_APP_VERIFY_NETWORK_FAIL = 3202;
    public static final int MSG_RESP_APP_VERIFY_INVALID_REQUST = 3203;
    public static final int MSG_RESP_APP_VERIFY_INVALID_APP_ID = 3204;
    public static final int MSG_RESP_APP_VERIFY_SUCCESS_FROM_CACHE = 3205;

    /**
     * The test variant mirrors app verification at 3800 to 3805 with the same offsets for success,
     * server, network, invalid request and cache, except that offset 4 reports exceeding the
     * number of devices instead of an invalid app id.
     */
    public static final int MSG_RESP_TEST_APP_VERIFY_SUCCESS = 3800;
    public static final int MSG_RESP_TEST_APP_VERIFY_SERVER_FAIL = 3801;
    public static final int MSG_RESP_TEST_APP_VERIFY_NETWORK_FAIL = 3802;
    public static final int MSG_RESP_TEST_APP_VERIFY_INVALID_REQUST = 3803;
    public static final int MSG_RESP_TEST_APP_VERIFY_EXCEED_NUMBER_OF_DEVICES = 3804;
    public static final int MSG_RESP_TEST_APP_VERIFY_SUCCESS_FROM_CACHE = 3805;

    /**
     * Builds a log string by passing the code and the prefix "control = " to
     * StringUtils.appendInt.
     */
    public static String toString(int control) {
        return StringUtils.appendInt(control, "control = ");
    }
}
