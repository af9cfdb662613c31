/*
 * Builds the request payloads and parses the replies for a set of trusted-application commands
 * that drive a secure on-screen UI and pass opaque "so" byte objects back and forth. It also
 * registers, in a TACommands table, the largest request and response size for each command. Each
 * nested command class pairs a Request with a Response. The Request fills a TAStruct Data,
 * serializes it and hands the bytes to init with version 1, TL_MAGIC_NUM and the command id. The
 * Response copies a generic TACommandResponse and deserializes its bytes into a fixed-layout Data
 * whose package-private fields callers then read. Several blob capacities are computed once in the
 * static initializer from Utils.isBTSSupported() and ChipsetInfo.c(), and the nested structs reach
 * them through the static getters.
 */
package com.samsung.android.bctui;

import android.content.Context;

import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.Blob;
import com.samsung.android.tzsvc.bts.api.TACommandRequest;
import com.samsung.android.tzsvc.bts.api.TACommandResponse;
import com.samsung.android.tzsvc.bts.api.TACommands;
import com.samsung.android.tzsvc.bts.api.TAStruct;
import com.samsung.android.tzsvc.bts.api.Utils;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * An instance holds only what its constructor registers through addCommandInfo. The nested classes
 * are all static, so building a Request or parsing a Response needs no instance of this class,
 * only its class initialization.
 */
public class BcTuiTACommands extends TACommands {
   /**
    * Passed as the second argument to every init call in this class. It is assigned as the last
    * step of the static initializer. Java finishes that initializer before any nested class can
    * read the field, so requests never see it unset.
    */
   public static final byte[] TL_MAGIC_NUM;
   /**
    * Every init call below passes the literal 1 in this position, the same value as this constant.
    * Changing the constant alone therefore changes nothing that a request sends.
    */
   public static final int TL_VERSION = 1;
   private static final int SHA256_DIGEST_SIZE = 256;
   private static final int PIN_SO_VERSION_SIZE_IN_BYTES = 4;
   private static final int PIN_SIZE_SIZE_IN_BYTES = 16;
   private static final int PIN_LEN_SIZE_IN_BYTES = 1;
   private static final int PIN_SALT_LEN_SIZE_IN_BYTES = 32;
   private static final int PIN_HASH_LEN_SIZE_IN_BYTES = 4;
   private static final int PIN_HASH_SIZE_IN_BYTES = 32;
   private static final int FP_ID_COUNT_LEN_IN_BYTES = 1;
   private static final int FP_ID_BUFFER_SIZE = 1024;
   /**
    * Padding that is added to every computed so capacity below. The static initializer sets it to
    * 600 or 200, and each derived size moves by the same difference of 400 when the branch
    * changes.
    */
   private static final int WRAP_BUFFER;
   /**
    * The two legacy sizes and the two after-strongbox sizes are each WRAP_BUFFER plus a fixed
    * offset. The static initializer then picks one pair for PIN_SO_SIZE and PIN_SO_SIZE_V2
    * according to Utils.isBTSSupported().
    */
   private static final int PIN_SO_SIZE_AFTER_STRONGBOX;
   private static final int PIN_SO_SIZE_AFTER_STRONGBOX_V2;
   private static final int PIN_SO_SIZE_LEGACY;
   private static final int PIN_SO_SIZE_LEGACY_V2;
   /**
    * Holds the same value as the literal 1024 used for the so blobs in the GetAuthResult, UpdateFP
    * and SetupPin requests. Those blobs use the literal rather than this constant, so editing one
    * leaves the other unchanged.
    */
   private static final int AUTH_SO_BUFFER_SIZE = 1024;
   /**
    * Holds the same value as the literal 128 used for every app_name blob. Those blobs are sized
    * by the literal, not by this field.
    */
   private static final int APP_NAME_BUFFER_SIZE = 128;
   /**
    * Only the V2 value has a getter. getPinSoSizeV2 sizes each pin_so, pinSo and updated_pin_so
    * blob in this class, including the pin_so that LoadPin sends.
    */
   private static final int PIN_SO_SIZE;
   private static final int PIN_SO_SIZE_V2;
   /**
    * KEK and EKEK capacities are derived from WRAP_BUFFER in the static block. Through their
    * getters they size the kekSo, oldkekSo, wrappedkekSo, ekekSo and ekeksO blobs.
    */
   private static final int MAX_KEK_SO_SIZE;
   private static final int MAX_EKEK_SO_SIZE;
   /**
    * Sizes the so blob in the GetAuthResult response and each result_so blob. It is WRAP_BUFFER +
    * 3374, so 3974 or 3574.
    */
   private static final int SPAY_VERIFY_PIN_SO_SIZE;
   /**
    * Holds the same value as the literal 64 used for each nonce blob.
    */
   private static final int NONCE_BUFFER_SIZE = 64;
   /**
    * Holds the same value as the literal 256 used for the errMsg blob that every Response.Data in
    * this class declares.
    */
   private static final int TUI_MAX_ERROR_STR_LEN = 256;
   /**
    * Public, and equal to the literal 256000 used for each image, images, img, buf and imageData
    * blob. Those blobs are sized by the literal, so this constant does not control them.
    */
   public static final int RESOURCE_BUFFER_SIZE = 256000;
   /**
    * Holds the same value as the literal 2048 used for the mnemonicSo blobs and the transactionSo
    * blob.
    */
   private static final int BC_TUI_TRANSACTION_SO_BUFFER_SIZE = 2048;
   private static final int SPAY_TUI_RANDOM_NUMBER_SIZE = 24;
   private static final int SPAY_MAX_TEXT_INFO_SIZE = 512;
   private static final int SPAY_MAX_AUDIT_DATA_LEN = 4;
   private static final int SPAY_MAX_AUDIT_DATA_SIZE = 3088;
   /**
    * Public control identifiers grouped by value. The BUTTON names take 9100 to 9143, and the
    * message, image-view and checkbox names take 9210 to 9225. None of them is ever placed in a
    * request payload built here.
    */
   public static final int BC_TUI_ID_CONTROL_BUTTON_SOFTKEY_CANCEL = 9100;
   public static final int BC_TUI_ID_CONTROL_BUTTON_TITLEBAR_CANCEL = 9101;
   public static final int BC_TUI_ID_CONTROL_BUTTON_RESTORE_NEXT = 9110;
   public static final int BC_TUI_ID_CONTROL_BUTTON_RESTORE_ENTER = 9111;
   public static final int BC_TUI_ID_CONTROL_BUTTON_RESTORE_TEXT_LINK = 9112;
   public static final int BC_TUI_ID_CONTROL_BUTTON_BACKUP_OK = 9120;
   public static final int BC_TUI_ID_CONTROL_BUTTON_CONFIRM_OK = 9130;
   public static final int BC_TUI_ID_CONTROL_BUTTON_POPUP_OK = 9140;
   public static final int BC_TUI_ID_CONTROL_BUTTON_POPUP_CANCEL = 9141;
   public static final int BC_TUI_ID_CONTROL_BUTTON_MNEMONIC_PHRASE_PREVIOUS = 9142;
   public static final int BC_TUI_ID_CONTROL_BUTTON_MNEMONIC_PHRASE_NEXT = 9143;
   public static final int BC_TUI_ID_CONTROL_MSG_WRONG_INPUT_MNEMONIC = 9210;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_FIRST_MESSAGE = 9213;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_SECOND_MESSAGE = 9214;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_THIRD_MESSAGE = 9215;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_FIRST_WRONG_INPUT = 9216;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_SECOND_WRONG_INPUT = 9217;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_BACKUP_QUIZ_THIRD_WRONG_INPUT = 9218;
   public static final int BC_TUI_ID_CONTROL_PIN_BUTTON_SOFTKEY_CANCEL = 9219;
   public static final int BC_TUI_ID_CONTROL_IMAGE_CHECKBOX_ON = 9220;
   public static final int BC_TUI_ID_CONTROL_IMAGE_CHECKBOX_OFF = 9221;
   public static final int BC_TUI_ID_CONTROL_IMAGE_WRITE_IT_DOWN = 9222;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_MNEMONIC_PHRASE_SCREENING = 9223;
   public static final int BC_TUI_ID_CONTROL_IMAGE_VIEW_MNEMONIC_PHRASE_NUMBER_SCREENING = 9224;
   public static final int BC_TUI_ID_CONTROL_IMAGE_CHECKBOX_SCREENING = 9225;
   /**
    * Public state codes in the range 28697 to 28727. They are separate from the command ids below
    * and are never passed to init.
    */
   public static final int BC_TUI_STATE_TEXT_LINK = 28697;
   public static final int BC_TUI_STATE_REQUEST_RESTORE_WRONG_INPUT = 28707;
   public static final int BC_TUI_STATE_INVALID_IMAGE_TUI_STATE = 28710;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_BACKUP = 28711;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_BACKUP_QUIZ = 28712;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_RESTORE = 28713;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_CONFIRM = 28720;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_POPUP_BACKUP_EXIT = 28721;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_POPUP_RESTORE_EXIT = 28722;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_POPUP_RESTORE_FAILED_CHECKSUM = 28723;
   public static final int BC_TUI_STATE_UPDATE_SCREEN_RECOVERY = 28724;
   public static final int BC_TUI_STATE_REQUEST_BACKUP_QUIZ_FIRST_WRONG_INPUT = 28725;
   public static final int BC_TUI_STATE_REQUEST_BACKUP_QUIZ_SECOND_WRONG_INPUT = 28726;
   public static final int BC_TUI_STATE_REQUEST_BACKUP_QUIZ_THIRD_WRONG_INPUT = 28727;
   /**
    * Command identifiers. Each Request passes one of these values to init as a literal, and the
    * constructor registers the same literals. Changing an id means editing the constant, the
    * Request and the constructor together for the three to keep agreeing.
    */
   public static final int SPAY_TUI_CMD_SETUP = 15859712;
   public static final int SPAY_TUI_CMD_VERIFY = 15859713;
   public static final int SPAY_TUI_CMD_RESUME = 15859714;
   public static final int SPAY_TUI_CMD_UPDATE_FP = 15859715;
   public static final int SPAY_TUI_CMD_CLOSE = 15859728;
   public static final int SPAY_TUI_CMD_CLEAR_STATE = 15859729;
   public static final int SPAY_TUI_CMD_LOAD_PIN = 15794176;
   public static final int SPAY_TUI_CMD_SET_MODE_TEXT = 15794177;
   public static final int SPAY_TUI_CMD_SET_ACTION_BAR_TEXT = 15794178;
   public static final int SPAY_TUI_CMD_SET_PIN_BOX = 15925248;
   public static final int SPAY_TUI_CMD_SET_IMAGE = 15925250;
   public static final int SPAY_TUI_CMD_SET_CANCEL_IMAGE = 15925251;
   public static final int SPAY_TUI_CMD_SET_PROMPT = 15925249;
   public static final int SPAY_TUI_CMD_GET_SECURE_RESULT = 15990785;
   public static final int SPAY_TUI_CMD_GET_PIN = 15990784;
   public static final int SPAY_TUI_CMD_GET_PIN_RANDOM_WALLET = 15990789;
   public static final int SPAY_TUI_CMD_GET_RANDOM = 15990786;
   public static final int SPAY_TUI_CMD_GENERATE_RANDOM = 15990787;
   public static final int SPAY_TUI_CMD_SET_PREFERENCE = 15925264;
   public static final int SPAY_AUTH_CMD_GET_NONCE = 16252929;
   public static final int SPAY_AUTH_CMD_GET_AUTH_RESULT = 16252930;
   public static final int SPAY_AUTH_CMD_INAPP_CONFIRM = 16318464;
   public static final int SPAY_AUTH_CMD_MERCHANT_SECURE_DISPLAY = 16318465;
   public static final int SPAY_AUTH_CMD_MERCHANT_SECURE_TOUCH = 16318466;
   public static final int SPAY_AUTH_CMD_MERCHANT_SECURE_INIT = 16318467;
   public static final int SPAY_AUTH_CMD_MERCHANT_SEND_SECURE_IMG = 16318468;
   public static final int SPAY_AUTH_CMD_MERCHANT_SET_SECUREPROPERTY = 16318469;
   public static final int SPAY_AUTH_CMD_QWERTY_SHOW_KEYPAD = 16338945;
   /**
    * These four ids lie far below the others. StartSecureUI, StopSecureUI, CheckRetCode and
    * CheckTUISession send them, and none of the four carries any request field.
    */
   public static final int SPAY_TUI_CMD_QSEE_START_SECURE_UI = 590224;
   public static final int SPAY_TUI_CMD_QSEE_STOP_SECURE_UI = 590225;
   public static final int SPAY_TUI_CMD_CHECK_RET_CODE = 327681;
   public static final int SPAY_TUI_CMD_CHECK_TUI_SESSION = 327680;
   /**
    * The BC_TUI command ids start at 16121856 but are not contiguous: 16121858, 16121866 to
    * 16121871 and 16121878 have no constant here.
    */
   public static final int BC_TUI_CMD_START_BACKUP_SCREEN = 16121856;
   public static final int BC_TUI_CMD_START_RESTORE_SCREEN = 16121857;
   public static final int BC_TUI_CMD_START_RECOVERY_SCREEN = 16121859;
   public static final int BC_TUI_CMD_GET_STATE = 16121860;
   public static final int BC_TUI_CMD_GET_TRANSACTION_S0 = 16121861;
   public static final int BC_TUI_CMD_SET_SCREEN_BACKGROUND = 16121862;
   public static final int BC_TUI_CMD_SET_TOUCHABLE_VIEW = 16121863;
   public static final int BC_TUI_CMD_SET_DRAWABLE_VIEW = 16121864;
   public static final int BC_TUI_CMD_SEND_RESOURCE_DATA = 16121865;
   public static final int BC_TUI_CMD_UPDATE_SCREEN = 16121872;
   public static final int BC_TUI_CMD_SET_BACKUP_QUIZ_ORDER = 16121873;
   public static final int BC_TUI_CMD_SET_PIN_SCREEN_BACKGROUND = 16121874;
   public static final int BC_TUI_CMD_SEND_PIN_RESOURCE_DATA = 16121875;
   public static final int BC_TUI_CMD_SET_PIN_TOUCHABLE_VIEW = 16121876;
   public static final int BC_TUI_CMD_SET_NAVIGATION_GESTURE = 16121877;
   public static final int BC_TUI_CMD_SET_LAYOUT_PARAMS = 16121879;
   public static final int BC_TUI_CMD_SEND_RESOURCE_DATA_ARRAY = 16121880;

