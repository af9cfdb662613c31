/*
 * Gathers two answers for the current operation before deciding where it goes next: the service's
 * app-version response, from the repository cache or the server, and an update-check response,
 * from AppUpdateChecker or a placeholder built here. enter starts both lookups and arms a
 * 15-second timer. The callback methods turn each asynchronous answer into a controller message
 * that carries the request code. processMessage stores each answer in the operation's
 * requestExtras; once both are present, it saves version and terms data to Registry and then
 * either reports a status and cleans up or moves to another state. handleMessage clears the timer
 * and, when enter asked for it, sends one progress update.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.BaseBundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.apis.model.AppVersionResponse;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsApiStubCheck;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsResp;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.data.repository.CwAppVersionRepository;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.TncUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import org.koin.java.KoinJavaComponent;

import unnamed.WalletUtils;

/**
 * The state registers itself as the listener for both lookups, so every reply comes back through
 * the callbacks below as a message on the controller's queue rather than being handled on the
 * caller's thread.
 */
public class GetVersionState extends State implements CwAppVersionRepository.AppVersionCallback, GalaxyAppsApiStubCheck.GalaxyAppsListener {
    public GetVersionState(IStateController controller) {
        super(controller);
    }

    @Override
    public void onSuccess(int requestCode, AppVersionResponse response) {
        Log.info("GetVersionState", "onResponse : " + requestCode);
        Log.info("GetVersionState", "Success to check appVersion");
        // The response is posted with what 2900 and the request code, so processMessage can ignore
        // replies that belong to an earlier operation.
        controller.sendMessage(controller.obtainMessageWithObject(2900, requestCode, response));
        return;
    }

