/*
 * Express-delivery screen: tapping the scan row opens EmptyActivity hosting ScanFragment for a
 * result, and a successful scan's string is passed to ExpressWebActivity as the URL to show. The
 * record row only shows a toast.
 */
package com.xf.sccrj.ms.sdk.module;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.module.express.ExpressWebActivity;
import com.xf.sccrj.ms.sdk.module.express.ScanFragment;

/**
 * <p>
 * 快递
 * </p>
 */
public class ExpressActivity extends BaseTitleActivity {

    private LinearLayout mLinearLayoutScan;
    private TextView mTextViewRecord;

    private static final int REQ_SCAN = 3001;
    private static final int REQ_WEB = 3002;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_express;
    }

    @Override
    protected void onCreateView(View view) {
        mLinearLayoutScan = (LinearLayout) findViewById(R.id.xf_express_scan);
        mTextViewRecord = (TextView) findViewById(R.id.xf_express_record);

        mLinearLayoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpressActivity.this,EmptyActivity.class);
                // EmptyActivity is given the fragment to host by fully qualified class name under
                // the "cls" key.
                intent.putExtra("cls",ScanFragment.class.getName());
                startActivityForResult(intent,REQ_SCAN);
            }
        });
        mTextViewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("功能在开发中...");
            }
        });
    }


    @Override
    protected int getActionBarTitle() {
        return R.string.xf_express_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scan returned with RESULT_OK goes on to the web page; a cancelled scan is
        // ignored. Results for REQ_WEB and any other codes go to the superclass.
        if(requestCode == REQ_SCAN){
            if(resultCode == RESULT_OK) {
                String result = data.getStringExtra("RES_QR_STR");
                Intent intent = new Intent(ExpressActivity.this, ExpressWebActivity.class);
                intent.putExtra("EXT_SCAN_URL", result);
                startActivityForResult(intent,REQ_WEB);
            }
        }else
            super.onActivityResult(requestCode, resultCode, data);
    }

}
