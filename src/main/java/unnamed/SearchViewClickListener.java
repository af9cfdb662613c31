/*
 * Click listener that forwards the stored SearchView and the clicked view to one of three static
 * SearchView methods, picked by kind: 0 and 1 each have their own and any other kind uses the
 * third. The kind is fixed at construction, so each button needs its own instance.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                SearchView.j(this.searchView, view);
                return;
            }
            case 1: {
                SearchView.f(this.searchView, view);
                return;
            }
            default: {
                SearchView.a(this.searchView, view);
                return;
            }
        }
    }
}
