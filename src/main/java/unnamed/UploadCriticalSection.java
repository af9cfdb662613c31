/*
 * Runs one of two Uploader steps for a TransportContext inside a SynchronizationGuard critical
 * section: caseIndex 0 selects d, and any other index selects a. The guard calls execute, and the
 * step's return value is passed back unchanged.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {

    public final int caseIndex;
    public final Uploader uploader;
    public final TransportContext context;

    public UploadCriticalSection(Uploader uploader, TransportContext context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public Object execute() {
        switch (caseIndex) {
            case 0:
                return Uploader.d(uploader, context);
            default:
                return Uploader.a(uploader, context);
        }
    }
}
