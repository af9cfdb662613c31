/*
 * Connects the app to a TZ system service, either the blockchain service or the mobile payment
 * service depending on Utils.isBTSSupported(), and exposes its calls through one shared instance.
 * The private constructor only looks up the blockchain binder. init then builds a config from the
 * TA controllers, registers it through startSvc and keeps the returned communication info, whose
 * TA binder list and version feed getTAController, getPaymentTAController and getVersion.
 * Credential and ssp calls go straight to the blockchain binder and need no init. RemoteException
 * and reflection failures are caught, logged and turned into false, null, 0 or -1.
 */
package com.samsung.android.tzsvc.bts.api;

import android.blockchain.BlockchainTZServiceCommnInfo;
import android.blockchain.BlockchainTZServiceConfig;
import android.blockchain.IBlockchainManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.spay.IPaymentManager;
import android.spay.ITAController;
import android.spay.PaymentTZServiceCommnInfo;
import android.spay.PaymentTZServiceConfig;

import com.samsung.android.coldwalletservice.utils.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BlockchainTZServiceIF {
    private static final String TAG = "BlockchainTZServiceIF";
    /**
     * Death receivers added by registerForDisconnection. Being an ArrayList, it keeps duplicates,
     * and unRegisterForDisconnection removes only the first equal entry.
     */
    List<IBlockchainSvcDeathReceiver> blockchainSvcDeathReceivers = new ArrayList();
    /**
     * Set by init after its first full pass, so later init calls return at once. It is never
     * reset, so a changed controller list is not picked up.
     */
    boolean bInitialized = false;
    private IPaymentManager mPaymentTZService = null;
    private IBlockchainManager mBlockchainTZService = null;
    private PaymentTZServiceConfig mPaymentConfig;
    private PaymentTZServiceCommnInfo mPaymentTZServiceCommnInfo = null;
    private BlockchainTZServiceConfig mBlockchainConfig;
    private BlockchainTZServiceCommnInfo mBlockchainTZServiceCommnInfo = null;
    private static final int error_version = -1;

    /**
     * Used by the lazy holder. The int argument is ignored, and construction is the same as the
     * private constructor, including the blockchain binder lookup.
     */
    public BlockchainTZServiceIF(int i) {
        this();
    }

    /**
     * Returns the shared instance, built when the holder class is first loaded, which the JVM does
     * once and under its class-init lock.
     */
    public static BlockchainTZServiceIF getInstance() {
        return BlockchainTZServiceIFLazyHolder.getInstance();
    }

    /**
     * The config must be filled before startSvc, because registration hands the whole config to
     * the service in one call. Controllers are initialized only after registration, so the TA
     * binder lists read by getTAController are in place once registration fills them. Returns true
     * even when registration or a controller fails, since those failures are only logged.
     */
    public boolean init(List<TAController> taControllers) {
        if (this.bInitialized) {
            Log.debug(TAG, "BlockchainTZServiceIF already Initialized");
            return true;
        }
        Log.debug(TAG, "init: called");
        // Only one of the two configs is created and the other stays null. The same check picks
        // the matching addTAConfig below, so the check must give the same answer throughout.
        if (Utils.isBTSSupported()) {
            this.mBlockchainConfig = new BlockchainTZServiceConfig();
        } else {
            this.mPaymentConfig = new PaymentTZServiceConfig();
        }
        for (TAController taController : taControllers) {
            TAInfo taInfo = taController.getTAInfo();
            // A controller without TA info is left out of the config but is still initialized in
            // the second loop.
            if (taInfo == null) {
                Log.error(TAG, "Error: Not able to create TA - taInfo null");
            } else {
                if (Utils.isBTSSupported()) {
                    this.mBlockchainConfig.addTAConfig(taInfo.getTAType(), taInfo.getTAConfig());
                } else {
                    this.mPaymentConfig.addTAConfig(taInfo.getTAType(), taInfo.getPaymentTAConfig());
                }
            }
        }
        startSvc();
        for (TAController taController : taControllers) {
            if (!taController.init()) {
                Log.error(TAG, "TA Initialization failed for TA " + taController.getTAInfo());
            }
        }
        // Set even if startSvc found no service, so calling init again will not retry.
        // getTAController and getPaymentTAController retry registration instead.
        this.bInitialized = true;
        return true;
    }

    /**
     * The boolean from initForBTS is dropped, so a failed lookup only shows in the log and as
     * isBTSInitialized returning false.
     */
    private BlockchainTZServiceIF() {
        initForBTS();
    }

    public void registerForDisconnection(IBlockchainSvcDeathReceiver rec) {
        this.blockchainSvcDeathReceivers.add(rec);
    }

    public void unRegisterForDisconnection(IBlockchainSvcDeathReceiver rec) {
        this.blockchainSvcDeathReceivers.remove(rec);
    }

    /**
     * Fetches the service binder by name, registers the config built by init and stores the
     * returned communication info. In BTS mode it also replaces the binder found by the
     * constructor. Any failure is logged at debug level and leaves the related fields as they
     * were.
     */
    private void startSvc() {
        try {
            // Look up the TZ system service through the hidden ServiceManager API
            Class cc = Class.forName("android.os.ServiceManager");
            Log.debug(TAG, "startSvc class : " + cc);
            // getService is static, so invoke ignores its receiver argument; passing the Class
            // object changes nothing.
            Method method = cc.getMethod("getService", new Class[]{String.class});
            Log.debug(TAG, "startSvc getmethod : " + method);
            if (Utils.isBTSSupported()) {
                IBinder binder = (IBinder) method.invoke(cc, new Object[]{"blockchain"});
                Log.debug(TAG, "startBlockchainsvc binder : " + binder);
                this.mBlockchainTZService = IBlockchainManager.Stub.asInterface(binder);
                if (this.mBlockchainTZService == null) {
                    Log.error(TAG, "startBlockchainsvc: Unable to find blockchain TZ Service!");
                } else {
                    // If registration throws RemoteException, mBlockchainTZServiceCommnInfo stays
                    // null and getVersion returns -1.
                    this.mBlockchainTZServiceCommnInfo = this.mBlockchainTZService.registerBlockchainFW(this.mBlockchainConfig);
                    if (this.mBlockchainTZServiceCommnInfo != null) {
                        Log.debug(TAG, "startBlockchainsvc: binder list = " + this.mBlockchainTZServiceCommnInfo.mTAs);
                    }
                }
                // Returning here keeps the payment lookup below from running in BTS mode.
                return;
            }
            // Payment mode: the same steps against the mobile_payment service, registering
            // mPaymentConfig.
            IBinder binder2 = (IBinder) method.invoke(cc, new Object[]{"mobile_payment"});
            Log.debug(TAG, "startSpaysvc binder : " + binder2);
            this.mPaymentTZService = IPaymentManager.Stub.asInterface(binder2);
            if (this.mPaymentTZService == null) {
                Log.error(TAG, "startSpaysvc: Unable to find payment TZ Service!");
            } else {
                this.mPaymentTZServiceCommnInfo = this.mPaymentTZService.registerSPayFW(this.mPaymentConfig);
                if (this.mPaymentTZServiceCommnInfo != null) {
                    Log.debug(TAG, "startSpaysvc: binder list = " + this.mPaymentTZServiceCommnInfo.mTAs);
                }
            }
        } catch (InvocationTargetException e) {
            Log.debug(TAG, "Exception has been occured : " + e.getMessage());
        } catch (NoSuchMethodException e2) {
            Log.debug(TAG, "Exception has been occured : " + e2.getMessage());
        } catch (IllegalAccessException e3) {
            Log.debug(TAG, "Exception has been occured : " + e3.getMessage());
        } catch (RemoteException e4) {
            Log.debug(TAG, "Exception has been occured : " + e4.getMessage());
        } catch (ClassNotFoundException e5) {
            Log.debug(TAG, "Exception has been occured : " + e5.getMessage());
        }
    }

    /**
     * Returns the version reported at registration, or -1 (error_version) when registration has
     * not succeeded for the active mode, for example before init or after a failed startSvc.
     */
    public int getVersion() {
        if (Utils.isBTSSupported()) {
            if (this.mBlockchainTZServiceCommnInfo == null) {
                return -1;
            }
            return this.mBlockchainTZServiceCommnInfo.mServiceVersion;
        } else if (this.mPaymentTZServiceCommnInfo == null) {
            return -1;
        } else {
            return this.mPaymentTZServiceCommnInfo.mServiceVersion;
        }
    }

    /**
     * Uses only the blockchain binder. When the BTS check was false both at construction and in
     * startSvc, that binder stays null, so this returns false. A RemoteException also gives false.
     */
    public boolean putCredential(int value, byte[] data) {
        try {
            if (this.mBlockchainTZService == null) {
                Log.error(TAG, "bts is null");
                return false;
            }
            return this.mBlockchainTZService.putCredential(value, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the same binder rule as putCredential. It returns null both when there is no
     * blockchain binder and when the remote call fails, so null does not tell the two apart.
     */
    public byte[] getCredential(int where) {
        try {
            if (this.mBlockchainTZService == null) {
                Log.error(TAG, "bts is null");
                return null;
            }
            return this.mBlockchainTZService.getCredential(where);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the credential calls, picks the binder by the BTS check. Returns null if that binder
     * is missing or the call throws RemoteException.
     */
    public byte[] getMeasurementFile() {
        try {
            if (Utils.isBTSSupported()) {
                if (this.mBlockchainTZService == null) {
                    Log.error(TAG, "bts is null");
                    return null;
                }
                return this.mBlockchainTZService.getMeasurementFile();
            }
            if (this.mPaymentTZService == null) {
                Log.error(TAG, "payment service is null");
                return null;
            }
            return this.mPaymentTZService.getMeasurementFile();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When registration has not produced communication info, this runs startSvc again as a retry
     * but still returns null, so the caller must ask again afterwards.
     */
    public ITAController getPaymentTAController(int taType) {
        if (this.mPaymentTZServiceCommnInfo == null) {
            Log.debug(TAG, "getPaymentTAController: mPaymentTZServiceCommnInfo=null .. Something went wrong in registerSPayFW API");
            startSvc();
            return null;
        }
        Log.debug(TAG, "start getPaymentTAController from TZ service");
        // The binder comes from the collection the service returned at registration, looked up by
        // taType. asInterface turns it into a proxy, and a null binder yields null.
        IBinder binder = this.mPaymentTZServiceCommnInfo.mTAs.get(taType);
        Log.debug(TAG, "finish getPaymentTAController from TZ service : " + binder);
        return ITAController.Stub.asInterface(binder);
    }

    /**
     * Blockchain counterpart of getPaymentTAController: it retries through startSvc when the info
     * is missing and returns null on that call.
     */
    public android.blockchain.ITAController getTAController(int taType) {
        if (this.mBlockchainTZServiceCommnInfo == null) {
            Log.debug(TAG, "getTAController: mBlockchainTZServiceCommnInfo=null .. Something went wrong in registerBlockchainFW API");
            startSvc();
            return null;
        }
        Log.debug(TAG, "start getTAController from TZ service");
        IBinder binder = this.mBlockchainTZServiceCommnInfo.mTAs.get(taType);
        Log.debug(TAG, "finish getTAController from TZ service : " + binder);
        return android.blockchain.ITAController.Stub.asInterface(binder);
    }

    /**
     * Returns the service's result, or 0 when there is no blockchain binder or the call throws. A
     * 0 from the service cannot be told apart from those failures.
     */
    public int sspInit() {
        try {
            if (this.mBlockchainTZService != null) {
                return this.mBlockchainTZService.sspInit();
            }
            Log.error(TAG, "sspInit : bts is null");
            return 0;
        } catch (RemoteException e) {
            Log.error(TAG, "exception had been occured in ssp init");
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same failure handling as sspInit: 0 for a missing binder or a RemoteException.
     */
    public int sspExit() {
        try {
            if (this.mBlockchainTZService != null) {
                return this.mBlockchainTZService.sspExit();
            }
            Log.error(TAG, "sspExit : bts is null");
            return 0;
        } catch (RemoteException e) {
            Log.error(TAG, "exception had been occured in ssp exit");
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True as soon as a blockchain binder was found, by the constructor or by startSvc. It does
     * not mean init has run or registration succeeded.
     */
    public boolean isBTSInitialized() {
        return this.mBlockchainTZService != null;
    }

    /**
     * Runs from the constructor, before init. In payment mode it still loads ServiceManager and
     * resolves getService, then returns true without any lookup. So false only comes from a
     * reflection failure or from a blockchain binder that could not be found.
     */
    private boolean initForBTS() {
        try {
            Class cc = Class.forName("android.os.ServiceManager");
            Log.debug(TAG, "startBTSsvc class : " + cc);
            Method method = cc.getMethod("getService", new Class[]{String.class});
            Log.debug(TAG, "startBTSsvc getmethod : " + method);
            if (!Utils.isBTSSupported()) {
                return true;
            }
            IBinder binder = (IBinder) method.invoke(cc, new Object[]{"blockchain"});
            Log.debug(TAG, "startBlockchainsvc binder : " + binder);
            this.mBlockchainTZService = IBlockchainManager.Stub.asInterface(binder);
            if (this.mBlockchainTZService != null) {
                return true;
            }
            Log.error(TAG, "startBlockchainsvc: Unable to find blockchain TZ Service!");
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return false;
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            return false;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return false;
        }
    }

    public static class BlockchainTZServiceIFLazyHolder {
        /**
         * Created through the int constructor when the holder class is first initialized, that is,
         * on the first getInstance call.
         */
        private static final BlockchainTZServiceIF INSTANCE = new BlockchainTZServiceIF(0);

        private BlockchainTZServiceIFLazyHolder() {}

        public static BlockchainTZServiceIF getInstance() {
            return INSTANCE;
        }
    }
}
