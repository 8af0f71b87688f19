/*
 * Lists the user's deliveries one page at a time in a RecyclerView, with pull-to-refresh and
 * loading more at the end of the list. A single PagingParam is mutated in place: the refresh
 * handler resets its page index to 0, and the scroll listener advances it before each load. Each
 * load appends its page to mDeliveryInfos, which backs MyAdapter. The mLoading and mHasMore flags
 * gate further requests: load sets mLoading, every response path ends in stopRefresh, which clears
 * it on the handler, and an empty page turns mHasMore off. A tip view appears when nothing has
 * loaded.
 */
package com.xf.sccrj.ms.sdk.module.selfcenter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.Consignee;
import com.xf.sccrj.ms.sdk.entity.DeliveryInfo;
import com.xf.sccrj.ms.sdk.service.express.ExecGetDeliveryInfos;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.bean.param.PagingParam;
import com.quaroren.communication.ResponsePaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 说明：我的快递
 */

public class SelfCenterMyExpressActivity extends BaseTitleActivity {
    /**
     * Zero-based page number copied into param before each request; raised by one for each further
     * page and reset to 0 on refresh.
     */
    private int index = 0;// 索引
    /**
     * Rows requested per page, written once into param.
     */
    private int count = 10;// 分页时一页长度
    /**
     * Formats each row's accept time as a date without time of day.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Every page received, in arrival order; cleared only by the refresh handler.
     */
    private List<DeliveryInfo> mDeliveryInfos;//数据集合
    /**
     * The same paging object is reused and mutated for every request.
     */
    private PagingParam param;//分页参数
    private MyAdapter mMyAdapter;//适配器
    private TextView mTextViewTip;
    /**
     * Stops the scroll listener from starting a second request while one is in flight; set in
     * load, cleared in stopRefresh.
     */
    private boolean mLoading;
    /**
     * Turned false after a response whose page is null or empty, which stops scroll-driven paging
     * until a refresh.
     */
    private volatile boolean mHasMore = true;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_self_center_myexpress;
    }

    @Override
    protected void onCreateView(View view) {
        mRecyclerView = (RecyclerView) findViewById(R.id.xf_self_myexpress_rlv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.xf_self_myexpress_srf);
        mTextViewTip = (TextView) findViewById(R.id.xf_self_myexpres_tip);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 0 and re-enables paging, even when the last page was
                // empty.
                index = 0;
                mHasMore = true;
                param.setPageIndex(index);
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear at once rather than when the response arrives.
                mDeliveryInfos.clear();
                mMyAdapter.notifyDataSetChanged();
                load();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast holds because a LinearLayoutManager is set on this RecyclerView below.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int position = manager.findLastVisibleItemPosition();
                Log.e("info--->", "count:" + recyclerView.getAdapter().getItemCount() + " position:" + position);
                // True when the last row is on screen. For example, with 10 items and last visible
                // position 9, such a scroll event raises the index and requests the next page when
                // no page is loading and the last page was not empty.
                if (!mLoading && mHasMore && position >= 0 && position + 1 == recyclerView.getAdapter().getItemCount()) {
                    index++;
                    param.setPageIndex(index);
                    load();
                }
            }
        });
        //recyclerView 配置
        mDeliveryInfos = new ArrayList<DeliveryInfo>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xf_divider_bg);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mMyAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mMyAdapter);
        //分页参数设置
        param = new PagingParam();
        // The first request asks for page 0 with the page length set on the next line.
        param.setPageIndex(index);
        param.setPageLength(count);
        load();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_selfcenter_title;
    }

    private void load(){
        // The tip is hidden at the start of every load; stopRefresh shows it again if the list is
        // still empty.
        mTextViewTip.setVisibility(View.GONE);
        mLoading = true;
        execStandarJsonServiceAsyncTask(new ExecGetDeliveryInfos(param), new OnTaskExecuteListenerAdapter<ResponsePaging<DeliveryInfo>>() {
            @Override
            public void onSuccess(ResponsePaging<DeliveryInfo> response) {
                super.onSuccess(response);
                // On an exception or missing data the list and mHasMore are left unchanged; a
                // toast appears only when there is an exception.
                if(response.hasException()||response.getData()==null){
                    if (response.getException()!=null){
                        toast(response.getException().getMessage());
                    }
                }else{
                    // For example, a full page of 10 rows or a short page of 3 rows keeps mHasMore
                    // true, so reaching the end asks for one more page; when that page holds 0
                    // rows, mHasMore becomes false.
                    mHasMore = response.getData().getDatas()!=null && !response.getData().getDatas().isEmpty();
                    if (response.getData().getDatas()!=null){
                        // New rows are appended after the earlier pages, and the adapter is
                        // refreshed through upadte.
                        mDeliveryInfos .addAll(response.getData().getDatas());
                        upadte();
                    }
                }
                // Every callback in this listener ends in stopRefresh, so mLoading is cleared and
                // the spinner stopped whatever the outcome.
                stopRefresh();
            }
            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                toast(e.getMessage());
                stopRefresh();
            }

            @Override
            public void onError(ExecuteException e) {
                super.onError(e);
                // Network and general errors show their message; the server, IO and authentication
                // callbacks below only stop the refresh.
                toast(e.getMessage());
                stopRefresh();
            }

            @Override
            public void onServerError(ExecuteException e) {
                super.onServerError(e);
                stopRefresh();
            }

            @Override
            public void onIOException(ExecuteException e) {
                super.onIOException(e);
                stopRefresh();
            }

            @Override
            public void onAuthenedError(ExecuteException e) {
                super.onAuthenedError(e);
                stopRefresh();
            }
        });
    }

    private void upadte(){
        // Posted through mHandler, so the adapter notification runs on the handler's thread rather
        // than inside the callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void stopRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mLoading is cleared only when this runnable runs, so the next page cannot be
                // requested before then.
                mLoading = false;
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                // The empty tip shows only when no rows have been loaded at all, after success or
                // failure alike.
                if(mDeliveryInfos.isEmpty()){
                    mTextViewTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //适配器
    private class MyAdapter extends RecyclerView.Adapter<Holder>{
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xf_item_myexpress,parent,false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Rows map one-to-one onto mDeliveryInfos by position.
            DeliveryInfo deliveryInfo = mDeliveryInfos.get(position);
            // Builds a label from the non-null business codes, each of the first two followed by a
            // space; when only the first and third are non-null it reads as those two labels with
            // one space between them. The same text fills the title and the card-type line.
            StringBuffer stringBuffer = new StringBuffer();
            if (deliveryInfo.getBusinessCode_HZ()!=null){
                stringBuffer.append(getString(R.string.xf_myexpress_hz)).append(" ");
            }
            if(deliveryInfo.getBusinessCode_GA()!=null){
                stringBuffer.append(getString(R.string.xf_myexpress_ga)).append(" ");
            }
            if(deliveryInfo.getBusinessCode_TW()!=null){
                stringBuffer.append(getString(R.string.xf_myexpress_tw));
            }
            holder.mTitle.setText(stringBuffer.toString());
            // The accept time is passed to Date(long), which reads it as milliseconds since the
            // epoch.
            holder.mTime.setText(mFormat.format(new Date(deliveryInfo.getAcceptTime())));
            holder.mCardType.setText(String.format(getResources().getString(R.string.xf_myexpress_cardtype),stringBuffer.toString()));
            // The price is turned into text by string concatenation before being formatted into
            // the pay line.
            holder.mPay.setText(String.format(getResources().getString(R.string.xf__myexpress_pay),""+deliveryInfo.getPrice()));
            if(deliveryInfo.getConsignee()!=null){
                Consignee consignee = deliveryInfo.getConsignee();
                holder.mName.setText(String.format(getString(R.string.xf_myexpress_name),consignee.getMobile()));
                String temp = consignee.getName()+" "+consignee.getMobile();
                String addressStr = String.format(getResources().getString(R.string.xf__myexpress_address),temp,consignee.getDistrictFullName());
                holder.mAddress.setText(addressStr);
            }else{
                holder.mName.setText("");
                holder.mAddress.setText("");
            }
        }
        @Override
        public int getItemCount() {
            // The scroll listener compares the last visible position against this count to decide
            // when to fetch the next page.
            return mDeliveryInfos.size();
        }
    }

    //自定义持有者
    private class Holder extends RecyclerView.ViewHolder{
     private TextView mTitle;
     private TextView mTime;
     private TextView mName;
     private TextView mCardType;
     private TextView mPay;
     private TextView mAddress;
     private ImageView mTip;
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.xf_item_myexpress_title);
            mTime = (TextView) itemView.findViewById(R.id.xf_item_myexpress_time);
            mName = (TextView) itemView.findViewById(R.id.xf_item_myexpress_name);
            mCardType = (TextView) itemView.findViewById(R.id.xf_item_myexpress_cardtype);
            mPay = (TextView) itemView.findViewById(R.id.xf_item_myexpress_pay);
            mAddress = (TextView) itemView.findViewById(R.id.xf_item_myexpress_address);
            mTip = (ImageView) itemView.findViewById(R.id.xf_item_myexpress_tipimg);
        }
    }

}
