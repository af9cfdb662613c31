/*
 * Lays out the requests sent over the TACommands channel and the replies read back as fixed byte
 * layouts: key creation and import, nonces, transaction signing, and DID key, encryption,
 * credential and token commands. Each command is a static nested class. Its Request copies the
 * arguments into a TAStruct, where field order is wire order, serializes it and passes it to init
 * with the command ID. Its Response parses the raw reply into a matching struct and takes its code
 * and message from the payload. The constructor registers each command ID with sizes measured from
 * empty structs, and the nested classes share only constants.
 */
package com.samsung.android.bcta;

import com.samsung.android.tzsvc.bts.api.Blob;
import com.samsung.android.tzsvc.bts.api.TACommandRequest;
import com.samsung.android.tzsvc.bts.api.TACommandResponse;
import com.samsung.android.tzsvc.bts.api.TACommands;
import com.samsung.android.tzsvc.bts.api.TAStruct;

import java.util.ArrayList;

import javolution.io.Struct;

/**
 * Holds the command IDs, buffer capacities and error-text length used by every nested command
 * class, and builds the size table in its constructor. The nested classes are static and never
 * touch an instance, so a Request or Response can be built without creating this class. Only
 * registering sizes needs an instance.
 */
public class BcTaCommands extends TACommands {

    public static final long AUTHENTICATE_TRANSACT_SUCCESS_VAL = 0;
    static final int SUCCESS_RET_VAL = 0;
    public final static int COLDWALLET_PUBLICKEY_SIZE = 64;
    public final static int COLDWALLET_PRIVATEKEY_SIZE = 32;
    public final static int COLDWALLET_MAX_BUF_SIZE = (8 * 1024);
    public final static int COLDWALLET_PASSWORD_MAX_LEN = 255;
    public final static int COLDWALLET_NONCE_MAX_LEN = 64;

    /**
     * Command identifiers. Each Request passes exactly one of these to init, and the constructor
     * registers the same ID with that command's size limits, so the two places must name the same
     * constant. The values are not in numeric order, so a new ID has to be checked against the
     * whole list, including the DID block further down, to avoid reusing a value.
     */
    static final int CMD_COLDWALLET_GENERATE_TEKEK = 0x70000020;
    static final int CMD_COLDWALLET_PERSONAL_SIGN_ETH = 0x70000033;
    static final int CMD_COLDWALLET_ENCRYPT_MNEMONIC = 0x70000019;
    static final int CMD_COLDWALLET_GENERATE_BCKEY = 0x70000021;
    static final int CMD_COLDWALLET_GET_BCKEY_FOR_TUI = 0x70000022;
    static final int CMD_COLDWALLET_SET_TX_INFO = 0x70000025;

    static final int CMD_COLDWALLET_SET_PREV_UTXO = 0x70000043;
    static final int CMD_COLDWALLET_SIGN_BTC = 0x70000044;

    static final int CMD_COLDWALLET_GET_NONCE = 0x70000029;

    static final int CMD_COLDWALLET_MAKE_ETH_SIGN = 0x70000028;
    static final int CMD_COLDWALLET_GET_EX_PUBLICKEY = 0x70000027;

    //Cold Wallet Key
    static final int CMD_COLDWALLET_CHECK_BCKEY  = 0x70000024;
    static final int CMD_COLDWALLET_IMPORT_BCKEY  = 0x70000023;

    static final int CMD_COLDWALLET_SIGN_NCA = 0x70000046;

    //KLAY
    static final int CMD_COLDWALLET_SIGN_KLAY = 0x70000047;

    //Tomato
    static final int CMD_COLDWALLET_SIGN_TOMATO = 0x70000049;
    //Strawberry
    static final int CMD_COLDWALLET_SIGN_STRAWBERRY = 0x70000048;

    /**
     * Transaction buffer capacities: 20 * 1024 = 20480, 25 * 1024 = 25600 for the single signature
     * Blob in SignBTC.Response, and 50 * 1024 = 51200 for the raw transaction in SetRawTransaction
     * and the previous output in SetPrevUTXO. Raising one of these grows the matching struct, and
     * with it the size the constructor registers for that command.
     */
    public static final int CODLWALLET_TX_DATA_MAX = (20 * 1024);
    static final int COLDWALLET_OUT_BTC_SIGNATUES_DATA_MAX_LEN = (25 * 1024);
    static final int COLDWALLET_IN_TX_DATA_MAX_LEN = (50 * 1024);
    static final int COLDWALLET_IN_UTXO_DATA_MAX_LEN = (8 * 1024);
    public static final int COLDWALLET_OUT_DATA_MAX_LEN_EXTENDED = (8 * 1024);
    private static final int COLDWALLET_IN_DATA_MAX_LEN_EXTENDED = (8 * 1024);
    /**
     * Each of these is 2 * 1024 = 2048 bytes, the same as TZ_TEKEK_SO_SIZE below.
     */
    static final int COLDWALLET_IN_DATA_MAX_LEN = (2 * 1024);
    static final int COLDWALLET_OUT_DATA_MAX_LEN = (2 * 1024);
    static final int COLDWALLET_IN_ADDRESS_META_INFO_MAX = 128;
    /**
     * Capacity of the redeem script Blob in SetPrevUTXO.Request.
     */
    static final int COLDWALLET_REDEEM_SCRIPT_SIZE = (2 * 1024);
    /**
     * Capacity of the nonce Blob that closes SetRawTransaction.Request.
     */
    static final int COLDWALLET_RANDOM_NUM_SIZE= 32;

    /**
     * Capacity of the derivation path Blob in each request that carries one path: GetExPublickKey,
     * SignETH, SignKLAY, SignTomato, SignStrawBerry and PersonalSign. SignBTC carries a list of
     * paths instead and does not use this size.
     */
    static final int COLDWALLET_KEY_PATH_IN_DATA_SIZE = 24;
    /**
     * Capacity of the extended public key returned by GetExPublickKey.Response, one byte more than
     * twice the 32-byte signature half.
     */
    static final int COLDWALLET_KEY_PATH_OUT_DATA_SIZE = 65;

    static final int COLDWALLET_SEED_DATA_SIZE = (2 * 1024);
    /**
     * Size of each signature half, sigR and sigS, in the SignETH, SignKLAY, SignTomato and
     * PersonalSign replies, so a joined signature is 2 * 32 = 64 bytes. SignStrawBerry instead
     * returns one Blob of the 64-byte size below.
     */
    static  final int COLDWALLET_SIGN_DATA_SIZE = 32;
    static  final int COLDWALLET_STRAWBERRY_SIGN_DATA_SIZE = 64;

    /**
     * Capacity of most Blob fields in this file, 2 * 1024 = 2048 bytes: secure objects, auth
     * objects, messages, tokens and large-number values alike. SignBTC multiplies it by 22 for its
     * path list. A change here resizes almost every request and reply at once.
     */
    public static final int TZ_TEKEK_SO_SIZE = (2 * 1024);
    private static final int MAX_KEK_SO_SIZE = 256;

    /**
     * Length of the error_msg array that sits second in every Response.Data. toErrorMessage turns
     * it into a string of at most 256 characters.
     */
    static final int COLDWALLET_MAX_ERROR_STR_LEN  = 256;

    /**
     * API Error codes
     */
    static final int FAIL_RET_INIT_ICCC_OPERATION_FAILED = (0x1000F);
    static final int FAIL_RET_INIT_INTEGRITY_CHECK_FAILED = (0x10010);
    static final int FAIL_RET_SESSION_EXPIRED_ERROR = (0x6000);

    /**
     * The 32-byte public key size is shared by sender, recipient and peer keys in the DID commands
     * and by the public key returned from DidIndyCreateKey. The tag and AEAD nonce sizes shape
     * DidIndyEncryptPlainText.Response and DidIndyUnpackMessage.Request.
     */
    public static final int COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE = 32;
    static final int COLDWALLET_INDY_AEAD_NONCE_SIZE = 12;
    static final int COLDWALLET_INDY_TAG_SIZE = 16;
    static final int COLDWALLET_INDY_CREDENTIAL_NONCE_SIZE = 10;
    static final int COLDWALLET_INDY_CREDENTIAL_C_SIZE = 32;

    static final int COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_SIZE = 73;
    /**
     * Capacity of every encryptedEd25519Seed Blob, both in the DID requests and in
     * DidIndyCreateKey.Response. A seed returned by that reply therefore fits the seed field of
     * each later DID request.
     */
    static final int COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE = 76;

    static final int COLDWALLET_INDY_ED25519_SEED_SIZE = 32;
    /**
     * Sizes of the four parts of one recipient record in
     * DidIndyPrepareProtectedAuthCrypt.Response: 48-byte encrypted content key, 32-byte public
     * key, 100-byte sealed sender key buffer and 24-byte nonce. The 24-byte nonce size also shapes
     * the crypto-box requests and replies.
     */
    static final int COLDWALLET_INDY_CRYPTO_BOX_EASY_ENCRYPTED_CEK_SIZE = 48;
    static final int COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE = 24;
    static final int COLDWALLET_INDY_CRYPTO_BOX_SEALED_VERKEY_BUFFER_SIZE = 100;
    /**
     * Number of recipient slots that DidIndyPrepareProtectedAuthCrypt lays out in both its request
     * and its reply, filled or not. Its request keeps the keys in a Java array declared with the
     * literal 8, so this value and that literal must stay equal.
     */
    static final int COLDWALLET_INDY_CRYPTO_PACK_MESSAGE_MAX_RECIPIENTS = 8;
    /**
     * Capacity of the chunk Blobs in DidIndyLargeMessagePush and DidIndyLargeMessagePull, 50 *
     * 1024 = 51200 bytes.
     */
    public static final int COLDWALLET_INDY_IN_OUT_MAX_LEN = (50 * 1024);

