/*
 * Handles the server's reply to deleting one cancelled order. A reply with code 0 removes the row
 * at position, refreshes the list and, when the list is left empty, switches the open
 * CancelOrderFragment's error layout to its no-data message. Any other code shows the server's
 * message. A network error, or a reply that cannot be parsed, shows a retry toast.
 */
package com.cylarel.app.view.adapter;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.view.fragment.CancelOrderFragment;
import com.google.gson.Gson;

/**
 * Reply of deleting a cancelled order. On success the row leaves the cancelled list (the
 * adapter shows the fragment's own order list, so both stay in step), and an emptied list shows
 * the no-data state.
 */
class DeleteOrderCallback extends BaseCallback {
    private static final String TAG = DeleteOrderCallback.class.getSimpleName();
    final CancelOrderAdapter adapter;
    /**
     * Data index of the order in the adapter's list. When the reply comes it is only checked
     * against the current size.
     */
    final int position;

    DeleteOrderCallback(CancelOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log(TAG + "// onError", e.toString());
        AppContext.showToast("删除失败，请稍后重试...");
    }

    public void handleResponse(String response) {
        LogUtil.log(TAG + "//onResponse", response);
        try {
            // A null or empty reply parses to null, so getCode throws and the catch shows the
            // failure toast.
            Result result = new Gson().fromJson(response, Result.class);
            if (result.getCode() == 0) {
                // The bounds check keeps an out-of-range position from throwing. In that case
                // nothing is removed, but the list is still refreshed and the success toast shown.
                if (position >= 0 && position < adapter.getData().size()) {
                    adapter.getData().remove(position);
                }
                adapter.notifyDataSetChanged();
                AppContext.showToast("删除成功");
                CancelOrderFragment fragment = CancelOrderFragment.currentFragment;
                // The fragment is the static current instance and may be null; then only the list
                // changes.
                if (adapter.getData().isEmpty() && fragment != null) {
                    fragment.errorLayout.setErrorType(EmptyLayout.NODATA);
                    fragment.errorLayout.setErrorMessage("亲~，您暂无已取消订单哦！");
                }
            } else {
                AppContext.showToast(result.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast("删除失败，请稍后重试...");
        }
    }
}
