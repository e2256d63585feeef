package unnamed;

import android.view.View;

/** The search screen's views as the copied result callback reads them (SpeechResultCallback): the query field. */
public abstract class SearchViewBinding {
    public final View searchInput;

    protected SearchViewBinding(View searchInput) {
        this.searchInput = searchInput;
    }
}