    // did-indy

    static final int CMD_COLDWALLET_DID_INDY_CREATE_KEY = 0x70000050;
    /**
     * DID command identifiers. Like the IDs above, each is stamped by exactly one Request class
     * and registered once in the constructor. The paired steps, such as proof init and finalize or
     * large-message push and pull, are separate commands, so a multi-step exchange is a series of
     * independent requests.
     */
    static final int CMD_COLDWALLET_DID_INDY_ENCRYPT_DB_KEY = 0x70000052;
    static final int CMD_COLDWALLET_DID_INDY_DECRYPT_DB_KEY = 0x70000053;
    static final int CMD_COLDWALLET_DID_INDY_CRYPTO_SIGN = 0x70000051;
    static final int CMD_COLDWALLET_DID_INDY_PREPARE_PROTECTED_AUTH_CRYPT = 0x70000055;
    static final int CMD_COLDWALLET_DID_INDY_ENCRYPT_PLAIN_TEXT = 0x70000056;
    static final int CMD_COLDWALLET_DID_INDY_UNPACK_MESSAGE = 0x70000057;
    static final int CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PUSH = 0x70000066;
    static final int CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PULL = 0x70000067;

    static final int CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_EASY = 0x70000058;
    static final int CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_OPEN_EASY = 0x70000059;
    static final int CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL = 0x70000060;
    static final int CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL_OPEN = 0x70000061;

    static final int CMD_COLDWALLET_DID_INDY_CREATE_CREDENTIAL_REQUEST = 0x70000062;
    static final int CMD_COLDWALLET_DID_INDY_STORE_CREDENTIAL = 0x70000063;

    static final int CMD_COLDWALLET_DID_INDY_CREATE_PROOF_INIT_SECURE = 0x70000064;
    static final int CMD_COLDWALLET_DID_INDY_CREATE_PROOF_FINALIZE_SECURE = 0x70000065;
    static final int CMD_COLDWALLET_DID_INDY_GET_SECRET_KEY_INFO = 0x70000068;
    static final int CMD_COLDWALLET_DID_INDY_GET_SECRET_V = 0x70000069;
    static final int CMD_COLDWALLET_DID_INDY_CREATE_ACCESS_TOKEN = 0x7000006A;
    static final int CMD_COLDWALLET_DID_INDY_CHECK_ACCESS_TOKEN = 0x7000006B;

    /**
     * Converts a reply's fixed error buffer to a String. Every Response constructor in this file
     * calls it so that the message it exposes is the text carried in the payload, not the one the
     * framework supplied.
     */
    static public String toErrorMessage(Struct.Unsigned8[] error_msg) {
        return getErrorMsgString(error_msg);
    }

