/*
 * Runs the cold-wallet key flow end to end against the SecureWorldDevice that is registered as the
 * blockchain binder service. The steps are: PIN setup on the trusted UI, loading the blockchain TA
 * with the random that setup created, then making tekek, the mnemonic and seedSo, reading the
 * derived public key, and signing. The order follows the data, since each step uses what an
 * earlier one returned. tekek goes to every later call, seedSo to key reading and signing, and the
 * nonce to both the PIN proof and the raw transaction. Each result is checked with bitcoinj, which
 * derives the key again from the words shown on the backup screen.
 */
package com.samsung.android.coldwalletservice.imps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;

import com.samsung.android.bcta.BcTaController;
import com.samsung.android.bctui.AuthFramework;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.bctui.SecureAuthResponse;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;
import com.samsung.android.tzsvc.bts.api.TAController;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.web3j.crypto.Hash;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWBCTAControllerTest {
    /**
     * The TA gets this path as UTF-8, and bitcoinj derives the same path written with H instead of
     * '.
     */
    private static final String PATH = "m/44'/60'/0'/0/0";

    @Test
    public void walletKeysAreMadeAndUsedInTheSecureWorld() throws Exception {
        // The host's part: the device behind the "blockchain" service and the running TUI service.
        SecureWorldDevice device = new SecureWorldDevice();
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // The trusted UI's process is listed as running before the TUI controller loads its TA.
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));

        BcTaController bcTa = new BcTaController(context);
        BcTuiTAController tui = BcTuiTAController.createOnlyInstance(context);
        List<TAController> tas = Arrays.asList(bcTa, tui);
        // The service interface and the TUI controller are given the same list of TA controllers.
        BlockchainTZServiceIF.getInstance().init(tas);
        tui.setTAs(tas);
        CWBCTAController controller = new CWBCTAController();
        // The fields are set directly, using the same BcTaController instance that the service was
        // given.
        controller.bcTaController = bcTa;
        controller.context = context;

        // PIN setup on the trusted UI hands the cold-wallet TA its PIN random.
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        assertTrue(tui.loadTA());
        AuthFramework auth = new AuthFramework(context, tui);
        // Setup must answer 0x60004 and resume must answer 0. After that, the TUI controller must
        // hold the created random that loads the blockchain TA.
        assertEquals(0x60004, auth.tppSetupPIN().getStatus());
        assertEquals(0, auth.tppResume().getStatus());
        assertNotNull(tui.getCreatedRandom());
        assertTrue(controller.loadBlockChainTA(tui.getCreatedRandom()));
        assertTrue(controller.isBlockChainTALoaded());

        // tekek is made from an empty input and is passed to every later call.
        byte[] tekek = controller.generateTekekSO(new byte[0]);
        ICWBCTAController.GenerateMnemonicResponse mnemonic = controller.generateMnemonic(tekek);
        byte[] seedSo = controller.registerMnemonic(mnemonic.key, tekek);
        assertNotNull(seedSo);

        // The words are only seen on the trusted UI's backup screen.
        assertEquals(28711, tui.showBackupScreen(mnemonic.mnemonic));
        String shown = device.shown().get(device.shown().size() - 1);
        List<String> words = Arrays.asList(shown.substring("backup: ".length()).split(" "));
        // The twelve words become a seed with an empty passphrase and are derived down the same
        // path with bitcoinj.
        assertEquals(12, words.size());
        DeterministicKey expected = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
        for (org.bitcoinj.crypto.ChildNumber child : HDUtils.parsePath("M/44H/60H/0H/0/0")) {
            expected = HDKeyDerivation.deriveChildKey(expected, child);
        }

        // The result must start with the 33-byte compressed public key, bytes 0 to 32, followed by
        // the 32-byte chain code, bytes 33 to 64.
        byte[] exPublicKey = controller.getExPublicKey(seedSo, PATH.getBytes(StandardCharsets.UTF_8), tekek);
        assertArrayEquals(expected.getPubKey(), Arrays.copyOf(exPublicKey, 33));
        assertArrayEquals(expected.getChainCode(), Arrays.copyOfRange(exPublicKey, 33, 65));

        // Signing takes the trusted UI's proof of the PIN for the TA's nonce.
        byte[] nonce = controller.getNonce();
        // The trusted UI gives the proof for the TA name and the nonce that the controller has
        // just returned.
        SecureAuthResponse proof = auth.tppGetSecureResult("coldwallet", nonce);
        byte[] rawTx = "an unsigned transaction".getBytes(StandardCharsets.UTF_8);
        // The raw transaction is set under the same nonce, with 60 and the indices {0, 0}, before
        // signETH is called.
        assertTrue(controller.setRawTransaction(rawTx, 60, new int[]{0, 0}, nonce));
        byte[] signature = controller.signETH(seedSo, proof.getData(), PATH.getBytes(StandardCharsets.UTF_8), tekek);
        // The signature's first 32 bytes are r and the next 32 are s, both read as unsigned.
        ECKey.ECDSASignature ecdsa = new ECKey.ECDSASignature(
                new BigInteger(1, Arrays.copyOf(signature, 32)), new BigInteger(1, Arrays.copyOfRange(signature, 32, 64)));
        // isCanonical requires s to lie in the lower half of the curve order.
        assertTrue(ecdsa.isCanonical());
        boolean recovered = false;
        // No recovery id is returned, so all four are tried. The signature passes if any of them
        // recovers the expected public key over the Keccak-256 hash of the raw transaction.
        for (int recId = 0; recId < 4; recId++) {
            ECKey key = ECKey.recoverFromSignature(recId, ecdsa, Sha256Hash.wrap(Hash.sha3(rawTx)), true);
            recovered |= key != null && Arrays.equals(key.getPubKey(), expected.getPubKey());
        }
        assertTrue(recovered);
    }
}
