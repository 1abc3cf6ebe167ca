package com.jalrolin.transport.utils.net;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;

import java.util.List;

/**
 * The answer to one page of a screen's list: its rows go to the adapter (MyBaseActivity.setListData);
 * a refusal shows its message and a refusal or failure ends loading more.
 */
public abstract class PageCallBack<T> implements CallBack<BaseResponse<T>> {
    private final MyBaseActivity screen;
    private final BaseQuickAdapter adapter;
    private final boolean isRefresh;
    private final int pageSize;

    public PageCallBack(MyBaseActivity screen, BaseQuickAdapter adapter, boolean isRefresh, int pageSize) {
        this.screen = screen;
        this.adapter = adapter;
        this.isRefresh = isRefresh;
        this.pageSize = pageSize;
    }

    /** The page's rows in the answer's data. */
    protected abstract List rows(T data);

    @Override
    public void onNext(BaseResponse<T> response) {
        screen.stopProgressDialog();
        if (response.isOk() && response.getData() != null) {
            screen.setListData(adapter, isRefresh, pageSize, rows(response.getData()));
        } else {
            adapter.loadMoreFail();
            screen.showShortToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        adapter.loadMoreFail();
        screen.error(e);
    }
}
