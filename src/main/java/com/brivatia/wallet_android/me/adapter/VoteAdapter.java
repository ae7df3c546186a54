/*
 * Builds a vote-editing form as a RecyclerView: row 0 edits the title and subtitle, rows 1 to
 * voteList.size() each edit one option, and the last row holds the start and end time pickers, a
 * multi-choice switch, add-option and submit. Watchers and listeners write edits back into
 * voteDetailBean and the option beans in voteList, so values survive the notifyDataSetChanged
 * rebuilds that adding or removing an option causes. setVoteDetailBean loads an existing vote over
 * the two blank options the constructor seeds. Submit validates the form and passes the collected
 * values to a confirm dialog. Dialogs cast context to Activity.
 */
package com.brivatia.wallet_android.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.BaseVoteDetailBean;
import com.brivatia.wallet_android.model.VoteDetailBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEAD = 1;
    private final int TYPE_VOTE_ITEM = 2;
    private final int TYPE_BOTTOM = 3;
    private Context context;
    private List<BaseVoteDetailBean> voteList;
    private VoteDetailBean voteDetailBean;
    private String voteId;
    private String activityType;
    private String hostId;

    /**
     * Two blank options are seeded so a new form opens with the minimum of two option rows, and
     * voteDetailBean starts empty so the header and footer can bind before any data arrives.
     */
    public VoteAdapter(Context context, String voteId, String activityType) {
        this.context = context;
        this.voteId = voteId;
        this.activityType = activityType;
        voteList = new ArrayList<>();
        voteList.add(new BaseVoteDetailBean());
        voteList.add(new BaseVoteDetailBean());
        this.voteDetailBean = new VoteDetailBean();
    }

    /**
     * The bean's options are copied into voteList instead of adopting its list object, though the
     * option beans themselves are shared; rows change only after the list is next refreshed.
     */
    public void setVoteDetailBean(VoteDetailBean voteDetailBean) {
        this.voteDetailBean = voteDetailBean;
        voteList.clear();
        voteList.addAll(voteDetailBean.getOptions());
    }

    /**
     * Null is reported as "", which callers treat as no host set and replace with the wallet's
     * event host id.
     */
    public String getHostId() {
        return hostId == null ? "" : hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public int getItemViewType(int position) {
        // With three options the rows are 0 for the head, 1 to 3 for options and 4 for the footer;
        // the footer is the only position past voteList.size().
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position <= voteList.size() && position > 0) {
            return TYPE_VOTE_ITEM;
        } else {
            return TYPE_BOTTOM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_activity_vote_head, parent, false);
            return new VoteHeadHolder(view);
        } else if (viewType == TYPE_VOTE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_vote, parent, false);
            return new VoteItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_vote_bottom, parent, false);
            return new VoteBottomHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VoteHeadHolder) {
            bindVoteHolderView((VoteHeadHolder) holder);
        } else if (holder instanceof VoteItemHolder) {
            // Minus one for the header row, so position 1 edits voteList index 0.
            bindVoteItemHolderView((VoteItemHolder) holder, position - 1);
        } else if (holder instanceof VoteBottomHolder) {
            bindVoteBottomHolderView((VoteBottomHolder) holder);
        }
    }


    private void bindVoteHolderView(VoteHeadHolder voteHolder) {

        // Hides the tips line when the form is opened from AnchorHomeActivity.
        if (activityType.equals("AnchorHomeActivity")) {
            voteHolder.tv_tips.setVisibility(View.GONE);
        }

        // setText runs before this watcher is attached, so loading the bound value does not write
        // it back into the bean.
        voteHolder.etVoteTitle.setText(voteDetailBean.getTitle());
        voteHolder.etVoteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voteDetailBean.setTitle(s.toString());
            }
        });

        voteHolder.etVoteSubtitle.setText(voteDetailBean.getContent());
        voteHolder.etVoteSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voteDetailBean.setContent(s.toString());
            }
        });


        // Opens the vote history screen for the set host id, or for the wallet's event host id
        // when none is set.
        voteHolder.tvSelectTime.setOnClickListener(v -> UIHelper.showVoteHistoryActivity(context, TextUtils.isEmpty(getHostId()) ? String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()) : getHostId(), "2", false));
    }

    private void bindVoteItemHolderView(VoteItemHolder voteItemHolder, final int position) {
        // Option rows are not recycled, so a watcher tied to one index never ends up on a row
        // showing another option; rows are rebuilt with current indexes after each data change.
        voteItemHolder.setIsRecyclable(false);

        voteItemHolder.etItem.setText(voteList.get(position).getContent());
        voteItemHolder.etItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                voteList.get(position).setContent(s.toString());
            }
        });

        voteItemHolder.ivReduceItemBtn.setOnClickListener(v -> {
            // At least two options always remain: with three, one removal leaves two and further
            // taps do nothing. The full rebind reassigns each row's index after the shift.
            if (voteList.size() > 2) {
                voteList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    private void bindVoteBottomHolderView(VoteBottomHolder voteBottomHolder) {

        // more_check "1" turns the switch on; any other value turns it off.
        if (voteDetailBean.getMore_check().equals("1")) {
            voteBottomHolder.sbChoiceBtn.setChecked(true);
        } else {
            voteBottomHolder.sbChoiceBtn.setChecked(false);
        }

        // From AnchorHomeActivity the start is fixed to the current time, passed to the formatter
        // in seconds and shown without a picker icon; otherwise a stored begin_time appears in
        // dark text, or the choose_start_time hint in gray when it is empty.
        if (activityType.equals("AnchorHomeActivity")) {
            voteBottomHolder.tvStartTimeBtn.setText(DateUtils.getDateToString(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm"));
            voteBottomHolder.tvStartTimeBtn.setTextColor(context.getResources().getColor(R.color.color_423a57));
            voteBottomHolder.tvStartTimeBtn.setCompoundDrawables(null, null, null, null);

        } else if (!voteDetailBean.getBegin_time().equals("")) {
            voteBottomHolder.tvStartTimeBtn.setText(DateUtils.getTransformTime2(voteDetailBean.getBegin_time()));
            voteBottomHolder.tvStartTimeBtn.setTextColor(context.getResources().getColor(R.color.color_423a57));
        } else {
            voteBottomHolder.tvStartTimeBtn.setText(context.getResources().getString(R.string.choose_start_time));
            voteBottomHolder.tvStartTimeBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
        }


        // The end time follows the same rule: a stored value in dark text, or the hint in gray.
        if (!voteDetailBean.getEnd_time().equals("")) {
            voteBottomHolder.tvEndTimeBtn.setText(DateUtils.getTransformTime2(voteDetailBean.getEnd_time()));
            voteBottomHolder.tvEndTimeBtn.setTextColor(context.getResources().getColor(R.color.color_423a57));
        } else {
            voteBottomHolder.tvEndTimeBtn.setText(context.getResources().getString(R.string.choose_end_time));
            voteBottomHolder.tvEndTimeBtn.setTextColor(context.getResources().getColor(R.color.color_b5b0c2));
        }

        // 选好的时间和多选开关记回 voteDetailBean，增删选项后重新绑定时不丢
        voteBottomHolder.sbChoiceBtn.setOnCheckedChangeListener((view, isChecked) -> voteDetailBean.setMore_check(isChecked ? "1" : "0"));
        // Attached after the text is set, so the values just shown are not written back on bind;
        // later picker changes reach the bean.
        voteBottomHolder.tvStartTimeBtn.addTextChangedListener(timeWatcher(R.string.choose_start_time, true));
        voteBottomHolder.tvEndTimeBtn.addTextChangedListener(timeWatcher(R.string.choose_end_time, false));


        voteBottomHolder.tvStartTimeBtn.setOnClickListener(v -> {
            // The start time cannot be changed from AnchorHomeActivity.
            if (!activityType.equals("AnchorHomeActivity")) {
                DialogUtils.showDatePickerDialog((Activity) context, 3, voteBottomHolder.tvStartTimeBtn, Calendar.getInstance());
            }

        });
        voteBottomHolder.tvEndTimeBtn.setOnClickListener(v -> DialogUtils.showDatePickerDialog((Activity) context, 3, voteBottomHolder.tvEndTimeBtn, Calendar.getInstance()));
        voteBottomHolder.tvAddItemBtn.setOnClickListener(v -> {
            // Options are capped at seven: with seven present a toast explains the limit;
            // otherwise a blank option is appended and all rows rebind, moving the footer down
            // one.
            if (voteList.size() >= 7) {
                ToastHelper.showToast(context, context.getResources().getString(R.string.add_items_tips));
            } else {
                voteList.add(new BaseVoteDetailBean());
                notifyDataSetChanged();
            }
        });

        voteBottomHolder.tvSubmitBtn.setOnClickListener(v -> {
            // Checks run in this order and stop at the first failure: empty title, any blank
            // option, start time still showing its hint, end time still showing its hint. getTitle
            // must be non-null.
            if (voteDetailBean.getTitle().length() == 0) {
                DialogUtils.showTitleAndSubtitleDialog((Activity) context, context.getResources().getString(R.string.bad_content), context.getResources().getString(R.string.title_can_not_be_blank), context.getResources().getString(R.string.i_got_it), true);
            } else if (hasBlankItem()) {
                DialogUtils.showTitleAndSubtitleDialog((Activity) context, context.getResources().getString(R.string.bad_content), context.getResources().getString(R.string.content_can_not_be_blank), context.getResources().getString(R.string.i_got_it), true);
            } else if (voteBottomHolder.tvStartTimeBtn.getText().toString().equals(context.getResources().getString(R.string.choose_start_time))) {
                DialogUtils.showTitleAndSubtitleDialog((Activity) context, context.getResources().getString(R.string.bad_content), context.getResources().getString(R.string.please_choose_start_time), context.getResources().getString(R.string.i_got_it), true);
            } else if (voteBottomHolder.tvEndTimeBtn.getText().toString().equals(context.getResources().getString(R.string.choose_end_time))) {
                DialogUtils.showTitleAndSubtitleDialog((Activity) context, context.getResources().getString(R.string.bad_content), context.getResources().getString(R.string.please_choose_end_time), context.getResources().getString(R.string.i_got_it), true);
            } else {
                // Sends the times as shown on the buttons, the multi-choice flag as "1" or "",
                // and, as the last argument, whether no host id was set.
                DialogUtils.showConfirmSubmitDialog((Activity) context, TextUtils.isEmpty(getHostId()) ? String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()) : getHostId(), voteDetailBean.getTitle(), voteDetailBean.getContent(), getOptins(), voteBottomHolder.tvStartTimeBtn.getText().toString(), voteBottomHolder.tvEndTimeBtn.getText().toString(), voteBottomHolder.sbChoiceBtn.isChecked() ? "1" : "", voteId, TextUtils.isEmpty(getHostId()));
            }
        });
    }

    // 时间按钮上选好的时间（不是提示文字）记回 voteDetailBean 的开始或结束时间
    private TextWatcher timeWatcher(int hintId, boolean begin) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint text is ignored, so showing the prompt leaves the stored time
                // untouched; a picked value gets ":00" appended, so a minute-precision time gains
                // a seconds field.
                if (s.toString().equals(context.getResources().getString(hintId))) return;
                if (begin) {
                    voteDetailBean.setBegin_time(s + ":00");
                } else {
                    voteDetailBean.setEnd_time(s + ":00");
                }
            }
        };
    }

    /**
     * Joins option texts with commas and no trailing comma: options A, B and C give "A,B,C", and
     * an empty list gives "".
     */
    private String getOptins() {
        String optinsStr = "";
        for (int i = 0; i < voteList.size(); i++) {
            if (i != voteList.size() - 1) {
                optinsStr += voteList.get(i).getContent() + ",";
            } else {
                optinsStr += voteList.get(i).getContent();
            }
        }
        return optinsStr;
    }

    /**
     * Returns true at the first option whose text is exactly empty; whitespace-only text does not
     * count as blank.
     */
    private boolean hasBlankItem() {
        for (BaseVoteDetailBean baseVoteDetailBean : voteList) {
            if (baseVoteDetailBean.getContent().equals("")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer, so the two seeded options give 4 rows.
        int dataSize = voteList.size();
        dataSize += 2;
        return dataSize;
    }

    /**
     * Holds the header row's views, looked up once when the row is inflated.
     */
    class VoteHeadHolder extends RecyclerView.ViewHolder {

        View tvSelectTime;
        EditText etVoteTitle;
        EditText etVoteSubtitle;
        TextView tv_tips;

        public VoteHeadHolder(View itemView) {
            super(itemView);
            this.tvSelectTime = itemView.findViewById(R.id.tvSelectTime);
            this.etVoteTitle = itemView.findViewById(R.id.etVoteTitle);
            this.etVoteSubtitle = itemView.findViewById(R.id.etVoteSubtitle);
            this.tv_tips = itemView.findViewById(R.id.tv_tips);
        }
    }

    class VoteItemHolder extends RecyclerView.ViewHolder {
        View ivReduceItemBtn;
        EditText etItem;


        public VoteItemHolder(View itemView) {
            super(itemView);
            ivReduceItemBtn = itemView.findViewById(R.id.ivReduceItemBtn);
            etItem = itemView.findViewById(R.id.etItem);

        }
    }

    /**
     * Holds the footer row's controls; sbChoiceBtn is the multi-choice switch.
     */
    class VoteBottomHolder extends RecyclerView.ViewHolder {

        View tvAddItemBtn;
        TextView tvStartTimeBtn;
        TextView tvEndTimeBtn;
        View tvSubmitBtn;
        SwitchButton sbChoiceBtn;


        public VoteBottomHolder(View itemView) {
            super(itemView);
            tvAddItemBtn = itemView.findViewById(R.id.tvAddItemBtn);
            tvStartTimeBtn = itemView.findViewById(R.id.tvStartTimeBtn);
            tvEndTimeBtn = itemView.findViewById(R.id.tvEndTimeBtn);
            tvSubmitBtn = itemView.findViewById(R.id.tvSubmitBtn);
            sbChoiceBtn = itemView.findViewById(R.id.sbChoiceBtn);

        }
    }

}
