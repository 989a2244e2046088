package com.garmeto.distribution.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.UnpaidAdapter;
import com.garmeto.distribution.base.BaseFragment;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored user's cash-on-delivery orders page by page, filtered by the search box text; a
 * refresh or search replaces the list, and a pull-up appends the next page.
 */
public class UnpaidFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.et_search_feedback)
    EditText etSearchFeedback;
    private UnpaidAdapter adapter;
    /**
     * Zero-based page index sent as "pages". It is reset to 0 by refresh and search, raised before
     * a load-more request and lowered again when that request fails or finds nothing.
     */
    private int pages = 0;
    private List<Order> mData = new ArrayList<>();
    @Override
    protected int setContentView() {
        return R.layout.fragment_to_transport;
    }

    @Override
    protected void initData() {
    //菊花转
        refreshLayout.autoRefresh();
    // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            pages = 0;
           // true means the result replaces the list and adapter rather than being appended.
           getUnpaidData(etSearchFeedback.getText().toString(),true);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so it carries the next page number; onFailure undoes
                // this.
                pages++;
                getUnpaidData(etSearchFeedback.getText().toString(),false);
            }
        });
    }

    /**
     * The pager shows this page after orders moved to it, so it reloads once its view exists.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (getView() != null) {
            refreshLayout.autoRefresh();
        }
    }
    //请求未支付
    private void getUnpaidData(String conditions,boolean isTrue) {
        // Falls back to 0 when no uid has been stored.
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPath("/v1/order/findCashDeliveryOrderByUserId");
        baseRequest.setParam("userId", uid);
        baseRequest.setParam("pages", pages);
        baseRequest.setParam("conditions", conditions);
        HttpClient.getInstence().create(LoginService.class)
                .getUnpaidOrders(baseRequest.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {
                    @Override
                    public void onSuccess(List<Order> orders, String msg, int code) {
                        // An empty first page empties the list and shows the no-data image; an
                        // empty later page leaves the rows already on screen.
                        if (code == 0) {
                            if (orders.size() == 0) {
                                if (pages == 0) {
                                    showAdapter(orders, isTrue);
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivNodata.setVisibility(View.GONE);
                                showAdapter(orders,isTrue);
                            }
                        } else {
                            // A non-zero code clears the list only for the first page; later pages
                            // keep what is already shown and take their number back.
                            if (pages == 0) {
                                showAdapter(new ArrayList<Order>(),isTrue);
                                ivNodata.setVisibility(View.VISIBLE);
                            } else {
                                pages--;
                            }
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // neither keeps spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Undoes the increment from onLoadMore so the next pull-up asks for the
                        // same page again. A refresh or search did not raise it.
                        if (!isTrue) {
                            pages --;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.i("code","="+code);
                        Log.i("message","="+msg);
                        // The toast appears only for codes of 0 or less; positive codes are only
                        // logged here.
                        if (code <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置adapter
     */
    private void showAdapter(List<Order> data, boolean isTrue) {
        // mData becomes the list returned by the request, so later pages are added to that same
        // list. A page that arrives before any adapter exists is shown the same way.
        if (isTrue || adapter == null) {
            mData = data;
            adapter = new UnpaidAdapter(getActivity(), data);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(adapter);
        } else {
            mData.addAll(data);
            if(adapter!=null){
                // Receives the whole accumulated list, not just the new page.
                adapter.refreshData(mData);
            }

        }
        // Set again on every call, including appends.
        adapter.setClickLisenter(new UnpaidAdapter.OnSetOnClickLisenter() {
            @Override
            public void click(String orderId) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("flag", 2);
                // Request code 1 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 1);
            }

            @Override
            public void clickPhone(String phone) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));  //直接调用拨号程序，用户操作这一步的时候可以点击返回键回到自己的应用
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void clickItmeSelect(boolean isSelect, int position) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen opened from click() returns RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.btn_search_feedback, R.id.iv_nodata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search_feedback:
                // A search restarts at page 0 and replaces the list, without the pull-down
                // animation.
                pages =0;
                getUnpaidData(etSearchFeedback.getText().toString(),true);
                break;
            case R.id.iv_nodata:
                // Tapping the no-data image runs the same flow as pulling down to refresh.
                refreshLayout.autoRefresh();
                break;
        }
    }

}
