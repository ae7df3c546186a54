/*
 * Shows fan answers to one host question (type 3) or the host's expression posts (any other type)
 * in two tabs, newest and hottest, each a FansInterLocutionFragment configured from the launching
 * intent. The bottom bar posts a text comment through addComment. When images are selected, the
 * returned comment id drives uploadImages, which stores each file through the OSS client and, once
 * every upload has succeeded, sends their URLs and names through addCommentImage. Picked images,
 * refresh requests and the rule text arrive as EventBus events, so the activity registers in
 * onCreate and unregisters in onDestroy. The progress dialog spans the whole chain from the first
 * request to the last callback.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.fragment.FansInterLocutionFragment;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.UploadCodeBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.SoftKeyBoardListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description: 粉丝互动（回答列表页）
 */
public class AnswerListActivity extends BaseActivity implements View.OnClickListener{
    private View titleLayout;
    private TextView title;
    private TextView tvQuestion;
    private View iv_close;
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    private TabViewPagerAdapter mAdapter;
    /**
     * Holds the newest tab at index 0 and the hottest tab at index 1; every refresh loop casts
     * entries back to FansInterLocutionFragment, so only that type may be added.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();

    /**
     * Filled in initHeader before initSlidingTabLayout passes it to the adapter, so title order
     * must match the fragment order in mFragments.
     */
    private List<String> subjectTagList = new ArrayList<>();//回答标题名称

    //底部
    private View ll_input;
    private EditText etInput;
    private View tvSendBtn;
    private View ivPurpleMoreBtn;
    private View rlBottomLayout;

    private SoftKeyBoardListener softKeyBoardListener;
    private RecyclerView rv_images;
    private CommonAdapter selectImageAdapter;
    private View iv_rule,iv_select_image;
    /**
     * Text for the rule dialog; stays empty until onRefreshAnswerListRule receives a non-empty
     * rule.
     */
    private String rule = "";

