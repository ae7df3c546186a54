/*
 * Shows one vote summary card. setDatas supplies a VoteViewPagerBean, and initView fills the
 * participant count, the participation state, single or multi choice, the title and the time range
 * from it. Tapping the card opens the vote detail screen for that vote id. setDatas must be called
 * before the view is built, because initView reads bean without checking it.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.VoteViewPagerBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.UIHelper;

public class VoteViewPagerFragment extends BaseFragment {

    private VoteViewPagerBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_viewpager;
    }

    public void setDatas(VoteViewPagerBean bean){
        this.bean = bean;
    }

    private TextView tvInvolvedCount,tvInvolved,tvCheck,tvTitle,tvTime;

    private View llRoot;

    @Override
    protected void initView(View view) {
        tvInvolvedCount = (TextView)findViewById(R.id.tvInvolvedCount);
        tvInvolvedCount.setText(getResources().getString(R.string.has_involved_count,bean.getPlayer_count()));

        tvInvolved = (TextView)findViewById(R.id.tvInvolved);
        /** 0是未参与 1是已参与 */
        if(bean.getIsVote().equals("0")){
            // Only "0" shows the not-involved text; every other value shows the involved text.
            tvInvolved.setText(getResources().getString(R.string.has_not_involved));
        }else{
            tvInvolved.setText(getResources().getString(R.string.has_involved));
        }

        tvCheck = (TextView)findViewById(R.id.tvCheck);
        /** 0单选 1多选 **/
        if(bean.getMore_check().equals("0")){
            // Only "0" counts as single choice; every other value shows the multi-select text.
            tvCheck.setText(getResources().getString(R.string.single_select));
        }else{
            tvCheck.setText(getResources().getString(R.string.multi_select));
        }

        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(bean.getTitle());

        tvTime = (TextView)findViewById(R.id.tvTime);
        // DateUtils builds the single time string from the begin and end values.
        tvTime.setText(DateUtils.getTime(bean.getBegin_time(),bean.getEnd_time()));

        llRoot = (View)findViewById(R.id.llRoot);
        // The listener reads bean when it fires, so a later setDatas call changes which vote id it
        // opens.
        llRoot.setOnClickListener(v ->
            UIHelper.showVoteDetailActivity(getActivity(),bean.getVote_id())
        );
    }
}