    @Override
    public void onServerError(int statusCode) {
        Log.info("GetVersionState", "onNotSupportedCountry : " + statusCode);
        Log.info("GetVersionState", "Failed to check appVersion");
        // Unlike the other callbacks, this one passes the server status code, not a request code,
        // as the message argument.
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_APP_VERSION_NOT_SUPPORTED_COUNTRY, statusCode));
        return;
    }

    @Override
    public void onNetworkError(int requestCode) {
        Log.error("GetVersionState", "onFailureNetworkConnection : " + requestCode);
        // processMessage turns this into status -28 followed by cleanup, but only for the current
        // request code.
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_APP_VERSION_NETWORK_FAIL, requestCode));
        return;
    }

    @Override
    public void onUnknownError(int requestCode) {
        Log.error("GetVersionState", "onFailure : " + requestCode);
        // processMessage reports this as status -15, the same status a timeout produces.
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_APP_VERSION_FAIL, requestCode));
        return;
    }

    @Override
    public void onUpdateCheckResult(int requestCode, GalaxyAppsResp response) {
        WalletUtils.logIntMessage(requestCode, "onGalaxyAppsUpdateDataLoaded : ", "GetVersionState");
        // The message uses what 3300, the same code enter uses for its cached placeholder, so a
        // real check result and a skipped check reach processMessage the same way.
        controller.sendMessage(controller.obtainMessageWithObject(3300, requestCode, response));
        return;
    }

    @Override
    public void enter() {
        Operation operation;
        boolean checkForced;
        // The repository is fetched from Koin on each entry and serves both the cache-freshness
        // test and the server request below.
        CwAppVersionRepository appVersionRepository = (CwAppVersionRepository) KoinJavaComponent.inject(CwAppVersionRepository.class).getValue();
        // The timer is armed before anything else. If neither lookup answers in 15000 ms,
        // processMessage sees the timeout, reports -15 and cleans up; handleMessage clears the
        // timer on every message.
        controller.setTimer(15000L);
        operation = controller.getOperation();
        // Without an operation there is no request code to tag replies with, so no lookup starts
        // and the timer stays armed.
        if (operation == null) {
            return;
        }
        checkForced = operation.requestExtras.getBoolean("check_forced", false);
        // When either lookup may go to the network, sendFinished is called and
        // sm_need_to_show_progress is set, and handleMessage later turns that flag into a single
        // progress report of 300. For example, with check_forced false, a fresh cache and the
        // cooling time not elapsed, neither step happens.
        if (checkForced || appVersionRepository.isCacheExpired() || AppUpdateChecker.isCoolingTimeElapsed()) {
            controller.sendFinished(this);
            operation.requestExtras.putBoolean("sm_need_to_show_progress", true);
        }

        // The cached app-version response is used only when the check is not forced and the cache
        // is still fresh. Otherwise the server is asked, and it answers later through one of the
        // callbacks.
        if (!checkForced && !appVersionRepository.isCacheExpired()) {
            logDebug("GetVersionState", "read AppVersionResp from cache");
            this.controller.sendMessage(this.controller.obtainMessageWithObject(2900, operation.requestCode, appVersionRepository.cachedResponse));
        } else {
            logDebug("GetVersionState", "read AppVersionResp from server, checkForced = " + checkForced);
            Operation currentOperation = this.controller.getOperation();
            if (currentOperation != null) {
                // The stored terms.agreed.cc2 preference is passed, or null when it was never
                // saved. The reply is tagged with this operation's requestCode.
                appVersionRepository.requestAppVersionToServer(this, currentOperation.requestCode, Registry.prefs.getString("terms.agreed.cc2", (String) null));
            }
        }

        // The update check is skipped unless the check is forced or the cooling time has elapsed.
        // When it is skipped, a placeholder with result -1 is posted so processMessage still
        // receives both halves.
        if (!checkForced && !AppUpdateChecker.isCoolingTimeElapsed()) {
            logDebug("GetVersionState", "read GalaxyAppsResp from cache. return galaxyAppsResp with \"NO_NEED_TO_UPDATE_CHECK\"");
            GalaxyAppsResp galaxyAppsResp = new GalaxyAppsResp();
            // -1: no update check needed
            galaxyAppsResp.mResultCode = -1;
            this.controller.sendMessage(this.controller.obtainMessageWithObject(3300, operation.requestCode, galaxyAppsResp));
        } else {
            logDebug("GetVersionState", "read GalaxyAppsResp from server, checkForced = " + checkForced);
            // The check runs for this service's own package name, and its result arrives in
            // onUpdateCheckResult.
            new AppUpdateChecker(operation.requestCode, (GalaxyAppsApiStubCheck.GalaxyAppsListener) this).execute(new String[]{"com.samsung.android.coldwalletservice"});
        }
    }

    @Override
    public void processMessage(Message msg) {
        int what = msg.what;
        Operation operation = controller.getOperation();
        if (operation == null) {
            return;
        }
        // handleOperationResult gets the message first. Only messages it does not consume reach
        // the timeout test and the reply handling.
        if (handleOperationResult(msg, operation)) {
            return;
        }

        if (controller.isCurrentTimeout(msg)) {
            controller.sendStatus(this, -15);
            controller.transitionTo(controller.getCleanUpState());
            return;
        }
        // Each reply is matched against the current operation's requestCode in arg1. A reply with
        // any other code has no effect, so a late answer for an earlier operation cannot be mixed
        // in.
        switch (msg.what) {
            case Control.MSG_RESP_GET_APP_VERSION_SUCCESS:
                if (operation.requestCode == msg.arg1) {
                    // Successful answers are stored in requestExtras, and the order in which the
                    // two arrive does not matter.
                    operation.requestExtras.putParcelable("sm_app_version_resp", (AppVersionResponse) msg.obj);
                }
                break;
            // Each failure maps to its own status, -15 for an unknown error, -13 for an
            // unsupported country and -28 for a network failure, and each one ends in cleanup.
            case Control.MSG_RESP_GET_APP_VERSION_FAIL:
                if (operation.requestCode == msg.arg1) {
                    controller.sendStatus(this, -15);
                    controller.transitionTo(controller.getCleanUpState());
                    return;
                }
                break;
            case Control.MSG_RESP_GALAXY_APPS_UPDATE:
                if (operation.requestCode == msg.arg1) {
                    operation.requestExtras.putParcelable("sm_galaxy_apps_resp", (GalaxyAppsResp) msg.obj);
                }
                break;
            case Control.MSG_RESP_GET_APP_VERSION_NOT_SUPPORTED_COUNTRY:
                if (operation.requestCode == msg.arg1) {
                    controller.sendStatus(this, -13);
                    controller.transitionTo(controller.getCleanUpState());
                    return;
                }
                break;
            case Control.MSG_RESP_GET_APP_VERSION_NETWORK_FAIL:
                if (operation.requestCode == msg.arg1) {
                    controller.sendStatus(this, -28);
                    controller.transitionTo(controller.getCleanUpState());
                    return;
                }
                break;
        }
        // The decision runs only once both parcels are stored, and only on a 2900 or 3300 message,
        // so it runs when the second reply arrives. Example: the version reply arrives first, is
        // stored, and the "still not the time" log is written; the update reply then stores its
        // parcel and runs the block below.
        if (operation.requestExtras.getParcelable("sm_app_version_resp") != null && operation.requestExtras.getParcelable("sm_galaxy_apps_resp") != null) {

            switch (what) {
                case 2900:
                case 3300:
                    AppVersionResponse appVerResp = operation.requestExtras.getParcelable("sm_app_version_resp");
                    GalaxyAppsResp galaxyResp = (GalaxyAppsResp) operation.requestExtras.getParcelable("sm_galaxy_apps_resp");
                    String termUpdateKey = appVerResp.getTermUpdateKey();
                    Log.info("TncUtil", "updateLatestRemoteKey() r=" + termUpdateKey);
                    // The terms update key is written before TncUtil.needToAgree2 is consulted
                    // below.
                    Registry.putString("terms.agreed.update.key", termUpdateKey);
                    logDebug("GetVersionState", String.format("appVerResp.latest=%d appVerResp.mandatory=%d galaxy.result=%d galaxy.latest=%d", appVerResp.getApp().getVersionCode(), appVerResp.getMandatoryVersionCode(), galaxyResp.mResultCode, galaxyResp.mVersionCode));
                    int versionCode = appVerResp.getApp().getVersionCode();
                    int mandatoryVersionCode = appVerResp.getMandatoryVersionCode();
                    // The latest and mandatory version codes from the app-version reply are stored
                    // before the AppUpdateChecker checks below run.
                    Registry.putInt(versionCode, "app.update.latest.version");
                    Registry.putInt(mandatoryVersionCode, "app.update.mandatory.version");
                    int galaxyResultCode = galaxyResp.mResultCode;
                    // Result -1 is enter's cached placeholder, and 0 is also excluded. Only other
                    // results record the request time and the update check's version code, so a
                    // skipped check leaves the earlier values in place.
                    if (galaxyResultCode != -1 && galaxyResultCode != 0) {
                        int galaxyVersionCode = galaxyResp.mVersionCode;
                        Registry.putLong(System.currentTimeMillis(), "app.update.request.time");
                        Registry.putInt(galaxyVersionCode, "app.update.galaxy.version");
                    }

                    // A mandatory update stops the operation with status -8. An optional update
                    // only reports 14, and processing continues to the stage and terms checks.
                    if (AppUpdateChecker.isMandatoryUpdateAvailable()) {
                        controller.sendStatus(this, -8);
                        controller.transitionTo(controller.getCleanUpState());
                        return;
                    } else if (AppUpdateChecker.isUpdateAvailable()) {
                        controller.sendStatus(this, 14);
                    }

                    // Stage 1010 ends here with status 0 once no mandatory update blocks it,
                    // before the terms are checked.
                    if (operation.stage == 1010) {
                        controller.sendStatus(this, 0);
                        controller.transitionTo(controller.getCleanUpState());
                        return;
                    } else if (TncUtil.needToAgree2()) {
                        Log.d("GetVersionState", getName() + "r : " + TncUtil.getRemoteTermKey() + ", l : " + Registry.prefs.getString("terms.agreed.local.key", null) + ", Terms are updated. Need to user agreement.");
                        // Stages 1004, 1005, 1006, 10, 2017 and 2021 defer -6; any other stage defers 6.
                        // 2021 prepares the DID storage for a caller that waits for a final status.
                        switch (operation.stage) {
                            case 1004:
                            case 1005:
                            case 1006:
                            case 10:
                            case 2017:
                            case 2021:
                                controller.sendStatus(this, -6);
                                break;
                            default:
                                controller.sendStatus(this, 6);
                        }
                        // Both terms statuses end the operation with cleanup, without entering the
                        // next state.
                        controller.transitionTo(controller.getCleanUpState());
                        return;
                    } else {
                        if (operation.stage == 1010) {
                            if (Registry.prefs.getBoolean("DEVELOPER_MODE", false)) {
                                controller.transitionTo(State.lookupState(TestAppVerifyState.class));
                            } else {
                                controller.transitionTo(State.lookupState(AppVerifyState.class));
                            }
                        } else {
                            // Stages other than 1010 that have no blocking update and no pending
                            // terms move on to CheckIntegrityState.
                            controller.transitionTo(State.lookupState(CheckIntegrityState.class));
                        }
                    }
                    break;
            }
        } else {
            logDebug("GetVersionState", "It's still not the time.");
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Any message that reaches this state stops the 15-second timeout armed in enter.
        this.controller.clearTimer();
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }
        BaseBundle bundle = operation.requestExtras;
        // The flag is cleared before the progress is sent, so at most one progress report of 300
        // goes out per flag set in enter.
        if (bundle.getBoolean("sm_need_to_show_progress", false)) {
            bundle.putBoolean("sm_need_to_show_progress", false);
            this.controller.sendProgress(this, 300);
        }
    }
}
