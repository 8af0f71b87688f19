/*
 * Lets the user drill down through district levels until a leaf is reached. load1 fills the list
 * with province-level districts. Each tap appends the district's name to mStringBuffer and calls
 * load2 with its code. When the child request succeeds with null data, the last tapped district
 * and the joined names are returned with RESULT_OK and the activity finishes; otherwise the
 * children replace the list. It reuses the residence-select layout and list id.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.district.District;
import com.xf.sccrj.ms.sdk.service.district.ExecGetChildDistricts;
import com.xf.sccrj.ms.sdk.service.district.ExecGetDistrictOfProvince;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseTitleActivity {
    /**
     * Result keys: RES_SELECT_AREA carries the last tapped District and RES_SELECT_AREA_STR the
     * joined name path.
     */
    public static final String RES_SELECT_AREA = "RES_SELECT_AREA";
    public static final String RES_SELECT_AREA_STR = "RES_SELECT_AREA_STR";

    private ListView mListView;
    /**
     * Holds the districts of the level currently shown. MyAdapter reads it directly, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<District> mIdentities = new ArrayList<>();
    private MyAdapter mArrayAdapter;
    private District mCurrentDistrict;
    /**
     * Names are appended with no separator, so tapping "A" and then "B" gives "AB". A name is
     * appended before its child request answers, so a tap whose request fails still stays in the
     * path.
     */
    private StringBuffer mStringBuffer;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_hu_ji_select;
    }

    @Override
    protected void onCreateView(View view) {
        mListView = (ListView) findViewById(R.id.xf_huji_list);
        mArrayAdapter = new MyAdapter();
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        mStringBuffer = new StringBuffer();
        load1();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_appapply_select_area;
    }

    private void select(int position) {
        // The position indexes the level on screen at the moment of the tap.
        mCurrentDistrict = mIdentities.get(position);
        mStringBuffer.append(mCurrentDistrict.getName());
        load2(mCurrentDistrict.getCode());
    }

    private void load1() {
        ExecGetDistrictOfProvince execGetDistrictOfProvince  = new ExecGetDistrictOfProvince();
        execStandarJsonServiceAsyncTask(execGetDistrictOfProvince, new OnTaskExecuteListenerAdapter<ResponseList<District>>() {
            @Override
            public void onSuccess(ResponseList<District> districtResponseList) {
                super.onSuccess(districtResponseList);
                // Only a successful response replaces the list; otherwise the current list stays.
                if(districtResponseList.isSuccess()){
                    mIdentities.clear();
                    mIdentities.addAll(districtResponseList.getData());
                    mArrayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ExecuteException e) {
                super.onError(e);
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
            }
        });


    }

    private void load2(String districtCode){
        ExecGetChildDistricts execGetChildDistricts  = new ExecGetChildDistricts(districtCode);
        execStandarJsonServiceAsyncTask(execGetChildDistricts, new OnTaskExecuteListenerAdapter<ResponseList<District>>() {
            @Override
            public void onSuccess(ResponseList<District> districtResponseList) {
                super.onSuccess(districtResponseList);
                if(districtResponseList.isSuccess()){
                    // Null data marks a leaf and ends the selection. An empty list instead shows
                    // an empty level.
                    if(districtResponseList.getData() == null){
                        Intent intent = new Intent();
                        intent.putExtra(RES_SELECT_AREA,mCurrentDistrict);
                        intent.putExtra(RES_SELECT_AREA_STR,mStringBuffer.toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        mIdentities.clear();
                        mIdentities.addAll(districtResponseList.getData());
                        mArrayAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                // Network errors are toasted and the current level stays on screen.
                toast(e.getMessage());
            }
        });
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
            // Uses the row position as its id, since the districts carry no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;

            // A new row is inflated only when none is recycled, and its TextView is cached in a
            // Holder stored as the view's tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.xf_simple_list_item_1, parent, false);

                holder = new Holder();
                holder.mTextView = (TextView) view.findViewById(R.id.xf_text1);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) (view.getTag());
            }

            District identity = (District) mIdentities.get(position);
            holder.mTextView.setText(identity.getName());
            return view;
        }
    }

    /**
     * Caches a row's TextView so a recycled row skips findViewById.
     */
    private class Holder {
        private TextView mTextView;
    }
}
