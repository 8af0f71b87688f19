/*
 * Lets the user pick an Identity from a tree of entries loaded by ExecGetIdentityListService.
 * load() fills mIdentities with the top level. Each row tap either descends, by swapping the list
 * for that entry's children, or, at an entry without children, returns the entry to the caller and
 * closes. load(), select() and MyAdapter all share the one mIdentities list, so each change to it
 * is followed by notifyDataSetChanged() to redraw the ListView. The chosen entry goes back with
 * RESULT_OK in the result Intent under RES_SELECT_HUJI.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.Identity;
import com.xf.sccrj.ms.sdk.service.ExecGetIdentityListService;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;

import java.util.ArrayList;
import java.util.List;

public class HuJiSelectActivity extends BaseActivity {
    /**
     * Extra key under which select() puts the picked Identity into the result Intent.
     */
    public static final String RES_SELECT_HUJI = "RES_SELECT_HUJI";

    /**
     * 返回
     */
    private FrameLayout mImageViewBack;
    /**
     * 标题
     */
    private TextView mTextViewTitle;
    /**
     * 列表
     */
    private ListView mListView;
    /**
     * 适配器
     */
    private MyAdapter mArrayAdapter;
    /**
     * 数据集
     */
    private List<Identity> mIdentities = new ArrayList<Identity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_hu_ji_select);

        mImageViewBack = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        mTextViewTitle = (TextView) findViewById(R.id.xf_title_bar_txt);
        mTextViewTitle.setText(R.string.xf_apm_huji);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached before load() runs, so the list starts empty and fills only when
        // the service answers.
        mListView = (ListView) findViewById(R.id.xf_huji_list);
        mArrayAdapter = new MyAdapter();
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        //加载列表
        load();
    }

    /**
     * 户籍选择
     *
     * @param position
     */
    private void select(int position) {
        // The position comes straight from the ListView, so it indexes the level currently held in
        // mIdentities.
        Identity identity = mIdentities.get(position);
        // Only a null child list marks a final level. A non-null but empty list takes the else
        // branch and leaves an empty list on screen.
        if (identity.getChilds() == null) {
            //已经是最后一级户籍
            Intent intent = new Intent();
            intent.putExtra(RES_SELECT_HUJI, identity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            //下一级户籍
            mIdentities.clear();
            // The current level is replaced in place, so the parent level is not kept, and the
            // title bar back button finishes the screen rather than going up a level.
            mIdentities.addAll(identity.getChilds());
            mArrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载列表
     */
    private void load() {
        // The request runs asynchronously and its outcome arrives through this listener. onError
        // and onNetworkError only pass on to the base handlers, so a failure leaves the list as it
        // was.
        execStandarJsonServiceAsyncTask(new ExecGetIdentityListService(), new OnTaskExecuteListenerAdapter<ResponseList<Identity>>() {
            @Override
            public void onSuccess(ResponseList<Identity> result) {
                super.onSuccess(result);
                // When isSuccess() is false the list is left untouched, which on the first load
                // means it stays empty.
                if (result.isSuccess()){
                    mIdentities.clear();
                    mIdentities.addAll(result.getData());
                    mArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ExecuteException executeException) {
                super.onError(executeException);
            }

            @Override
            public void onNetworkError(ExecuteException executeException) {
                super.onNetworkError(executeException);
            }
        });
    }


    private class Holder {
        private TextView mTextView;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mIdentities.size();
        }

        @Override
        public Object getItem(int position) {
            return mIdentities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so the same id refers to a different entry once a child
            // level is swapped in.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated only when the ListView has none to recycle. The Holder cached in
            // the view tag spares repeated findViewById calls on reused rows.
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xf_simple_list_item_1, parent, false);
                holder = new Holder();
                holder.mTextView = (TextView) convertView.findViewById(R.id.xf_text1);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            Identity identity = mIdentities.get(position);
            holder.mTextView.setText(identity.getName());
            return convertView;
        }
    }
}
