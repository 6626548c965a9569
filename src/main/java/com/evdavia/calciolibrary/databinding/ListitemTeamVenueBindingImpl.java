/*
 * Fills a venue row from a CalcioVenue: setItem stores the venue and sets a dirty bit, the base
 * class schedules a rebind, and executeBindings passes the venue id to the picture and writes
 * name, city and capacity into text views. The picture is a private field while the three text
 * views are public on the superclass. One long of dirty flags, guarded by synchronizing on the
 * binding, is shared by invalidateAll, setItem, hasPendingBindings and executeBindings; bit 0x1
 * marks a new item and bit 0x2 a full refresh.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

/**
 * Binds the venue picture from its id, and its name, city and capacity.
 */
public class ListitemTeamVenueBindingImpl extends ListitemTeamVenueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ListitemTeamVenueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped by layout tag: the root LinearLayout at 0, the picture at 1 and
        // the three text views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemTeamVenueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order: capacity 4, city 3, name 2; the picture at index 1 is kept here rather than
        // passed up.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.venueCapacity.setTag(null);
        this.venueCity.setTag(null);
        this.venueName.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, turning the all-ones start value into 0x2 so the first
        // bind writes all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1 bit, which is fine because 0x2 already forces a
                // full rewrite.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any id but BR.item returns false with nothing changed; a value that is not a CalcioVenue
        // fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.evdavia.calciolibrary.model.CalcioVenue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioVenue Item) {
        // The field is set outside the lock and only the flag OR is synchronized; the item
        // property is announced before the rebind request.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits to a venue already set show only after another setItem
        // or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together ensures a setItem during this pass sets a fresh bit
            // and brings another pass.
            mDirtyFlags = 0;
        }
        com.evdavia.calciolibrary.model.CalcioVenue item = mItem;
        java.lang.String itemId = null;
        java.lang.String itemName = null;
        java.lang.String itemCity = null;
        java.lang.String itemCapacity = null;

        // Example: flags 0x1 give 0x1 & 0x3 = 1 and flags 0x2 give 2, so the venue is read on
        // either path; a null venue leaves all four locals null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.id
                    itemId = item.id;
                    // read item.name
                    itemName = item.name;
                    // read item.city
                    itemCity = item.city;
                    // read item.capacity
                    itemCapacity = item.capacity;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The picture is chosen from the venue id alone, before the text views are written.
            com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setVenueImageId(this.mboundView1, itemId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venueCapacity, itemCapacity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venueCity, itemCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.venueName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
