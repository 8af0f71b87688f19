/*
 * Hosts a HandleListSearchFragment for a form list, giving it the URL and title from the launching
 * intent. It also offers buttons that open a search screen or a DialogActivity. The title decides
 * which of two header images shows, and the url, title and channelDoc extras are passed on
 * unchanged to DialogActivity.
 */
package com.calbedor.wsga.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbedor.library.activity.TRSFragmentActivity;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.search.SearchActivity;

public class HandleListSearchActivity extends TRSFragmentActivity {

    private String loadUrl = "";
    private String loadTitle = "";
    private String loadDoc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadle_search);
        loadUrl = getIntent().getStringExtra("url");
        loadTitle = getIntent().getStringExtra("title");
        loadDoc = getIntent().getStringExtra("channelDoc");
        initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content_handle, new HandleListSearchFragment().newInstance(loadUrl, loadTitle))
                .commit();
    }

    private void initView() {
        // A title containing 建议 shows the suggestion image, and one containing 咨询 shows the
        // question image. Any other title leaves both images as the layout sets them.
        if (loadTitle.contains("建议")) {
            $(R.id.img_question).setVisibility(View.GONE);
            $(R.id.img_suggestion).setVisibility(View.VISIBLE);
        } else if (loadTitle.contains("咨询")) {
            $(R.id.img_question).setVisibility(View.VISIBLE);
            $(R.id.img_suggestion).setVisibility(View.GONE);
        }
        $(R.id.img_question).setOnClickListener(view -> inTentInfo(view.getContext(), DialogActivity.class));
        $(R.id.img_suggestion).setOnClickListener(view -> inTentInfo(view.getContext(), DialogActivity.class));
        $(R.id.iv_search).setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchActivity.class);
            view.getContext().startActivity(intent);
        });

    }

    /**
     * Starts cls with the same three extras this screen was opened with, so the next screen refers
     * to the same form list.
     */
    public void inTentInfo(Context preContext, final Class<?> cls) {
        Intent intent = new Intent(preContext, cls);
        intent.putExtra("url", loadUrl);
        intent.putExtra("title", loadTitle);
        intent.putExtra("channelDoc", loadDoc);
        startActivity(intent);
    }


    public void onBtnBackClick() {
        onBackPressed();
    }
}
