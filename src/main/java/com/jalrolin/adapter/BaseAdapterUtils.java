package com.jalrolin.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class BaseAdapterUtils {

    /**
     * Puts the adapter on the list with load-more and item clicks. Called again on the same list,
     * the new item click listener replaces the old one.
     */
    public static void initRecylerAdapter(BaseQuickAdapter adapter, RecyclerView rv,
                                          BaseQuickAdapter.RequestLoadMoreListener loadMore,
                                          OnItemClickListener itemClick) {
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        }
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMore, rv);
        if (rv.getTag() instanceof OnItemClickListener) {
            rv.removeOnItemTouchListener((OnItemClickListener) rv.getTag());
        }
        rv.setTag(itemClick);
        rv.addOnItemTouchListener(itemClick);
    }
}
