/*
 * Loads a paged list of form items from a URL and shows each entry through ItemBeanViewBinder,
 * using the list framework of TRSListFragment. getRequestUrl builds the address for a page; when
 * no URL is set, it falls back to one of two fixed list URLs chosen by the title. onLoad fetches
 * that address and parses it into ItemList, whose paging fields feed getPageTotal. The fallback
 * URL is stored with setUrl, so later pages build on it.
 */
package com.calbedor.wsga.activity.handle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.calbedor.library.fragment.TRSListFragment;
import com.calbedor.library.rx.RxTransformUtil;
import com.calbedor.library.rx.http.HttpSubscriber;
import com.calbedor.library.rx.http.HttpUtil;
import com.calbedor.wsga.R;
import com.calbedor.wsga.entity.handle.ItemList;
import com.calbedor.wsga.holder.handle.ItemBeanViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscription;

public class HandleListSearchFragment extends TRSListFragment {

    private String docTitle;
    private String docUrl;
    private int pageNo = 1;
    private int pageTotalCount;
    private int pageSize = 10;

    /**
     * Builds a new fragment, storing the URL under "docUrl" and the title under "title". It is
     * called on an instance but leaves that instance untouched.
     */
    public HandleListSearchFragment newInstance(String mLoadUrl, String mTitle) {
        HandleListSearchFragment f = new HandleListSearchFragment();
        Bundle b = new Bundle();
        b.putString("docUrl", mLoadUrl);
        b.putString("title", mTitle);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // docUrl starts empty and is filled only in getRequestUrl, from getUrl or the fallback.
        // The title is the only argument read here.
        docUrl = "";
        docTitle = getArguments().getString("title");
    }


    @Override
    public void setUrl(String url) {
        super.setUrl(url);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_news_list;
    }

    private MultiTypeAdapter adapter;

    @Override
    protected MultiTypeAdapter getAdapter() {
        adapter = new MultiTypeAdapter(mItems);
        adapter.register(ItemList.ListBean.class, new ItemBeanViewBinder());
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int getInitPageIndex() {
        return 1;
    }

    @Override
    protected int getPageTotal() {
        // Rounds the page count up and never returns fewer than one page. With 10 per page, 25
        // items give 25 / 10 + 1 = 3, 30 items give exactly 3, and 0 items give 1.
        if (pageTotalCount < pageSize)
            return 1;
        else {
            if (pageTotalCount % pageSize == 0)
                return pageTotalCount / pageSize;
            return pageTotalCount / pageSize + 1;
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected List getPreLoadData() {
        return null;
    }

    @Override
    protected String getRequestUrl(int pageNum) {
        docUrl = getUrl();
        // With no URL set yet, the title picks the list: one URL for 建议 and another for 咨询. A
        // title containing neither leaves docUrl as it was.
        if (docUrl == null || docUrl.trim() == null || TextUtils.isEmpty(docUrl)) {
            if (docTitle.contains("建议")) {
                docUrl = "https://www.portal.example/wsga/form/itemList?formkey=ff808081573c4d8801573c7d71260044&ispublic=public&pageNo=1";
            } else if (docTitle.contains("咨询")) {
                docUrl = "https://www.portal.example/wsga/form/itemList?formkey=ff808081573c4d8801573c67fe980019&ispublic=public&pageNo=1";
            }
            setUrl(docUrl);
        }
        // When pageNum matches pageNo, the stored URL is returned as is. Otherwise everything
        // after the last '=' is swapped, so "...&pageNo=1" with pageNum 3 becomes "...&pageNo=3".
        // This relies on pageNo being the last parameter.
        if (pageNum == pageNo)
            return docUrl;
        // 替换最后一个参数 pageNo 的值
        return docUrl.substring(0, docUrl.lastIndexOf("=")) + "=" + pageNum;
    }

    @Override
    public void onLoad(final int pageIndex) {

        Subscription sub = HttpUtil.getInstance()
                .<ItemList>getData(getRequestUrl(pageIndex), new TypeToken<ItemList>() {
                }.getType())
                .compose(RxTransformUtil.defaultSchedulers())
                .subscribe(new HttpSubscriber<ItemList>() {
                    @Override
                    public void onNext(ItemList itemList) {
                        // A null body ends the call quietly and reports neither success nor error.
                        if(itemList == null) return;
                        // The paging fields are updated before the list is passed on, so later
                        // getPageTotal calls use this response's counts.
                        pageNo = itemList.getPageNo();
                        pageSize = itemList.getPageSize();
                        pageTotalCount = itemList.getTotalCount();
                        onLoadSuccess(pageIndex, packData(itemList.getList()));
                    }

                    @Override
                    public void dealError(RuntimeException e) {
                        onLoadError(e);
                    }
                });
        // Kept in the inherited subscription set along with the fragment's other requests.
        mCompositeSubscription.add(sub);
    }

    private List packData(List list) {
        return list;
    }
}
