/*
 * Runnable that performs one action on a stored SearchView, picked by kind: kinds 0 and 1 run
 * static SearchView methods, kind 2 shows the view, and any other kind requests focus and shows
 * the keyboard if needed.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SearchView.d(this.searchView);
                return;
            }
            case 1: {
                SearchView.e(this.searchView);
                return;
            }
            case 2: {
                this.searchView.show();
                return;
            }
            default: {
                this.searchView.requestFocusAndShowKeyboardIfNeeded();
                return;
            }
        }
    }
}
