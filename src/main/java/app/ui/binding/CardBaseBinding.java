/*
 * Holds typed references to the views of a card layout so callers reach them without looking views
 * up by id: an icon, title and subtitle texts, four nested title-and-subtitle bindings and a badge
 * image. The constructor sets each reference once and none can change afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    @NonNull
    public final TitleSubtitleBinding firstButton;
    @NonNull
    public final TitleSubtitleBinding secondButton;
    @NonNull
    public final TitleSubtitleBinding thirdButton;
    @NonNull
    public final TitleSubtitleBinding fourthButton;
    @NonNull
    public final AppCompatImageView badgeImage;

    /**
     * The arguments come in a different order from the field declarations, with badgeImage between
     * the first and second buttons. A subclass must pass views in exactly this order, because
     * swapping two arguments of the same type still compiles but wires the wrong view.
     */
    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatImageView iconImage,
                              TextView titleText, TextView subtitleText, TitleSubtitleBinding firstButton, AppCompatImageView badgeImage,
                              TitleSubtitleBinding secondButton, TitleSubtitleBinding thirdButton, TitleSubtitleBinding fourthButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstButton = firstButton;
        this.badgeImage = badgeImage;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }
}
