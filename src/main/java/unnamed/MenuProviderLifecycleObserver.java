/*
 * Ties one MenuProvider to a lifecycle through a MenuHostHelper. On the event Companion.c derives
 * from the stored state, the provider joins the helper's b list and the helper's a runnable runs.
 * On the event Companion.a derives, the provider leaves the list and a runs again. ON_DESTROY
 * hands the provider to the helper's d method.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuProviderLifecycleObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHostHelper;
    public final MenuProvider provider;
    public final Lifecycle.State state;

    public MenuProviderLifecycleObserver(MenuHostHelper menuHostHelper, Lifecycle.State state, MenuProvider menuProvider) {
        this.menuHostHelper = menuHostHelper;
        this.state = state;
        this.provider = menuProvider;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MenuHostHelper menuHostHelper = this.menuHostHelper;
        Lifecycle.State state = this.state;
        Lifecycle.Event addEvent = Lifecycle.Event.Companion.c(state);
        Runnable runnable = menuHostHelper.a;
        CopyOnWriteArrayList copyOnWriteArrayList = menuHostHelper.b;
        MenuProvider menuProvider = this.provider;
        // ON_DESTROY is tested before the second derived event, so the destroy branch wins if both
        // would match.
        if (event == addEvent) {
            // CopyOnWriteArrayList allows duplicates, so a repeated add event stores the provider
            // twice. One later remove then drops only one copy.
            copyOnWriteArrayList.add(menuProvider);
            runnable.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            menuHostHelper.d(menuProvider);
        } else if (event == Lifecycle.Event.Companion.a(state)) {
            copyOnWriteArrayList.remove(menuProvider);
            runnable.run();
        }
    }
}
