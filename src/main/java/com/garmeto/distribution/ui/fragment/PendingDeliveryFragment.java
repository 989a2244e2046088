/*
 * Lists orders that wait for delivery, with pull to refresh, paging by load more, a search filter,
 * row selection and a button that sends the selected order ids to the server. Every load goes
 * through getDistributionOrder, which sends pages and the search text, then hands the result to
 * showAdapter. showAdapter either replaces or appends to mData and attaches the adapter and
 * checkbox listeners again. The selection is kept in isSelect as positions into mData, so it is
 * cleared whenever mData is replaced. After a status update, or a detail screen that ends with
 * RESULT_OK, autoRefresh reloads from page 0.
 */
package com.garmeto.distribution.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.PendingDeliveryAdapter;
import com.garmeto.distribution.base.BaseFragment;
import com.garmeto.distribution.bean.MainMessage;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.utils.CommonUtils;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PendingDeliveryFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.relative_select_all)
    RelativeLayout relativeSelectAll;
    @BindView(R.id.cb_snackbar)
    CheckBox cbSnackbar;
    @BindView(R.id.et_search_feedback)
    EditText etSearchFeedback;
    @BindView(R.id.tv_pending_delivery)
    TextView tvPendingDelivery;
    @BindView(R.id.tv_shape_click_start_shipping)
    TextView tvShapeClickStartShipping;
    @BindView(R.id.relative_one_click_navigation)
    RelativeLayout relativeOneClickNavigation;
    /**
     * Zero-based page index sent as "pages". Refresh and search reset it to 0, load more adds 1,
     * and a failed or empty load more subtracts 1.
     */
    private int pages = 0;
    private int selectNumber = 0;
    /**
     * Decides whether unchecking the select-all box clears the selection. Load more sets it false,
     * and checking the box sets it true again.
     */
    private boolean isSelectAll = true;
    /**
     * Rows the user has selected, keyed by their position in mData with that same position as the
     * value. Keys stay sorted, so orders are collected in list order.
     */
    private SparseIntArray isSelect = new SparseIntArray();
    /**
     * Orders shown in the list. A refresh replaces it with the response list itself, and load more
     * appends to it.
     */
    private List<Order> mData = new ArrayList<>();
    /**
     * Null until the first showAdapter call.
     */
    private PendingDeliveryAdapter adapter;
    /**
     * Orders picked for the status update, rebuilt from isSelect each time the deliver button is
     * tapped.
     */
    private ArrayList<Order> mSelectData = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_to_transport;
    }


    @Override
    protected void initData() {
        // Shows the deliver button and hides the other two action views. Both listeners read the
        // search box, so refresh and load more keep the current filter.
        tvPendingDelivery.setVisibility(View.VISIBLE);
        relativeOneClickNavigation.setVisibility(View.GONE);
        tvShapeClickStartShipping.setVisibility(View.GONE);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pages = 0;
                getDistributionOrder(etSearchFeedback.getText().toString(), true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: the box is checked and rows 0 to 9 are selected. The load-more result
                // calls setChecked(false). Because this flag is false, the listener skips
                // clearing, so rows 0 to 9 stay in isSelect and the appended rows start
                // unselected.
                isSelectAll = false;
                pages++;
                getDistributionOrder(etSearchFeedback.getText().toString(), false);
            }
        });

    }

    /**
     * 请求待配送订单数据
     */
    private void getDistributionOrder(String conditions, final boolean isRefresh) {
        // Builds the /v1/order/wait request from the uid in preferences (0 passed as default), the
        // current pages value and the search text. isRefresh tells the callbacks whether to
        // replace or append, and whether to undo a pages increment on failure.
        int uid = (Integer) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPath("/v1/order/wait");
        baseRequest.setParam("userId", uid);
        baseRequest.setParam("pages", pages);
        baseRequest.setParam("conditions", conditions);
        HttpClient.getInstence().create(LoginService.class)
                .getPendingDeliveryOrders(baseRequest.getRequestParam())
                .compose(ObservableUtils.<List<Order>>schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {


                    @Override
                    public void onSuccess(List<Order> datas, String msg, int code) {
                        Log.i("待配送", new Gson().toJson(datas));
                        // Code 0 with an empty first page empties the list and shows the
                        // placeholder; an empty later page leaves the list as it is.
                        if (code == 0) {
                            // With code 0, an empty page after the first only ends the animation.
                            // pages stays raised, so the next load more asks for the page after
                            // it.
                            if (datas.size() == 0) {
                                if (pages == 0) {
                                    showAdapter(datas, isRefresh);
                                    relativeSelectAll.setVisibility(View.GONE);
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivNodata.setVisibility(View.GONE);
                                showAdapter(datas, isRefresh);
                            }
                        } else {
                            // On a later page an error code keeps the orders already shown and takes
                            // the page number back, so the next load more asks for it again. On
                            // page 0 the list is replaced by an empty one.
                            if (pages == 0) {
                                showAdapter(new ArrayList<Order>(), isRefresh);
                                relativeSelectAll.setVisibility(View.GONE);
                                ivNodata.setVisibility(View.VISIBLE);
                            } else {
                                pages--;
                            }
                        }
                        // Both finish calls run whichever way the load was started, ending the
                        // animation that is running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        super.onFailure(code, errorMsg);
                        // Steps back the increment from load more, so the next load more asks for
                        // the same page again. A refresh or search did not raise it.
                        if (!isRefresh) {
                            pages--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only codes of zero or below get the network or server toast here.
                        if (code <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showAdapter(List<Order> data, boolean isRefresh) {
        // Unchecking first fires the listener set by the previous call if the box was checked.
        // Whether that clears the selection depends on isSelectAll.
        cbSnackbar.setChecked(false);
        // A refresh replaces the data, adapter and selection. Positions in isSelect index mData,
        // so they must not outlive the old list. Load more appends and reuses the adapter, or
        // creates it like a refresh when none exists yet.
        if (isRefresh || adapter == null) {
            relativeSelectAll.setVisibility(View.GONE);
            isSelect.clear();
            mSelectData.clear();
            selectNumber = 0;
            // The response list itself becomes mData and is shared with the new adapter, so later
            // appends land in the same list object.
            mData = data;
            adapter = new PendingDeliveryAdapter(getActivity(), mData);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(adapter);
        } else {
            // Appended orders take positions after the existing ones, so positions already in
            // isSelect still point at the same orders.
            mData.addAll(data);
            if (adapter != null) {
                adapter.refreshData(mData);
            }


        }

        // A new adapter has no listener yet, so this is attached on every call; on load more it
        // replaces the earlier one.
        adapter.setClickLisenter(new PendingDeliveryAdapter.OnSetOnClickLisenter() {
            @Override
            public void click(String orderId) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("flag", 0);
                // Request code 1 is matched in onActivityResult, which refreshes the list when the
                // detail screen ends with RESULT_OK.
                startActivityForResult(intent, 1);
            }

            @Override
            public void clickPhone(String phone) {
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call. The flag allows starting it from mContext even when that is not an
                // Activity.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + phone)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void clickItmeSelect(boolean isSelectItem, int position) {
                // The key is the position, so selecting a row twice keeps one entry.
                // relativeSelectAll is visible exactly while isSelect holds at least one row.
                if (isSelectItem) {
                    isSelect.append(position, position);
                } else {
                    isSelect.delete(position);
                }
                relativeSelectAll.setVisibility(isSelect.size() == 0 ? View.GONE : View.VISIBLE);
            }

        });
        cbSnackbar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Marks every position, e.g. 0 to 24 for 25 orders, then tells the adapter to
                    // check all rows. It does not change the visibility of relativeSelectAll.
                    for (int i = 0; i < mData.size(); i++) {
                        isSelect.append(i, i);
                    }
                    isSelectAll = true;
                    adapter.setClickSelectAll(mData, true);
                } else {
                    if (isSelectAll) {
                        isSelect.clear();
                        mSelectData.clear();
                        selectNumber = 0;
                        adapter.setClickSelectAll(mData, false);
                    }
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.iv_nodata, R.id.tv_pending_delivery, R.id.btn_search_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nodata:
                // Tapping the no-data image retries with the refresh animation, which runs
                // onRefresh from page 0.
                refreshLayout.autoRefresh();
                break;
            case R.id.btn_search_feedback:
                // Search reloads page 0 with isRefresh true by calling the request directly,
                // without the autoRefresh animation, so the list and the selection are replaced.
                pages = 0;
                getDistributionOrder(etSearchFeedback.getText().toString(), true);
                break;
            case R.id.tv_pending_delivery:
                // Maps the selected positions back to orders in ascending order. The positions
                // stay valid because isSelect is cleared whenever mData is replaced.
                mSelectData.clear();
                for (int i = 0; i < isSelect.size(); i++) {
                    mSelectData.add(mData.get(isSelect.valueAt(i)));
                }
                // The server call is made only from the dialog listener's onClick.
                CommonUtils.showAertDialog(mContext, new DialogInterface.OnClickListener() {
                    private String strOrderIds = "";

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the order ids with commas and no trailing comma, e.g. ids 7, 9 and
                        // 12 give "7,9,12". With nothing selected, orderIds is sent empty.
                        for (int i = 0; i < mSelectData.size(); i++) {
                            if (mSelectData.size() - 1 == i) {
                                strOrderIds += mSelectData.get(i).getOrderId();
                            } else {
                                strOrderIds += mSelectData.get(i).getOrderId() + ",";
                            }
                        }
                        BaseRequest baseRequest = new BaseRequest();
                        baseRequest.setPath("/v1/order/updateOrderStatusList");
                        // Sends all selected ids in one /v1/order/updateOrderStatusList request
                        // with updateType 0.
                        baseRequest.setParam("updateType", 0);
                        baseRequest.setParam("orderIds", strOrderIds);
                        HttpClient.getInstence().create(LoginService.class)
                                .getUpdateOrderStatusList(baseRequest.getRequestParam())
                                .compose(ObservableUtils.<Object>schedulersTransformer())
                                .subscribe(new BaseObserver<Object>(mContext) {
                                    @Override
                                    public void onSuccess(Object datas, String msg, int code) {
                                        // Success is judged by msg being "OK", not by code. It
                                        // then posts MainMessage("5") on the default EventBus and
                                        // reloads this list, and that refresh clears the
                                        // selection.
                                        if (msg.equals("OK")) {
                                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new MainMessage("5"));
                                            refreshLayout.autoRefresh();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String errorMsg) {
                                        super.onFailure(code, errorMsg);
                                        // As in the list load, only codes of zero or below get a
                                        // toast from this method.
                                        if (code <= 0) {
                                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }
}
