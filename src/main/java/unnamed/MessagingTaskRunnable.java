/*
 * Hands a stored FirebaseMessaging instance and TaskCompletionSource to one of three static
 * FirebaseMessaging methods when run, chosen by the type code.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTaskRunnable implements Runnable {

    public final int type;

    public final FirebaseMessaging messaging;

    /**
     * The source is only passed along: this class never settles its Task itself.
     */
    public final TaskCompletionSource taskSource;

    public MessagingTaskRunnable(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, int i) {
        this.type = i;
        this.messaging = firebaseMessaging;
        this.taskSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseMessaging.a(this.messaging, this.taskSource);
                return;
            case 1:
                FirebaseMessaging.c(this.messaging, this.taskSource);
                return;
            // Any code other than 0 and 1 runs the d method.
            default:
                FirebaseMessaging.d(this.messaging, this.taskSource);
                return;
        }
    }
}
