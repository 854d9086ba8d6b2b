/*
 * Holds references to the views of a search screen: back and clear icons, a hint, a SearchView,
 * four ConstraintLayout containers, a progress frame, two chip rows and four texts. It declares no
 * variables and no binding logic. A subclass supplies the views through the constructor, which
 * stores each one in its final field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView clearIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView searchHint;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout recentsContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout suggestionsContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filtersContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout resultsContainer;
    @NonNull
    public final android.widget.FrameLayout progressFrame;
    @NonNull
    public final android.widget.LinearLayout chipRow;
    @NonNull
    public final android.widget.LinearLayout chipRow2;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

        /**
         * Views arrive in the order the fields are declared. Many share a type, for example the
         * four containers and the four texts. Swapping two such arguments still compiles, but the
         * wrong view is stored.
         */
        protected SearchLayoutBinding(Object component, View root, int size
            , androidx.appcompat.widget.AppCompatImageView backIcon
            , androidx.appcompat.widget.AppCompatImageView clearIcon
            , androidx.appcompat.widget.AppCompatTextView searchHint
            , androidx.constraintlayout.widget.ConstraintLayout recentsContainer
            , androidx.constraintlayout.widget.ConstraintLayout suggestionsContainer
            , androidx.constraintlayout.widget.ConstraintLayout filtersContainer
            , androidx.constraintlayout.widget.ConstraintLayout resultsContainer
            , android.widget.FrameLayout progressFrame
            , android.widget.LinearLayout chipRow
            , android.widget.LinearLayout chipRow2
            , androidx.appcompat.widget.SearchView searchView
            , androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView footerText
            , androidx.appcompat.widget.AppCompatTextView statusText
        ) {
        // ViewDataBinding receives the component, root and size before any view field is assigned;
        // size is passed through unchanged.
        super(component, root, size);
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.searchHint = searchHint;
        this.recentsContainer = recentsContainer;
        this.suggestionsContainer = suggestionsContainer;
        this.filtersContainer = filtersContainer;
        this.resultsContainer = resultsContainer;
        this.progressFrame = progressFrame;
        this.chipRow = chipRow;
        this.chipRow2 = chipRow2;
        this.searchView = searchView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.statusText = statusText;
    }
}
