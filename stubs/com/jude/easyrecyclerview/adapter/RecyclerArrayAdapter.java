// Stand-in for EasyRecyclerView's adapter.RecyclerArrayAdapter (not served by any registry): a list-backed adapter with item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Positions map straight onto the list. The library also supports header and footer views added
 * with addHeader and addFooter, which shift positions; this stub has none.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_MORE = -1;

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private int moreLayout;
    private OnMoreListener moreListener;
    private boolean moreEnabled;
    private boolean moreAsked;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /**
     * The context is ignored here, while the library keeps it and returns it from getContext.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        moreAsked = false;
        notifyDataSetChanged();
    }

    /** Empties the list; a new list may load more pages again. */
    public void clear() {
        objects.clear();
        moreEnabled = moreListener != null;
        moreAsked = false;
        notifyDataSetChanged();
    }

    public void removeAll() {
        clear();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** Shows the layout under a non-empty list; when it comes into view, onMoreShow is called. */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        moreEnabled = true;
        notifyDataSetChanged();
    }

    /** No more pages: the footer goes away until the list is cleared. */
    public void stopMore() {
        moreEnabled = false;
        notifyDataSetChanged();
    }

    /** Loading more failed; with no error view set, the footer goes away until the list is cleared. */
    public void pauseMore() {
        stopMore();
    }

    private boolean showsMore() {
        return moreEnabled && moreListener != null && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return objects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= objects.size() ? TYPE_MORE : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            View more = LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreListener.onMoreClick();
                }
            });
            return new BaseViewHolder(more);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // Rows keep their own click listeners unless an item (long-)click listener is registered.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && itemLongClickListener.onItemLongClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
        } else if (!moreAsked) {
            // Asked once per shown page, after the layout pass that binds the footer.
            moreAsked = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (showsMore()) {
                        moreListener.onMoreShow();
                    }
                }
            });
        }
    }
}
