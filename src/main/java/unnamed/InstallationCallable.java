/*
 * Callable that runs one of three static tasks on the stored target, picked by kind: kinds 0 and 1
 * call DefaultHeartBeatController helpers and any other kind a FirebaseInstallations helper. A
 * target of the wrong type fails the cast with ClassCastException only when call runs, and checked
 * exceptions from the helpers reach the caller.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class InstallationCallable implements Callable {
    public final int kind;
    public final Object target;

    public InstallationCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException, IOException, JSONException {
        switch (this.kind) {
            case 1: {
                return DefaultHeartBeatController.d((DefaultHeartBeatController) this.target);
            }
            case 0: {
                return DefaultHeartBeatController.a((DefaultHeartBeatController) this.target);
            }
            default: {
                return FirebaseInstallations.a((FirebaseInstallations) this.target);
            }
        }
    }
}
