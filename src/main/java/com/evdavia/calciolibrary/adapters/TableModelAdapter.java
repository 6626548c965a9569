/*
 * Places every item straight into a ViewGroup as a child view, without scrolling or recycling,
 * using ModelProxyAdapter delegates to create and bind the holders. cachedViewTypes runs parallel
 * to the children, so refresh can rebind a child in place when its type is unchanged and rebuild
 * it otherwise. Nothing is drawn until setRootLayout supplies a container. After that, setData or
 * notifyDataSetChanged rebuilds the whole layout.
 */
package com.evdavia.calciolibrary.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class TableModelAdapter implements IModelItemsAdapter {

    boolean applyItemBg = true;
    ModelProxyAdapter proxy = new ModelProxyAdapter();

    ViewGroup rootLayout;

    /**
     * Entry i is the view type of child i of rootLayout. This holds only if the container has no
     * children added elsewhere.
     */
    ArrayList<Integer> cachedViewTypes = new ArrayList<>();

    public TableModelAdapter(){
    }

    private void refresh(){
        if(rootLayout == null) {
            return;
        }

        int itemCount = getItemCount();

        // Trims surplus children from the end; for example, with 5 children and 3 items it removes
        // child 4 and then child 3. remove(int) drops by position, which keeps the list parallel
        // to the children.
        for(int i = rootLayout.getChildCount() - 1; i >= itemCount; i--){
           rootLayout.removeViewAt(i);
           cachedViewTypes.remove(i);
        }


        for(int i = 0; i < itemCount; i++){
            getView(i, rootLayout);
        }

    }

    @Override
    public void addDelegate(Class type, ModelViewHolderDelegate delegate) {
        proxy.addDelegate(type, delegate);
    }

    public int getItemCount() {
        return proxy.getCount();
    }

    public int getItemViewType(int pos) {
        return proxy.getItemViewType(pos);
    }

    public View getView(int index, ViewGroup vg) {
        int viewType = getItemViewType(index);
        RecyclerView.ViewHolder holder;
        View v;

        // Same type at this index: the existing child is rebound through the holder stored in its
        // tag.
        if(cachedViewTypes.size() > index && cachedViewTypes.get(index) == viewType){
            v = vg.getChildAt(index);
            holder = (RecyclerView.ViewHolder)v.getTag();
        }else{
            holder = proxy.onCreateViewHolder(vg, viewType);
            v = holder.itemView;
            // A slot of another type is replaced at the same index. A new index is appended, which
            // lines up because refresh visits indices in ascending order.
            if(cachedViewTypes.size() > index){
                cachedViewTypes.set(index, viewType);
                vg.removeViewAt(index);
                vg.addView(v, index);
            }else{
                vg.addView(v);
                cachedViewTypes.add(viewType);
            }
        }

        boolean isClickableHolder = holder instanceof View.OnClickListener;
        v.setTag(holder);
        proxy.onBindViewHolder(holder, index);

        // Rows whose holder implements View.OnClickListener get the alternate background, unless
        // setApplyItemBg turned it off.
        if (this.applyItemBg && isClickableHolder) {
            ViewFactory.setViewAlternateBg(v, index);
        }

        return v;
    }

    public void notifyDataSetChanged() {
        refresh();
    }

    public void setApplyItemBg(boolean apply){
        this.applyItemBg = apply;
    }

    public void setData(List data) {
        proxy.setData(data);
        refresh();
    }

    public void setRootLayout(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
        notifyDataSetChanged();
    }


}