   /**
    * Registers a CommandInfo for each command id, built from the max request and response sizes of
    * the matching nested class. Each size call allocates and measures a throwaway Data, many of
    * them with 256000-byte blobs, so this constructor does all of that work at once. Class
    * initialization has already run by now, so the WRAP_BUFFER-derived capacities in those Data
    * objects are fixed.
    */
   public BcTuiTACommands() {
      // 15794176 is SPAY_TUI_CMD_LOAD_PIN. Its request size includes a pin_so blob of
      // getPinSoSizeV2() bytes, for example 696 on the 600-byte wrap path.
      this.addCommandInfo(15794176, new CommandInfo(LoadPin.getMaxRequestSize(), LoadPin.getMaxResponseSize()));
      this.addCommandInfo(15990785, new CommandInfo(GetSecureResult.getMaxRequestSize(), GetSecureResult.getMaxResponseSize()));
      this.addCommandInfo(15990789, new CommandInfo(GetPinRandomForWallet.getMaxRequestSize(), GetPinRandomForWallet.getMaxResponseSize()));
      this.addCommandInfo(15925248, new CommandInfo(SetPinBox.getMaxRequestSize(), SetPinBox.getMaxResponseSize()));
      // The layout command's request size comes from BcTuiLayout.getDataStruct() rather than from
      // a Data class of its own; see SetLayoutConsts.
      this.addCommandInfo(16121879, new CommandInfo(SetLayoutConsts.getMaxRequestSize(), SetLayoutConsts.getMaxResponseSize()));
      // 16121880 is BC_TUI_CMD_SEND_RESOURCE_DATA_ARRAY. Its request holds a 4-byte type and a
      // 256000-byte blob that packs several length-prefixed streams.
      this.addCommandInfo(16121880, new CommandInfo(SetImageDataArray.getMaxRequestSize(), SetImageDataArray.getMaxResponseSize()));
      this.addCommandInfo(15859712, new CommandInfo(SetupPin.getMaxRequestSize(), SetupPin.getMaxResponseSize()));
      this.addCommandInfo(15859714, new CommandInfo(Resume.getMaxRequestSize(), Resume.getMaxResponseSize()));
      // 15990784 is SPAY_TUI_CMD_GET_PIN, served by GetPinSO. Its response is among the largest
      // here because it carries the pin, EKEK, KEK and old KEK blobs together.
      this.addCommandInfo(15990784, new CommandInfo(GetPinSO.getMaxRequestSize(), GetPinSO.getMaxResponseSize()));
      this.addCommandInfo(15859713, new CommandInfo(Verify.getMaxRequestSize(), Verify.getMaxResponseSize()));
      this.addCommandInfo(15925250, new CommandInfo(SetBackgroundImg.getMaxRequestSize(), SetBackgroundImg.getMaxResponseSize()));
      this.addCommandInfo(15925251, new CommandInfo(SetCancelBtn.getMaxRequestSize(), SetCancelBtn.getMaxResponseSize()));
      this.addCommandInfo(15925249, new CommandInfo(SetPrompt.getMaxRequestSize(), SetPrompt.getMaxResponseSize()));
      this.addCommandInfo(15794177, new CommandInfo(SetSecureModeText.getMaxRequestSize(), SetSecureModeText.getMaxResponseSize()));
      this.addCommandInfo(16252929, new CommandInfo(GetNonce.getMaxRequestSize(), GetNonce.getMaxResponseSize()));
      this.addCommandInfo(16252930, new CommandInfo(GetAuthResult.getMaxRequestSize(), GetAuthResult.getMaxResponseSize()));
      // StartSecureUI, StopSecureUI, CheckRetCode and CheckTUISession all have empty request Data
      // classes. Their request size is whatever size() reports for a struct with no fields.
      this.addCommandInfo(590224, new CommandInfo(StartSecureUI.getMaxRequestSize(), StartSecureUI.getMaxResponseSize()));
      this.addCommandInfo(590225, new CommandInfo(StopSecureUI.getMaxRequestSize(), StopSecureUI.getMaxResponseSize()));
      this.addCommandInfo(327681, new CommandInfo(CheckRetCode.getMaxRequestSize(), CheckRetCode.getMaxResponseSize()));
      this.addCommandInfo(15859728, new CommandInfo(CloseTui.getMaxRequestSize(), CloseTui.getMaxResponseSize()));
      this.addCommandInfo(15990786, new CommandInfo(GetPinRandom.getMaxRequestSize(), GetPinRandom.getMaxResponseSize()));
      this.addCommandInfo(327680, new CommandInfo(CheckTUISession.getMaxRequestSize(), CheckTUISession.getMaxResponseSize()));
      this.addCommandInfo(15794178, new CommandInfo(SetActionBarText.getMaxRequestSize(), SetActionBarText.getMaxResponseSize()));
      this.addCommandInfo(15990787, new CommandInfo(GenerateRandom.getMaxRequestSize(), GenerateRandom.getMaxResponseSize()));
      this.addCommandInfo(15859715, new CommandInfo(UpdateFP.getMaxRequestSize(), UpdateFP.getMaxResponseSize()));
      this.addCommandInfo(15859729, new CommandInfo(ClearState.getMaxRequestSize(), ClearState.getMaxResponseSize()));
      this.addCommandInfo(15925264, new CommandInfo(SetPreference.getMaxRequestSize(), SetPreference.getMaxResponseSize()));
      // The in-app confirm and merchant commands put all their image and text bytes into one
      // 256000-byte img blob behind a length header, so they register that capacity as their
      // request size.
      this.addCommandInfo(16318464, new CommandInfo(InAppConfirm.getMaxRequestSize(), InAppConfirm.getMaxResponseSize()));
      this.addCommandInfo(16318465, new CommandInfo(MerchantSecureDisplay.getMaxRequestSize(), MerchantSecureDisplay.getMaxResponseSize()));
      this.addCommandInfo(16318466, new CommandInfo(MerchantSecureTouch.getMaxRequestSize(), MerchantSecureTouch.getMaxResponseSize()));
      this.addCommandInfo(16318467, new CommandInfo(MerchantSecureInit.getMaxRequestSize(), MerchantSecureInit.getMaxResponseSize()));
      this.addCommandInfo(16318468, new CommandInfo(MerchantSendSecureImg.getMaxRequestSize(), MerchantSendSecureImg.getMaxResponseSize()));
      this.addCommandInfo(16318469, new CommandInfo(MerchantSetSecureProperty.getMaxRequestSize(), MerchantSetSecureProperty.getMaxResponseSize()));
      this.addCommandInfo(16338945, new CommandInfo(ShowQwertyKeypad.getMaxRequestSize(), ShowQwertyKeypad.getMaxResponseSize()));
      // 16121856 starts the backup screen. Its request carries a 2048-byte mnemonicSo blob, and
      // the recovery command on 16121859 uses a blob of the same capacity.
      this.addCommandInfo(16121856, new CommandInfo(ShowBackupScreen.getMaxRequestSize(), ShowBackupScreen.getMaxResponseSize()));
      this.addCommandInfo(16121857, new CommandInfo(ShowBackupScreen.getMaxRequestSize(), ShowBackupScreen.getMaxResponseSize()));
      this.addCommandInfo(16121859, new CommandInfo(ShowRecoveryScreen.getMaxRequestSize(), ShowRecoveryScreen.getMaxResponseSize()));
      this.addCommandInfo(16121860, new CommandInfo(ShowBackupScreen.getMaxRequestSize(), ShowBackupScreen.getMaxResponseSize()));
      this.addCommandInfo(16121860, new CommandInfo(GetState.getMaxRequestSize(), GetState.getMaxResponseSize()));
      this.addCommandInfo(16121861, new CommandInfo(GetTransactionSo.getMaxRequestSize(), GetTransactionSo.getMaxResponseSize()));
      this.addCommandInfo(16121862, new CommandInfo(SetScreenBackground.getMaxRequestSize(), SetScreenBackground.getMaxResponseSize()));
      this.addCommandInfo(16121865, new CommandInfo(SendResourceData.getMaxRequestSize(), SendResourceData.getMaxResponseSize()));
      this.addCommandInfo(16121863, new CommandInfo(SetTouchableView.getMaxRequestSize(), SetTouchableView.getMaxResponseSize()));
      this.addCommandInfo(16121864, new CommandInfo(SetDrawableView.getMaxRequestSize(), SetDrawableView.getMaxResponseSize()));
      this.addCommandInfo(16121872, new CommandInfo(UpdateScreen.getMaxRequestSize(), UpdateScreen.getMaxResponseSize()));
      this.addCommandInfo(16121873, new CommandInfo(SetBackupQuizOrder.getMaxRequestSize(), SetBackupQuizOrder.getMaxResponseSize()));
      this.addCommandInfo(16121874, new CommandInfo(SetPinScreenBackground.getMaxRequestSize(), SetPinScreenBackground.getMaxResponseSize()));
      this.addCommandInfo(16121875, new CommandInfo(SendPinResourceData.getMaxRequestSize(), SendPinResourceData.getMaxResponseSize()));
      this.addCommandInfo(16121876, new CommandInfo(SetPinTouchableView.getMaxRequestSize(), SetPinTouchableView.getMaxResponseSize()));
      this.addCommandInfo(16121877, new CommandInfo(SetNaviGesture.getMaxRequestSize(), SetNaviGesture.getMaxResponseSize()));
   }