    private String questionId, question, hostName, hostId;
    private int showTabType;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_interlocution);
        EventBus.getDefault().register(this);

        // Missing extras default to type 3, the question-answer mode, and showTabType 4, which
        // opens on the hottest tab.
        type = getIntent().getIntExtra("TYPE",3);
        showTabType = getIntent().getIntExtra("SHOW_TAB_TYPE",4);
        questionId = getIntent().getStringExtra("REPLY_ID");
        question = getIntent().getStringExtra("QUESTION");
        hostName = getIntent().getStringExtra("HOST_NAME");
        hostId = getIntent().getStringExtra("HOST_ID");
        // Both lists must exist before initFooter, because the image adapter takes the
        // selectImageList reference at construction; creating them later would hand it null.
        selectImageList = new ArrayList<>();
        uploadCodeList = new ArrayList<>();
        initHeader();
        initFooter();
        // Type 2 hides the whole input bar and shows the purple button instead, which opens the
        // picker in its own mode rather than attaching images to a comment.
        if(type == 2){
            //主播表情
            rlBottomLayout.setVisibility(View.GONE);
            ivPurpleMoreBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the subscriber methods stop receiving
        // events once the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void initHeader() {
        titleLayout = findViewById(R.id.llActionbarRoot);
        title = (TextView)findViewById(R.id.title);
        tvQuestion = (TextView)findViewById(R.id.tvQuestion);
        iv_rule= findViewById(R.id.iv_rule);
        iv_rule.setOnClickListener(this);
        // Type 3 titles the page with the host name and the question; every other type uses the
        // expression title and puts the host name in the subtitle.
        if (type == 3) {
            title.setText(getResources().getString(R.string.anchor_answers,hostName));
            // A null question gives an empty subtitle; otherwise the text is prefixed with the
            // activity label.
            tvQuestion.setText(question == null ? "" : "活动：" + question);
        }else {
            title.setText(getResources().getString(R.string.anchor_expression));
            tvQuestion.setText(getResources().getString(R.string.anchor_expression_,hostName));
        }
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);

        // Added in tab order, newest then hottest, matching the TYPE "1" and "2" arguments given
        // to the fragments.
        subjectTagList.add(getResources().getString(R.string.newest));
        subjectTagList.add(getResources().getString(R.string.hotest));

        initSlidingTabLayout();
    }
    private void initFooter(){
        rlBottomLayout = (View) findViewById(R.id.rlBottomLayout);
        etInput = (EditText) findViewById(R.id.etInput);
        tvSendBtn = (View) findViewById(R.id.tvSendBtn);
        tvSendBtn.setOnClickListener(this);
        ivPurpleMoreBtn = (View) findViewById(R.id.ivPurpleMoreBtn);
        ivPurpleMoreBtn.setOnClickListener(this);
        iv_select_image= findViewById(R.id.iv_select_image);
        iv_select_image.setOnClickListener(this);
        rv_images = (RecyclerView) findViewById(R.id.rv_images);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(linearLayoutManager);

        // Renders each selected image as a 50dp square thumbnail from its local path.
        selectImageAdapter = new CommonAdapter<ImageBean>(this, R.layout.item_reply_image, selectImageList) {
            @Override
            protected void convert(ViewHolder holder, final ImageBean bean, final int position) {
                int width = AppUtil.dip2px(AnswerListActivity.this,50);
                ImageUtils.loadFile((SimpleDraweeView) holder.getView(R.id.imageView), bean.getPath(),width,width);
                // Tapping a thumbnail removes that image from the shared selection and redraws the
                // whole strip, so the next send uploads one fewer file.
                holder.getView(R.id.imageView).setOnClickListener(v -> {
                    selectImageList.remove(position);
                    notifyDataSetChanged();
                });
            }
        };
        // Keyboard visibility drives the bar layout: shown gives mode 2 (tall bar with picker and
        // thumbnails), hidden gives mode 1 (input only).
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Logs.loge("debug","键盘开打 高度 : "+height);
                setBottomLayoutShowType(2);
            }
            @Override
            public void keyBoardHide(int height) {
                Logs.loge("debug","键盘收起 高度 : "+height);
                setBottomLayoutShowType(1);
            }
        });
    }

    /**
     * 设置底部栏显示类型
     * @param type 1 = 只显示输入栏，其他 = 同时显示选图按钮和已选图片
     */
    private void setBottomLayoutShowType(int type){
        // Mutates the existing layout params in place; the bar is 50dp high in mode 1 and 105dp in
        // any other mode, making room for the thumbnail row.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBottomLayout.getLayoutParams();
        if(type == 1){
            params.height = AppUtil.dip2px(this,50);
            iv_select_image.setVisibility(View.GONE);
            rv_images.setVisibility(View.GONE);
        }else{
            params.height = AppUtil.dip2px(this,105);
            iv_select_image.setVisibility(View.VISIBLE);
            rv_images.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds two fragments whose arguments differ only in TYPE, so both tabs show the same source
     * sorted two ways.
     */
    private void initSlidingTabLayout(){
        FansInterLocutionFragment fragment1 = new FansInterLocutionFragment();
        Bundle b1 = new Bundle();
        // Type 3 lists answers to QUESTION_ID with ACTIVITY_TYPE 3; any other type lists by
        // HOST_ID with ACTIVITY_TYPE 2.
        if(type== 3){
            b1.putString("QUESTION_ID",questionId);
            b1.putInt("ACTIVITY_TYPE",3);

        }else {
            b1.putString("HOST_ID",hostId);
            b1.putInt("ACTIVITY_TYPE",2);
        }
        b1.putString("TYPE","1");//1 = 最新 2 = 最热
        fragment1.setArguments(b1);
        mFragments.add(fragment1);
        FansInterLocutionFragment fragment2 = new FansInterLocutionFragment();
        Bundle b2 = new Bundle();
        if(type== 3){
            b2.putString("QUESTION_ID",questionId);
            b2.putInt("ACTIVITY_TYPE",3);

        }else {
            b2.putString("HOST_ID",hostId);
            b2.putInt("ACTIVITY_TYPE",2);
        }
        b2.putString("TYPE","2");//1 = 最新 2 = 最热
        fragment2.setArguments(b2);
        mFragments.add(fragment2);

        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        slideTabLayout.setViewPager(vp);
        // Tab selection applies only in type 3: showTabType 4 jumps to index 1 (hottest), while 5
        // or any other value keeps the first tab.
        if(type == 3) {
            if (showTabType == 5) {
                //显示默认第一个
            } else if (showTabType == 4) {
                slideTabLayout.setCurrentTab(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.iv_close:
              finish();
              break;
          case R.id.tvSendBtn:
              // Only an exactly empty string is skipped, so whitespace is still posted, and images
              // selected with no text are never sent.
              if(!etInput.getText().toString().equals(""))
                  addComment(questionId,etInput.getText().toString());
              break;
          case R.id.iv_select_image:
              // Passes the current selection so the picker starts from it; the chosen images come
              // back through the RefreshImageReply event rather than a result.
              UIHelper.showPictureSelectActivity(AnswerListActivity.this, 3,selectImageList,"AnswerListActivity");
              break;
          case R.id.ivPurpleMoreBtn:
              // Opens the picker with a new empty list and the host id, independent of the
              // comment's current selection.
              UIHelper.showPictureSelectActivity(AnswerListActivity.this, 9,new ArrayList<>(),2,hostId);
              break;
          case R.id.iv_rule:
              // Shows whatever rule text has arrived so far, which is empty until the rule event
              // delivers one.
              DialogUtils.showIntimacyDialog(AnswerListActivity.this,getResources().getString(R.string.involved_rule),rule);
              break;
      }
    }
    private void addComment(String questionId, String content) {
        // The dialog stays up through the comment request and any image upload; each terminal
        // success or failure callback dismisses it.
        showProgressDialog();
        HubRequestHelper.addComment(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), questionId, content, new HubRequestHelper.OnDataBack<Integer>() {
            @Override
            public void onData(@NonNull Integer id) {

                // The id returned for the new comment becomes the comment id that the uploaded
                // images are attached to.
                if(selectImageList.size()>0){
                    //说明选择了图片，需要上传图片
                    uploadImages(String.valueOf(id));
                }else{
                    //说明没有图片
                    dismissProgressDialog();
                    etInput.setText("");
                    // The text-only path posts both refresh events, while the image path in
                    // addCommentImage posts only InterlocutionRefresh.
                    EventBus.getDefault().post(new EventBusNotice.InterlocutionRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                    for (BaseFragment2 fragment2:mFragments){
                        FansInterLocutionFragment fragment = (FansInterLocutionFragment)fragment2;
                        fragment.refresh();
                    }
                }

            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(AnswerListActivity.this, msg);
            }
        });
    }
    /**
     * Reached only from the upload callback, after every selected image has uploaded successfully.
     */
    final void addCommentImage(String commentId,String images) {
        HubRequestHelper.addCommentImage(this, commentId,images, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject result) {
                dismissProgressDialog();
                // Clearing the selection here means the next comment starts with no images
                // attached.
                selectImageList.clear();
                selectImageAdapter.notifyDataSetChanged();
                etInput.setText("");
                EventBus.getDefault().post(new EventBusNotice.InterlocutionRefresh(""));
                for (BaseFragment2 fragment2:mFragments){
                    FansInterLocutionFragment fragment = (FansInterLocutionFragment)fragment2;
                    fragment.refresh();
                }

            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(AnswerListActivity.this, msg);
            }
        });
    }
    List<ImageBean> selectImageList;
    List<UploadCodeBean> uploadCodeList;
    /**
     * Starts one upload per selected image in parallel, each with its own client, so completions
     * arrive in any order; each result goes into its image's slot of uploadCodeList, which keeps
     * the selection order.
     */
    private void uploadImages(String commentId){
        uploadCodeList.clear();
        for (int i = 0; i < selectImageList.size(); i++) uploadCodeList.add(null);
        int index = -1;
        for(ImageBean bean :selectImageList){
            final int position = ++index;
            AliYunPutClient client = new AliYunPutClient(this);
            client.putImage(bean.getPath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String url = "https://uploads.example/"+request.getObjectKey();
                    // Locks on the activity so concurrent success callbacks fill and check the
                    // slots as one step; with 3 images, the callback that fills the last empty
                    // slot sends the batch once.
                    synchronized (AnswerListActivity.this){
                        UploadCodeBean uploadCode = new UploadCodeBean(url,bean.getName());
                        uploadCodeList.set(position, uploadCode);
                        if(!uploadCodeList.contains(null)){
                            JSONArray jsonArray = new JSONArray();
                            for (UploadCodeBean codeBean:uploadCodeList){
                                // Each bean is turned into a fastjson object, and the array is
                                // sent as a single JSON string.
                                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.toJSON(codeBean);
                                jsonArray.add(jsonObject);
                            }
                            addCommentImage(commentId,com.alibaba.fastjson.JSONObject.toJSONString(jsonArray));
                        }
                    }
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常。
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        Logs.loge("ErrorCode", serviceException.getErrorCode());
                        Logs.loge("RequestId", serviceException.getRequestId());
                        Logs.loge("HostId", serviceException.getHostId());
                        Logs.loge("RawMessage", serviceException.getRawMessage());
                    }
                    // A failed upload leaves its slot of uploadCodeList empty, so no image request
                    // is sent for this comment; the toast is posted to the main thread with
                    // runOnUiThread.
                    dismissProgressDialog();
                    runOnUiThread(() -> ToastHelper.showToast(AnswerListActivity.this,"上传失败，请稍后重试"));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAnchorExpression(EventBusNotice.RefreshAnchorExpression event) {
        // Refreshes both tabs only when the event marks a full refresh; otherwise the event is
        // ignored here.
        if(event.getAll()){
            //一起刷新
            for (BaseFragment2 fragment2:mFragments){
                FansInterLocutionFragment fragment = (FansInterLocutionFragment)fragment2;
                fragment.refresh();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageReply(EventBusNotice.RefreshImageReply event) {
        // After 300 ms the keyboard is reopened; a non-empty image list replaces the selection,
        // and an empty one leaves the previous selection in place.
        new Handler().postDelayed(()->{
            AppUtil.showSoftInput(this,etInput);
                if(event.getImages().size()>0){
                    selectImageList.clear();
                    selectImageList.addAll(event.getImages());
                    // The adapter is attached on the first non-empty selection; later selections
                    // only notify it.
                    if(rv_images.getAdapter() == null){
                        rv_images.setAdapter(selectImageAdapter);
                    }else{
                        selectImageAdapter.notifyDataSetChanged();
                    }
                }
        },300);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAnswerListRule(EventBusNotice.RefreshAnswerListRule event) {
        Logs.loge("debug","rule:"+event.getRule());
        // A null or empty rule hides the rule button but leaves the earlier rule text unchanged.
        if(!TextUtils.isEmpty(event.getRule())){
            iv_rule.setVisibility(View.VISIBLE);
            rule = event.getRule();
        }else{
            iv_rule.setVisibility(View.GONE);
        }
    }
}
