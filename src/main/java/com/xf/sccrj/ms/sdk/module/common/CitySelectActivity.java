/*
 * Screen that lists the districts returned by the districts service and closes as soon as one is
 * picked. mDistricts and the adapter's name strings are kept index-aligned, so a list position
 * picks the matching District. The title bar's back frame finishes without setting a result.
 */
package com.xf.sccrj.ms.sdk.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.District;
import com.xf.sccrj.ms.sdk.service.ExecGetDistrictsService;
import com.quaroren.app.communication.ResponseList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities the server offers; the tapped one comes back with RESULT_OK under
 * "RES_SELECT_CITY".
 */
public class CitySelectActivity extends BaseActivity {

    public static final String RES_SELECT_CITY = "RES_SELECT_CITY";

    /**
     * Parallel to the adapter: entry i is the District whose name is shown in row i, so the two
     * must always be filled together.
     */
    private List<District> mDistricts = new ArrayList<District>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_hu_ji_select);

        FrameLayout back = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        ((TextView) findViewById(R.id.xf_title_bar_txt)).setText(R.string.xf_city_select_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.xf_huji_list);
        // The adapter starts empty and is filled with names only after the load succeeds.
        mAdapter = new ArrayAdapter<String>(this, R.layout.xf_simple_list_item_1, R.id.xf_text1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mDistricts because the adapter holds only the name strings.
                intent.putExtra(RES_SELECT_CITY, mDistricts.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // load runs after the list and adapter exist, because its success callback fills the
        // adapter.
        load();
    }

    private void load() {
        execStandarJsonServiceAsyncTask(new ExecGetDistrictsService(), new OnTaskExecuteListenerAdapter<ResponseList<District>>() {
            @Override
            public void onSuccess(ResponseList<District> result) {
                super.onSuccess(result);
                // A failed response or missing data keeps the previous list and shows the server's
                // message instead.
                if (result.isSuccess() && result.getData() != null) {
                    // Both lists are cleared and refilled in the same order, which keeps the
                    // positions matched.
                    mDistricts.clear();
                    mDistricts.addAll(result.getData());
                    mAdapter.clear();
                    for (District district : mDistricts) {
                        mAdapter.add(district.getName());
                    }
                } else {
                    toast(result.getMessage());
                }
            }
        });
    }
}