   /**
    * Read by the nested Data constructors to size EKEK blobs. With WRAP_BUFFER 600 it returns 856
    * + 600 = 1456, and with 200 it returns 456 + 200 = 656.
    */
   public static int getMaxEkekSoSize() {
      return MAX_EKEK_SO_SIZE;
   }

   /**
    * Returns 600 + 256 = 856 or 200 + 256 = 456. The result sizes the kekSo, oldkekSo and
    * wrappedkekSo blobs.
    */
   public static int getMaxKekSoSize() {
      return MAX_KEK_SO_SIZE;
   }

   /**
    * Returns 1321 when BTS is unsupported (200 + 1121). When BTS is supported it returns 696 if
    * ChipsetInfo.c() is also true, and 296 otherwise.
    */
   public static int getPinSoSizeV2() {
      return PIN_SO_SIZE_V2;
   }

   /**
    * Returns 600 + 3374 = 3974 or 200 + 3374 = 3574. The result sizes the so blob in GetAuthResult
    * and every result_so blob.
    */
   public static int getSpayVerifyPinSoSize() {
      return SPAY_VERIFY_PIN_SO_SIZE;
   }

   static {
      // WRAP_BUFFER is 600 only when both Utils.isBTSSupported() and ChipsetInfo.c() return true,
      // and 200 otherwise. The test runs once during class initialization, so a later change in
      // what those calls return resizes nothing.
      if(Utils.isBTSSupported() && ChipsetInfo.c()) {
         WRAP_BUFFER = 600;
      } else {
         WRAP_BUFFER = 200;
      }

      // The four candidate sizes are WRAP_BUFFER plus a fixed offset. For example, with 600 they
      // come to 641, 696, 1666 and 1721, and with 200 to 241, 296, 1266 and 1321.
      PIN_SO_SIZE_AFTER_STRONGBOX = WRAP_BUFFER + 41;
      PIN_SO_SIZE_AFTER_STRONGBOX_V2 = WRAP_BUFFER + 96;
      PIN_SO_SIZE_LEGACY = WRAP_BUFFER + 1066;
      PIN_SO_SIZE_LEGACY_V2 = WRAP_BUFFER + 1121;
      // When BTS is unsupported WRAP_BUFFER must be 200, because the 600 branch needs BTS support.
      // PIN_SO_SIZE is therefore 1266 on that path, and 641 or 241 on the BTS path.
      PIN_SO_SIZE = !Utils.isBTSSupported()?PIN_SO_SIZE_LEGACY:PIN_SO_SIZE_AFTER_STRONGBOX;
      // Follows the same choice with the V2 offsets, giving 1321 without BTS, and 696 or 296 with
      // BTS depending on ChipsetInfo.c().
      PIN_SO_SIZE_V2 = !Utils.isBTSSupported()?PIN_SO_SIZE_LEGACY_V2:PIN_SO_SIZE_AFTER_STRONGBOX_V2;
      MAX_KEK_SO_SIZE = WRAP_BUFFER + 256;
      // The wrap padding is counted twice here, once inside MAX_KEK_SO_SIZE and once added again.
      // With 600 that gives 856 + 600 = 1456.
      MAX_EKEK_SO_SIZE = MAX_KEK_SO_SIZE + WRAP_BUFFER;
      SPAY_VERIFY_PIN_SO_SIZE = WRAP_BUFFER + 3374;
      // Set after all the sizes; the four bytes are the magic value each Request hands to init.
      TL_MAGIC_NUM = new byte[]{(byte)126, (byte)-102, (byte)-21, (byte)-65};
   }

   /**
    * The request sends one 32-bit length. The response returns retCode, a 256-byte errMsg and a
    * nonce blob with room for 64 bytes.
    */
   public static class GetNonce {
      public GetNonce() {
      }

      /**
       * Measures a fresh Request.Data before any setData call. The value registered for this
       * command therefore depends only on the declared fields, never on a caller's nonce_len.
       */
      public static int getMaxRequestSize() {
         return (new GetNonce.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetNonce.Response.Data()).size();
      }

      /**
       * Copies the response code, error message and raw bytes of the generic response, then parses
       * those bytes into mRetVal. The Data fields are package-private, so only classes in this
       * package can read retCode, errMsg or nonce directly.
       */
      public static class Response extends TACommandResponse {
         public GetNonce.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetNonce.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode = new Unsigned32();
            Blob errMsg = (Blob)this.inner(new Blob(256));
            /**
             * nonce is created in the constructor body, which Java runs after the field
             * initializers for retCode and errMsg. Its creation order therefore still matches its
             * declaration order.
             */
            Blob nonce;

            public Data() {
               this.nonce = (Blob)this.inner(new Blob(64));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetNonce.Request.Data mData;

         /**
          * nonce_len is stored as given, with no check against the 64-byte nonce blob in the
          * response. init is called only after serialize has produced the payload bytes.
          */
         public Request(int nonce_len) {
            this.mData = new GetNonce.Request.Data();
            this.mData.setData(nonce_len);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, TL_MAGIC_NUM, 16252929, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 nonce_len = new Unsigned32();
            /**
             * placeholder is never given data, so the request always carries this one-byte blob in
             * its fresh state after nonce_len.
             */
            Blob placeholder = (Blob)this.inner(new Blob(1));

            public void setData(int nonce_len) {
               this.nonce_len.set(nonce_len);
            }
         }
      }
   }

   /**
    * The request carries a 64-byte nonce, a 128-byte app name and a 1024-byte so. The response
    * adds authType, a verify-pin-sized so, a one-byte update_pin_so flag, a V2-sized pin_so and
    * existPinLen after the usual retCode and errMsg.
    */
   public static class GetAuthResult {
      public GetAuthResult() {
      }

      public static int getMaxRequestSize() {
         return (new GetAuthResult.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetAuthResult.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetAuthResult.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetAuthResult.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned32 authType;
            Blob so;
            Unsigned8 update_pin_so;
            Blob pin_so;
            Unsigned32 existPinLen;

            /**
             * Each field is assigned in declaration order. The two so blobs take their capacities
             * from the static getters, for example 3974 and 696 bytes on the 600-byte wrap path.
             */
            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.authType = new Unsigned32();
               this.so = (Blob)this.inner(new Blob(BcTuiTACommands.getSpayVerifyPinSoSize()));
               this.update_pin_so = new Unsigned8();
               this.pin_so = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));
               this.existPinLen = new Unsigned32();
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetAuthResult.Request.Data mData;

         /**
          * getBytes() without a charset uses the platform default, which is UTF-8 on Android. A
          * null appName throws NullPointerException after the Data is built but before setData or
          * init runs.
          */
         public Request(byte[] nonce, String appName, byte[] so) {
            this.mData = new GetAuthResult.Request.Data();
            this.mData.setData(nonce, appName.getBytes(), so);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16252930, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob nonce;
            Blob app_name;
            Blob so;

            public Data() {
               this.nonce = (Blob)this.inner(new Blob(64));
               this.app_name = (Blob)this.inner(new Blob(128));
               this.so = (Blob)this.inner(new Blob(1024));
            }

            /**
             * Fills the three blobs in declaration order: nonce, app_name, then so. The capacities
             * 64, 128 and 1024 come from the constructor above.
             */
            public void setData(byte[] nonce, byte[] app_name, byte[] so) {
               this.nonce.setData(nonce);
               this.app_name.setData(app_name);
               this.so.setData(so);
            }
         }
      }
   }

   /**
    * Sends a nonce and an app name. The response holds authType, a KEK-sized wrappedkekSo and a
    * verify-pin-sized result_so, the same field list as the GetPinRandom response.
    */
   public static class GetSecureResult {
      public GetSecureResult() {
      }

      public static int getMaxRequestSize() {
         return (new GetSecureResult.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetSecureResult.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetSecureResult.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetSecureResult.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned32 authType;
            Blob wrappedkekSo;
            Blob result_so;

            /**
             * wrappedkekSo is created before result_so. With WRAP_BUFFER 200 their capacities are
             * 456 and 3574 bytes.
             */
            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.authType = new Unsigned32();
               this.wrappedkekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
               this.result_so = (Blob)this.inner(new Blob(BcTuiTACommands.getSpayVerifyPinSoSize()));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetSecureResult.Request.Data mData;

         /**
          * The arguments are nonce then appName, and the Data stores them in that order.
          * GetPinRandomForWallet takes them the other way round, so the two requests cannot be
          * swapped without reordering arguments.
          */
         public Request(byte[] nonce, String appName) {
            this.mData = new GetSecureResult.Request.Data();
            this.mData.setData(nonce, appName.getBytes());
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15990785, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob nonce;
            Blob app_name;

            public Data() {
               this.nonce = (Blob)this.inner(new Blob(64));
               this.app_name = (Blob)this.inner(new Blob(128));
            }

            public void setData(byte[] nonce, byte[] app_name) {
               this.nonce.setData(nonce);
               this.app_name.setData(app_name);
            }
         }
      }
   }

   /**
    * Sends an empty payload under id 590224. The reply is parsed into just retCode and a 256-byte
    * errMsg.
    */
   public static class StartSecureUI {
      public StartSecureUI() {
      }

