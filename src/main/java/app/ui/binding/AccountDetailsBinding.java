/*
 * Binds a card layout to three inputs: a click listener, a show-details flag and a user account.
 * Each setter stores its value, sets its own bit in mDirtyFlags under the lock and requests a
 * rebind. executeBindings then reads and clears those bits and updates only the views whose inputs
 * changed: the submit button's listener, the progress bar's visibility and the third layout's
 * visibility. On a full invalidation it also sets the fonts of three text views. The constructor
 * calls invalidateAll, so the first pass covers everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.model.user.UserAccount;

import app.util.BindingAdapters;

public class AccountDetailsBinding extends UserAccountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 11 of the array built by mapBindings, so views that carry an id
     * but no binding still get a place in it.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * One wrapper around clickHandler, created on the first pass that needs it and reused after
     * that.
     */
    private ClickWrapper clickWrapper;
    /**
     * Bit 1 is clickHandler, 2 is showDetails, 4 is user and 8 is a full invalidation. The initial
     * -1 has every bit set, and the constructor's invalidateAll replaces it with 8, which every
     * mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361919, 7);
        sViewsWithIds.put(2131362269, 8);
        sViewsWithIds.put(2131361921, 9);
        sViewsWithIds.put(2131362179, 10);
        sViewsWithIds.put(2131362297, 11);
    }

    /**
     * The value is stored before bit 4 is set, so the next executeBindings reads the new account.
     * The bit is set under the same lock that executeBindings uses to copy and clear the flags.
     */
    @Override
    public void setUser(UserAccount account) {
        user = account;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Sets bit 1, so the next pass re-wraps the listener and attaches it to the submit button
     * again.
     */
    @Override
    public void setClickHandler(View.OnClickListener listener) {
        this.clickHandler = listener;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Sets bit 2; the progress bar's visibility is the only thing that depends on it.
     */
    @Override
    public void setShowDetails(Boolean showDetails) {
        this.showDetails = showDetails;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags in one locked step, then tests masks that each combine one
     * variable's bit with bit 8: 9 for the listener, 10 for showDetails and 12 for the user. For
     * example, after setShowDetails(false) alone j is 2, so only the progress bar changes, to
     * GONE.
     */
    @Override
    protected void executeBindings() {
        long j;
        ClickWrapper wrapper;
        int progressVisibility;
        int accountVisibility = 0;
        synchronized(this) {
            j = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener listener = clickHandler;
        Boolean showDetails = this.showDetails;
        UserAccount userAccount = user;
        // An unchanged listener or a null one leaves wrapper null. When bit 1 or 8 is set and the
        // listener is null, the button's listener is cleared below.
        if ((j & 9L) == 0L || listener == null) {
            wrapper = null;
        } else {
            ClickWrapper cached = clickWrapper;
            if (cached == null) {
                cached = new ClickWrapper();
                clickWrapper = cached;
            }
            wrapper = cached.wrap(listener);
        }
        if ((j & 10L) != 0L) {
            // safeUnbox turns a null showDetails into false, so null hides the progress bar just
            // as false does.
            boolean booleanValue = ViewDataBinding.safeUnbox(showDetails);
            if ((j & 10L) != 0L) {
                if (booleanValue) {
                    j |= 32L;
                } else {
                    j |= 16L;
                }
            }
            if (!booleanValue) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                progressVisibility = 8;
            } else {
                progressVisibility = 0;
            }
        } else {
            progressVisibility = 0;
        }
        if ((j & 12L) != 0L) {
            boolean hasAccount = userAccount != null;
            if ((j & 12L) != 0L) {
                if (hasAccount) {
                    j |= 128L;
                } else {
                    j |= 64L;
                }
            }
            // The third layout is visible only while there is no account, and it is hidden as soon
            // as one is set.
            if (!hasAccount) {
                accountVisibility = 0;
            } else {
                accountVisibility = 8;
            }
        }
        if ((j & 9L) != 0L) {
            buttonSubmit.setOnClickListener(wrapper);
        }
        // The fonts come from string resources and depend on no variable, so they are applied only
        // on a full invalidation.
        if ((j & 8L) != 0L) {
            BindingAdapters.setTextViewFont(textFirst, textFirst.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(textSecond, textSecond.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(textThird, textThird.getResources().getString(2131952282));
        }
        if ((j & 12L) != 0L) {
            layoutThird.setVisibility(accountVisibility);
        }
        if ((j & 10L) != 0L) {
            progressLoading.setVisibility(progressVisibility);
        }
    }

    /**
     * True while any bit is set, whether it came from a setter or from invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the flags instead of ORing into them; bit 8 alone is enough because every mask
     * includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Slots 0 to 6 are the bound views. Their tags, which mapBindings used to find them, are
     * cleared. The root is then tagged with this binding and the first full pass is scheduled.
     */
    private AccountDetailsBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (AppCompatButton) objects[6], (LinearLayout) objects[7], (AppCompatTextView) objects[2], (LinearLayout) objects[9], (AppCompatTextView) objects[3], (AppCompatTextView) objects[4], (CardView) objects[0], (AppCompatTextView) objects[10], (RelativeLayout) objects[8], (AppCompatTextView) objects[11], (LinearLayout) objects[5], (ContentLoadingProgressBar) objects[1]);
        buttonSubmit.setTag((Object) null);
        textFirst.setTag((Object) null);
        textSecond.setTag((Object) null);
        textThird.setTag((Object) null);
        cardInfo.setTag((Object) null);
        layoutThird.setTag((Object) null);
        progressLoading.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Collects the layout's 12 views into one array, by their tags and by the ids in
     * sViewsWithIds.
     */
    public AccountDetailsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Forwards each click to the listener that wrap stored last, so the button keeps the same
     * listener object across rebinds.
     */
    public static class ClickWrapper implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Returns itself for a non-null listener and null otherwise, so the caller can pass the
         * result straight to setOnClickListener.
         */
        public ClickWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;
            if (listener == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    /**
     * Rejects every variable id; values reach this binding only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