    /**
     * Walks the bytes in order and widens each unsigned value, 0 to 255, straight to a char with
     * no charset decoding. It stops at the first zero byte. For the bytes 'E','r','r',0,'x' it
     * returns "Err"; if no zero byte is present all 256 bytes become the string, and a zero first
     * byte gives an empty string.
     */
    private static String getErrorMsgString(Struct.Unsigned8[] error_msg) {
        StringBuilder sb = new StringBuilder();
        for (Struct.Unsigned8 c : error_msg) {
            char ch = (char) c.get();
            // The terminator is not appended, and any nonzero bytes after it are ignored.
            if (ch == '\0') break;
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Registers each nested command class: its ID goes with the byte sizes of an empty request
     * struct and an empty response struct. Every member has a fixed capacity, so the empty size
     * equals the size of any filled instance. Editing a Data class therefore changes the
     * registered limit with no edit here, but a new command needs its own addCommandInfo line.
     */
    public BcTaCommands() {
        addCommandInfo(CMD_COLDWALLET_GENERATE_BCKEY, new CommandInfo(GenerateBCKey.getMaxRequestSize(), GenerateBCKey.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_GET_NONCE, new CommandInfo(GetNonce.getMaxRequestSize(), GetNonce.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_CHECK_BCKEY, new CommandInfo(CheckBCKey.getMaxRequestSize(), CheckBCKey.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_GENERATE_TEKEK, new CommandInfo(GenerateTekek.getMaxRequestSize(), GenerateTekek.getMaxResponseSize()));

        addCommandInfo(CMD_COLDWALLET_GET_BCKEY_FOR_TUI, new CommandInfo(GetBCKeyForTUI.getMaxRequestSize(), GetBCKeyForTUI.getMaxResponseSize()));

        addCommandInfo(CMD_COLDWALLET_GET_EX_PUBLICKEY, new CommandInfo(GetExPublickKey.getMaxRequestSize(), GetExPublickKey.getMaxResponseSize()));

        addCommandInfo(CMD_COLDWALLET_MAKE_ETH_SIGN, new CommandInfo(SignETH.getMaxRequestSize(), SignETH.getMaxResponseSize()));

        // SetRawTransaction, SetPrevUTXO and SignBTC each declare more than 50 KiB of fixed
        // capacity: 51200 bytes of transaction data for the first two, and four 2048-byte Blobs
        // plus a 45056-byte path list for SignBTC. Their registered request limits are large for
        // that reason.
        addCommandInfo(CMD_COLDWALLET_SET_TX_INFO, new CommandInfo(SetRawTransaction.getMaxRequestSize(), SetRawTransaction.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_SET_PREV_UTXO, new CommandInfo(SetPrevUTXO.getMaxRequestSize(), SetPrevUTXO.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_SIGN_BTC, new CommandInfo(SignBTC.getMaxRequestSize(), SignBTC.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_IMPORT_BCKEY, new CommandInfo(RegisterBCKey.getMaxRequestSize(), RegisterBCKey.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_SIGN_KLAY, new CommandInfo(SignKLAY.getMaxRequestSize(), SignKLAY.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_SIGN_TOMATO, new CommandInfo(SignTomato.getMaxRequestSize(), SignTomato.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_SIGN_STRAWBERRY, new CommandInfo(SignStrawBerry.getMaxRequestSize(),SignStrawBerry.getMaxResponseSize()));
        // EncryptMnemonic and PersonalSign are registered last among the wallet commands, though
        // their IDs are not the highest. Registration order does not matter, only the ID-to-size
        // pairing.
        addCommandInfo(CMD_COLDWALLET_ENCRYPT_MNEMONIC, new CommandInfo(EncryptMnemonic.getMaxRequestSize(), EncryptMnemonic.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_PERSONAL_SIGN_ETH, new CommandInfo(PersonalSign.getMaxRequestSize(), PersonalSign.getMaxResponseSize()));
 // did indy functions
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CREATE_KEY, new CommandInfo(DidIndyCreateKey.getMaxRequestSize(),DidIndyCreateKey.getMaxResponseSize()));
        // The DID commands are registered the same way. DidIndyPrepareProtectedAuthCrypt gets its
        // sizes only because its no-argument constructors build every recipient slot.
        addCommandInfo(CMD_COLDWALLET_DID_INDY_ENCRYPT_DB_KEY, new CommandInfo(DidIndyEncryptDbKey.getMaxRequestSize(),DidIndyEncryptDbKey.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_DECRYPT_DB_KEY, new CommandInfo(DidIndyDecryptDbKey.getMaxRequestSize(),DidIndyDecryptDbKey.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CRYPTO_SIGN, new CommandInfo(DidIndyCryptoSign.getMaxRequestSize(),DidIndyCryptoSign.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_PREPARE_PROTECTED_AUTH_CRYPT, new CommandInfo(DidIndyPrepareProtectedAuthCrypt.getMaxRequestSize(),DidIndyPrepareProtectedAuthCrypt.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_ENCRYPT_PLAIN_TEXT, new CommandInfo(DidIndyEncryptPlainText.getMaxRequestSize(),DidIndyEncryptPlainText.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_UNPACK_MESSAGE, new CommandInfo(DidIndyUnpackMessage.getMaxRequestSize(),DidIndyUnpackMessage.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PUSH, new CommandInfo(DidIndyLargeMessagePush.getMaxRequestSize(),DidIndyLargeMessagePush.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PULL, new CommandInfo(DidIndyLargeMessagePull.getMaxRequestSize(),DidIndyLargeMessagePull.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_EASY, new CommandInfo(DidIndyCryptoBoxEasy.getMaxRequestSize(),DidIndyCryptoBoxEasy.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_OPEN_EASY, new CommandInfo(DidIndyCryptoBoxOpenEasy.getMaxRequestSize(),DidIndyCryptoBoxOpenEasy.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL, new CommandInfo(DidIndyCryptoBoxSeal.getMaxRequestSize(),DidIndyCryptoBoxSeal.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL_OPEN, new CommandInfo(DidIndyCryptoBoxSealOpen.getMaxRequestSize(),DidIndyCryptoBoxSealOpen.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CREATE_CREDENTIAL_REQUEST, new CommandInfo(DidIndyCreateCredentialReqSecure.getMaxRequestSize(),DidIndyCreateCredentialReqSecure.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_STORE_CREDENTIAL, new CommandInfo(DidIndyStoreCredentialSecure.getMaxRequestSize(),DidIndyStoreCredentialSecure.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CREATE_PROOF_INIT_SECURE, new CommandInfo(DidIndyCreateProofInitSecure.getMaxRequestSize(),DidIndyCreateProofInitSecure.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CREATE_PROOF_FINALIZE_SECURE, new CommandInfo(DidIndyCreateProofFinalizeSecure.getMaxRequestSize(),DidIndyCreateProofFinalizeSecure.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_GET_SECRET_KEY_INFO, new CommandInfo(DidIndyGetSecretKeyInfo.getMaxRequestSize(),DidIndyGetSecretKeyInfo.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_GET_SECRET_V, new CommandInfo(DidIndyGetSecretV.getMaxRequestSize(),DidIndyGetSecretV.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CREATE_ACCESS_TOKEN, new CommandInfo(DidIndyCreateAccessToken.getMaxRequestSize(),DidIndyCreateAccessToken.getMaxResponseSize()));
        addCommandInfo(CMD_COLDWALLET_DID_INDY_CHECK_ACCESS_TOKEN, new CommandInfo(DidIndyCheckAccessToken.getMaxRequestSize(),DidIndyCheckAccessToken.getMaxResponseSize()));
    }


    /**
     * Sends a word count with a secure object and reads back two wrapped key Blobs of 2048-byte
     * capacity, the second named for TUI use.
     */
    public static class GenerateBCKey {
        /**
         * Builds a new empty request struct on each call and returns its byte size. The
         * constructor uses this as the command's request limit, and the same pattern repeats in
         * every command class below.
         */
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * numOfWords is stored as unsigned 32 bits, so a negative int reaches the receiver as
             * its two's complement: -1 is sent as 0xFFFFFFFF.
             */
            public Request(int numOfWords, byte[] tekek_so) {
                byte[] request = new Data(numOfWords,tekek_so).serialize();
                // The zero first argument and TL_MAGIC_NUM, which comes from TACommands, are the
                // same for every command in this file. Only the command ID and the serialized
                // payload vary.
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_GENERATE_BCKEY, request);
                // Asks the framework to apply its power control to this command. Most commands
                // here call it; CheckBCKey, SetRawTransaction, SetPrevUTXO and the two
                // large-message commands do not.
                usePowerControl();
            }

            /**
             * Wire layout is a 32-bit word count followed by the secure object Blob, in the order
             * the fields are declared. The no-argument constructor leaves both unset and exists so
             * getMaxRequestSize can measure the layout.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 numOfWord = new Struct.Unsigned32();
                /**
                 * inner makes the Blob a nested member at the current offset. A Blob created
                 * without inner would not belong to the layout and would be missing from both the
                 * serialized bytes and size().
                 */
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                public Data(int numOfWord, byte[] tekek_so) {
                    this.numOfWord.set(numOfWord);
                    this.tekekSO.setData(tekek_so);
                }

                public Data() {}
            }
        }

        /**
         * Rewraps the framework's generic reply. The base constructor copies its code, message and
         * raw bytes; the raw bytes are parsed into Data; then the code and message are replaced
         * from the payload. The parse must come first, because both setters read mRetVal.
         */
        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                // return_code is unsigned 32 bits and read as a long. The int cast keeps the low
                // 32 bits, so 0xFFFFFFFF becomes -1 and any value from 0x80000000 up turns
                // negative.
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * Reply layout: return code, then the 256-byte error buffer, then the two wrapped key
             * Blobs. Deserializing fills members by position, so this order must match the one the
             * sender writes.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                /**
                 * array creates all 256 elements as consecutive one-byte members, so the error
                 * text always takes 256 bytes, however short the message is.
                 */
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob wrapped_keyinfo = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob wrapped_keyinfo_for_tui = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            /**
             * Parsed reply. It is package-private, so only code in this package can reach the
             * returned Blobs; it is assigned once, in the constructor.
             */
            Data mRetVal;
        }
    }

    /**
     * Requests a nonce of a given length and receives it in a Blob of 2048-byte capacity.
     */
    public static class GetNonce {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * The requested length travels as unsigned 32 bits, and nothing on this side compares
             * it with COLDWALLET_NONCE_MAX_LEN (64) or with the reply capacity; the receiver
             * decides which lengths it accepts.
             */
            public Request(int requestNonceLen) {
                byte[] request = new Data(requestNonceLen).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_GET_NONCE, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                /**
                 * The only request member, so this request's registered size is just four bytes of
                 * field plus whatever TAStruct adds.
                 */
                Struct.Unsigned32 req_nonce_len = new Struct.Unsigned32();

                public Data(int requestNonceLen) {
                    req_nonce_len.set(requestNonceLen);
                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                /**
                 * The returned nonce uses the general 2048-byte capacity rather than the 64-byte
                 * nonce limit.
                 */
                Blob nonce = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }
    }

    /**
     * Sends one key Blob and gets back only a return code and error text. The whole outcome is the
     * response code that Response copies from return_code.
     */
    public static class CheckBCKey {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] Key) {
                byte[] request = new Data(Key).serialize();
                // No usePowerControl call follows here, unlike most commands that send key
                // material.
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_CHECK_BCKEY, request);
            }

            public static class Data extends TAStruct {
                Blob key = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] Key) {
                    this.key.setData(Key);
                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * The smallest reply in this file: return code and error buffer only, 4 + 256 bytes of
             * members.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
            }

            Data mRetVal;
        }
    }

    /**
     * Sends one secure object and receives one of the same 2048-byte capacity back.
     */
    public static class GenerateTekek {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] tekekSO) {
                byte[] request = new Data(tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_GENERATE_TEKEK, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob tekekSo = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] tekekSO) {
                    this.tekekSo.setData(tekekSO);
                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                // This reply names its code and text result and errMsg and makes them public. They
                // sit in the same first two positions as return_code and error_msg elsewhere, so
                // the conversion is the same.
                setResponseCode((int) this.mRetVal.result.get());
                setErrorMsg(toErrorMessage(this.mRetVal.errMsg));
            }

            public static class Data extends TAStruct {
                public Struct.Unsigned32 result = new Struct.Unsigned32();
                public Struct.Unsigned8[] errMsg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                public Blob tekekSo = inner(new Blob(TZ_TEKEK_SO_SIZE));
            }

            Data mRetVal;
        }
    }

    /**
     * Sends three secure objects, mnemonic key Blob first, then the auth object, then the tekek
     * object, and receives one key Blob named for TUI use.
     */
    public static class GetBCKeyForTUI {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * The argument order matches the wire order here: key, authSO, tekekSO.
             */
            public Request(byte[] soMnemonicForBC, byte[] authso, byte[] tekekSO) {
                byte[] request = new Data(soMnemonicForBC,authso,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_GET_BCKEY_FOR_TUI, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob key = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] Key, byte[] authso, byte[] tekekSO) {
                    this.key.setData(Key);
                    this.authSO.setData(authso);
                    this.tekekSO.setData(tekekSO);
                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob keyForTUI = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }
    }

    /**
     * Sends a secure object, a derivation path and a tekek object, and reads back an extended
     * public key of 65-byte capacity.
     */
    public static class GetExPublickKey {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }
        static public class Request extends TACommandRequest {
            public Request(byte[] secure_object, byte[] pathdata,byte[] tekekSO) {
                byte[] request = new Data(secure_object,pathdata,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_GET_EX_PUBLICKEY, request);
                usePowerControl();
            }
        /**
         * The path sits between the two 2048-byte Blobs, so it starts 2048 bytes of Blob capacity
         * into the layout, plus any overhead the first Blob adds.
         */
        public static class Data extends TAStruct {
            Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob path = inner( new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
            Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
            public Data(byte[] secure_object, byte[] pathdata, byte[] tekekSO) {
                this.secureObj.setData(secure_object);
                // The path goes through setPathData rather than setData, as in every request with
                // a single path. Its target Blob has 24 bytes of capacity.
                this.path.setPathData(pathdata);
                this.tekekSO.setData(tekekSO);

            }

            public Data() {
            }
        }
    }

    /**
     * Same rewrap as the other replies. Its Data ends with the 65-byte-capacity exPubKey Blob.
     */
    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
            Blob exPubKey = inner(new Blob(COLDWALLET_KEY_PATH_OUT_DATA_SIZE));

        }

        /**
         * Holds the parsed reply so package code can read exPubKey.
         */
        Data mRetVal;
    }
}

/**
 * Sends a secure object, an auth object, a 24-byte path and a tekek object, and gets the signature
 * back as two 32-byte halves, sigR and sigS.
 */
public static class SignETH {
    public static int getMaxRequestSize() {
        return new Request.Data().size();
    }

    public static int getMaxResponseSize() {
        return new Response.Data().size();
    }

    static public class Request extends TACommandRequest {
        public Request(byte[] secure_object, byte[] AuthSo, byte[] pathdata, byte[] tekekSO) {
            byte[] request = new Data(secure_object, AuthSo, pathdata,tekekSO).serialize();
            init(0, TL_MAGIC_NUM, CMD_COLDWALLET_MAKE_ETH_SIGN , request);
            usePowerControl();
        }

        /**
         * The wire order follows the argument order: secureObj, authSO, path, tekekSO. SignKLAY
         * and SignTomato use the same layout.
         */
        public static class Data extends TAStruct {
            Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob path = inner(new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
            Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

            public Data(byte[] secure_object, byte[] Auth_so, byte[] pathdata,byte[] tekekSO) {
                this.secureObj.setData(secure_object);
                this.authSO.setData(Auth_so);
                this.path.setPathData(pathdata);
                this.tekekSO.setData(tekekSO);

            }

            public Data() {
            }
        }

    }

    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        /**
         * Return code, error buffer, then sigR and sigS in that order. A caller joining them gets
         * 32 + 32 = 64 bytes.
         */
        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
            Blob sigR = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
            Blob sigS = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
        }

        Data mRetVal;
    }
}

/**
 * Sends raw transaction bytes, a coin type, two address prefix values and a 32-byte nonce. It
 * carries no secure object, requests no power control, and its reply has only a code and error
 * text.
 */
public static class SetRawTransaction {
    public static int getMaxRequestSize() {
        return new Request.Data().size();
    }

    public static int getMaxResponseSize() {
        return new Response.Data().size();
    }

    static public class Request extends TACommandRequest {
        /**
         * CoinType is a long stored in an unsigned 32-bit field, so only its low 32 bits travel:
         * 0x100000001 arrives as 1.
         */
        public Request(byte[] rawtransection, long CoinType, int[] prefixaddrdata,byte[] nonce) {
            byte[] request = new Data(rawtransection, CoinType,prefixaddrdata,nonce).serialize();
            init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SET_TX_INFO , request);
        }

        public static class Data extends TAStruct {
            /**
             * The 51200-byte raw transaction Blob comes first, so the coin type and prefixes sit
             * after the whole transaction capacity.
             */
            Blob rawTx = inner(new Blob(COLDWALLET_IN_TX_DATA_MAX_LEN));
            Struct.Unsigned32 coinType = new Struct.Unsigned32();
            /**
             * Exactly two prefix slots are laid out, whatever the caller passes.
             */
            Struct.Unsigned32 addressPrefixList [] = array(new Struct.Unsigned32[2]);
            Blob nonce = inner(new Blob(COLDWALLET_RANDOM_NUM_SIZE));
            public Data(byte[] rawtransection, long CoinType, int[] prefixaddrdata,byte[] nonce) {
                this.rawTx.setData(rawtransection);
                this.coinType.set(CoinType);
                // Copies prefixaddrdata into the slots in order; {0, 5} puts 0 in the first slot
                // and 5 in the second. A longer array indexes past addressPrefixList and throws
                // ArrayIndexOutOfBoundsException, a shorter one leaves later slots unwritten, and
                // a null array throws NullPointerException before the nonce is set.
                for(int i=0;i<prefixaddrdata.length;i++)
                {
                    int prefixadrdata=prefixaddrdata[i];
                    addressPrefixList[i].set(prefixadrdata);
                }
                this.nonce.setData(nonce);

            }

            public Data() {
            }
        }

    }

    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        /**
         * The reply has only a return code and error text, so success or failure of storing the
         * transaction shows up only as the response code.
         */
        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

        }

        Data mRetVal;
    }
}

/**
 * Sends one previous output: its input index, the output bytes, an output index and a redeem
 * script. The reply has only a code and error text.
 */
public static class SetPrevUTXO {
    public static int getMaxRequestSize() {
        return new Request.Data().size();
    }

    public static int getMaxResponseSize() {
        return new Response.Data().size();
    }

    static public class Request extends TACommandRequest {
        /**
         * Parameter names differ from field names: utxo_index fills inputIndex and addr_index
         * fills outputIndex.
         */
        public Request(int utxo_index, byte[] utxo, int addr_index, byte[] redeemScript) {
            byte[] request = new Data(utxo_index, utxo, addr_index,redeemScript).serialize();
            init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SET_PREV_UTXO, request);
        }

        public static class Data extends TAStruct {
            Struct.Unsigned32 inputIndex = new Struct.Unsigned32();
            /**
             * The output bytes use the 51200-byte transaction capacity,
             * COLDWALLET_IN_TX_DATA_MAX_LEN.
             */
            Blob utxo =  inner(new Blob(COLDWALLET_IN_TX_DATA_MAX_LEN));
            Struct.Unsigned32 outputIndex = new Struct.Unsigned32();
            Blob redeemScript =  inner(new Blob(COLDWALLET_REDEEM_SCRIPT_SIZE));
            public Data(int utxo_index, byte[] utxo, int addr_index, byte[] redeemscript) {
                this.inputIndex.set(utxo_index);
                this.utxo.setData(utxo);
                this.outputIndex.set(addr_index);
                this.redeemScript.setData(redeemscript);

            }

            public Data() {
            }
        }

    }

    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

        }

        Data mRetVal;
    }
}

    /**
     * Sends secure, auth and tekek objects with a depth list and a joined path list, and gets
     * every signature back in one 25600-byte Blob. Unlike SetRawTransaction and SetPrevUTXO, this
     * request carries the secure objects and asks for power control.
     */
    public static class SignBTC {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] secure_object,byte[] authSO, byte[] addr_depth,byte[] hdpath, byte[] tekekSO) {
                byte[] request = new Data(secure_object,authSO, addr_depth, hdpath,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SIGN_BTC, request);
                usePowerControl();
            }

            /**
             * The wire order differs from the argument order: secureObj, tekekSO, authSO,
             * depthList, hdpathList. The setters match by field name, so callers use the argument
             * order while the struct keeps its own.
             */
            public static class Data extends TAStruct {
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob depthList = inner(new Blob(TZ_TEKEK_SO_SIZE));
                /**
                 * Path list capacity is 2048 * 22 = 45056 bytes, the largest Blob in any request
                 * here.
                 */
                Blob hdpathList = inner(new Blob(TZ_TEKEK_SO_SIZE * 22));
                public Data(byte[] secure_object,byte[] authSO, byte[] addr_depth, byte[] hdpath, byte[] tekekSO) {
                    this.secureObj.setData(secure_object);
                    this.authSO.setData(authSO);
                    this.depthList.setData(addr_depth);
                    // The path Blob is given both the path bytes and addr_depth.length, so the
                    // depth list and the path list must describe the same number of entries. A
                    // 3-byte depth list passes 3. addr_depth is read here after depthList has
                    // already been filled from it.
                    this.hdpathList.setPathData(hdpath, addr_depth.length);
                    this.tekekSO.setData(tekekSO);
                }

                public Data() {
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                /**
                 * All signatures come back in this one Blob. The struct does not describe how it
                 * splits per input; that is left to whoever reads btcSignatures.
                 */
                Blob btcSignatures =  inner(new Blob(COLDWALLET_OUT_BTC_SIGNATUES_DATA_MAX_LEN));
            }

            Data mRetVal;
        }
    }


/**
 * Sends an encrypted mnemonic secure object with a tekek object and gets a secure object back.
 */
public static class RegisterBCKey {
    public static int getMaxRequestSize() {
        return new Request.Data().size();
    }

    public static int getMaxResponseSize() {
        return new Response.Data().size();
    }

    static public class Request extends TACommandRequest {
        /**
         * socrypteddata_bcta fills soMnemonicForBC and tektekso fills soTekek, in that wire order.
         */
        public Request(byte[] socrypteddata_bcta, byte[] tektekso) {
            byte[] request = new Data(socrypteddata_bcta,tektekso).serialize();
            init(0, TL_MAGIC_NUM, CMD_COLDWALLET_IMPORT_BCKEY, request);
            usePowerControl();

        }

        public static class Data extends TAStruct {
            Blob soMnemonicForBC = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob soTekek = inner(new Blob(TZ_TEKEK_SO_SIZE));

            public Data(byte[] socrypteddata_bcta, byte[] tektekso) {
                this.soMnemonicForBC.setData(socrypteddata_bcta);
                this.soTekek.setData(tektekso);
            }

            public Data() {
            }
        }
    }

    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
            /**
             * The returned secure object, of 2048-byte capacity.
             */
            Blob soMnemonic = inner(new Blob(TZ_TEKEK_SO_SIZE));
        }

        Data mRetVal;
    }
}

/**
 * Same request and reply layout as SignETH. Only the command ID differs, so the receiver tells the
 * two apart by ID alone.
 */
public static class SignKLAY {
    public static int getMaxRequestSize() {
        return new Request.Data().size();
    }

    public static int getMaxResponseSize() {
        return new Response.Data().size();
    }

    static public class Request extends TACommandRequest {
        public Request(byte[] secure_object, byte[] authSO, byte[] hdpath, byte[] tekekSO) {
            byte[] request = new Data(secure_object, authSO, hdpath,tekekSO).serialize();
            init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SIGN_KLAY, request);
            usePowerControl();
        }

        public static class Data extends TAStruct {
            Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
            Blob path = inner(new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
            Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

            public Data(byte[] secure_object, byte[] authSO, byte[] pathdata,  byte[] tekekSO) {
                this.secureObj.setData(secure_object);
                this.authSO.setData(authSO);
                // The path argument is named hdpath in the Request constructor and pathdata here,
                // but it is the same value, and it goes through setPathData.
                this.path.setPathData(pathdata);
                this.tekekSO.setData(tekekSO);

            }

            public Data() {
            }
        }
    }

    static public class Response extends TACommandResponse {
        public Response(TACommandResponse rsp) {
            super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
            this.mRetVal = new Data();
            this.mRetVal.deserialize(mResponse);
            setResponseCode((int) this.mRetVal.return_code.get());
            setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
        }

        public static class Data extends TAStruct {
            Struct.Unsigned32 return_code = new Struct.Unsigned32();
            Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
            Blob sigR = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
            Blob sigS = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
        }

        Data mRetVal;
    }
}

    /**
     * Same request and reply layout as SignETH and SignKLAY, under its own command ID.
     */
    public static class SignTomato {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] secure_object, byte[] authSO, byte[] hdpath, byte[] tekekSO) {
                byte[] request = new Data(secure_object, authSO, hdpath,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SIGN_TOMATO, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob path = inner(new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] secure_object, byte[] authSO, byte[] hdpath,  byte[] tekekSO) {
                    this.secureObj.setData(secure_object);
                    this.authSO.setData(authSO);
                    // hdpath fills the 24-byte path Blob through setPathData.
                    this.path.setPathData(hdpath);
                    this.tekekSO.setData(tekekSO);

                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob sigR = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
                Blob sigS = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
            }

            Data mRetVal;
        }
    }

    /**
     * Takes the SignKLAY inputs plus two flags, isFirst and isLast, which sit between the path and
     * the tekek object. The reply is one 64-byte signature Blob instead of an R/S pair. This class
     * keeps no state between requests, so any first-to-last sequencing is set entirely by the
     * flags the caller passes.
     */
    public static class SignStrawBerry {
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] secure_object, byte[] authSO, byte[] hdpath,boolean isFirst,boolean isLast, byte[] tekekSO) {
                byte[] request = new Data(secure_object, authSO, hdpath,isFirst,isLast,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_SIGN_STRAWBERRY, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob path = inner(new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
                /**
                 * Struct.Bool members take one byte each by default, so the two flags add two
                 * bytes between the path Blob and tekekSO.
                 */
                Struct.Bool isFirst = new Struct.Bool();
                Struct.Bool isLast = new Struct.Bool();
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] secure_object, byte[] Auth_so, byte[] pathdata,boolean isfirst,boolean islast, byte[] tekekso) {
                    this.secureObj.setData(secure_object);
                    this.authSO.setData(Auth_so);
                    this.path.setPathData(pathdata);
                    this.isFirst.set(isfirst);
                    this.isLast.set(islast);
                    this.tekekSO.setData(tekekso);

                }

                public Data() {
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                /**
                 * A single signature Blob of 64-byte capacity.
                 */
                Blob signature = inner(new Blob(COLDWALLET_STRAWBERRY_SIGN_DATA_SIZE));
            }

            Data mRetVal;
        }
    }
    /**
     * Like SignETH but with a raw message Blob of 2048-byte capacity between the auth object and
     * the path. The reply has the same sigR and sigS pair.
     */
    public static  class PersonalSign{
        public static int getMaxRequestSize() {
            return new Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] secure_object, byte[] AuthSo, byte[] msgRaw,byte[] pathdata,byte[] tekekSO) {
                byte[] request = new Data(secure_object, AuthSo,msgRaw,pathdata,tekekSO).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_PERSONAL_SIGN_ETH , request);
                usePowerControl();
            }

