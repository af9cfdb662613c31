/*
 * Writes the app's install profile through ProfileInstaller off the calling thread. Type 0 queues
 * a type 1 copy of itself on a new executor, and type 1, like any non-zero type, calls
 * writeProfile with an ArchTaskExecutor2(1), ProfileInstaller.a and false.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    public final int type;
    public final Context context;

    public ProfileInstallTask(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // With core size 0 and an unbounded queue the executor starts one worker for the task,
            // and that worker ends once idle because keep-alive is 0 ms.
            case 0:
                // Hand the profile write over to a single background thread
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileInstallTask(this.context, 1));
                return;
            default:
                ArchTaskExecutor2 executor = new ArchTaskExecutor2(1);
                ProfileInstaller.writeProfile(this.context, executor, ProfileInstaller.a, false);
                return;
        }
    }
}
