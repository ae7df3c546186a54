/*
 * Shows the device's album folders, passed in the "ALBUM_LIST" extra, as a vertical list drawn by
 * PictureFoldersAdapter. It sits on top of PictureSelectActivity, whose back handling opens this
 * screen with its loaded folders. Leaving here by cancel or system back finishes this screen and
 * posts PictureSelectedActivityFinish, which PictureSelectActivity handles by finishing itself, so
 * the whole picker closes.
 */
package com.brivatia.wallet_android.fans_manage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.fans_manage.adapter.PictureFoldersAdapter;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.album.AlbumBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("FieldCanBeLocal")
public class PictureFoldersActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private View cancel;
    private View iv_close;
    private RecyclerView recyclerView;
    private PictureFoldersAdapter adapter;
    private List<AlbumBean> albumList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_folders);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void init()
    {
        // A missing extra becomes an empty list, so the adapter always gets a non-null list and
        // simply shows nothing.
        albumList = getIntent().getSerializableExtra("ALBUM_LIST") == null ? new ArrayList<>() : (List<AlbumBean>) getIntent().getSerializableExtra("ALBUM_LIST");
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.album));
        cancel = findViewById(R.id.cancel);
        // The cancel view is shown and the close icon hidden, so besides system back, cancel is
        // the only way out on screen.
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PictureFoldersAdapter(this, albumList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }


    @Override
    public void onClick(View view) {
        // Cancel goes through onBackPressed rather than finish so both exits post the same finish
        // notice.
        if (view.getId() == R.id.cancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the notice posted next is what also closes the picture
        // grid beneath it.
        super.onBackPressed();
        EventBus.getDefault().post(new EventBusNotice.PictureSelectedActivityFinish(""));
    }
}
