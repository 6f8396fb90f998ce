/*
 * Supplies the RecyclerView plumbing for the SDK's lists. Subclasses name an item layout and fill
 * a Holder for each item. This class inflates that layout by its resource name, takes the item
 * count from mList, and looks up views by their id name.
 */
package com.fenvatro.sdk.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.common.utils.ResourceHelper;

import java.util.List;

/**
 * A list of items, each bound into one item layout looked up by name.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.Holder> {
    protected final Activity mActivity;
    /**
     * Held by reference rather than copied, so changes made to the caller's list show once the
     * adapter is notified.
     */
    protected final List<T> mList;

    protected BaseListAdapter(Activity activity, List<T> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    protected abstract String itemLayout();

    protected abstract void bind(Holder holder, T item, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Resolves the layout name each time a view is created; attachToRoot is false so that
        // RecyclerView can attach the view itself.
        View view = LayoutInflater.from(mActivity).inflate(ResourceHelper.getLayoutId(mActivity, itemLayout()), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Resolves the id by name through ResourceHelper and returns the view as whatever type the
         * caller assigns it to; a mismatched type fails with ClassCastException at that
         * assignment.
         */
        public <V extends View> V find(String idName) {
            return itemView.findViewById(ResourceHelper.getViewId(itemView.getContext(), idName));
        }
    }
}
