/*
 * Holds a barcode scanner view and the flashButton image view, with an abstract setter for a click
 * listener that a subclass applies.
 */
package app.ui.binding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class ScannerBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView flashButton;
    @NonNull
    public final DecoratedBarcodeView scannerView;
    /**
     * Stored by the subclass's setClickListener.
     */
    protected OnClickListener mClickListener;

    /**
     * The scanner view comes before the image view in the arguments.
     */
    protected ScannerBinding(Object obj, View view, int i, DecoratedBarcodeView decoratedBarcodeView, AppCompatImageView appCompatImageView) {
        super(obj, view, i);
        this.scannerView = decoratedBarcodeView;
        this.flashButton = appCompatImageView;
    }

    public abstract void setClickListener(@Nullable OnClickListener onClickListener);
}