            /**
             * Wire order: secureObj, authSO, rawMsg, path, tekekSO, the same as the argument
             * order.
             */
            public static class Data extends TAStruct {
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob rawMsg=inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob path = inner(new Blob(COLDWALLET_KEY_PATH_IN_DATA_SIZE));
                Blob tekekSO = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] secure_object, byte[] Auth_so, byte[] msg_raw,byte[] pathdata, byte[] tekekSO) {
                    this.secureObj.setData(secure_object);
                    this.authSO.setData(Auth_so);
                    this.rawMsg.setData(msg_raw);
                    this.path.setPathData(pathdata);
                    this.tekekSO.setData(tekekSO);

                }

                public Data() {
                }
            }
        }
        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob sigR = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
                Blob sigS = inner(new Blob(COLDWALLET_SIGN_DATA_SIZE));
            }

            Data mRetVal;
        }

    }
    /**
     * Sends wrapped key info with a previous and a new kek object, and gets back a tekek object
     * and wrapped key info.
     */
    public static class EncryptMnemonic
    {
        public static int getMaxRequestSize() {
            // Refers to its nested type by full name, which resolves to the same class as the
            // short Request.Data form used earlier.
            return new BcTaCommands.EncryptMnemonic.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.EncryptMnemonic.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] wrapped_keyinfo, byte[] prev_kek_so, byte[] new_kek_so) {
                byte[] request = new BcTaCommands.EncryptMnemonic.Request.Data(wrapped_keyinfo, prev_kek_so, new_kek_so).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_ENCRYPT_MNEMONIC, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {
                Blob wrapped_keyinfo = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob prev_kek_so = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob new_kek_so = inner(new Blob(TZ_TEKEK_SO_SIZE));
                public Data() {
                }
                /**
                 * The _param arguments fill the fields of the same name without the suffix. The
                 * wire order is wrapped_keyinfo, prev_kek_so, new_kek_so.
                 */
                public Data(byte[] wrapped_keyinfo, byte[] prev_kek_so_param, byte[] new_kek_so_param) {
                    this.wrapped_keyinfo.setData(wrapped_keyinfo);
                    this.prev_kek_so.setData(prev_kek_so_param);
                    this.new_kek_so.setData(new_kek_so_param);
                }
            }
        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new BcTaCommands.EncryptMnemonic.Response.Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * The reply puts tekek_so before wrapped_keyinfo, so the two Blobs come back in a
             * different order from the request's first field.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob tekek_so = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob wrapped_keyinfo = inner(new Blob(TZ_TEKEK_SO_SIZE));
            }

            BcTaCommands.EncryptMnemonic.Response.Data mRetVal;
        }
    }
