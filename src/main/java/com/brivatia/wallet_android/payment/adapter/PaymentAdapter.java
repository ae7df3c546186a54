/*
 * Builds a one-row payment form made of a nested grid of preset amounts, a free-text amount field,
 * two payment-method buttons and a pay button. The current amount is held as text in payCount and
 * the method in payType. Every change of amount goes through setPayCountView, which also rewrites
 * the two summary labels. Tapping a preset clears the text field and takes the preset's amount,
 * and focusing the text field clears the preset selection. The pay button checks the amount, then
 * the method, before handing both to OnStartPayListener.
 */
package com.brivatia.wallet_android.payment.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.payment.entity.PaymentBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.wallet.adapter.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<PaymentBean> paymentList;
    private final MoneyAdapter moneyAdapter;
    private String payCount;//支付金额
    private int payType = 0;//支付方式：0未选择，1,支付宝，2，微信
    private OnStartPayListener onStartPayListener;

    public PaymentAdapter(Context context, String payCount) {
        this.context = context;
        // The preset list is filled once from the payment_count string array, one bean per entry,
        // and shared with MoneyAdapter, which stores the selection flags in it.
        this.paymentList = new ArrayList<>();
        this.payCount = payCount;

        String[] payment_count = context.getResources().getStringArray(R.array.payment_count);
        for (String cont : payment_count) {
            paymentList.add(new PaymentBean(cont));
        }

        moneyAdapter = new MoneyAdapter(context, paymentList);
    }

    /**
     * Returns "0" for a null or empty amount, the same value the rest of the class uses to mean no
     * amount.
     */
    public String getPayCount() {
        return TextUtils.isEmpty(payCount) ? "0" : payCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PaymentHolder(LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PaymentHolder paymentHolder = (PaymentHolder) holder;

        // Order matters here: clearing the text field fires the text watcher, which sets the
        // amount to "0", so the preset amount has to be applied afterwards or it would be
        // overwritten.
        moneyAdapter.setOnItemClickListener(pos -> {
            paymentHolder.etInputCount.setText("");
            AppUtil.hideSoftInput(context, paymentHolder.etInputCount);
            // Takes the preset's money text without its first character as the amount; a
            // four-character text yields its last three characters.
            setPayCountView(paymentHolder, paymentList.get(pos).getMoney().substring(1), true);
        });

        // Three columns, matching the spacing decoration added in PaymentHolder.
        paymentHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        paymentHolder.recyclerView.setAdapter(moneyAdapter);

        // Choosing a method sets payType and swaps the backgrounds and tick icons so that only the
        // tapped button looks chosen.
        paymentHolder.llAlipay.setOnClickListener(view -> {
                    payType = 1;
                    paymentHolder.llAlipay.setBackground(context.getResources().getDrawable(R.drawable.payment_item_select_bg));
                    paymentHolder.llWechatPay.setBackground(context.getResources().getDrawable(R.drawable.payment_item_bg));

                    paymentHolder.ivAlipayClickIcon.setVisibility(View.VISIBLE);
                    paymentHolder.ivWechatpayClickIcon.setVisibility(View.GONE);
                }
        );

        paymentHolder.llWechatPay.setOnClickListener(view -> {
            payType = 2;
            paymentHolder.llWechatPay.setBackground(context.getResources().getDrawable(R.drawable.payment_item_select_bg));
            paymentHolder.llAlipay.setBackground(context.getResources().getDrawable(R.drawable.payment_item_bg));

            paymentHolder.ivWechatpayClickIcon.setVisibility(View.VISIBLE);
            paymentHolder.ivAlipayClickIcon.setVisibility(View.GONE);
        });

        // payCount is dereferenced here, so the constructor needs a non-null amount. On the first
        // bind the text watcher is not attached yet, so setting the text here does not fire it.
        if (!payCount.equals("0")) {
            paymentHolder.etInputCount.setText(payCount);
            setPayCountView(paymentHolder, payCount, true);
        }

        // Gaining focus drops any preset choice, resets the amount to "0" and hides the coin note.
        paymentHolder.etInputCount.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setPayCountView(paymentHolder, "0", false);
                moneyAdapter.clear();
            }
        });

        paymentHolder.etInputCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is used as the amount: " 25 " becomes "25" and shows the coin
                // note, while an empty field resets the amount to "0".
                String inputCount = editable.toString().trim();
                if (inputCount.length() > 0) {
                    setPayCountView(paymentHolder, inputCount, true);
                } else {
                    setPayCountView(paymentHolder, "0", false);
                }
            }
        });

        paymentHolder.tv_pay.setOnClickListener(view -> {
            // The amount is checked before the method, so with neither one set only the amount
            // prompt appears. The listener receives the amount as text.
            if (payCount.equals("0")) {
                ToastHelper.showToast(context, "请输入金额");
            } else if (payType == 0) {
                ToastHelper.showToast(context, "请选择支付方式");
            } else {
                if (onStartPayListener != null) {
                    onStartPayListener.OnStartPay(payType, payCount);
                }
            }
        });
    }

    public void setOnStartPayListener(OnStartPayListener onStartPayListener) {
        this.onStartPayListener = onStartPayListener;
    }

    @Override
    public int getItemCount() {
        // The whole form is a single row.
        return 1;
    }

    class PaymentHolder extends RecyclerView.ViewHolder {

        private View llAlipay;
        private View llWechatPay;
        private RecyclerView recyclerView;
        private EditText etInputCount;
        private TextView tvPayCount;
        private TextView tvPayCount2;
        private View ivAlipayClickIcon;
        private View ivWechatpayClickIcon;
        private View tv_pay;

        public PaymentHolder(View itemView) {
            super(itemView);
            llAlipay = itemView.findViewById(R.id.llAlipay);
            llWechatPay = itemView.findViewById(R.id.llWechatPay);
            ivAlipayClickIcon = itemView.findViewById(R.id.ivAlipayClickIcon);
            ivWechatpayClickIcon = itemView.findViewById(R.id.ivWechatpayClickIcon);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Added in the holder constructor, so each holder gets the decoration once rather than
            // on every bind.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, context.getResources().getDimensionPixelSize(R.dimen.dp_14), false));
            etInputCount = (EditText) itemView.findViewById(R.id.etInputCount);
            tvPayCount = (TextView) itemView.findViewById(R.id.tvPayCount);
            tvPayCount2 = (TextView) itemView.findViewById(R.id.tvPayCount2);
            tv_pay = itemView.findViewById(R.id.tv_pay);
        }
    }

    /**
     * Stores the amount and refreshes both labels. The first shows the currency string followed by
     * the amount; the second shows the coin note only when isGold is true, so "25" gives
     * "(获得25金币)".
     */
    private void setPayCountView(PaymentHolder paymentHolder, String newMoney, boolean isGold) {
        payCount = newMoney;
        paymentHolder.tvPayCount.setText(context.getResources().getString(R.string.rmb) + newMoney);
        paymentHolder.tvPayCount2.setText(isGold ? "(获得" + newMoney + "金币)" : "");
    }

    public interface OnStartPayListener {
        void OnStartPay(int type, String money);
    }
}
