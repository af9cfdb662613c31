/*
 * Calls one of two static FirebaseMessaging methods on the stored instance when run, with the
 * method fixed by the type code.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {

    public final int type;

    public final FirebaseMessaging messaging;

    public MessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
        this.type = i;
        this.messaging = firebaseMessaging;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                FirebaseMessaging.e(this.messaging);
                return;
            // Every code except 0, negatives included, takes this branch.
            default:
                FirebaseMessaging.b(this.messaging);
                return;
        }
    }
}
