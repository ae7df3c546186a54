/*
 * Lets the user lay a text sticker over an image and publish it as a meme. It starts either from a
 * local file path or from an existing meme whose image and texts are fetched by the intent's ID.
 * The image sits in an IMGView, and the text and color tabs, the input field and EventBus events
 * all edit the single IMGText held in the text field. When generate is pressed, the composite is
 * saved to a temp JPEG and sent to object storage. A new meme first uploads the untouched
 * original, registers it to obtain an id, then uploads the composite and calls addMeme; an edit
 * uploads the composite and calls addMeme straight away.
 */
package com.brivatia.wallet_android.expression.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.expression.entity.AddMemeBean;
import com.brivatia.wallet_android.expression.entity.MaterialBean;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.expression.fragment.ColorFragment;
import com.brivatia.wallet_android.expression.fragment.TextFragment;
import com.brivatia.wallet_android.model.UploadCodeBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.SoftKeyBoardListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.image_edit.core.IMGText;
import com.brivatia.wallet_android.utils.image_edit.view.IMGView;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, keyboard-visibility and text-change listener; initView and
 * initData wire these callbacks up.
 */
public class MakeExpressionActivity extends CommonActivity implements View.OnClickListener
                                    , SoftKeyBoardListener.OnSoftKeyBoardChangeListener
                                    , TextWatcher{

    private View clearTextBtn;
    /**
     * Temp JPEG of the image with its sticker drawn in, written only when the generate button is
     * pressed.
     */
    private String completeImagePath;
    private EditText etInput;
    /**
     * Holds only the most recently added sticker, because addTextEditLayout replaces it. While it
     * is null, the generate button does nothing.
     */
    IMGText text;//要添加的文字
    private View inputLayout;
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<String> subjectTagList = new ArrayList<>();
    private String memeId;//编辑主播表情用
    /**
     * Set once in initData from whether an ID extra was given. It stays 1 for a new meme even
     * after uploadMemeImg fills memeId, so addMeme's success handler still takes the new-meme
     * branch.
     */
    private int type;//1 新增主播表情  2编辑主播表情
    IMGView mImgView;
    /**
     * Copy of the source image before any sticker is added; for a new meme it is the first file
     * uploaded.
     */
    String originalImagePath;
    String hostId;


    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        mImgView = (IMGView) findViewById(R.id.image_canvas);

        etInput = (EditText) findViewById(R.id.et_input);
        etInput.addTextChangedListener(this);
        clearTextBtn = findViewById(R.id.iv_clear_text);
        clearTextBtn.setOnClickListener(this);
        inputLayout = findViewById(R.id.rl_input_layout);

        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        // Half the screen width, converted to dp, so the two tabs together span the full width.
        slideTabLayout.setTabWidth(AppUtil.px2dip(this,screenWidth/2));

        TextView title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.make_expression));

        // Titles are added in the same order as the fragments in initSlidingTabLayout (text, then
        // color), because the adapter pairs titles and pages by index.
        subjectTagList.add(getResources().getString(R.string.text));
        subjectTagList.add(getResources().getString(R.string.color));
        initSlidingTabLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity no longer receives
        // color or text events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Both names take the current millis, and the C and O prefixes keep the two files apart
        // even when both calls return the same value.
        completeImagePath = FileUtils.getTempPath()+ "C" +System.currentTimeMillis() + ".jpg";
        originalImagePath = FileUtils.getTempPath()+ "O" +System.currentTimeMillis() + ".jpg";
        // Drives keyBoardShow and keyBoardHide, which show and hide the input bar.
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(this);

        hostId = getIntent().getStringExtra("HOST_ID");
        String path = getIntent().getStringExtra("PATH");
        memeId = getIntent().getStringExtra("ID");

        // A present ID means editing an existing meme (2); otherwise a new one is made (1).
        if(memeId != null)type = 2;
        else type = 1;

        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.ll_input_text).setOnClickListener(this);

        if(path != null){//新增主播表情
            // New-meme path: the local file is decoded, copied to originalImagePath, shown, and a
            // placeholder sticker is added along with the keyboard.
            Bitmap bitmap = getBitmap(path);
            saveImage(originalImagePath ,bitmap);
            mImgView.setImageBitmap(bitmap);
            showSoftInput();
        }
        else if(memeId != null){//单独编辑主播表情
            showProgressDialog();
            // The progress dialog stays up until the material request fails, or until the download
            // thread finishes or gives up.
            getMaterialList(memeId);
        }
    }

    private void getMaterialList(String memeId) {
        HubRequestHelper.getMaterialList(this, memeId, new HubRequestHelper.OnDataBack<MaterialBean>(){
            @Override
            public void onData(@NonNull MaterialBean materialBean) {
                if (materialBean == null)return;
                // getOnlineBitmap does blocking network I/O, so it runs on a new thread and only
                // view work goes back to the UI thread.
                new Thread(() -> {
                                if(!TextUtils.isEmpty(materialBean.getImage_url())){
                                    Bitmap bitmap = getOnlineBitmap(materialBean.getImage_url());
                                    // If the image cannot be downloaded or decoded, the screen
                                    // closes, since there is nothing to draw on.
                                    if(bitmap == null){
                                        runOnUiThread(() -> {
                                            dismissProgressDialog();
                                            finish();
                                        });
                                        return;
                                    }
                                    saveImage(originalImagePath ,bitmap);
                                    //主线程更新界面
                                    runOnUiThread(() -> {
                                        mImgView.setImageBitmap(bitmap);
                                        ((TextFragment)mFragments.get(0)).setDatas(materialBean.getList());
                                        dismissProgressDialog();

                                        // With no saved texts, the placeholder sticker is added
                                        // and the keyboard opens; otherwise only the placeholder
                                        // sticker is added.
                                        if(materialBean.getList().size() == 0){//显示默认文本框
                                            showSoftInput();
                                        }else {
                                            addTextEditLayout(getResources().getString(R.string.click_to_edit_text));
                                        }
                                    });
                                }
                                else {
                                    dismissProgressDialog();
                                }
                }).start();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(MakeExpressionActivity.this,message);
            }
        });
    }

    /***
     * 显示软键盘让用户输入文字修改
     */
    final void showSoftInput(){
        addTextEditLayout(getResources().getString(R.string.click_to_edit_text));//添加文本框
        //延迟500毫秒显示软键盘, 不然影响图片的显示
        new Handler().postDelayed(() -> AppUtil.showSoftInput(this, etInput), 500);
    }

    final void addTextEditLayout(String s){
        // Each call makes a fresh black sticker and repoints text at it, so later color and text
        // changes touch only this newest sticker.
        text = new IMGText(s, getResources().getColor(R.color.black));
        mImgView.addStickerText(text);
    }

    /***
     * 初始化viewpager和slidingtablayout之间的联动
     */
    private void initSlidingTabLayout() {

        TextFragment textFragment = new TextFragment();
        mFragments.add(textFragment);
        ColorFragment colorFragment = new ColorFragment();
        mFragments.add(colorFragment);

        // Tab titles come from subjectTagList, and each page maps to the fragment at the same
        // index.
        TabViewPagerAdapter mViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),mFragments,subjectTagList);
        vp.setAdapter(mViewPagerAdapter);
        slideTabLayout.setViewPager(vp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close://关闭
                finish();
                break;
            case R.id.iv_clear_text://清空文字
                etInput.setText("");
                break;
            case R.id.ll_input_text://收起软键盘
                AppUtil.hideSoftInput(this, etInput);
                break;
            case R.id.btn://生成表情
                if(text == null) break;
                // If the user never replaced the placeholder, it is blanked first so the prompt is
                // not drawn into the published image.
                if(text.getText().equals(getResources().getString(R.string.click_to_edit_text)))
                    resetText("");
                showProgressDialog();
                // The composite is written synchronously before either upload, because the edit
                // branch uploads this file.
                saveImage(completeImagePath, mImgView.saveBitmap());
                // An edit uploads the composite and goes straight to addMeme with the existing id.
                // A new meme uploads the original first, and uploadMemeImg later triggers the
                // composite upload.
                if(type == 2)//编辑主播表情
                    uploadImgToAli(completeImagePath, 2, memeId);
                else uploadImgToAli(originalImagePath, 1, "");//新增主播表情
                break;
        }

    }

    private void resetText(String s) {
        // An empty string still passes through, so clearing the input also clears the sticker.
        if(s == null || text == null)return;
        text.setText(s);
        mImgView.resetStickerText(text);
    }


    /***
     * 保存到本地
     */
    final void saveImage(String path, Bitmap bitmap) {
        // A null bitmap, such as a failed decode, leaves any existing file untouched.
        if(bitmap == null)return;
        File file = new File(path);
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Writes at JPEG quality 100 and overwrites the file. An open failure is only
                // printed, so the caller continues as if the save worked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    if(fos != null)
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 本地图片转bitmap
     */
    private Bitmap getBitmap(String path) {
        FileInputStream fis=null;
        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file could not be opened, decoding runs on a null stream, and the caller gets
        // whatever that yields.
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        if(fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /***
     * 在线图片转bitmap
     */
    final Bitmap getOnlineBitmap(String url) {
        URL picture_url = null;
        Bitmap bitmap = null;
        try {
            // Opens a blocking connection, so this must only be called off the main thread, as
            // getMaterialList does.
            picture_url = new URL(url);
            URLConnection conn = picture_url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the request fails or the data is not an image; getMaterialList treats that as
        // a reason to close.
        return bitmap;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSoftInput(EventBusNotice.ShowSoftInput event) {
        // Lets a fragment reopen the keyboard on the input field without holding a reference to
        // it.
        AppUtil.showSoftInput(this, etInput);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeColor(EventBusNotice.ChangeColor event) {
        if(text == null)return;
        // A gradient uses the bean's start and end colors. Otherwise the gradient flag is cleared
        // and the bean's color, a resource id, is resolved.
        if(event.getColorBean().isGraduallyChangeColor()){//渐变色
            text.setGraduallyChangeColor(true);
            text.setGraduallyChangeStartColor(event.getColorBean().getGraduallyChangeStartColor());
            text.setGraduallyChangeEndColor(event.getColorBean().getGraduallyChangeEndColor());
        }else {
            text.setGraduallyChangeColor(false);
            text.setColor(getResources().getColor(event.getColorBean().getColor()));
        }
        // Redraws the sticker so the new color shows at once.
        mImgView.resetStickerText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeText(EventBusNotice.ChangeText event) {
        resetText(event.getText());
    }


    @Override
    public void keyBoardShow(int height) {
        // The clear button is hidden when the keyboard opens and returns on the next non-empty
        // text change.
        clearTextBtn.setVisibility(View.GONE);
        if(inputLayout != null)inputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBoardHide(int height) {
        if(inputLayout != null)inputLayout.setVisibility(View.GONE);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_make_expression;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button appears only while the field has text.
        if(s.toString().length() == 0){
            clearTextBtn.setVisibility(View.GONE);
        }else
            clearTextBtn.setVisibility(View.VISIBLE);

        // Each keystroke pushes the whole field contents onto the sticker.
        resetText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    /***
     * 上传所截图到服务器
     */
    final void uploadMemeImg(String hostId, String memes_urls){
        // The server answers with the id of the newly registered meme, and that id drives the
        // second upload.
        HubRequestHelper.uploadMemeImg(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId,
                memes_urls, System.currentTimeMillis(), new HubRequestHelper.OnDataBack<Integer>() {
                    @Override
                    public void onData(@NonNull Integer integer) {
                        // Stored so the activity knows the meme now exists; type is deliberately
                        // left unchanged.
                        memeId = String.valueOf(integer);
                        // Second step for a new meme: upload the composite and attach it with
                        // addMeme under the new id.
                        uploadImgToAli(completeImagePath,  2, String.valueOf(integer));
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();
                        ToastHelper.showToast(MakeExpressionActivity.this,message);
                    }
                });

    }

    /***
     * 添加主播表情
     */
    final void addMeme(String oldMemeId,String hostId,String images,String text){
        HubRequestHelper.addMeme(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                oldMemeId, hostId, images, text,
                System.currentTimeMillis(), new HubRequestHelper.OnDataBack<AddMemeBean>() {
                    @Override
                    public void onData(@NonNull AddMemeBean s) {
                        dismissProgressDialog();
                        if(s != null){
                            String memeExtraId = s.getMeme_extra_id();
                            ShowTaskDialogBean showTaskDialogBean = s.getTask_remind();
                            // Branches on the activity's type field, not on the upload parameter.
                            // An edit refreshes the detail view, while a new meme refreshes the
                            // list and leaves the screen.
                            if(type ==2){//编辑主播表情
                                EventBus.getDefault().post(new EventBusNotice.RefreshExpressionDetail("", memeExtraId));
                                // A remind value of "1" means a task result should be shown, so
                                // that event is posted too.
                                if(showTaskDialogBean.getRemind().equals("1")) {//有广播
                                    EventBus.getDefault().post(new EventBusNotice.ShowExpressionTaskResult2("", showTaskDialogBean));
                                }
                            }else {
                                EventBus.getDefault().post(new EventBusNotice.RefreshNewAnchorExpression(""));
                                if(showTaskDialogBean.getRemind().equals("1")) {//有广播
                                    EventBus.getDefault().post(new EventBusNotice.ShowExpressionTaskResult("", showTaskDialogBean));
                                }
                                onBackPressed();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();
                        ToastHelper.showToast(MakeExpressionActivity.this,message);
                    }
                });
    }

    /**
     * The type parameter shadows the field and selects only the next step after the upload (1
     * means register via uploadMemeImg, 2 means attach via addMeme).
     */
    private void uploadImgToAli(String path, int type, String oldMemeId) {
        AliYunPutClient aliClient=new AliYunPutClient(this);
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultListener=new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){

            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                String key = putObjectRequest.getObjectKey();
                // The public URL is the bucket's base address plus the object key the client chose
                // for the upload.
                String memes_urls = "https://big-data-api.oss-cn-shanghai.aliyuncs.com/"+key;
                UploadCodeBean uploadCodeBean = new UploadCodeBean(memes_urls,"");
                JSONArray jsonArray = new JSONArray();
                // The server expects a JSON array; here it holds one object built from the URL and
                // an empty second field.
                jsonArray.add((JSONObject) JSONObject.toJSON(uploadCodeBean));

                // addMeme sends the sticker's current text, so the published text matches what was
                // drawn.
                if(type == 1)//新增表情
                    uploadMemeImg(hostId, JSONObject.toJSONString(jsonArray));
                else addMeme(oldMemeId, hostId, JSONObject.toJSONString(jsonArray), text.getText());

            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e2) {
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                }
                if (e2 != null) {
                    // 服务异常
                    Logs.loge("ErrorCode", e2.getErrorCode());
                    Logs.loge("RequestId", e2.getRequestId());
                    Logs.loge("HostId", e2.getHostId());
                    Logs.loge("RawMessage", e2.getRawMessage());
                }
                // The dialog is dismissed on every failure, and the message asks the user to try
                // again later.
                dismissProgressDialog();
                runOnUiThread(()->ToastHelper.showToast(MakeExpressionActivity.this,"上传失败，请稍后重试"));
            }
        };

        aliClient.putImage(path, resultListener);
    }
}
