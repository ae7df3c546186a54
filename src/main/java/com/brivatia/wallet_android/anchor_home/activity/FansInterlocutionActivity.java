/*
 * Shows one question-and-answer thread: a header item followed by its replies, with a bottom bar
 * for sending a text reply or a recorded voice reply. Each pull-to-refresh fires two requests at
 * once, one for the detail and one for the reply list. refreshFinish rebuilds the shared list only
 * after both have answered, successfully or not. A voice reply moves through states stored as a
 * string tag on the microphone image: "1" ready to record, "2" recording, "3" recorded and ready
 * to play, "4" playing. The touch, player and recorder callbacks all read and update that tag.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.ReplyDetailAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.model.ReplyDetailBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.AudioUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.SoftKeyBoardListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.item_decoration.ReplayDetailItemDecoration;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click, item, keyboard, touch, media player and recorder callbacks itself, so each
 * handler below must check which view or state it was reached for.
 */
@SuppressLint("ClickableViewAccessibility")
public class FansInterlocutionActivity extends BaseRecyclerViewActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioUtils.OnAudioRecordFinishListener {
    private View tvSendBtn;
    private EditText etInput;
    private ReplyDetailBean replyDetailBean;
    private List<ReplyBean> replyList;
    private View replyLayout;
    private View audioLayout;
    private AudioUtils audioUtils;
    /**
     * Set to false at the start of each refresh and to true when the reply-list request returns,
     * whether it succeeded or failed.
     */
    private boolean isReplyListReturn;
    /**
     * Same role as isReplyListReturn, for the detail request; refreshFinish waits for both flags.
     */
    private boolean isGetReplyDetailReturn;
    /**
     * Backing list for the adapter: index 0 always holds the ReplyDetailBean header, and replies
     * follow from index 1.
     */
    private List realData;
    /**
     * File name only, of the form millis + ".mp3"; playback and upload prepend
     * FileUtils.getTempPath() to it.
     */
    private String currentAudioUrl = "";
    private TextView tvRecordTime;
    /**
     * Length reported by OnAudioRecordFinish and sent as voice_time with a voice reply.
     */
    private int recordTime = 0;
    private String replyId;
    private String questionId;
    /**
     * Taken from the intent and cleared after the first completed load, so the keyboard opens
     * automatically at most once.
     */
    private boolean showSoftInput;
    /**
     * Its tag holds the recording state string ("1" to "4"), and every audio handler reads it with
     * getTag().toString().
     */
    private ImageView audioImageIcon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read before anything else, because later steps use them: onRefresh
        // uses the ids and refreshFinish uses the flag.
        showSoftInput = getIntent().getBooleanExtra("SHOW_SOFT_INPUT", false);
        replyId = getIntent().getStringExtra("REPLY_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        // The activity listens to the recorder and player, so the tag on audioImageIcon can follow
        // prepare, complete and record-finish events.
        audioUtils = new AudioUtils();
        audioUtils.setOnPreparedListener(this);
        audioUtils.setOnCompletionListener(this);
        audioUtils.setOnAudioRecordFinishListener(this);
        setActionBar(R.layout.activity_title);
        TextView tvTitle = getActionBarLayout().findViewById(R.id.title);
        // The title string is formatted with an empty argument.
        tvTitle.setText(getResources().getString(R.string.anchor_answers, ""));
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);

        //底部回复布局
        setBottomLayout(R.layout.item_reply_layout);
        etInput = getBottomLayout().findViewById(R.id.etInput);
        replyLayout = getBottomLayout().findViewById(R.id.rl_replay_root);
        tvSendBtn = getBottomLayout().findViewById(R.id.tvSendBtn);
        tvSendBtn.setOnClickListener(this);
        getBottomLayout().findViewById(R.id.iv_send_audio).setOnClickListener(this);
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(this);
        // The reply bar starts hidden and is shown only while the soft keyboard is up, through
        // keyBoardShow and keyBoardHide.
        replyLayout.setVisibility(View.GONE);
        // The audio panel is installed as a cover layout, which is why its views are looked up
        // with findViewById on the activity rather than on the bottom layout.
        setCoverLayout(R.layout.item_audio_layout);
        //录音布局
        findViewById(R.id.iv_show_input).setOnClickListener(this);
        findViewById(R.id.audio_empty_layout).setOnClickListener(this);
        findViewById(R.id.tv_send_audio).setOnClickListener(this);
        findViewById(R.id.tv_delete_audio).setOnClickListener(this);
        audioImageIcon = findViewById(R.id.iv_audio_icon);
        audioImageIcon.setOnTouchListener(this);
        tvRecordTime = findViewById(R.id.tv_record_time);
        audioLayout = findViewById(R.id.ll_audio_layout);
        audioLayout.setVisibility(View.GONE);
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        // Replies are loaded as a single page, since load-more is switched off and every refresh
        // resets the page.
        setEnableLoadmore(false);
        ((ReplyDetailAdapter) getAdapter()).setOnItemClickListener(this);
        // Triggers onRefresh, which starts the first load of both the detail and the reply list.
        autoRefresh();

    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        // These three holders are created here and the adapter is given realData, so refreshFinish
        // can refill that same list and then notify the adapter.
        replyDetailBean = new ReplyDetailBean();
        replyList = new ArrayList<>();
        realData = new ArrayList();

