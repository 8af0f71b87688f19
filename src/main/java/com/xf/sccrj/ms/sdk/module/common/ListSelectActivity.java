/*
 * Shows the caller's string list and returns the tapped row. The same ArrayList backs both the
 * adapter and the lookup on tap, so a row position and the mStrings index refer to the same entry.
 * A missing extra gives an empty list rather than a crash.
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

import java.util.ArrayList;

/**
 * Picks one of the strings in "EXT_STR_LIST". The choice comes back with RESULT_OK as its index
 * ("RES_STR_SELECT_INDEX") and its text ("RES_STR_SELECT").
 */
public class ListSelectActivity extends BaseActivity {

    public static final String EXT_STR_LIST = "EXT_STR_LIST";
    public static final String RES_STR_SELECT_INDEX = "RES_STR_SELECT_INDEX";
    public static final String RES_STR_SELECT = "RES_STR_SELECT";

    /**
     * Backs the adapter and is read on each tap; it is never null after onCreate.
     */
    private ArrayList<String> mStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_hu_ji_select);

        FrameLayout back = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        ((TextView) findViewById(R.id.xf_title_bar_txt)).setText(R.string.xf_list_select_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mStrings = getIntent().getStringArrayListExtra(EXT_STR_LIST);
        // Without the extra the screen opens empty, and back then closes it with no result.
        if (mStrings == null) {
            mStrings = new ArrayList<String>();
        }
        ListView listView = (ListView) findViewById(R.id.xf_huji_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.xf_simple_list_item_1, R.id.xf_text1, mStrings));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The index lets the caller map the choice back to its own parallel data. For
                // example, tapping row 2 of [A, B, C] returns 2 and C.
                intent.putExtra(RES_STR_SELECT_INDEX, position);
                intent.putExtra(RES_STR_SELECT, mStrings.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