      public static int getMaxRequestSize() {
         return (new StartSecureUI.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new StartSecureUI.Response.Data()).size();
      }

      public static class Request extends TACommandRequest {
         StartSecureUI.Request.Data mData;

         /**
          * The Data has no fields, so serialize yields whatever an empty TAStruct produces.
          * Nothing is set between construction and init.
          */
         public Request() {
            this.mData = new StartSecureUI.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 590224, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }

      public static class Response extends TACommandResponse {
         public StartSecureUI.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new StartSecureUI.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode = new Unsigned32();
            Blob errMsg = (Blob)this.inner(new Blob(256));

            public Data() {
            }
         }
      }
   }

   /**
    * Same empty-payload shape as StartSecureUI but with id 590225. Both reply layouts are retCode
    * plus errMsg, so code handling one result can read the other the same way.
    */
   public static class StopSecureUI {
      public StopSecureUI() {
      }

      public static int getMaxRequestSize() {
         return (new StopSecureUI.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new StopSecureUI.Response.Data()).size();
      }

      public static class Request extends TACommandRequest {
         StopSecureUI.Request.Data mData;

         /**
          * No arguments and no fields. The command id is the only thing that separates this
          * request from the start request.
          */
         public Request() {
            this.mData = new StopSecureUI.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 590225, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }

      public static class Response extends TACommandResponse {
         public StopSecureUI.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new StopSecureUI.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }
   }

   /**
    * Sends nothing but id 327681 and reads back a return code and an error message.
    */
   public static class CheckRetCode {
      public CheckRetCode() {
      }

      public static int getMaxRequestSize() {
         return (new CheckRetCode.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new CheckRetCode.Response.Data()).size();
      }

      public static class Request extends TACommandRequest {
         CheckRetCode.Request.Data mData;

         /**
          * Follows the same construct, serialize, init order as every request here, with an empty
          * struct.
          */
         public Request() {
            this.mData = new CheckRetCode.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 327681, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }

      public static class Response extends TACommandResponse {
         public CheckRetCode.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new CheckRetCode.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }
   }

   /**
    * Packs two flags into a 3-byte blob. true becomes 1 and false becomes 0, so fpEnable = true
    * and soloDisable = false are sent as {1, 0}.
    */
   public static class SetPreference {
      public SetPreference() {
      }

      public static int getMaxRequestSize() {
         return (new SetPreference.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetPreference.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetPreference.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetPreference.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetPreference.Request.Data mData;

         public Request(boolean fpEnable, boolean soloDisable) {
            this.mData = new SetPreference.Request.Data();
            this.mData.setData(fpEnable, soloDisable);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15925264, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob msg = (Blob)this.inner(new Blob(3));

            /**
             * The flag bytes keep argument order: the fingerprint flag comes first, then the solo
             * flag.
             */
            public void setData(boolean fpEnable, boolean soloDisable) {
               byte[] req_msg = new byte[]{(byte)(fpEnable?1:0), (byte)(soloDisable?1:0)};
               this.msg.setData(req_msg);
            }
         }
      }
   }

   /**
    * Sends an empty payload under 15859729 and parses a reply of retCode and errMsg.
    */
   public static class ClearState {
      public ClearState() {
      }

      public static int getMaxRequestSize() {
         return (new ClearState.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new ClearState.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public ClearState.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new ClearState.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         ClearState.Request.Data mData;

         /**
          * Nothing is set on the Data, so each ClearState request is byte-for-byte the same apart
          * from whatever init adds.
          */
         public Request() {
            this.mData = new ClearState.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859729, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends one so blob of up to 1024 bytes. The reply adds a one-byte update_pin_so flag, a
    * V2-sized pin_so and existPinLen, which is the same tail as the GetAuthResult response.
    */
   public static class UpdateFP {
      public UpdateFP() {
      }

      public static int getMaxRequestSize() {
         return (new UpdateFP.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new UpdateFP.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public UpdateFP.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new UpdateFP.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned8 update_pin_so;
            Blob pin_so;
            Unsigned32 existPinLen;

            /**
             * pin_so is sized by getPinSoSizeV2(), for example 296 bytes when BTS is supported and
             * ChipsetInfo.c() is false.
             */
            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.update_pin_so = new Unsigned8();
               this.pin_so = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));
               this.existPinLen = new Unsigned32();
            }
         }
      }

      public static class Request extends TACommandRequest {
         UpdateFP.Request.Data mData;

         /**
          * fp_so goes straight into the 1024-byte so blob; nothing here checks its length against
          * that capacity.
          */
         public Request(byte[] fp_so) {
            this.mData = new UpdateFP.Request.Data();
            this.mData.setData(fp_so);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859715, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob so = (Blob)this.inner(new Blob(1024));

            public void setData(byte[] fp_so) {
               this.so.setData(fp_so);
            }
         }
      }
   }

   /**
    * Sends an empty request with power control enabled. The response lists pinSo, existPinLen,
    * ekekSo, kekSo and oldkekSo after retCode and errMsg, the same field list as GetPinSO's
    * response.
    */
   public static class GenerateRandom {
      public GenerateRandom() {
      }

      public static int getMaxRequestSize() {
         return (new GenerateRandom.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GenerateRandom.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         private static final String TAG = "BcTuiTACommands";
         public GenerateRandom.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GenerateRandom.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
            this.mRetVal.retCode.get();
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Blob pinSo;
            Unsigned32 existPinLen;
            Blob ekekSo;
            Blob kekSo;
            Blob oldkekSo;

            /**
             * Capacities follow the getters. On the 600-byte wrap path they are 696 for pinSo,
             * 1456 for ekekSo, and 856 each for kekSo and oldkekSo.
             */
            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.pinSo = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));
               this.existPinLen = new Unsigned32();
               this.ekekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxEkekSoSize()));
               this.kekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
               this.oldkekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GenerateRandom.Request.Data mData = new GenerateRandom.Request.Data();

         /**
          * usePowerControl is called after init, the same order used by each of the nine requests
          * here that call it.
          */
         public Request() {
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15990787, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends one byte array, named img, in a 256000-byte blob under
    * SPAY_TUI_CMD_SET_ACTION_BAR_TEXT. The reply is retCode and errMsg.
    */
   public static class SetActionBarText {
      public SetActionBarText() {
      }

      public static int getMaxRequestSize() {
         return (new SetActionBarText.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetActionBarText.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetActionBarText.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetActionBarText.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetActionBarText.Request.Data mData;

         /**
          * The array is passed to setData as given. Its length limit is the 256000-byte capacity
          * of the image blob.
          */
         public Request(byte[] img) {
            this.mData = new SetActionBarText.Request.Data();
            this.mData.setData(img);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15794178, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob image;

            public Data() {
               this.image = (Blob)this.inner(new Blob(256000));
            }

            public void setData(byte[] img) {
               this.image.setData(img);
            }
         }
      }
   }

   /**
    * Sends an empty payload under 327680 and reads back a return code and error message. It has
    * the same shape as CheckRetCode but a different id.
    */
   public static class CheckTUISession {
      public CheckTUISession() {
      }

      public static int getMaxRequestSize() {
         return (new CheckTUISession.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new CheckTUISession.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public CheckTUISession.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new CheckTUISession.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         CheckTUISession.Request.Data mData;

         /**
          * Nothing is set between building the empty Data and calling init.
          */
         public Request() {
            this.mData = new CheckTUISession.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 327680, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends a 128-byte app name with power control enabled. The response carries authType,
    * wrappedkekSo and result_so, matching GetSecureResult's response field for field.
    */
   public static class GetPinRandom {
      public GetPinRandom() {
      }

      public static int getMaxRequestSize() {
         return (new GetPinRandom.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetPinRandom.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetPinRandom.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetPinRandom.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned32 authType;
            Blob wrappedkekSo;
            Blob result_so;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.authType = new Unsigned32();
               this.wrappedkekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
               this.result_so = (Blob)this.inner(new Blob(BcTuiTACommands.getSpayVerifyPinSoSize()));
            }
         }
      }

      public static class Request extends TACommandRequest {
         /**
          * mData is created by its field initializer, so it already exists when the constructor
          * body calls setData on it.
          */
         GetPinRandom.Request.Data mData = new GetPinRandom.Request.Data();

         /**
          * appName.getBytes() uses the default charset (UTF-8 on Android), and a null appName
          * throws NullPointerException before init.
          */
         public Request(String appName) {
            this.mData.setData(appName.getBytes());
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15990786, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Blob app_name;

            public Data() {
               this.app_name = (Blob)this.inner(new Blob(128));
            }

            public void setData(byte[] app_name) {
               this.app_name.setData(app_name);
            }
         }
      }
   }

   /**
    * The request's only field is a one-byte placeholder blob that is never filled. The reply is
    * retCode and errMsg.
    */
   public static class CloseTui {
      public CloseTui() {
      }

      public static int getMaxRequestSize() {
         return (new CloseTui.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new CloseTui.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public CloseTui.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new CloseTui.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         CloseTui.Request.Data mData;

         public Request() {
            this.mData = new CloseTui.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859728, tacommandPayload);
         }

         public static class Data extends TAStruct {
            /**
             * No setter touches placeholder, so every CloseTui request serializes the same fresh
             * one-byte blob.
             */
            Blob placeholder = (Blob)this.inner(new Blob(1));

            public Data() {
            }
         }
      }
   }

   /**
    * Sends only a placeholder blob, with power control enabled. The response returns the pin,
    * EKEK, KEK and old KEK blobs, and its constructor logs whether retCode was zero.
    */
   public static class GetPinSO {
      public GetPinSO() {
      }

      public static int getMaxRequestSize() {
         return (new GetPinSO.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetPinSO.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         private static final String TAG = "BcTuiTACommands";
         public GetPinSO.Response.Data mRetVal;

         /**
          * Parsing happens first and logging second, so the logged code is the one just read from
          * the raw bytes. The constructor does not throw on a non-zero code; callers still have to
          * check retCode themselves.
          */
         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetPinSO.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
            // retCode.get() returns a long, hence the comparison with 0L. A value of 0 takes the
            // success log line, and any other value is logged with the failure text.
            if(this.mRetVal.retCode.get() != 0L) {
               Log.debug("BcTuiTACommands", "Failed to get PIN SO, ret = " + this.mRetVal.retCode.get());
            } else {
               Log.debug("BcTuiTACommands", "Get PIN SO Successful");
            }

         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Blob pinSo;
            Unsigned32 existPinLen;
            Blob ekekSo;
            Blob kekSo;
            Blob oldkekSo;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.pinSo = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));
               this.existPinLen = new Unsigned32();
               this.ekekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxEkekSoSize()));
               this.kekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
               this.oldkekSo = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxKekSoSize()));
            }
         }
      }

      /**
       * Built from a field-initialized Data that never has a setter called, so the payload is just
       * the fresh placeholder blob.
       */
      public static class Request extends TACommandRequest {
         GetPinSO.Request.Data mData = new GetPinSO.Request.Data();