/* did indy provisioning */



    public static class DidIndyCreateKey{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCreateKey.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCreateKey.Response.Data().size();
        }

        /**
         * Sends mode, a seed Blob, a secure object and a path index. The reply returns a 32-byte
         * public key and an encrypted seed with the same 76-byte capacity as the seed fields of
         * the later DID requests.
         */
        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] ed25519SeedtoEnc,byte[] soTekek ,int pathdepth) {
                byte[] request = new BcTaCommands.DidIndyCreateKey.Request.Data(mode,ed25519SeedtoEnc,soTekek,pathdepth).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CREATE_KEY, request);
                usePowerControl();
            }

            /**
             * Mode, seed, secure object, path index: the same four fields, in this order, close
             * many DID requests below, sometimes followed by command-specific extras.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob ed25519SeedInfo =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data(int mode, byte[] ed25519SeedtoEnc,byte[] soTekek ,int pathdepth) {
                    this.mode.set(mode);
                    this.ed25519SeedInfo.setData(ed25519SeedtoEnc);
                    this.secureObj.setData(soTekek);
                    // pathdepth is stored in hdPathLastIndex as unsigned 32 bits; the same mapping
                    // is used in every DID request that takes a path depth.
                    this.hdPathLastIndex.set(pathdepth);
                }

                public Data() {
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * Return code, error buffer, public key, then encrypted seed. A caller keeps the seed
             * to pass back as encryptedEd25519Seed later.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob public_key=inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * Sends a secure object and a message of up to 2048 bytes, and receives a 2048-byte-capacity
     * output Blob.
     */
    public static class DidIndyEncryptDbKey{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyEncryptDbKey.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyEncryptDbKey.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * The arguments come secure object first, but the struct sends the message first; the
             * setters pair values with fields by name.
             */
            public Request(byte[] soTekek ,byte[] message) {
                byte[] request = new BcTaCommands.DidIndyEncryptDbKey.Request.Data(soTekek,message).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_ENCRYPT_DB_KEY, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob message =  inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] soTekek ,byte[] message) {
                    this.message.setData(message);
                    this.secureObj.setData(soTekek);
                }

                public Data() {
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob output =  inner(new Blob(TZ_TEKEK_SO_SIZE));
            }

            Data mRetVal;
        }

    }
    /**
     * Identical in layout to DidIndyEncryptDbKey; only the command ID differs, so the two commands
     * can be told apart by ID alone.
     */
    public static class DidIndyDecryptDbKey{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyDecryptDbKey.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyDecryptDbKey.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * Again the secure object is the first argument but the second field on the wire.
             */
            public Request(byte[] soTekek ,byte[] message) {
                byte[] request = new Data(soTekek,message).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_DECRYPT_DB_KEY, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {
                Blob message =  inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(byte[] soTekek ,byte[] message) {
                    this.message.setData(message);
                    this.secureObj.setData(soTekek);
                }

                public Data() {
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob output =  inner(new Blob(TZ_TEKEK_SO_SIZE));
            }

            Data mRetVal;
        }

    }

    /**
     * Sends a message with the usual key-selection fields and receives signed_message in a
     * 2048-byte Blob.
     */
    public static class DidIndyCryptoSign{

        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCryptoSign.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCryptoSign.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] encryptedEd25519Seed, byte[] messageToSign, byte[] soTekek,int pathdepth) {
                byte[] request = new Data(mode,encryptedEd25519Seed,messageToSign,soTekek,pathdepth).serialize();
                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CRYPTO_SIGN, request);
                usePowerControl();
            }

            /**
             * The message comes first on the wire, ahead of mode, seed, secure object and path
             * index. The constructor takes mode first, and the setters match by name.
             */
            public static class Data extends TAStruct {
                Blob message =  inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 mode = new Struct.Unsigned32();

                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data(int mode,byte[] encryptedEd25519Seed, byte[] messageToSign, byte[] soTekek,int pathdepth) {
                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);
                    this.message.setData(messageToSign);
                    this.secureObj.setData(soTekek);
                    this.hdPathLastIndex.set(pathdepth);
                }

                public Data() {
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);
                Blob signed_message =  inner(new Blob(TZ_TEKEK_SO_SIZE));
            }

            Data mRetVal;
        }

    }


    /**
     * Sends the sender key, up to eight recipient keys and their count with the usual
     * key-selection fields, and receives eight fixed recipient records.
     */
    public static class DidIndyPrepareProtectedAuthCrypt{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * recipientPublicKey holds up to eight recipient keys. Its size is written to
             * recipientNumber, and every key must fit 32 bytes of capacity.
             */
            public Request(int mode, byte[] encryptedEd25519Seed,
                           byte[] soTekek,int pathdepth, byte[] my_key,
                           ArrayList<byte[]> recipientPublicKey) {
                byte[] request = new Data(mode,encryptedEd25519Seed,
                        soTekek,pathdepth, my_key,recipientPublicKey).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_PREPARE_PROTECTED_AUTH_CRYPT, request);
                usePowerControl();
            }

            /**
             * Member creation happens partly in field initializers and partly in the constructors,
             * and javolution lays members out in creation order. Field initializers run before the
             * constructor body.
             */
            public static class Data extends TAStruct {
                // Members are created in wire order: the recipient keys come right after the sender key.
                Blob[] recipientPublicKeyArray = new Blob[8];
                Blob senderPublicKey =  inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));
                /**
                 * These five are declared without initializers so that they are created in the
                 * constructor after the eight recipient Blobs. Giving any of them an initializer
                 * would move it ahead of the recipients in the layout.
                 */
                Struct.Unsigned32 recipientNumber;

                Struct.Unsigned32 mode;
                Blob encryptedEd25519Seed;
                Blob secureObj;
                Struct.Unsigned32 hdPathLastIndex;

                public Data(int mode, byte[] encryptedEd25519Seed,
                            byte[] soTekek,int pathdepth, byte[] my_key,
                            ArrayList<byte[]> recipientPublicKey) {

                    // Creates the eight recipient slots first in the body, each with 32 bytes of
                    // capacity, so every request has the same size however many recipients are
                    // filled.
                    for (int i = 0; i < COLDWALLET_INDY_CRYPTO_PACK_MESSAGE_MAX_RECIPIENTS; i++) {

                        recipientPublicKeyArray[i] = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));

                    }
                    this.recipientNumber = new Struct.Unsigned32();
                    this.mode = new Struct.Unsigned32();
                    this.encryptedEd25519Seed = inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                    this.secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                    this.hdPathLastIndex = new Struct.Unsigned32();
                    // Values are written only after all members exist, since each setter needs its
                    // member object.
                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);

                    this.secureObj.setData(soTekek);
                    this.hdPathLastIndex.set(pathdepth);
                    this.senderPublicKey.setData(my_key);

                    // Fills slots 0 to size-1: with three keys, slots 0, 1 and 2 hold them and
                    // slots 3 to 7 are left empty. More than eight keys index past the array and
                    // throw ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < recipientPublicKey.size(); i++) {
                        this.recipientPublicKeyArray[i].setData(recipientPublicKey.get(i));
                    }
                    // The count tells the receiver how many leading slots are valid; for three
                    // keys it is 3.
                    this.recipientNumber.set(recipientPublicKey.size());
                }

                /**
                 * Must create the members in the same order as the other constructor, because
                 * getMaxRequestSize measures this instance. A different order or count would
                 * register a size that differs from what the filled constructor serializes.
                 */
                public Data() {
                    for (int i = 0; i < COLDWALLET_INDY_CRYPTO_PACK_MESSAGE_MAX_RECIPIENTS; i++) {

                        recipientPublicKeyArray[i] = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));

                    }
                    this.recipientNumber = new Struct.Unsigned32();
                    this.mode = new Struct.Unsigned32();
                    this.encryptedEd25519Seed = inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                    this.secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                    this.hdPathLastIndex = new Struct.Unsigned32();
                }
            }

        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * The reply has no recipient count, so the caller has to remember how many recipients
             * it sent to know which records matter.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob encrypted_cek[]= new Blob[COLDWALLET_INDY_CRYPTO_BOX_EASY_ENCRYPTED_CEK_SIZE];
                Blob recipient_publicKey[]= new Blob[COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE];
                Blob encrypted_sender_verKey[]= new Blob[COLDWALLET_INDY_CRYPTO_BOX_SEALED_VERKEY_BUFFER_SIZE];
                Blob nonce[]= new Blob[COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE];

                /**
                 * Builds one record per recipient slot, in the order encrypted content key,
                 * recipient public key, sealed sender key, nonce, and then repeats for the next
                 * slot. All eight records are always laid out, and the sender's reply must use the
                 * same interleaving for positional parsing to line up.
                 */
                public Data() {
                    for( int i=0; i< COLDWALLET_INDY_CRYPTO_PACK_MESSAGE_MAX_RECIPIENTS; i++ ) {
                        encrypted_cek[i] = inner( new Blob( COLDWALLET_INDY_CRYPTO_BOX_EASY_ENCRYPTED_CEK_SIZE) );
                        recipient_publicKey[i] = inner( new Blob( COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE) );
                        encrypted_sender_verKey[i] = inner( new Blob( COLDWALLET_INDY_CRYPTO_BOX_SEALED_VERKEY_BUFFER_SIZE) );
                        nonce[i] = inner( new Blob( COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE) );


                    }
                }
            }

            Data mRetVal;
        }

    }


    /**
     * Sends a plaintext length and aad bytes of up to 2048 bytes; no plaintext is placed in this
     * struct. The reply gives a total length, a 16-byte tag and a 12-byte nonce.
     */
    public static class DidIndyEncryptPlainText {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyEncryptPlainText.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyEncryptPlainText.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * length is a long stored as unsigned 32 bits, so only its low 32 bits reach the
             * receiver.
             */
            public Request(long length,byte[] aad) {
                byte[] request = new  Data(length,aad).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_ENCRYPT_PLAIN_TEXT, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {

                Struct.Unsigned32 length = new Struct.Unsigned32();
                Blob aad = inner(new Blob(TZ_TEKEK_SO_SIZE));

                public Data(long length,byte[] aad) {
                    this.length.set(length);
                    this.aad.setData(aad);
                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * Return code, error buffer, totalLength, then tag and nonce. The 12-byte nonce and
             * 16-byte tag match the sizes DidIndyUnpackMessage.Request accepts for nonceForCipher
             * and tag.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Struct.Unsigned32 totalLength = new Struct.Unsigned32();

                Blob tag = inner(new Blob(COLDWALLET_INDY_TAG_SIZE));
                Blob nonce = inner(new Blob(COLDWALLET_INDY_AEAD_NONCE_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * The widest DID request: an encrypted key, a sealed sender key, two nonces, a tag, a
     * protected header and a cipher text length, followed by the usual key-selection fields. The
     * cipher text itself is not a field here. The reply returns the sender's 32-byte public key
     * and a total length.
     */
    public static class DidIndyUnpackMessage {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyUnpackMessage.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyUnpackMessage.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] encrypted_cek, byte[] encrypted_sender_vk, byte[] nonceForCek, byte[] tag,
                           byte[] nonceForCipher, byte[] protected_auth_crypt, int cypher_text_size, int mode,
                           byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth) {
                byte[] request = new  Data(encrypted_cek, encrypted_sender_vk,nonceForCek,
                                tag,nonceForCipher,protected_auth_crypt,cypher_text_size,mode,
                           encryptedEd25519Seed,secureObj,pathdepth).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_UNPACK_MESSAGE, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {

                /**
                 * encryptedCek here has 2048 bytes of capacity, while each encrypted_cek record in
                 * DidIndyPrepareProtectedAuthCrypt.Response has 48.
                 */
                Blob encryptedCek = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob encryptedSenderVk = inner(new Blob(COLDWALLET_INDY_CRYPTO_BOX_SEALED_VERKEY_BUFFER_SIZE));
                Blob nonceForCek = inner(new Blob(COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE));
                Blob tag = inner(new Blob(COLDWALLET_INDY_TAG_SIZE));
                Blob nonceForCipher = inner(new Blob(COLDWALLET_INDY_AEAD_NONCE_SIZE));

                Blob protectedAuthCrypt = inner(new Blob(TZ_TEKEK_SO_SIZE));
                /**
                 * cypher_text_size arrives here as an int stored as unsigned 32 bits; a negative
                 * value would be sent as its two's complement.
                 */
                Struct.Unsigned32 cypherTextLength = new Struct.Unsigned32();


                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                /**
                 * The argument order matches the wire order, so changes to one must be mirrored in
                 * the other and in the Request constructor that forwards them.
                 */
                public Data(byte[] encryptedCek, byte[] encryptedSenderVk, byte[] nonceForCek, byte[] tag,
                              byte[] nonceForCipher, byte[] protectedAuthCrypt, int cypherTextLength, int mode,
                              byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth) {

                    this.encryptedCek.setData(encryptedCek);
                    this.encryptedSenderVk.setData(encryptedSenderVk);
                    this.nonceForCek.setData(nonceForCek);
                    this.tag.setData(tag);
                    this.nonceForCipher.setData(nonceForCipher);
                    this.protectedAuthCrypt.setData(protectedAuthCrypt);
                    this.cypherTextLength.set(cypherTextLength);

                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);

                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);

                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * Return code, error buffer, the sender's 32-byte public key, then totalLength.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob senderPublicKey = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));
                Struct.Unsigned32 totalLength = new Struct.Unsigned32();

            }

            Data mRetVal;
        }

    }

    /**
     * Sends one chunk of up to 51200 bytes with a flag marking whether it is the first chunk, and
     * receives a total length. No power control is requested.
     */
    public static class DidIndyLargeMessagePush {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyLargeMessagePush.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyLargeMessagePush.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] cipherText, boolean isFirstPush ) {
                byte[] request = new  Data(cipherText,isFirstPush).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PUSH, request);

            }

            public static class Data extends TAStruct {
                Blob cipherText = inner(new Blob(COLDWALLET_INDY_IN_OUT_MAX_LEN));
                Struct.Unsigned32 isFirstPush = new Struct.Unsigned32();


                public Data(byte[] cipherText, boolean isFirstPush) {
                    this.cipherText.setData(cipherText);
                    // The boolean is widened to a 32-bit 1 or 0 rather than a one-byte
                    // Struct.Bool, so the flag takes four bytes on the wire: true is sent as 1,
                    // false as 0.
                    long intIsFirst;
                    if( isFirstPush ) {
                        intIsFirst = 1;
                    } else {
                        intIsFirst = 0;
                    }
                    this.isFirstPush.set(intIsFirst);

                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                /**
                 * The only payload field beyond the code and error text; it comes back after every
                 * chunk.
                 */
                Struct.Unsigned32 totalLength = new Struct.Unsigned32();

            }

            Data mRetVal;
        }

    }

    /**
     * Requests a span given by an offset and a length, and receives up to 51200 bytes with a
     * remains count. This class keeps no read position, so the caller supplies each offset.
     */
    public static class DidIndyLargeMessagePull {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyLargeMessagePull.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyLargeMessagePull.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * offset is an int and length a long; both are stored as unsigned 32 bits, so only the
             * low 32 bits of length travel.
             */
            public Request(int offset, long length) {
                byte[] request = new  Data(offset,length).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_LARGE_MESSAGE_PULL, request);

            }

            public static class Data extends TAStruct {

                Struct.Unsigned32 offset = new Struct.Unsigned32();
                Struct.Unsigned32 length = new Struct.Unsigned32();

                public Data(int offset, long length) {
                    this.offset.set(offset);
                    this.length.set(length);
                }
                public Data() {
                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                /**
                 * The returned chunk, followed by remains as an unsigned 32-bit value.
                 */
                Blob message = inner(new Blob(COLDWALLET_INDY_IN_OUT_MAX_LEN));
                Struct.Unsigned32 remains = new Struct.Unsigned32();

            }

            Data mRetVal;
        }

    }

    /**
     * Sends a message and a 32-byte peer public key with the usual key-selection fields, and
     * receives a 24-byte nonce and an encrypted message. DidIndyCryptoBoxOpenEasy takes a nonce
     * and encrypted message of those capacities back.
     */
    public static class DidIndyCryptoBoxEasy {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCryptoBoxEasy.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCryptoBoxEasy.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] publicKey, byte[] message) {
                byte[] request = new  Data(mode,encryptedEd25519Seed, secureObj,pathdepth,publicKey, message).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_EASY, request);
                usePowerControl();
            }

            /**
             * Wire order: message, publicKey, then mode, seed, secure object and path index. The
             * constructor takes mode first and the message last.
             */
            public static class Data extends TAStruct {

                Blob message = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob publicKey = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();

                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] publicKey, byte[] message ) {

                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);
                    this.publicKey.setData(publicKey);
                    this.message.setData(message);

                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob nonce = inner(new Blob(COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE));
                Blob encryptedMessage = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * Needs only a message and a public key: no mode, seed or secure object, unlike the other
     * crypto-box commands. The reply is one encrypted message Blob.
     */
    public static class DidIndyCryptoBoxSeal {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCryptoBoxSeal.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCryptoBoxSeal.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] message, byte[] publicKey) {
                byte[] request = new  Data(message,publicKey).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {


                Blob message = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob publicKey = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));


                public Data(byte[] message, byte[] publicKey ) {

                    this.message.setData(message);
                    this.publicKey.setData(publicKey);

                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob encryptedMessage = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * Takes an encrypted message of the same 2048-byte capacity that DidIndyCryptoBoxSeal returns,
     * plus mode, seed, secure object and path index, and returns a decrypted message Blob.
     */
    public static class DidIndyCryptoBoxSealOpen {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCryptoBoxSealOpen.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCryptoBoxSealOpen.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] encryptedMessage) {
                byte[] request = new  Data(mode,encryptedEd25519Seed, secureObj,pathdepth,encryptedMessage).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_SEAL_OPEN, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {


                Blob encryptedMessage = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();

                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                /**
                 * The encrypted message is set first, matching its first place on the wire, though
                 * it is the last argument.
                 */
                public Data(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] encryptedMessage ){
                    this.encryptedMessage.setData(encryptedMessage);
                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);
                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob decryptedMessage = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }


    /**
     * Sends nonce0 and three public key parts with a secure object and path index, and receives
     * encrypted v prime and several values sized at 2048 bytes, except c_str at 32 and nonce_str
     * at 10.
     */
    public static class DidIndyCreateCredentialReqSecure{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCreateCredentialReqSecure.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCreateCredentialReqSecure.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] nonce0,  byte[] pubKeyS, byte[] pubKeyR, byte[] pubKeyN, byte[] secureObj, int pathdepth) {
                byte[] request = new  Data(nonce0, pubKeyS,
                        pubKeyR, pubKeyN , secureObj,  pathdepth).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CREATE_CREDENTIAL_REQUEST, request);
                usePowerControl();
            }
            public static class Data extends TAStruct {
                Blob nonce0 = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyS = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyR = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyN = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data( byte[] nonce0,  byte[] pubKeyS, byte[] pubKeyR, byte[] pubKeyN, byte[] secureObj, int pathdepth) {

                    this.nonce0.setData(nonce0);
                    this.pubKeyS.setData(pubKeyS);
                    this.pubKeyR.setData(pubKeyR);
                    this.pubKeyN.setData(pubKeyN);
                    // mode is fixed at 1 and the seed Blob is filled from an empty array, so
                    // callers can vary only the secure object and path index among the
                    // key-selection fields. The credential store and proof requests below do the
                    // same.
                    this.mode.set(1);
                    byte[] dummySeed={};
                    this.encryptedEd25519Seed.setData(dummySeed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);
                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            /**
             * Six output Blobs follow the code and error text, in the order the receiver writes
             * them.
             */
            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob encrypted_v_prime = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob u_str = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob c_str = inner(new Blob(COLDWALLET_INDY_CREDENTIAL_C_SIZE));
                Blob v_dash_cap_str = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob m_cap_str = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob nonce_str = inner(new Blob(COLDWALLET_INDY_CREDENTIAL_NONCE_SIZE));


            }

            Data mRetVal;
        }

    }


    /**
     * Sends an encrypted v prime value of the same 2048-byte capacity as the one
     * DidIndyCreateCredentialReqSecure returns, a vPrimePrime value and three public key parts,
     * with the fixed mode and empty seed. It receives encrypted_v and k_str.
     */
    public static class DidIndyStoreCredentialSecure{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyStoreCredentialSecure.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyStoreCredentialSecure.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * vPrimePrimePRO fills the vPrimePrime field; the other arguments fill fields of the
             * same name.
             */
            public Request(byte[] encryptedVPrime, byte[] vPrimePrimePRO, byte[] pubKeyS,
                           byte[] pubKeyR, byte[] pubKeyN, byte[] secureObj, int pathdepth) {
                byte[] request = new  Data(encryptedVPrime, vPrimePrimePRO,  pubKeyS,
                        pubKeyR, pubKeyN ,  secureObj,  pathdepth).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_STORE_CREDENTIAL, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {
                Blob encryptedVPrime = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob vPrimePrime = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Blob pubKeyS = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyR = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyN = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data() {
                }

                public Data(byte[] encryptedVPrime, byte[] vPrimePrimePRO, byte[] pubKeyS,
                            byte[] pubKeyR, byte[] pubKeyN, byte[] secureObj, int pathdepth) {

                    this.encryptedVPrime.setData(encryptedVPrime);
                    this.vPrimePrime.setData(vPrimePrimePRO);

                    this.pubKeyS.setData(pubKeyS);
                    this.pubKeyR.setData(pubKeyR);
                    this.pubKeyN.setData(pubKeyN);
                    this.mode.set(1);
                    byte[] dummySeed={};
                    this.encryptedEd25519Seed.setData(dummySeed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);
                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob encrypted_v = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob k_str = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * Sends an encrypted v value, two credential parts and three public key parts with the fixed
     * mode, empty seed and a secure object. It receives five 2048-byte Blobs.
     */
    public static class DidIndyCreateProofInitSecure{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCreateProofInitSecure.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCreateProofInitSecure.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * The argument order puts pubKeyN before pubKeyR while the struct sends S, R, N. The
             * setters match by name, so a caller must follow the argument order, not the wire
             * order.
             */
            public Request(byte[] encryptedV, byte[] credE, byte[] credA, byte[] pubKeyS,
                           byte[] pubKeyN, byte[] pubKeyR,byte[] secureObj) {
                byte[] request = new  Data(encryptedV, credE, credA, pubKeyS,
                                            pubKeyN, pubKeyR,secureObj).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CREATE_PROOF_INIT_SECURE, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {

                Blob encryptedV = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Blob cred_e = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob cred_A = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Blob pubKeyS = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyR = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob pubKeyN = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();

                public Data() {
                }

                public Data( byte[] encryptedV, byte[] credE, byte[] credA, byte[] pubKeyS,
                             byte[] pubKeyN, byte[] pubKeyR,byte[] secureObj) {

                    this.encryptedV.setData(encryptedV);
                    this.cred_e.setData(credE);
                    this.cred_A.setData(credA);
                    this.pubKeyS.setData(pubKeyS);
                    this.pubKeyR.setData(pubKeyR);
                    this.pubKeyN.setData(pubKeyN);
                    this.mode.set(1);
                    byte[] dummySeed={};
                    this.encryptedEd25519Seed.setData(dummySeed);
                    this.secureObj.setData(secureObj);

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                /**
                 * Return code, error buffer, then encrypted_v_prime, encrypted_v_tilde,
                 * encrypted_m_tilde, k_str and A_prime_str in that order.
                 */
                Blob encrypted_v_prime = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob encrypted_v_tilde = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob encrypted_m_tilde = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob k_str = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob A_prime_str = inner(new Blob(TZ_TEKEK_SO_SIZE));



            }

            Data mRetVal;
        }

    }


    /**
     * Sends cHash, m_tilde, v_tilde and v_prime values with the fixed mode and empty seed, then an
     * access token and a pid after the path index. It receives vCap and mCap.
     */
    public static class DidIndyCreateProofFinalizeSecure{

        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCreateProofFinalizeSecure.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCreateProofFinalizeSecure.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] cHash, byte[] mTilde, byte[] vTilde, byte[] vPrime,
                           byte[] secureObj, int pathdepth, byte[] accessToken, int pid) {

                byte[] request = new  Data(cHash,  mTilde, vTilde, vPrime,
                                           secureObj, pathdepth, accessToken, pid).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CREATE_PROOF_FINALIZE_SECURE, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {

                Blob cHash = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Blob m_tilde = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob v_tilde = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob v_prime = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();
                /**
                 * The access token Blob has the same 2048-byte capacity as the token
                 * DidIndyCreateAccessToken returns. It and pid come after the four key-selection
                 * fields.
                 */
                Blob accessToken = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 pid = new Struct.Unsigned32();

                public Data() {
                }

                public Data(byte[] cHash, byte[] mTilde, byte[] vTilde, byte[] vPrime,
                            byte[] secureObj, int pathdepth, byte[] accessToken, int pid) {

                    this.cHash.setData(cHash);

                    this.m_tilde.setData(mTilde);
                    this.v_tilde.setData(vTilde);
                    this.v_prime.setData(vPrime);

                    this.mode.set(1);
                    byte[] dummySeed={};
                    this.encryptedEd25519Seed.setData(dummySeed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);

                    this.accessToken.setData(accessToken);
                    this.pid.set(pid);
                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob vCap = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Blob mCap = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }

    /**
     * Sends the usual key-selection fields plus an auth object and a flag for whether that auth
     * object applies, and receives one 2048-byte secretKey Blob.
     */
    public static class DidIndyGetSecretKeyInfo{

        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyGetSecretKeyInfo.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyGetSecretKeyInfo.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] encryptedEd25519Seed,
                           byte[] secureObj, int pathdepth, byte[] authSO, boolean isAuthSoUsed) {

                byte[] request = new  Data(mode,  encryptedEd25519Seed,
                                            secureObj, pathdepth, authSO, isAuthSoUsed).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_GET_SECRET_KEY_INFO, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {
                Struct.Unsigned32 mode = new Struct.Unsigned32();
                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();
                Blob authSO = inner(new Blob(TZ_TEKEK_SO_SIZE));
                /**
                 * One byte for the flag, which closes the request after the auth object.
                 */
                Struct.Bool isAuthSoUsed = new Struct.Bool();

                public Data() {
                }

                public Data( int mode, byte[] encryptedEd25519Seed,
                             byte[] secureObj, int pathdepth, byte[] authSO, boolean isAuthSoUsed) {

                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);

                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);
                    this.authSO.setData(authSO);
                    this.isAuthSoUsed.set(isAuthSoUsed);
                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob secretKey = inner(new Blob(TZ_TEKEK_SO_SIZE));


            }

            Data mRetVal;
        }

    }

    /**
     * Sends a secure object and an encrypted v value, and receives one 2048-byte v Blob.
     */
    public static class DidIndyGetSecretV{
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyGetSecretV.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyGetSecretV.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            /**
             * The arguments are secure object first, but the wire order is encryptedV then
             * secureObj; encryptedVTilde fills the encryptedV field.
             */
            public Request(byte[] secureObj,  byte[] encryptedVTilde) {

                byte[] request = new  Data(secureObj,  encryptedVTilde).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_GET_SECRET_V, request);
                usePowerControl();
            }
            public static class Data extends TAStruct
            {

                Blob encryptedV = inner(new Blob(TZ_TEKEK_SO_SIZE));

                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));


                public Data() {
                }

                public Data( byte[] secureObj, byte[] encryptedV) {

                    this.encryptedV.setData(encryptedV);

                    this.secureObj.setData(secureObj);

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob v = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }


    /**
     * Sends an auth object and a pid, and receives an access token Blob. DidIndyCheckAccessToken
     * and DidIndyCreateProofFinalizeSecure both take a token and pid of the same shapes.
     */
    public static class DidIndyCreateAccessToken {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCreateAccessToken.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCreateAccessToken.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] authSo, int pid) {
                byte[] request = new  Data(authSo,pid).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CREATE_ACCESS_TOKEN, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {

                Blob authSo = inner(new Blob(TZ_TEKEK_SO_SIZE));
                /**
                 * pid is an int stored as unsigned 32 bits, as in the other two token-carrying
                 * requests.
                 */
                Struct.Unsigned32 pid = new Struct.Unsigned32();

                public Data(byte[] authSo,int pid) {
                    this.authSo.setData(authSo);
                    this.pid.set(pid);
                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                Blob accessToken = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }
    /**
     * Sends a token and a pid, and receives a one-byte isValid flag besides the return code.
     */
    public static class DidIndyCheckAccessToken {
        public static int getMaxRequestSize() {
            return new BcTaCommands.DidIndyCheckAccessToken.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new BcTaCommands.DidIndyCheckAccessToken.Response.Data().size();
        }

        static public class Request extends TACommandRequest {
            public Request(byte[] accessToken, int pid) {

                byte[] request = new  Data(accessToken, pid).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CHECK_ACCESS_TOKEN, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {

                Blob accessToken = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 pid = new Struct.Unsigned32();

                public Data(byte[] accessToken, int pid) {
                    this.accessToken.setData(accessToken);
                    this.pid.set(pid);
                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                /**
                 * A one-byte Struct.Bool after the error buffer. A caller has to read both the
                 * response code and this flag to get the full outcome.
                 */
                Struct.Bool isValid = new Struct.Bool();

            }

            Data mRetVal;
        }

    }



// did indy provisioning end here



    public static class DidIndyCryptoBoxOpenEasy {
        public static int getMaxRequestSize() {
            return new DidIndyCryptoBoxOpenEasy.Request.Data().size();
        }

        public static int getMaxResponseSize() {
            return new DidIndyCryptoBoxOpenEasy.Response.Data().size();
        }

        /**
         * The wire order starts with the nonce, the encrypted message and the public key, then
         * mode, seed, secure object and path index: close to the reverse of the constructor's
         * argument order.
         */
        static public class Request extends TACommandRequest {
            public Request(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth,
                           byte[] publicKey, byte[] encryptedMessage, byte[] nonce ) {
                byte[] request = new  Data(mode,encryptedEd25519Seed, secureObj,pathdepth,publicKey, encryptedMessage, nonce ).serialize();

                init(0, TL_MAGIC_NUM, CMD_COLDWALLET_DID_INDY_CRYPTO_BOX_OPEN_EASY, request);
                usePowerControl();
            }

            public static class Data extends TAStruct {

                Blob nonce = inner(new Blob(COLDWALLET_INDY_CRYPTO_BOX_EASY_NONCE_SIZE));

                Blob encryptedMessage = inner(new Blob(TZ_TEKEK_SO_SIZE));


                Blob publicKey = inner(new Blob(COLDWALLET_INDY_ED25519_PUBLIC_KEY_SIZE));

                Struct.Unsigned32 mode = new Struct.Unsigned32();

                Blob encryptedEd25519Seed =  inner(new Blob(COLDWALLET_INDY_ENCRYPTED_ED25519_SEED_MEM_SIZE));
                Blob secureObj = inner(new Blob(TZ_TEKEK_SO_SIZE));
                Struct.Unsigned32 hdPathLastIndex = new Struct.Unsigned32();



                /**
                 * The setters run in wire order, but correctness depends only on each value going
                 * to the field of the same name.
                 */
                public Data(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] publicKey, byte[] encryptedMessage, byte[] nonce ) {

                    this.nonce.setData(nonce);
                    this.encryptedMessage.setData(encryptedMessage);
                    this.publicKey.setData(publicKey);
                    this.mode.set(mode);
                    this.encryptedEd25519Seed.setData(encryptedEd25519Seed);
                    this.secureObj.setData(secureObj);
                    this.hdPathLastIndex.set(pathdepth);

                }

                public Data() {

                }
            }



        }

        static public class Response extends TACommandResponse {
            public Response(TACommandResponse rsp) {
                super(rsp.mResponseCode, rsp.mErrorMsg, rsp.mResponse);
                this.mRetVal = new Data();
                this.mRetVal.deserialize(mResponse);
                setResponseCode((int) this.mRetVal.return_code.get());
                setErrorMsg(toErrorMessage(this.mRetVal.error_msg));
            }

            public static class Data extends TAStruct {
                Struct.Unsigned32 return_code = new Struct.Unsigned32();
                Struct.Unsigned8[] error_msg = array(new Struct.Unsigned8[COLDWALLET_MAX_ERROR_STR_LEN]);

                /**
                 * The opened message, in a Blob of 2048-byte capacity.
                 */
                Blob message = inner(new Blob(TZ_TEKEK_SO_SIZE));

            }

            Data mRetVal;
        }

    }

}
