/*
 * Shows each OrderGoodsBean as a goods line with its name, its specification, its price after a
 * yuan sign, its count after a multiplication sign, and a picture loaded with Glide.
 */
package com.garmeto.distribution.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.OrderGoodsBean;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderGoodsBean,BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, @Nullable List<OrderGoodsBean>data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsBean item) {
        helper.setText(R.id.tv_foodname,item.getGoodsName())
                .setText(R.id.tv_weight,item.getGoodsSpecification())
                .setText(R.id.tv_foodprice,"￥"+item.getGoodsPrice())
                .setText(R.id.tv_num,"×"+item.getGoodsCount());
        ImageView goodsImage = helper.getView(R.id.iv_header);
        // A null image address skips loading and leaves the ImageView as it was.
        if (item.getGoodImages()!=null){
            Glide.with(mContext).load(item.getGoodImages()).into(goodsImage);
        }

    }
}