         public Request() {
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15990784, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Blob placeholder = (Blob)this.inner(new Blob(1));

            public Data() {
            }
         }
      }
   }

   /**
    * Sends an app name then a nonce, with power control enabled. The response is retCode, errMsg,
    * authType and a verify-pin-sized result_so, without the wrappedkekSo that GetPinRandom
    * returns.
    */
   public static class GetPinRandomForWallet {
      public GetPinRandomForWallet() {
      }

      public static int getMaxRequestSize() {
         return (new GetPinRandomForWallet.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetPinRandomForWallet.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetPinRandomForWallet.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetPinRandomForWallet.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned32 authType;
            Blob result_so;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.authType = new Unsigned32();
               this.result_so = (Blob)this.inner(new Blob(BcTuiTACommands.getSpayVerifyPinSoSize()));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetPinRandomForWallet.Request.Data mData = new GetPinRandomForWallet.Request.Data();

         /**
          * The arguments are app_name then nonce, and the Data declares app_name first. A null
          * app_name throws NullPointerException before setData runs.
          */
         public Request(String app_name, byte[] nonce) {
            this.mData.setData(app_name.getBytes(), nonce);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15990789, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Blob app_name;
            Blob nonce;

            public Data() {
               this.app_name = (Blob)this.inner(new Blob(128));
               this.nonce = (Blob)this.inner(new Blob(64));
            }

            public void setData(byte[] app_name, byte[] nonce) {
               this.app_name.setData(app_name);
               this.nonce.setData(nonce);
            }
         }
      }
   }

   /**
    * Sends a pin_so blob with power control enabled. The reply carries existPinLen followed by
    * updated_pin_so.
    */
   public static class LoadPin {
      public LoadPin() {
      }

      public static int getMaxRequestSize() {
         return (new LoadPin.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new LoadPin.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public LoadPin.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new LoadPin.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Unsigned32 existPinLen;
            Blob updated_pin_so;

            /**
             * Unlike the UpdateFP and GetAuthResult replies, existPinLen comes before the pin blob
             * here. Code that reads these fields must not assume the same order across commands.
             */
            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.existPinLen = new Unsigned32();
               this.updated_pin_so = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));
            }
         }
      }

      public static class Request extends TACommandRequest {
         LoadPin.Request.Data mData = new LoadPin.Request.Data();

         public Request(byte[] pin_so) {
            this.mData.setData(pin_so);
            byte[] tacommandPayloadBuffer = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15794176, tacommandPayloadBuffer);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            /**
             * The capacity is getPinSoSizeV2(), for example 1321 when BTS is unsupported, so the
             * request and the pin blobs in the responses share one size.
             */
            Blob pin_so = (Blob)this.inner(new Blob(BcTuiTACommands.getPinSoSizeV2()));