        return new ReplyDetailAdapter(this, realData);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return new ReplayDetailItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.dp_10));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_send_audio:
                // The panel opens only when it is hidden and only when RECORD_AUDIO is already
                // granted; otherwise the permission flow opens it from
                // permissionListener.onSucceed.
                if (!audioLayout.isShown()) {
                    AppUtil.hideSoftInput(this,etInput);
                    if (AndPermission.hasPermission(this,Manifest.permission.RECORD_AUDIO)){
                        // The 300 ms delay lets the keyboard finish closing before the recording
                        // panel appears.
                        new Handler().postDelayed(()->{
                            resetAudio();
                            audioLayout.setVisibility(View.VISIBLE);
                        },300);

                    }else {
                        checkPermission();
                    }
                }
                break;
            case R.id.audio_empty_layout:
                // Tapping outside the panel closes it and throws away any recording through
                // resetAudio.
                if (audioLayout.isShown()) {
                    audioLayout.setVisibility(View.GONE);
                    resetAudio();
                }
                break;
            case R.id.tv_delete_audio:
                String tag;
                tag = audioImageIcon.getTag().toString();
                // Tags "1" (nothing recorded) and "2" (still recording) are ignored, so delete
                // works only once a recording has finished.
                if (!tag.equals("1") && !tag.equals("2")) {
                    audioLayout.setVisibility(View.GONE);
                    resetAudio();
                }
                break;
            case R.id.tv_send_audio:
                String icon;
                icon = audioImageIcon.getTag().toString();
                // The same guard as delete: upload only when a finished recording exists, that is
                // tag "3" or "4".
                if (!icon.equals("1") && !icon.equals("2")) {
                    // The ids come from the loaded detail bean, not from the intent extras, so
                    // sending needs at least one successful detail load.
                    addComment(
                            replyDetailBean.getQuestion().getQuestion_id(),
                            replyDetailBean.getQuestion().getReply_id(),
                            "",
                            recordTime,
                            new File(FileUtils.getTempPath() + currentAudioUrl));
                }
                break;
            case R.id.tvSendBtn:
                String text = etInput.getText().toString();
                // An empty input sends nothing; whitespace-only text still passes this check.
                if (!text.equals("")) {
                    addComment(replyDetailBean.getQuestion().getQuestion_id(), replyDetailBean.getQuestion().getReply_id(), etInput.getText().toString());
                }
                break;
            case R.id.iv_show_input:
                // Switching from voice to text closes the panel, discards the recording and opens
                // the keyboard.
                if (audioLayout.isShown()) {
                    audioLayout.setVisibility(View.GONE);
                    resetAudio();
                    AppUtil.showSoftInput(this,etInput);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Both flags are reset before the two requests start, so an answer from one request cannot
        // rebuild the list on its own.
        resetPage();
        isReplyListReturn = false;
        isGetReplyDetailReturn = false;
        getReplyDetail(replyId);
        replyList(questionId,replyId, getPage());
    }

    private void getReplyDetail(String replyId) {
        HubRequestHelper.getReplyDetail(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), replyId, new HubRequestHelper.OnDataBack<ReplyDetailBean>() {

            @Override
            public void onData(@NonNull ReplyDetailBean o) {
                // The flag is set before refreshFinish so that whichever request answers second
                // does the rebuild.
                isGetReplyDetailReturn = true;
                if (o != null) {
                    replyDetailBean = o;
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String message) {
                isGetReplyDetailReturn = true;
                ToastHelper.showToast(FansInterlocutionActivity.this, message);
                refreshFinish();
            }
        });
    }

    private void replyList(String questionId,String replyId, int page) {
        HubRequestHelper.replyList2(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),questionId, replyId, page, getSize(), new HubRequestHelper.OnDataBack<List<ReplyBean>>() {

            @Override
            public void onData(@NonNull List<ReplyBean> o) {
                isReplyListReturn = true;
                if (o != null) {
                    // On page 1 the old replies are cleared, so a refresh replaces them; with
                    // load-more off, only page 1 is requested.
                    if (getPage() == 1) {
                        replyList.clear();
                    }
                    replyList.addAll(o);
                }

                refreshFinish();
            }

            @Override
            public void onFail(String code, String message) {
                // A failure still counts as a return, so a failed list request does not stop the
                // rebuild; the old replyList is shown again.
                isReplyListReturn = true;
                ToastHelper.showToast(FansInterlocutionActivity.this, message);
                refreshFinish();
            }
        });
    }

    private void refreshFinish() {
        // The rebuild runs only once both flags are true. For example, if the detail answers
        // first, nothing happens until the list answers.
        if (isReplyListReturn && isGetReplyDetailReturn) {
            realData.clear();
            realData.add(replyDetailBean);
            realData.addAll(replyList);
            finishRefresh();
            notifyAdapter();
            if (showSoftInput) {
                showSoftInput = false;
                // The keyboard is opened after 500 ms, once the list has been redrawn, so it is
                // not shown over an empty screen.
                new Handler().postDelayed(() -> AppUtil.showSoftInput(FansInterlocutionActivity.this,etInput), 500);
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Item clicks are told apart by the id of the child view the adapter reports.
        switch (view.getId()) {
            case R.id.fl_audio_root:
                // position - 1 maps an adapter row to replyList, because row 0 is the header. For
                // example, row 3 is replyList.get(2).
                String url = replyList.get(position - 1).getVoice_url() == null ? "" : replyList.get(position - 1).getVoice_url();
                // A tap while anything is playing stops it; otherwise any player is released first
                // and this reply's voice URL is played. A null URL becomes "".
                if (audioUtils.isAudioPlaying()) {
                    audioUtils.releaseMediaPlayer();
                } else {
                    audioUtils.releaseMediaPlayer();
                    audioUtils.playAudio(url);
                }
                break;
            case R.id.llReplyBtn:
                AppUtil.showSoftInput(this, etInput);
                break;
            case R.id.llFavoriteBtn:
                favorite(replyList.get(position - 1), "1", position);
                break;
            case R.id.llFootShareBtn:

                DialogUtils.share(this, "小葫芦星球",
                        replyDetailBean.getQuestion().getHead_img(),
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android",
                        getResources().getString(R.string.share_fans_answer_2,
                                replyDetailBean.getQuestion().getUser_name(),
                                replyDetailBean.getQuestion().getQuestion()),
                        dialog -> {
                        });

                break;
            case R.id.llFootFavoriteBtn:
                // The footer favorite acts on the question held by the header bean at row 0 of the
                // adapter data.
                favorite(((ReplyDetailBean) ((ReplyDetailAdapter) getAdapter()).getDatas().get(0)).getQuestion(), "1", position);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void keyBoardShow(int i) {
        // Shows the text reply bar only while the keyboard is visible.
        replyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBoardHide(int i) {
        replyLayout.setVisibility(View.GONE);
    }

    private void addComment(String questionId, String replyId, String note) {

        showProgressDialog();
        HubRequestHelper.addComment(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), questionId, replyId, note, new HubRequestHelper.OnDataBack<Integer>() {

            @Override
            public void onData(@NonNull Integer o) {
                dismissProgressDialog();
                // On success the input is cleared and the thread reloaded. The event is posted for
                // any subscribers that show the same content.
                etInput.setText("");
                autoRefresh();
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorExpression("", true));
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(FansInterlocutionActivity.this, message);
            }
        });
    }

    private void addComment(String questionId, String replyId, String note, int voice_time, File voiceFile) {
        showProgressDialog();
        HubRequestHelper.addComment(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), questionId, replyId, note, voice_time, voiceFile, new HubRequestHelper.OnDataBack<Integer>() {

            @Override
            public void onData(@NonNull Integer o) {
                dismissProgressDialog();
                // A voice reply that succeeds also closes the panel and resets the recorder back
                // to tag "1".
                audioLayout.setVisibility(View.GONE);
                resetAudio();
                etInput.setText("");
                autoRefresh();
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorExpression("", true));
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(FansInterlocutionActivity.this, message);
            }
        });

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void resetAudio() {
        // Stops any recording and playback, then returns the icon to state "1". This is used
        // whenever the panel opens, closes or a send finishes.
        audioUtils.stopRecordAaudio();
        audioUtils.releaseMediaPlayer();
        audioImageIcon.setTag("1");
        audioImageIcon.setImageResource(R.mipmap.voice_btn_start_normal);
        tvRecordTime.setText("");
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Player callbacks change the icon only while the panel is visible, so playing a reply
        // from the list does not touch the recorder icon.
        if (audioLayout.isShown()) {
            // When playback finishes, the state goes back to "3" and the recording can be played
            // again.
            audioImageIcon.setTag("3");
            audioImageIcon.setImageResource(R.mipmap.voice_btn_play_normal);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (audioLayout.isShown()) {
            // Once the player is prepared, the state becomes "4" and the next tap will stop it.
            audioImageIcon.setTag("4");
            audioImageIcon.setImageResource(R.mipmap.voice_btn_stop_normal);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows a failure toast and returns false.
        ToastHelper.showToast(FansInterlocutionActivity.this, "音频播放失败");
        return false;
    }

    @Override
    public void OnAudioRecordFinish(int time) {
        this.recordTime = time;
        // Recordings of 3 or less are thrown away and the state goes back to "1". For example,
        // time 3 is rejected and time 4 is kept.
        if (time <= 3) {
            audioImageIcon.setTag("1");
            audioImageIcon.setImageResource(R.mipmap.voice_btn_start_normal);
            tvRecordTime.setText("");
            ToastHelper.showToast(FansInterlocutionActivity.this, "语音录制时间太短");
        } else if (time >= 60) {
            audioImageIcon.setTag("3");
            runOnUiThread(() -> {
                audioImageIcon.setImageResource(R.mipmap.voice_btn_play_normal);
                tvRecordTime.setText(getResources().getString(R.string.record_time, String.valueOf(time)));
            });
        } else {
            tvRecordTime.setText(getResources().getString(R.string.record_time, String.valueOf(time)));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold recording: ACTION_DOWN in state "1" starts recording, and ACTION_UP in
        // state "2" stops it. Taps in "3" and "4" play or stop the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String icon = audioImageIcon.getTag().toString();
                if (icon.equals("1")) {
                    tvRecordTime.setText("");
                    audioImageIcon.setTag("2");
                    audioImageIcon.setImageResource(R.mipmap.voice_btn_start_selected);
                    // Each new recording gets a new timestamp name, and that name is what send and
                    // playback later use.
                    currentAudioUrl = System.currentTimeMillis() + ".mp3";
                    audioUtils.startRecordAudio(currentAudioUrl);
                } else if (icon.equals("3")) {
                    // Moving to "4" happens later, in onPrepared, not here.
                    audioUtils.playAudio(FileUtils.getTempPath() + currentAudioUrl);
                } else if (icon.equals("4")) {
                    audioUtils.releaseMediaPlayer();
                    audioImageIcon.setTag("3");
                    audioImageIcon.setImageResource(R.mipmap.voice_btn_play_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
                String tag = audioImageIcon.getTag().toString();
                if (tag.equals("2")) {
                    audioImageIcon.setTag("3");
                    audioImageIcon.setImageResource(R.mipmap.voice_btn_play_normal);
                    audioUtils.stopRecordAaudio();
                }
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, so the view goes on to receive the matching
        // ACTION_UP.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtil.hideSoftInput(this, etInput);
        // Stops recording and releases the player, so neither keeps running after the activity is
        // gone.
        audioUtils.stopRecordAaudio();
        audioUtils.releaseMediaPlayer();
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only request code 10002, the one used by checkPermission, opens the recording panel.
            if (requestCode == 10002){
                resetAudio();
                audioLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 10002){
                Toast.makeText(FansInterlocutionActivity.this, "权限授予失败", Toast.LENGTH_SHORT).show();
            }
            // If the user has chosen never to be asked again, a dialog points them to the system
            // settings, because the app cannot ask a second time.
            if (AndPermission.hasAlwaysDeniedPermission(FansInterlocutionActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(FansInterlocutionActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("无录音权限，请您到设置页面手动授权")
                        .setPositiveButton("去设置")
                        .show();
            }
        }
    };

    /**
     * Shown when the system wants a rationale: "resume" continues the pending request and "cancel"
     * ends it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) ->
        AlertDialog.newBuilder(this)
                .setTitle("友好提醒")
                .setMessage("我们需要的一些权限被您拒绝，导致无法录音")
                .setPositiveButton("允许", (dialog, which) -> {
                    rationale.resume();
                })
                .setNegativeButton("拒绝", (dialog, which) -> {
                    rationale.cancel();
                })
                .show();

    private void checkPermission() {
        // The request code 10002 here must match the checks in permissionListener.
        AndPermission.with(this)
                .requestCode(10002)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start();
    }
}
