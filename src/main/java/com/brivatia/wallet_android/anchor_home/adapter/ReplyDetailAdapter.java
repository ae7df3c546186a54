/*
 * Shows a question thread in one RecyclerView: a header built from a ReplyDetailBean at position
 * 0, then one row per ReplyBean answer. Later rows go to an audio layout when voice_url is
 * non-empty and to a text layout otherwise. The two conditions are complementary, so each later
 * row matches exactly one delegate. All taps go to the inherited mOnItemClickListener with the
 * holder and position, and the clicked view tells the actions apart.
 */
package com.brivatia.wallet_android.anchor_home.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.model.HostQuestionInfoBean;
import com.brivatia.wallet_android.model.ReplyBean;
import com.brivatia.wallet_android.model.ReplyDetailBean;
import com.brivatia.wallet_android.utils.nine_gride.NineGridImageLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReplyDetailAdapter extends MultiItemTypeAdapter {
    /**
     * Used for the formatted string resources in the delegates.
     */
    private Context context;

    public ReplyDetailAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
        addItemViewDelegate(new ReplyHeadDelegate());
        addItemViewDelegate(new ReplyItemDelegate());
        addItemViewDelegate(new AudioReplyItemDelegate());
    }

    public class AudioReplyItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // The position > 0 test short-circuits, so the header item, a ReplyDetailBean, is
            // never cast to ReplyBean here.
            return position > 0 && !TextUtils.isEmpty(((ReplyBean) item).getVoice_url());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_reply_audio;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            final ReplyBean bean = (ReplyBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHead_img()));
            holder.setText(R.id.tvName, bean.getUser_name());

            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setVisible(R.id.ivReportBtn, false);
            holder.setVisible(R.id.llFavoriteBtn, true);
            // The anchor badge shows for any host_flag other than "0", an empty string included.
            holder.setVisible(R.id.anchorIcon, !bean.getHost_flag().equals("0"));
            // The duration is substituted into the record_time string resource as its format
            // argument.
            holder.setText(R.id.tv_record_time,  context.getResources().getString(R.string.record_time, bean.getDuration()));
            holder.setText(R.id.tvFavoriteCount, bean.getFavorite_count());
            // Any if_favorite value other than "0" counts as favourited.
            if (bean.getIf_favorite().equals("0")) {
                holder.getView(R.id.llFavoriteBtn).setSelected(false);
            } else {
                holder.getView(R.id.llFavoriteBtn).setSelected(true);
            }
            // Favourite taps and taps on the audio area reach the same callback with the same
            // position.
            holder.getView(R.id.llFavoriteBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.fl_audio_root).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Text answers for later rows whose voice_url is empty.
     */
    public class ReplyItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            // The same short-circuit as the audio delegate keeps the cast off the header item.
            return position > 0 && TextUtils.isEmpty(((ReplyBean) item).getVoice_url());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_answer;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            final ReplyBean bean = (ReplyBean) t;
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(bean.getHead_img()));
            holder.setText(R.id.tvName, bean.getUser_name());

            holder.setText(R.id.tvTime, bean.getCreate_time());
            holder.setText(R.id.tvReply, bean.getReply());
            // Text answers hide the report button and show only a favourite action.
            holder.setVisible(R.id.ivReportBtn, false);
            holder.setVisible(R.id.llFavoriteBtn, true);

            holder.setVisible(R.id.anchorIcon, !bean.getHost_flag().equals("0"));

            holder.setText(R.id.tvFavoriteCount, bean.getFavorite_count());
            if (bean.getIf_favorite().equals("0")) {
                holder.getView(R.id.llFavoriteBtn).setSelected(false);
            } else {
                holder.getView(R.id.llFavoriteBtn).setSelected(true);
            }
            // The favourite button is the only tap wired on text rows.
            holder.getView(R.id.llFavoriteBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }

    /**
     * Header at position 0, combining the question with the host's summary card.
     */
    public class ReplyHeadDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_new_answer;
        }

        @Override
        public void convert(final ViewHolder holder, final T t, final int position) {
            // The header item wraps the question, itself a ReplyBean, and the host info; a null
            // for either makes the calls below throw.
            final ReplyDetailBean bean = (ReplyDetailBean) t;
            final ReplyBean question = bean.getQuestion();
            final HostQuestionInfoBean host_info = bean.getHost_info();
            ((SimpleDraweeView) holder.getView(R.id.sd_user)).setImageURI(Uri.parse(question.getHead_img()));
            ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setIsShowAll(true);
            ((NineGridImageLayout) holder.getView(R.id.layout_nine_grid)).setUrlList(question.getReal_image_list());
            holder.setVisible(R.id.anchorIcon, !question.getHost_flag().equals("0"));

            holder.setText(R.id.tvName, question.getUser_name());
            holder.setText(R.id.tvTime, question.getCreate_time());

            holder.setVisible(R.id.tv_question, true);
            // The question and the reply text fill the question and answer string templates.
            holder.setText(R.id.tv_question,  context.getResources().getString(R.string.question, question.getQuestion()));
            holder.setText(R.id.tv_reply,  context.getResources().getString(R.string.answer, question.getReply()));
            holder.setText(R.id.tvFootFavoriteCount, question.getFavorite_count());
            holder.setVisible(R.id.ivReportBtn, false);
            holder.setVisible(R.id.body_layout, true);
            ((SimpleDraweeView) holder.getView(R.id.img)).setImageURI(Uri.parse(host_info.getHead_img()));
            holder.setText(R.id.text, host_info.getName());
            // The user count and the answer count fill the two arguments of fans_and_answer_count,
            // in that order.
            holder.setText(R.id.text2,
                    context.getResources().getString(R.string.fans_and_answer_count, host_info.getUser_count(), host_info.getAnswer_count()));
            holder.setVisible(R.id.llReplyBtn, true);
            // As in the rows, any if_favorite other than "0" selects the favourite button.
            if (question.getIf_favorite().equals("0")) {
                holder.getView(R.id.llFootFavoriteBtn).setSelected(false);
            } else {
                holder.getView(R.id.llFootFavoriteBtn).setSelected(true);
            }
            // The favourite, share and reply taps all arrive at the one listener with position 0,
            // so the view tells them apart.
            holder.getView(R.id.llFootFavoriteBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llFootShareBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
            holder.getView(R.id.llReplyBtn).setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            });
        }
    }
}
