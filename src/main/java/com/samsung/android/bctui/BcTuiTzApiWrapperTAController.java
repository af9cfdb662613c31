/*
 * Wraps the TA controller for the single TA description held in TA_INFO and exposes it as one
 * process-wide instance. createOnlyInstance must run first, because getInstance only returns what
 * was stored and yields null before that. findTAByDeviceModel resolves the TA file path in one of
 * two ways. With no AssetManager it builds a directory-style path. With an AssetManager it checks
 * the asset root listing, but every asset-side outcome ends in the same root-plus-file-name path.
 * loadTA and unloadTA put guards in front of the parent's load and unload.
 */
package com.samsung.android.bctui;

import android.content.Context;
import android.content.res.AssetManager;

import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.TAController;
import com.samsung.android.tzsvc.bts.api.TAInfo;

import java.io.File;

public class BcTuiTzApiWrapperTAController extends TAController {
    private static final String TAG = "BcTuiTzApiWrapperTAController";
    public static TAInfo TA_INFO = new BcTuiTAInfo(true);
    /**
     * Volatile so the double-checked creation sees a fully built instance without locking on every
     * call.
     */
    private static volatile BcTuiTzApiWrapperTAController mInstance = null;
    /**
     * While true, loadTA refuses to load and returns false.
     */
    private static boolean mResetPending = false;

    private BcTuiTzApiWrapperTAController(Context context) {
        super(context, TA_INFO);
    }

    @Override
    public String findTAByDeviceModel() {
        // Delegates with a null manager, so this takes the zip-path branch below.
        return this.findTAByDeviceModel(null);
    }

    @Override
    public String findTAByDeviceModel(AssetManager manager) {
        try {
            // Computed before the branch because it is also the fallback result: with root "ta"
            // and file "x.mp3" it is "ta/x.mp3".
            String assetPath = TAInfo.getTARootDir() + File.separator + this.mTAInfo.getTAFileName();
            if (manager == null) {
                Log.debug("BcTuiTzApiWrapperTAController", TAInfo.getTARootDir());
                Log.debug("BcTuiTzApiWrapperTAController", this.mTAInfo.getTaDir());
                Log.debug("BcTuiTzApiWrapperTAController", "");
                Log.debug("BcTuiTzApiWrapperTAController", this.mTAInfo.getTAFileName());
                // Without an AssetManager the path also includes the TA directory (root/dir/file),
                // and no lookup is made.
                String zipPath = TAInfo.getTARootDir() + File.separator + this.mTAInfo.getTaDir() + File.separator + this.mTAInfo.getTAFileName();
                Log.debug("BcTuiTzApiWrapperTAController", "Finding TA file from File(Zip case): " + zipPath);
                return zipPath;
            }

            Log.debug("BcTuiTzApiWrapperTAController", "Finding TA file from Asset: " + assetPath);
            // Lists only the top level of the asset root; a match needs an exact, case-sensitive
            // equal of the TA file name.
            String[] fileNames = manager.list(TAInfo.getTARootDir());
            Log.debug("BcTuiTzApiWrapperTAController", "TARoot path: " + TAInfo.getTARootDir());
            if (fileNames != null) {
                int count = fileNames.length;

                for(int i = 0; i < count; ++i) {
                    String fileName = fileNames[i];
                    Log.debug("BcTuiTzApiWrapperTAController", "file name: " + fileName);
                    Log.debug("BcTuiTzApiWrapperTAController", "Files length: " + fileNames.length);
                    if (fileName != null && fileName.equals(this.mTAInfo.getTAFileName())) {
                        Log.debug("BcTuiTzApiWrapperTAController", "Found TA file: " + assetPath);
                        return assetPath;
                    }
                }
            } else {
                Log.debug("BcTuiTzApiWrapperTAController", "TA files is null: ");
            }
        } catch (Exception e) {
            // Any failure, including an IOException from listing assets, is swallowed and falls
            // through to the default path.
            e.printStackTrace();
        }

        Log.debug("BcTuiTzApiWrapperTAController", "Load default TUI for res: ");
        // Same value as assetPath, so callers get root/file whether or not the asset was found.
        return TAInfo.getTARootDir() + File.separator + this.mTAInfo.getTAFileName();
    }

    public static BcTuiTzApiWrapperTAController createOnlyInstance(Context context) {
        Log.debug("BcTuiTzApiWrapperTAController", "createOnlyInstance()");
        BcTuiTzApiWrapperTAController instance = mInstance;
        if (instance == null) {
            // The second null check under the class lock stops two racing callers from building
            // two instances; a context passed after the first creation is ignored.
            synchronized(BcTuiTzApiWrapperTAController.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new BcTuiTzApiWrapperTAController(context);
                    mInstance = instance;
                }
            }
        }

        return instance;
    }

    public static BcTuiTzApiWrapperTAController getInstance() {
        Log.debug("BcTuiTzApiWrapperTAController", "getInstance()");
        return mInstance;
    }

    @Override
    public boolean loadTA() {
        Log.info("BcTuiTzApiWrapperTAController", "loadTA()");
        if (mResetPending) {
            Log.error("BcTuiTzApiWrapperTAController", "PF resetting... ");
            return false;
        } else {
            Log.debug("BcTuiTzApiWrapperTAController", "try to load tvm ta");
            return super.loadTA();
        }
    }

    @Override
    public boolean unloadTA() {
        // No handle means nothing is loaded, so it reports false instead of calling the parent.
        if (this.isHandleEmpty()) {
            return false;
        } else {
            Log.info("BcTuiTzApiWrapperTAController", "TUI: unloadTA");
            return super.unloadTA();
        }
    }
}
