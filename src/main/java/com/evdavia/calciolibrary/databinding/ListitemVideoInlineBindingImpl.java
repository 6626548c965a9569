/*
 * Binding for the inline-video row: it locates the root video view plus the container and title,
 * but binds no data to them. Its dirty-flag word only carries the rebind-all bit set by
 * invalidateAll, and executeBindings just clears that bit, so a bind pass changes no view.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListitemVideoInlineBindingImpl extends ListitemVideoInlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The container and title are found by id at slots 1 and 2, and slot 0 holds the root
        // video view, which is why mapBindings is sized 3.
        sViewsWithIds.put(com.evdavia.calciolibrary.R.id.inline_video_container, 1);
        sViewsWithIds.put(com.evdavia.calciolibrary.R.id.inline_video_title, 2);
    }
    // views
    @NonNull
    private final com.evdavia.calciolibrary.fragments.video.VisibilityAwareVideoView mboundView0;

    public ListitemVideoInlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemVideoInlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.evdavia.calciolibrary.fragments.video.VisibilityAwareVideoView) bindings[0];
        // Only the root's lookup tag is cleared; the container and title were found by id, so
        // their tags stay as inflated.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first bind pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as accepted, and the value is neither stored nor cast.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind pass; after it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
