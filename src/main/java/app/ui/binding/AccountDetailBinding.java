/*
 * Binds an account row. A status text, a loading flag, a click listener and a user account arrive
 * through setters. Each setter marks one bit in mDirtyFlags and requests a rebind, and
 * executeBindings then reads the marked bits and updates only the views they affect. The user
 * supplies the title text from its identity's username and, through isSelected, whether the right
 * icon shows; loading drives the progress bar, the status text fills the description view, and the
 * listener is attached to the container through a reused wrapper. The setters, executeBindings,
 * hasPendingBindings and invalidateAll touch mDirtyFlags only inside synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.BindingAdapters;

import com.android.consumerapp.R;
import com.android.consumerapp.model.Identity;
import com.android.consumerapp.model.user.UserAccount;

public class AccountDetailBinding extends ProfileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the leftIcon and containerLayout ids slots 5 and 6 in the array that mapBindings
     * fills; the private constructor casts those slots and passes them to the parent.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leftIcon, 5);
        sViewsWithIds.put(R.id.containerLayout, 6);
    }
    /**
     * Created on the first bind that sees a non-null click listener and kept afterwards, so later
     * binds rewrap the same object instead of allocating a new one.
     */
    private ClickListenerWrapper clickListenerWrapper;
    // 1: statusText, 2: loading, 4: clickListener, 8: user, 16: invalidateAll
    private long mDirtyFlags = -1L;
    public AccountDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 7-slot array, with slot 0 the root; the private
        // constructor hands these views to the parent in the order it expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The parent has assigned the view fields by this point, so these calls can clear the
        // bound views' tags; setRootTag then attaches this binding to the root, and invalidateAll
        // schedules the first full bind.
        this.titleView.setTag(null);
        this.progressBar.setTag(null);
        this.containerLayout.setTag(null);
        this.rightIcon.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setStatusText(java.lang.String statusText) {
        // Stores the value before setting bit 1, so any bind that consumes the bit also reads the
        // new value; a null status is later shown as an empty description.
        this.mStatusText = statusText;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Passing null makes the next bind set a null listener on the container rather than keep
        // the old one.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setLoading(java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setUser(com.android.consumerapp.model.user.UserAccount user) {
        // A null user clears the title and hides the right icon on the next bind.
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setter that runs while views are
            // being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusText = this.mStatusText;
        java.lang.Boolean loading = this.mLoading;
        View.OnClickListener clickListener = this.mClickListener;
        UserAccount user = this.mUser;
        int rightIconVisibility = 0;
        boolean statusTextNotNull = false;
        int loadingBooleanViewGone = 0;
        boolean userNotNull = false;
        boolean userIsSelected = false;
        java.lang.String identityUserUsername = null;
        AccountDetailBinding.ClickListenerWrapper clickListenerWrapperP = null;
        // the higher flag bits record which branch was taken
        long dirtyFlagsAnd17L = dirtyFlags & 17L;
        // Mask 17 is statusText (1) plus invalidateAll (16); each mask below pairs one variable's
        // bit with 16 in the same way, so a full invalidation recomputes every view.
        if (dirtyFlagsAnd17L != 0) {
            statusTextNotNull = statusText != null;
            if ((dirtyFlagsAnd17L) != 0) {
                if (statusTextNotNull) {
                    dirtyFlags |= 1024L;
                }
                else {
                    dirtyFlags |= 512L;
                }
            }
        }
        long dirtyFlagsAnd18L = dirtyFlags & 18L;
        if (dirtyFlagsAnd18L != 0) {
                // safeUnbox turns a null Boolean into false, so a missing loading state hides the
                // progress bar.
                boolean loadingUnboxed = ViewDataBinding.safeUnbox(loading);
                if ((dirtyFlagsAnd18L) != 0) {
                    if (loadingUnboxed) {
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 128L;
                    }
                }
            loadingBooleanViewGone = loadingUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 20L) != 0) {
                if (clickListener != null) {
                    // reuse the wrapper once created
                    clickListenerWrapperP = clickListenerWrapper;
                    clickListenerWrapperP = ((clickListenerWrapperP) == (null)) ? (clickListenerWrapper = new AccountDetailBinding.ClickListenerWrapper()) : clickListenerWrapperP;

                    // wrap stores the delegate and returns the wrapper. With a null listener this
                    // block is skipped, clickListenerWrapperP stays null and the container gets no
                    // listener, while the kept wrapper still holds its old delegate.
                    clickListenerWrapperP = clickListenerWrapperP.wrap(clickListener);
                }
        }
        long dirtyFlagsAnd24L = dirtyFlags & 24L;
        if (dirtyFlagsAnd24L != 0) {
                Identity userIdentity = null;
                Identity.userModel identityUser = null;
                // The username is reached through the user, then getIdentity(), then its user
                // field; a null at any step leaves identityUserUsername null, which clears the
                // title.
                if (user != null) {
                    userIdentity = user.getIdentity();
                }
                userNotNull = user != null;

                if ((dirtyFlagsAnd24L) != 0) {
                    if (userNotNull) {
                        dirtyFlags |= 4096L;
                    }
                    else {
                        dirtyFlags |= 2048L;
                    }
                }

                if (userIdentity != null) {
                    identityUser = userIdentity.user;
                }
                if (identityUser != null) {
                    identityUserUsername = identityUser.username;
                }
        }
        if ((dirtyFlags & 17L) != 0) {
                if (!statusTextNotNull) {
                    statusText = "";
                }
        }
        else {
                // When neither bit 1 nor bit 16 is set, the description is not touched below, so
                // this null is never applied.
                statusText = null;
        }
        // Of the branch bits, only 4096 is read back: it limits the isSelected call to passes that
        // found a non-null user.
        if ((dirtyFlags & 4096L) != 0) {
                if (user != null) {
                    userIsSelected = user.isSelected();
                }
        }
        if ((dirtyFlags & 24L) != 0) {
                // Example: setUser(null) sets bit 8, so 8 & 24 is non-zero, bit 2048 is set
                // instead of 4096, userIsSelected stays false and the right icon becomes GONE.
                if (!userNotNull) {
                    userIsSelected = false;
                }
                if ((dirtyFlags & 24L) != 0) {
                    if (userIsSelected) {
                        dirtyFlags |= 64L;
                    }
                    else {
                        dirtyFlags |= 32L;
                    }
                }
                rightIconVisibility = userIsSelected ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 24L) != 0) {
            TextBindingAdapter.setText(this.titleView, identityUserUsername);
            this.rightIcon.setVisibility(rightIconVisibility);
        }
        // No setter sets bit 16, so fonts are applied only on a full invalidation, which means the
        // first bind and any later invalidateAll.
        if ((dirtyFlags & 16L) != 0) {
            BindingAdapters.setTextViewFont(this.titleView, this.titleView.getResources().getString(R.string.fontBoldCustom));
            BindingAdapters.setTextViewFont(this.descriptionView, this.descriptionView.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 18L) != 0) {
            this.progressBar.setVisibility(loadingBooleanViewGone);
        }
        if ((dirtyFlags & 20L) != 0) {
            this.containerLayout.setOnClickListener(clickListenerWrapperP);
        }
        if ((dirtyFlags & 17L) != 0) {
            TextBindingAdapter.setText(this.descriptionView, statusText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which covers the time between a setter call and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing: bit 16 alone matches every mask in executeBindings, so
            // pending variable bits need not be kept.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }
    /**
     * Forwards clicks to the delegate set by wrap. executeBindings calls wrap only with a non-null
     * listener, and wrap returns null for a null delegate, so an attached wrapper always has a
     * delegate.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;
        public AccountDetailBinding.ClickListenerWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