            public void setData(byte[] pin_so) {
               this.pin_so.setData(pin_so);
            }
         }
      }
   }

   /**
    * Sends two PIN-box images concatenated in one 256000-byte blob, each image's length, a
    * one-byte box count and four 32-bit geometry values. The reply is retCode and errMsg.
    */
   public static class SetPinBox {
      public SetPinBox() {
      }

      public static int getMaxRequestSize() {
         return (new SetPinBox.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetPinBox.Response.Data()).size();
      }

      public static class Request extends TACommandRequest {
         SetPinBox.Request.Data mData;

         /**
          * Arguments map one to one onto setData. The only conversion happens there, where number
          * is narrowed into an Unsigned8.
          */
         public Request(byte[] buff_pinbox_normal, byte[] buff_pinbox_error, int number, int y, int space, int pinbox_width, int pinbox_height) {
            this.mData = new SetPinBox.Request.Data();
            this.mData.setData(buff_pinbox_normal, buff_pinbox_error, number, y, space, pinbox_width, pinbox_height);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15925248, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob images;
            Unsigned32 normal_pin_len;
            Unsigned32 error_pin_len;
            Unsigned8 number;
            Unsigned32 y;
            Unsigned32 space;
            Unsigned32 pinbox_width;
            Unsigned32 pinbox_height;

            public Data() {
               this.images = (Blob)this.inner(new Blob(256000));
               this.normal_pin_len = new Unsigned32();
               this.error_pin_len = new Unsigned32();
               this.number = new Unsigned8();
               this.y = new Unsigned32();
               this.space = new Unsigned32();
               this.pinbox_width = new Unsigned32();
               this.pinbox_height = new Unsigned32();
            }

            /**
             * The normal image goes first and the error image is appended after it. The two
             * lengths let the receiver split the blob back apart; for example, 1200 and 800 bytes
             * give a 2000-byte images blob with normal_pin_len 1200 and error_pin_len 800.
             */
            public void setData(byte[] buff_pinbox_normal, byte[] buff_pinbox_error, int number, int y, int space, int pinbox_width, int pinbox_height) {
               this.images.setData(buff_pinbox_normal);
               this.images.addData(buff_pinbox_error);
               // A null array is recorded as length 0, so the lengths stay defined even when an
               // image is left out. What setData and addData do with null depends on Blob.
               this.normal_pin_len.set(buff_pinbox_normal == null?0:buff_pinbox_normal.length);
               this.error_pin_len.set(buff_pinbox_error == null?0:buff_pinbox_error.length);
               // number is cast to short before being set into the one-byte field, so a box count
               // like 6 is sent as the single value 6.
               this.number.set((short)number);
               this.y.set(y);
               this.space.set(space);
               this.pinbox_width.set(pinbox_width);
               this.pinbox_height.set(pinbox_height);
            }
         }
      }

      public static class Response extends TACommandResponse {
         public SetPinBox.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetPinBox.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }
   }

   /**
    * The request payload is whatever BcTuiLayout's layout struct serializes to after setLayout
    * fills it from a Context and a ResolutionGetter. The reply is retCode and errMsg.
    */
   public static class SetLayoutConsts {
      public SetLayoutConsts() {
      }

      public static int getMaxRequestSize() {
         // The size is taken from the struct that getDataStruct() returns, before any setLayout
         // call.
         return BcTuiLayout.getDataStruct().size();
      }

      public static int getMaxResponseSize() {
         return (new SetLayoutConsts.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetLayoutConsts.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetLayoutConsts.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode = new Unsigned32();
            Blob errMsg = (Blob)this.inner(new Blob(256));
         }
      }

      public static class Request extends TACommandRequest {
         BcTuiLayout.LayoutPayload mData;

         /**
          * getDataStruct() is called again here, and setLayout must run before serialize for the
          * payload to hold the layout values.
          */
         public Request(Context context, BcTuiLayout.ResolutionGetter getter) {
            this.mData = BcTuiLayout.getDataStruct();
            this.mData.setLayout(context, getter);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121879, tacommandPayload);
         }
      }
   }

   /**
    * Sends a 32-bit type and one 256000-byte blob. The blob starts with a one-byte stream count,
    * followed by each stream as a 4-byte big-endian length and then its bytes.
    */
   public static class SetImageDataArray {
      public SetImageDataArray() {
      }

      public static int getMaxRequestSize() {
         return (new SetImageDataArray.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetImageDataArray.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetImageDataArray.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetImageDataArray.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetImageDataArray.Request.Data mData;

         /**
          * setData runs before serialize. The streams are read in list order, so their order in
          * the list is their order on the wire.
          */
         public Request(long type, List<ByteArrayOutputStream> streams) {
            this.mData = new SetImageDataArray.Request.Data();
            this.mData.setData(type, streams);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121880, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 type;
            Blob buf;

            public Data() {
               this.type = new Unsigned32();
               this.buf = (Blob)this.inner(new Blob(256000));
            }

            // Appends the stream's size as 4 big-endian bytes, then its content.
            public void appendSized(ByteArrayOutputStream stream) {
               int count = stream.size();
               int SHIFT = 24;
               // Splits count into four bytes, most significant first. For example, 70000
               // (0x00011170) becomes {0x00, 0x01, 0x11, 0x70} and 300 becomes {0x00, 0x00, 0x01,
               // 0x2C}.
               byte[] sz = new byte[]{(byte)((int)((long)(count & -16777216) >> SHIFT)), (byte)((count & 16711680) >> 16), (byte)((count & '\uff00') >> 8), (byte)(count & 255)};
               this.buf.addData(sz);
               this.buf.addData(stream.toByteArray());
            }

            /**
             * The count byte is written with setData and each stream is then appended with
             * addData. Calling setData again therefore starts the blob over rather than adding to
             * it.
             */
            public void setData(long type, List<ByteArrayOutputStream> streams) {
               this.type.set(type);
               // The count is cast to byte and keeps only the low 8 bits: 3 streams give 0x03, and
               // 256 streams would give 0.
               this.buf.setData(new byte[]{(byte)streams.size()});
               streams.forEach(this::appendSized);
            }
         }
      }
   }

   /**
    * Sends one so blob of up to 1024 bytes, or an empty one from the no-argument constructor. The
    * reply is retCode and errMsg.
    */
   public static class SetupPin {
      public SetupPin() {
      }

      public static int getMaxRequestSize() {
         return (new SetupPin.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetupPin.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetupPin.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetupPin.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetupPin.Request.Data mData;

         /**
          * Builds the payload from the blob exactly as the Data constructor left it, after
          * setData(null). Unlike the byte[] constructor, this one does not call usePowerControl.
          */
         public Request() {
            this.mData = new SetupPin.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859712, tacommandPayload);
         }

         /**
          * Replaces the blob contents with so, serializes, calls init and then enables power
          * control, in that order.
          */
         public Request(byte[] so) {
            this.mData = new SetupPin.Request.Data();
            this.mData.setData(so);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859712, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Blob so;

            public Data() {
               this.so = (Blob)this.inner(new Blob(1024));
               // Starts the blob with setData(null), so a request built without an so sends
               // whatever Blob holds after a null set.
               this.so.setData(null);
            }

            public void setData(byte[] so) {
               this.so.setData(so);
            }
         }
      }
   }

   /**
    * Sends one byte, 1 when updateDisplayOnly is true and 0 otherwise, with power control enabled.
    * The reply is retCode and errMsg.
    */
   public static class Resume {
      public Resume() {
      }

      public static int getMaxRequestSize() {
         return (new Resume.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new Resume.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public Resume.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new Resume.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         Resume.Request.Data mData;

         /**
          * For example, Resume.Request(true) serializes update_display_only as 1.
          */
         public Request(boolean updateDisplayOnly) {
            this.mData = new Resume.Request.Data();
            this.mData.setData(updateDisplayOnly);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859714, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Unsigned8 update_display_only = new Unsigned8();

            public void setData(boolean updateDisplayOnly) {
               this.update_display_only.set((short)(updateDisplayOnly?1:0));
            }
         }
      }
   }

   /**
    * Sends two one-byte flags followed by an EKEK so blob, with power control enabled. The reply
    * is retCode and errMsg.
    */
   public static class Verify {
      public Verify() {
      }

      public static int getMaxRequestSize() {
         return (new Verify.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new Verify.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public Verify.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new Verify.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         Verify.Request.Data mData;

         public Request(boolean closeTuiSession, boolean updateDisplayOnly, byte[] ekekSo) {
            this.mData = new Verify.Request.Data();
            this.mData.setData(closeTuiSession, updateDisplayOnly, ekekSo);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15859713, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
            Unsigned8 close_tui_session = new Unsigned8();
            Unsigned8 update_display_only = new Unsigned8();
            /**
             * The capacity is getMaxEkekSoSize(), for example 1456, which fits the EKEK blob
             * returned by GetPinSO or GenerateRandom.
             */
            Blob ekeksO = (Blob)this.inner(new Blob(BcTuiTACommands.getMaxEkekSoSize()));

            /**
             * Each boolean becomes 1 or 0 in its own byte. Flags (true, false) plus a 900-byte
             * ekekSo are sent as 1, 0, then the 900 bytes.
             */
            public void setData(boolean closeTuiSession, boolean updateDisplayOnly, byte[] ekekSo) {
               this.close_tui_session.set((short)(closeTuiSession?1:0));
               this.update_display_only.set((short)(updateDisplayOnly?1:0));
               this.ekeksO.setData(ekekSo);
            }
         }
      }
   }

   /**
    * Sends an image blob of up to 256000 bytes and two 32-bit coordinates. The reply is retCode
    * and errMsg.
    */
   public static class SetBackgroundImg {
      public SetBackgroundImg() {
      }

      public static int getMaxRequestSize() {
         return (new SetBackgroundImg.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetBackgroundImg.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetBackgroundImg.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetBackgroundImg.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetBackgroundImg.Request.Data mData;

         public Request(byte[] img, int x, int y) {
            this.mData = new SetBackgroundImg.Request.Data();
            this.mData.setData(img, x, y);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15925250, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob image;
            Unsigned32 x;
            Unsigned32 y;

            public Data() {
               this.image = (Blob)this.inner(new Blob(256000));
               this.x = new Unsigned32();
               this.y = new Unsigned32();
            }

            /**
             * The image is set first and then x and y; the ints are stored as given in the
             * unsigned fields.
             */
            public void setData(byte[] img, int x, int y) {
               this.image.setData(img);
               this.x.set(x);
               this.y.set(y);
            }
         }
      }
   }

   /**
    * Sends the unpressed and pressed button images concatenated in one blob, then both lengths and
    * an x, y position. The reply is retCode and errMsg.
    */
   public static class SetCancelBtn {
      public SetCancelBtn() {
      }

      public static int getMaxRequestSize() {
         return (new SetCancelBtn.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetCancelBtn.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetCancelBtn.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetCancelBtn.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetCancelBtn.Request.Data mData;

         public Request(byte[] btn_up, byte[] btn_down, int x, int y) {
            this.mData = new SetCancelBtn.Request.Data();
            this.mData.setData(btn_up, btn_down, x, y);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15925251, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob images;
            Unsigned32 unpressed_len;
            Unsigned32 pressed_len;
            Unsigned32 x;
            Unsigned32 y;

            public Data() {
               this.images = (Blob)this.inner(new Blob(256000));
               this.unpressed_len = new Unsigned32();
               this.pressed_len = new Unsigned32();
               this.x = new Unsigned32();
               this.y = new Unsigned32();
            }

            /**
             * btn_up goes first and btn_down is appended after it. For example, 500 and 520 bytes
             * give a 1020-byte images blob with unpressed_len 500 and pressed_len 520; a null
             * image is recorded as length 0.
             */
            public void setData(byte[] btn_up, byte[] btn_down, int x, int y) {
               this.images.setData(btn_up);
               this.images.addData(btn_down);
               this.unpressed_len.set(btn_up == null?0:btn_up.length);
               this.pressed_len.set(btn_down == null?0:btn_down.length);
               this.x.set(x);
               this.y.set(y);
            }
         }
      }
   }

   /**
    * Sends a prompt image and two 32-bit distances. The reply is retCode and errMsg.
    */
   public static class SetPrompt {
      public SetPrompt() {
      }

      public static int getMaxRequestSize() {
         return (new SetPrompt.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetPrompt.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetPrompt.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetPrompt.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetPrompt.Request.Data mData;

         /**
          * dis_to_btns is stored in the field named above and dis_to_pinbox in dis_to_pin, so the
          * Request and Data parameter names differ for the same values.
          */
         public Request(byte[] prompt, int dis_to_btns, int dis_to_pinbox) {
            this.mData = new SetPrompt.Request.Data();
            this.mData.setData(prompt, dis_to_btns, dis_to_pinbox);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15925249, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob image;
            Unsigned32 above;
            Unsigned32 dis_to_pin;

            public Data() {
               this.image = (Blob)this.inner(new Blob(256000));
               this.above = new Unsigned32();
               this.dis_to_pin = new Unsigned32();
            }

            public void setData(byte[] img, int above, int dis_to_pin) {
               this.image.setData(img);
               this.above.set(above);
               this.dis_to_pin.set(dis_to_pin);
            }
         }
      }
   }

   /**
    * Sends one image blob of up to 256000 bytes under SPAY_TUI_CMD_SET_MODE_TEXT. The reply is
    * retCode and errMsg.
    */
   public static class SetSecureModeText {
      public SetSecureModeText() {
      }

      public static int getMaxRequestSize() {
         return (new SetSecureModeText.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetSecureModeText.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetSecureModeText.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetSecureModeText.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetSecureModeText.Request.Data mData;

         /**
          * The image goes into the blob unchanged, with no header and no length field of its own.
          */
         public Request(byte[] image) {
            this.mData = new SetSecureModeText.Request.Data();
            this.mData.setData(image);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 15794177, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob image;

            public Data() {
               this.image = (Blob)this.inner(new Blob(256000));
            }

            public void setData(byte[] img) {
               this.image.setData(img);
            }
         }
      }
   }

   /**
    * Sends one 32-bit value under BC_TUI_CMD_UPDATE_SCREEN. The reply is retCode and errMsg.
    */
   public static class UpdateScreen {
      public UpdateScreen() {
      }

      public static int getMaxRequestSize() {
         return (new UpdateScreen.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new UpdateScreen.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public UpdateScreen.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new UpdateScreen.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         UpdateScreen.Request.Data mData;

         /**
          * The int is written into the payload as given, so whatever the caller passes is what
          * gets sent.
          */
         public Request(int unused) {
            this.mData = new UpdateScreen.Request.Data();
            this.mData.setData(unused);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121872, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 unused = new Unsigned32();

            public void setData(int unused) {
               this.unused.set(unused);
            }
         }
      }
   }

   /**
    * Sends three 32-bit values in first, second, third order. The reply is retCode and errMsg.
    */
   public static class SetBackupQuizOrder {
      public SetBackupQuizOrder() {
      }

      public static int getMaxRequestSize() {
         return (new SetBackupQuizOrder.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetBackupQuizOrder.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetBackupQuizOrder.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetBackupQuizOrder.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         /**
          * The Data is a local variable rather than a field, so the Request keeps only what init
          * stores.
          */
         public Request(int first, int second, int third) {
            SetBackupQuizOrder.Request.Data data = new SetBackupQuizOrder.Request.Data(first, second, third);
            byte[] payload = data.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121873, payload);
         }

         public static class Data extends TAStruct {
            Unsigned32 firstWord;
            Unsigned32 secondWord;
            Unsigned32 thirdWord;

            /**
             * This constructor sets the three values at creation. The no-argument constructor
             * leaves them unset and exists so getMaxRequestSize can measure the struct.
             */
            public Data(int first, int second, int third) {
               this.firstWord = new Unsigned32();
               this.secondWord = new Unsigned32();
               this.thirdWord = new Unsigned32();
               this.firstWord.set(first);
               this.secondWord.set(second);
               this.thirdWord.set(third);
            }

            public Data() {
               this.firstWord = new Unsigned32();
               this.secondWord = new Unsigned32();
               this.thirdWord = new Unsigned32();
            }
         }
      }
   }

   /**
    * Sends only an image size, width and height, three 32-bit values, with no image bytes. The
    * reply is retCode and errMsg.
    */
   public static class SetPinScreenBackground {
      public SetPinScreenBackground() {
      }

      public static int getMaxRequestSize() {
         return (new SetPinScreenBackground.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetPinScreenBackground.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetPinScreenBackground.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetPinScreenBackground.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetPinScreenBackground.Request.Data mData;

         public Request(int size, int width, int height) {
            this.mData = new SetPinScreenBackground.Request.Data();
            this.mData.setData(size, width, height);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121874, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 imageSize;
            Unsigned32 imageWidth;
            Unsigned32 imageHeight;

            public Data() {
               this.imageSize = new Unsigned32();
               this.imageWidth = new Unsigned32();
               this.imageHeight = new Unsigned32();
            }

            /**
             * Values are stored in argument order: size, then width, then height.
             */
            public void setData(int size, int width, int height) {
               this.imageSize.set(size);
               this.imageWidth.set(width);
               this.imageHeight.set(height);
            }
         }
      }
   }

   /**
    * Sends one byte array behind a 3-byte big-endian length header inside a 256000-byte img blob.
    * The reply is retCode and errMsg.
    */
   public static class MerchantSetSecureProperty {
      public MerchantSetSecureProperty() {
      }

      public static int getMaxRequestSize() {
         return (new MerchantSetSecureProperty.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new MerchantSetSecureProperty.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public MerchantSetSecureProperty.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new MerchantSetSecureProperty.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         MerchantSetSecureProperty.Request.Data mData;

         public Request(byte[] bg) {
            this.mData = new MerchantSetSecureProperty.Request.Data();
            this.mData.setData(bg);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318469, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob img;

            public Data() {
               this.img = (Blob)this.inner(new Blob(256000));
            }

            /**
             * bg.length is read first, so a null bg throws NullPointerException before the blob
             * changes. For example, 70000 bytes (0x011170) give the header {0x01, 0x11, 0x70};
             * lengths of 16777216 or more keep only their low 24 bits.
             */
            public void setData(byte[] bg) {
               int bg_len = bg.length;
               byte[] header = new byte[]{(byte)((bg_len & 16711680) >> 16), (byte)((bg_len & '\uff00') >> 8), (byte)(bg_len & 255)};
               this.img.setData(header);
               this.img.addData(bg);
            }
         }
      }
   }

   /**
    * Uses the same 3-byte length header and img blob layout as MerchantSetSecureProperty, but
    * under id 16318468.
    */
   public static class MerchantSendSecureImg {
      public MerchantSendSecureImg() {
      }

      public static int getMaxRequestSize() {
         return (new MerchantSendSecureImg.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new MerchantSendSecureImg.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public MerchantSendSecureImg.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new MerchantSendSecureImg.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         MerchantSendSecureImg.Request.Data mData;

         public Request(byte[] bg) {
            this.mData = new MerchantSendSecureImg.Request.Data();
            this.mData.setData(bg);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318468, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob img;

            public Data() {
               this.img = (Blob)this.inner(new Blob(256000));
            }

            /**
             * setData writes the header and addData then appends the image. A 1000-byte image
             * (0x0003E8) is therefore sent as 00 03 E8 followed by the 1000 bytes.
             */
            public void setData(byte[] bg) {
               int bg_len = bg.length;
               byte[] header = new byte[]{(byte)((bg_len & 16711680) >> 16), (byte)((bg_len & '\uff00') >> 8), (byte)(bg_len & 255)};
               this.img.setData(header);
               this.img.addData(bg);
            }
         }
      }
   }

   /**
    * Same header-plus-bytes payload as the other merchant requests, sent under 16318467. The reply
    * is retCode and errMsg.
    */
   public static class MerchantSecureInit {
      public MerchantSecureInit() {
      }

      public static int getMaxRequestSize() {
         return (new MerchantSecureInit.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new MerchantSecureInit.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public MerchantSecureInit.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new MerchantSecureInit.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         MerchantSecureInit.Request.Data mData;

         public Request(byte[] bg) {
            this.mData = new MerchantSecureInit.Request.Data();
            this.mData.setData(bg);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318467, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob img;

            public Data() {
               this.img = (Blob)this.inner(new Blob(256000));
            }

            /**
             * The header is built from bg_len before anything is written, so the recorded length
             * always matches the bytes appended after it.
             */
            public void setData(byte[] bg) {
               int bg_len = bg.length;
               byte[] header = new byte[]{(byte)((bg_len & 16711680) >> 16), (byte)((bg_len & '\uff00') >> 8), (byte)(bg_len & 255)};
               this.img.setData(header);
               this.img.addData(bg);
            }
         }
      }
   }

   /**
    * Sends an empty payload under 16318466. Unlike the other merchant commands, it carries no
    * image.
    */
   public static class MerchantSecureTouch {
      public MerchantSecureTouch() {
      }

      public static int getMaxRequestSize() {
         return (new MerchantSecureTouch.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new MerchantSecureTouch.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public MerchantSecureTouch.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new MerchantSecureTouch.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         MerchantSecureTouch.Request.Data mData;

         /**
          * Nothing is set on the empty Data before serialize and init.
          */
         public Request() {
            this.mData = new MerchantSecureTouch.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318466, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends one image with a 3-byte big-endian length header under 16318465. The reply is retCode
    * and errMsg.
    */
   public static class MerchantSecureDisplay {
      public MerchantSecureDisplay() {
      }

      public static int getMaxRequestSize() {
         return (new MerchantSecureDisplay.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new MerchantSecureDisplay.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public MerchantSecureDisplay.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new MerchantSecureDisplay.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         MerchantSecureDisplay.Request.Data mData;

         public Request(byte[] bg) {
            this.mData = new MerchantSecureDisplay.Request.Data();
            this.mData.setData(bg);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318465, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob img;

            public Data() {
               this.img = (Blob)this.inner(new Blob(256000));
            }

            /**
             * For example, a 256-byte image is sent as 00 01 00 followed by the 256 bytes; a null
             * bg throws NullPointerException at bg.length.
             */
            public void setData(byte[] bg) {
               int bg_len = bg.length;
               byte[] header = new byte[]{(byte)((bg_len & 16711680) >> 16), (byte)((bg_len & '\uff00') >> 8), (byte)(bg_len & 255)};
               this.img.setData(header);
               this.img.addData(bg);
            }
         }
      }
   }

   /**
    * Packs seven byte arrays into one 256000-byte img blob behind a 16-byte length header. The
    * reply is retCode and errMsg.
    */
   public static class InAppConfirm {
      public InAppConfirm() {
      }

      public static int getMaxRequestSize() {
         return (new InAppConfirm.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new InAppConfirm.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public InAppConfirm.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new InAppConfirm.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         InAppConfirm.Request.Data mData;

         /**
          * The constructor's second parameter is named face_gab and arrives in setData as face_bg;
          * the arrays are passed on in the same order they are given.
          */
         public Request(byte[] bg, byte[] face_gab, byte[] face, byte[] button, byte[] msg_con, byte[] cred_id, byte[] alt_txt) {
            this.mData = new InAppConfirm.Request.Data();
            this.mData.setData(bg, face_gab, face, button, msg_con, cred_id, alt_txt);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16318464, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob img;

            public Data() {
               this.img = (Blob)this.inner(new Blob(256000));
            }

            public void setData(byte[] bg, byte[] face_bg, byte[] face_pic, byte[] button, byte[] msg_con, byte[] cred_id, byte[] alt_txt) {
               // Every array's length is read up front, so any null argument throws
               // NullPointerException before the header is built or img is touched.
               int bg_len = bg.length;
               int face_bg_len = face_bg.length;
               int face_pic_len = face_pic.length;
               int btn_len = button.length;
               int msg_con_len = msg_con.length;
               int cred_id_len = cred_id.length;
               int alt_txt_len = alt_txt.length;
               // Big-endian lengths: 2 bytes each for the first five parts, 3 bytes each for the last two.
               byte[] header_len = new byte[]{(byte)(bg.length >> 8 & 255), (byte)(bg.length & 255), (byte)(face_bg.length >> 8 & 255), (byte)(face_bg.length & 255), (byte)(face_pic.length >> 8 & 255), (byte)(face_pic.length & 255), (byte)(button.length >> 8 & 255), (byte)(button.length & 255), (byte)(msg_con.length >> 8 & 255), (byte)(msg_con.length & 255), (byte)(cred_id.length >> 16 & 255), (byte)(cred_id.length >> 8 & 255), (byte)(cred_id.length & 255), (byte)(alt_txt.length >> 16 & 255), (byte)(alt_txt.length >> 8 & 255), (byte)(alt_txt.length & 255)};

               // Logs each of the 16 header bytes. Java prints bytes as signed values, so a length
               // byte of 0x88 appears as -120.
               for(int i = 0; i < 16; ++i) {
                  Log.debug("BcTuiTACommands", "length[" + i + "]=" + header_len[i]);
               }

               // For example, bg of 5000 bytes (0x1388) starts the header with 0x13, 0x88. The
               // parts are then appended in the same order as their header entries, so the
               // receiver can walk them by length.
               this.img.setData(header_len);
               this.img.addData(bg);
               this.img.addData(face_bg);
               this.img.addData(face_pic);
               this.img.addData(button);
               this.img.addData(msg_con);
               this.img.addData(cred_id);
               this.img.addData(alt_txt);
            }
         }
      }
   }

   /**
    * Sends an empty payload under 16338945. The reply is retCode and errMsg.
    */
   public static class ShowQwertyKeypad {
      public ShowQwertyKeypad() {
      }

      public static int getMaxRequestSize() {
         return (new ShowQwertyKeypad.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new ShowQwertyKeypad.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public ShowQwertyKeypad.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new ShowQwertyKeypad.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         ShowQwertyKeypad.Request.Data mData;

         /**
          * The request has no parameters, so each instance serializes the same empty struct.
          */
         public Request() {
            this.mData = new ShowQwertyKeypad.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16338945, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends one 2048-byte mnemonicSo blob under 16121856. The reply is retCode and errMsg.
    */
   public static class ShowBackupScreen {
      public ShowBackupScreen() {
      }

      public static int getMaxRequestSize() {
         return (new ShowBackupScreen.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new ShowBackupScreen.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public ShowBackupScreen.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new ShowBackupScreen.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode = new Unsigned32();
            Blob errMsg = (Blob)this.inner(new Blob(256));
         }
      }

      public static class Request extends TACommandRequest {
         /**
          * Builds the Data with the so already set and keeps it only as a local variable.
          */
         public Request(byte[] so) {
            ShowBackupScreen.Request.Data mData = new ShowBackupScreen.Request.Data(so);
            byte[] tacommandPayload = mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121856, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob mnemonicSo;

            /**
             * The constructor that takes so fills the blob at creation. The no-argument one leaves
             * it empty so that getMaxRequestSize can measure the struct.
             */
            public Data(byte[] so) {
               this.mnemonicSo = (Blob)this.inner(new Blob(2048));
               this.mnemonicSo.setData(so);
            }

            public Data() {
               this.mnemonicSo = (Blob)this.inner(new Blob(2048));
            }
         }
      }
   }

   /**
    * Sends an empty payload under 16121857. The reply is retCode and errMsg.
    */
   public static class ShowRestoreScreen {
      public ShowRestoreScreen() {
      }

      public static int getMaxRequestSize() {
         return (new ShowRestoreScreen.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new ShowRestoreScreen.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public ShowRestoreScreen.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new ShowRestoreScreen.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         ShowRestoreScreen.Request.Data mData;

         /**
          * No so is sent; unlike the backup and recovery requests, this request's Data declares no
          * blob.
          */
         public Request() {
            this.mData = new ShowRestoreScreen.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121857, tacommandPayload);
         }

         public static class Data extends TAStruct {
            public Data() {
            }
         }
      }
   }

   /**
    * Same payload shape as ShowBackupScreen, one 2048-byte mnemonicSo blob, but under id 16121859.
    */
   public static class ShowRecoveryScreen {
      public ShowRecoveryScreen() {
      }

      public static int getMaxRequestSize() {
         return (new ShowRecoveryScreen.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new ShowRecoveryScreen.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public ShowRecoveryScreen.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new ShowRecoveryScreen.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         public Request(byte[] so) {
            ShowRecoveryScreen.Request.Data mData = new ShowRecoveryScreen.Request.Data(so);
            byte[] tacommandPayload = mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121859, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Blob mnemonicSo;

            /**
             * The blob is filled at construction; the no-argument form below exists for size
             * measurement only.
             */
            public Data(byte[] so) {
               this.mnemonicSo = (Blob)this.inner(new Blob(2048));
               this.mnemonicSo.setData(so);
            }

            public Data() {
               this.mnemonicSo = (Blob)this.inner(new Blob(2048));
            }
         }
      }
   }

   /**
    * Sends an empty request with power control enabled. The reply adds a 2048-byte transactionSo
    * after retCode and errMsg.
    */
   public static class GetTransactionSo {
      public GetTransactionSo() {
      }

      public static int getMaxRequestSize() {
         return (new GetTransactionSo.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetTransactionSo.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetTransactionSo.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetTransactionSo.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;
            Blob transactionSo;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
               this.transactionSo = (Blob)this.inner(new Blob(2048));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetTransactionSo.Request.Data mData;

         /**
          * Calls usePowerControl after init, as the other requests that enable it do.
          */
         public Request() {
            this.mData = new GetTransactionSo.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121861, tacommandPayload);
            this.usePowerControl();
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends an empty payload under 16121860. The reply parses to just retCode and errMsg, with no
    * field of its own for a state value.
    */
   public static class GetState {
      public GetState() {
      }

      public static int getMaxRequestSize() {
         return (new GetState.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new GetState.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public GetState.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new GetState.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         GetState.Request.Data mData;

         public Request() {
            this.mData = new GetState.Request.Data();
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121860, tacommandPayload);
         }

         public static class Data extends TAStruct {
         }
      }
   }

   /**
    * Sends only an image size, width and height as three 32-bit values; the image bytes are not
    * part of this payload.
    */
   public static class SetScreenBackground {
      public SetScreenBackground() {
      }

      public static int getMaxRequestSize() {
         return (new SetScreenBackground.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetScreenBackground.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetScreenBackground.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetScreenBackground.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetScreenBackground.Request.Data mData;

         /**
          * The three ints are stored in the order given: imageSize, width, height.
          */
         public Request(int imageSize, int width, int height) {
            this.mData = new SetScreenBackground.Request.Data();
            this.mData.setData(imageSize, width, height);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121862, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 imageSize;
            Unsigned32 imageWidth;
            Unsigned32 imageHeight;

            public Data() {
               this.imageSize = new Unsigned32();
               this.imageWidth = new Unsigned32();
               this.imageHeight = new Unsigned32();
            }

            public void setData(int imageSize, int width, int height) {
               this.imageSize.set(imageSize);
               this.imageWidth.set(width);
               this.imageHeight.set(height);
            }
         }
      }
   }

   /**
    * Sends a 32-bit index followed by one image blob of up to 256000 bytes. The reply is retCode
    * and errMsg.
    */
   public static class SendResourceData {
      public SendResourceData() {
      }

      public static int getMaxRequestSize() {
         return (new SendResourceData.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SendResourceData.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SendResourceData.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SendResourceData.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SendResourceData.Request.Data mData;

         public Request(int index, byte[] imageData) {
            this.mData = new SendResourceData.Request.Data();
            this.mData.setData(index, imageData);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121865, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 index;
            Blob imageData;

            public Data() {
               this.index = new Unsigned32();
               this.imageData = (Blob)this.inner(new Blob(256000));
            }

            /**
             * The index is set first and the image second; neither is checked here.
             */
            public void setData(int index, byte[] imageData) {
               this.index.set(index);
               this.imageData.setData(imageData);
            }
         }
      }
   }

   /**
    * Same layout as SendResourceData, an index plus a 256000-byte image blob, but under 16121875.
    */
   public static class SendPinResourceData {
      public SendPinResourceData() {
      }

      public static int getMaxRequestSize() {
         return (new SendPinResourceData.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SendPinResourceData.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SendPinResourceData.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SendPinResourceData.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SendPinResourceData.Request.Data mData;

         public Request(int index, byte[] imageData) {
            this.mData = new SendPinResourceData.Request.Data();
            this.mData.setData(index, imageData);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121875, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 index;
            Blob imageData;

            public Data() {
               this.index = new Unsigned32();
               this.imageData = (Blob)this.inner(new Blob(256000));
            }

            /**
             * The index and image are written exactly as given, with no header added to the image
             * bytes.
             */
            public void setData(int index, byte[] imageData) {
               this.index.set(index);
               this.imageData.setData(imageData);
            }
         }
      }
   }

   /**
    * Sends eight 32-bit view values followed by one image blob. The blob holds the bytes that the
    * three image sizes describe.
    */
   public static class SetTouchableView {
      public SetTouchableView() {
      }

      public static int getMaxRequestSize() {
         return (new SetTouchableView.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetTouchableView.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetTouchableView.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetTouchableView.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetTouchableView.Request.Data mData;

         /**
          * Arguments pass straight through to setData; width and height land in viewWidth and
          * viewHeight.
          */
         public Request(int viewId, int startX, int startY, int width, int height, int pressedImageSize, int releasedImageSize, int disableImageSize, byte[] imageData) {
            this.mData = new SetTouchableView.Request.Data();
            this.mData.setData(viewId, startX, startY, width, height, pressedImageSize, releasedImageSize, disableImageSize, imageData);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121863, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 viewId;
            Unsigned32 startX;
            Unsigned32 startY;
            Unsigned32 viewWidth;
            Unsigned32 viewHeight;
            Unsigned32 pressedImageSize;
            Unsigned32 releasedImageSize;
            Unsigned32 disableImageSize;
            Blob imageData;

            public Data() {
               this.viewId = new Unsigned32();
               this.startX = new Unsigned32();
               this.startY = new Unsigned32();
               this.viewWidth = new Unsigned32();
               this.viewHeight = new Unsigned32();
               this.pressedImageSize = new Unsigned32();
               this.releasedImageSize = new Unsigned32();
               this.disableImageSize = new Unsigned32();
               this.imageData = (Blob)this.inner(new Blob(256000));
            }

            /**
             * The three size fields are stored as given and never compared with imageData.length.
             * For example, sizes 400, 400 and 0 with an 800-byte imageData are sent just as they
             * are.
             */
            public void setData(int viewId, int startX, int startY, int width, int height, int pressedImageSize, int releasedImageSize, int disableImageSize, byte[] imageData) {
               this.viewId.set(viewId);
               this.startX.set(startX);
               this.startY.set(startY);
               this.viewWidth.set(width);
               this.viewHeight.set(height);
               this.pressedImageSize.set(pressedImageSize);
               this.releasedImageSize.set(releasedImageSize);
               this.disableImageSize.set(disableImageSize);
               this.imageData.setData(imageData);
            }
         }
      }
   }

   /**
    * Sends the same eight 32-bit view values as SetTouchableView but no image blob. The reply is
    * retCode and errMsg.
    */
   public static class SetPinTouchableView {
      public SetPinTouchableView() {
      }

      public static int getMaxRequestSize() {
         return (new SetPinTouchableView.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetPinTouchableView.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetPinTouchableView.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetPinTouchableView.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetPinTouchableView.Request.Data mData;

         public Request(int viewId, int startX, int startY, int width, int height, int pressedImageSize, int releasedImageSize, int disableImageSize) {
            this.mData = new SetPinTouchableView.Request.Data();
            this.mData.setData(viewId, startX, startY, width, height, pressedImageSize, releasedImageSize, disableImageSize);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121876, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 viewId;
            Unsigned32 startX;
            Unsigned32 startY;
            Unsigned32 viewWidth;
            Unsigned32 viewHeight;
            Unsigned32 pressedImageSize;
            Unsigned32 releasedImageSize;
            Unsigned32 disableImageSize;

            public Data() {
               this.viewId = new Unsigned32();
               this.startX = new Unsigned32();
               this.startY = new Unsigned32();
               this.viewWidth = new Unsigned32();
               this.viewHeight = new Unsigned32();
               this.pressedImageSize = new Unsigned32();
               this.releasedImageSize = new Unsigned32();
               this.disableImageSize = new Unsigned32();
            }

            /**
             * Each int is stored unchanged in declaration order, from viewId through
             * disableImageSize.
             */
            public void setData(int viewId, int startX, int startY, int width, int height, int pressedImageSize, int releasedImageSize, int disableImageSize) {
               this.viewId.set(viewId);
               this.startX.set(startX);
               this.startY.set(startY);
               this.viewWidth.set(width);
               this.viewHeight.set(height);
               this.pressedImageSize.set(pressedImageSize);
               this.releasedImageSize.set(releasedImageSize);
               this.disableImageSize.set(disableImageSize);
            }
         }
      }
   }

   /**
    * Declares the same sequence of field types as SetTouchableView's request: eight 32-bit values
    * and a 256000-byte blob. Clear and draw sizes take the place of pressed and released.
    */
   public static class SetDrawableView {
      public SetDrawableView() {
      }

      public static int getMaxRequestSize() {
         return (new SetDrawableView.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetDrawableView.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetDrawableView.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetDrawableView.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetDrawableView.Request.Data mData;

         /**
          * The Request takes no disable-image size, so setData fills that slot itself.
          */
         public Request(int viewId, int startX, int startY, int width, int height, int clearImageSize, int drawImageSize, byte[] imageData) {
            this.mData = new SetDrawableView.Request.Data();
            this.mData.setData(viewId, startX, startY, width, height, clearImageSize, drawImageSize, imageData);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121864, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned32 viewId;
            Unsigned32 startX;
            Unsigned32 startY;
            Unsigned32 viewWidth;
            Unsigned32 viewHeight;
            Unsigned32 clearImageSize;
            Unsigned32 drawImageSize;
            Unsigned32 disableImageSize;
            Blob imageData;

            public Data() {
               this.viewId = new Unsigned32();
               this.startX = new Unsigned32();
               this.startY = new Unsigned32();
               this.viewWidth = new Unsigned32();
               this.viewHeight = new Unsigned32();
               this.clearImageSize = new Unsigned32();
               this.drawImageSize = new Unsigned32();
               this.disableImageSize = new Unsigned32();
               this.imageData = (Blob)this.inner(new Blob(256000));
            }

            /**
             * disableImageSize is always written as 0. The blob carries only the clear and draw
             * image bytes that clearImageSize and drawImageSize describe.
             */
            public void setData(int viewId, int startX, int startY, int width, int height, int clearImageSize, int drawImageSize, byte[] imageData) {
               this.viewId.set(viewId);
               this.startX.set(startX);
               this.startY.set(startY);
               this.viewWidth.set(width);
               this.viewHeight.set(height);
               this.clearImageSize.set(clearImageSize);
               this.drawImageSize.set(drawImageSize);
               this.disableImageSize.set(0L);
               this.imageData.setData(imageData);
            }
         }
      }
   }

   /**
    * Sends one byte taken from an int flag under 16121877. The reply is retCode and errMsg.
    */
   public static class SetNaviGesture {
      public SetNaviGesture() {
      }

      public static int getMaxRequestSize() {
         return (new SetNaviGesture.Request.Data()).size();
      }

      public static int getMaxResponseSize() {
         return (new SetNaviGesture.Response.Data()).size();
      }

      public static class Response extends TACommandResponse {
         public SetNaviGesture.Response.Data mRetVal;

         public Response(TACommandResponse response) {
            super(response.mResponseCode, response.mErrorMsg, response.mResponse);
            this.mRetVal = new SetNaviGesture.Response.Data();
            this.mRetVal.deserialize(this.mResponse);
         }

         public static class Data extends TAStruct {
            Unsigned32 retCode;
            Blob errMsg;

            public Data() {
               this.retCode = new Unsigned32();
               this.errMsg = (Blob)this.inner(new Blob(256));
            }
         }
      }

      public static class Request extends TACommandRequest {
         SetNaviGesture.Request.Data mData;

         public Request(int flag) {
            this.mData = new SetNaviGesture.Request.Data();
            this.mData.setData(flag);
            byte[] tacommandPayload = this.mData.serialize();
            this.init(1, BcTuiTACommands.TL_MAGIC_NUM, 16121877, tacommandPayload);
         }

         public static class Data extends TAStruct {
            Unsigned8 isGesture;

            public Data() {
               this.isGesture = new Unsigned8();
            }

            /**
             * The flag is cast to short and stored in the one-byte field, so 0 and 1 are sent as
             * is.
             */
            public void setData(int flag) {
               this.isGesture.set((short)flag);
            }
         }
      }
   }
}
