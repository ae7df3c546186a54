/*
 * Shows the user's avatar images in a four-column paged grid and lets the user claim, buy or
 * switch to one. Refresh resets to page 1 and load-more advances the page. Both call avatarList,
 * which on page 1 also finds the image in use with getUsedImageId and fetches its details before
 * refreshFinish puts that image in front of the grid. A purchase goes through a details dialog
 * whose buy action arrives as an EventBus event in onBuyAfandaImage. The fragment therefore
 * registers with EventBus in initView and unregisters in onDestroy. Switching images reloads page
 * 1 through avatarList2 without fetching details again.
 */
package com.brivatia.wallet_android.afanda.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.afanda.adapter.AfandaImageAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.AfandaImageBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 阿番达形象
 */

public class AfandaImageFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Every image loaded so far across pages. onItemClick and onBuyAfandaImage index it directly
     * by position.
     */
    private List<AfandaImageBean> afandaImageList;
    /**
     * List handed to the adapter: the current image first, then afandaImageList. refreshFinish
     * rebuilds it in place.
     */
    private List                  realData;
    private AfandaImageBean       afandaImageBean;        //当前使用的形象
    private AfandaImageBean       tempAfandaImageBean;    //临时的购买bean

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        afandaImageList = new ArrayList<>();
        realData = new ArrayList();
    }

    @Override
    protected void initData() {
        // A page size of 20 goes into every avatarList request; in the four-column grid that fills
        // five rows.
        setSize(20);
        // Adds 15 dp margins only on the left and right of the grid.
        setRecyclerViewMargins(AppUtil.dip2px(getActivity(),15),0,AppUtil.dip2px(getActivity(),15),0);
        setBackgroundColor(getResources().getColor(R.color.white));
        ((AfandaImageAdapter)getAdapter()).setOnItemClickListener(this);
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new AfandaImageAdapter(getActivity(),realData);
    }


    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new GridLayoutManager(getActivity(),4);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to page 1 makes avatarList replace the list and look up the image in use
        // again.
        resetPage();
        avatarList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        super.onLoadmore(refreshLayout);
        // On the next page avatarList appends to the list and skips the lookup of the image in
        // use.
        setNextPage();
        avatarList();
    }

    private void avatarList(){
        // On page 1 the list is replaced and refreshFinish waits for getAvatarInfo, so the header
        // entry is updated before the grid redraws. Later pages are appended and shown at once.
        HubRequestHelper.avatarList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<List<AfandaImageBean>>() {
            @Override
            public void onData(@NonNull List<AfandaImageBean> afandaImageBeen) {
                if(afandaImageBeen != null) {
                    if(getPage() == 1){
                        afandaImageList.clear();
                    }
                    afandaImageList.addAll(afandaImageBeen);
                    if(getPage() == 1){
                        getAvatarInfo(getUsedImageId());
                    }else{
                        refreshFinish();
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(),msg);
                refreshFinish();
            }
        });
    }

    private void avatarList2(){
        // In this fragment only getUseAvatar calls it, after a successful switch that has already
        // replaced afandaImageBean, so no getAvatarInfo call is needed. It also dismisses the
        // progress dialog that getUseAvatar left open.
        resetPage();
        HubRequestHelper.avatarList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<List<AfandaImageBean>>() {
            @Override
            public void onData(@NonNull List<AfandaImageBean> afandaImageBeen) {
                dismissProgressDialog();
                if(afandaImageBeen != null) {
                    if(getPage() == 1){
                        afandaImageList.clear();
                    }
                    afandaImageList.addAll(afandaImageBeen);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(),msg);
            }
        });
    }

    /**
     * Returns the id of the first image with type "1". Without one, it returns the last image
     * whose get_type is "0", or "" if neither exists. Example: type/get_type pairs [3/0, 2/0, 1/x]
     * give the third id, because the later match overwrites the earlier get_type "0" ids before
     * the break. [3/0, 2/0] gives the second id.
     */
    private String getUsedImageId(){
        String id = "";
        for(AfandaImageBean afandaImageBean:afandaImageList){
            if(afandaImageBean.getType().equals("1")){ // 1：使用中 ；2：已拥有 ；3：未拥有
                id = afandaImageBean.getId();
                break;
            }
            if(afandaImageBean.getGet_type().equals("0")){
                id = afandaImageBean.getId();
            }
        }
        return id;
    }

    //获取当前使用形象详情
    private void getAvatarInfo(String id){
        // The returned image becomes the header entry only when it is non-null. Success and
        // failure both call refreshFinish, which ends the refresh that avatarList started.
        HubRequestHelper.getAvatarInfo(getActivity(), id, new HubRequestHelper.OnDataBack<AfandaImageBean>() {
            @Override
            public void onData(@NonNull AfandaImageBean afandaImageBean) {
                if(afandaImageBean != null){
                    AfandaImageFragment.this.afandaImageBean = afandaImageBean;
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(),msg);
                refreshFinish();
            }
        });
    }

    //获取形象详情后弹出购买框
    private void getAvatarInfo(String id, final int position){
        // The position goes into the purchase dialog alongside the details. On failure the code
        // only toasts and opens no dialog.
        HubRequestHelper.getAvatarInfo(getActivity(), id, new HubRequestHelper.OnDataBack<AfandaImageBean>() {
            @Override
            public void onData(@NonNull AfandaImageBean afandaImageBean) {
                tempAfandaImageBean = afandaImageBean;
                if(tempAfandaImageBean != null){
                    DialogUtils.showBuyAfandaDialog(getActivity(),"购买" + AfandaImageFragment.this.tempAfandaImageBean.getName(),
                            tempAfandaImageBean.getUrl(),tempAfandaImageBean.getName(),tempAfandaImageBean.getMotion(),tempAfandaImageBean.getSilver_coin(),position);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(),msg);
            }
        });
    }

    //购买头像
    private void buyAvatar(final AfandaImageBean data, final boolean isBuy){
        // isBuy only chooses the success message; both paths send the same buy request.
        showProgressDialog();
        HubRequestHelper.buyAvatar(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), data.getId(), new HubRequestHelper.OnDataBack<Integer>() {
            @Override
            public void onData(@NonNull Integer integer) {
                dismissProgressDialog();
                if(isBuy){
                    ToastHelper.showToast(getActivity(),getResources().getString(R.string.buy_afanda_success));
                }else {
                    ToastHelper.showToast(getActivity(),getResources().getString(R.string.get_afanda_success));
                }
                // Marks the image as owned in place and redraws, without reloading from the
                // server.
                data.setType("2");
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                if(code.equals("100316")){  //钱包余额不足
                    DialogUtils.showFanxNotEnoughDialog(getActivity());
                }else{
                    ToastHelper.showToast(getActivity(),msg);
                }
            }
        });
    }

    //使用形象
    private void getUseAvatar(final AfandaImageBean afandaImageBean){
        showProgressDialog();
        // On success the progress dialog stays up until avatarList2 finishes reloading.
        HubRequestHelper.getUseAvatar(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), afandaImageBean.getId(), new HubRequestHelper.OnDataBack<AfandaImageBean>() {
            @Override
            public void onData(@NonNull AfandaImageBean bean) {
                if(bean != null){
                    AfandaImageFragment.this.afandaImageBean = bean;
                }
                avatarList2();
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(),msg);
            }
        });
    }

    /**
     * With afandaImageBean A and a list [B, C], realData becomes [A, B, C]. A can be null if no
     * details have been stored yet. Calling both finish methods ends either kind of load.
     */
    private void refreshFinish(){
        realData.clear();
        realData.add(afandaImageBean);
        realData.addAll(afandaImageList);
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()){
            case R.id.tv_btn:
                final AfandaImageBean afandaImageBean = afandaImageList.get(position);
                String get_type = afandaImageBean.getGet_type();
                String type = afandaImageBean.getType();
                if(type.equals("1")){ //使用中
                    return;
                }else if(type.equals("2")){ //已拥有，使用形象
                    getUseAvatar(afandaImageBean);
                }else if(type.equals("3")){ //未拥有
                    // An unowned image with get_type "1" is claimed at once through buyAvatar with
                    // isBuy false, so success shows the get_afanda_success text. get_type "3"
                    // first fetches details for the purchase dialog. get_type "2" and "0" do
                    // nothing.
                    if(get_type.equals("1")){
                        buyAvatar(afandaImageBean,false);
                    }else if(get_type.equals("2")){
                    }else if(get_type.equals("3")){ //弹出购买框
                        getAvatarInfo(afandaImageBean.getId(),position);
                    }else if(get_type.equals("0")){ //默认
                    }
                }
                break;
        }
    }

    /**
     * 购买番神形象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyAfandaImage(EventBusNotice.BuyAfandaImage buyAfandaImage) {
        // Runs on the main thread. The event's position is used as an index into afandaImageList,
        // the same indexing onItemClick used when it passed a position toward the purchase dialog.
        // Buying with isBuy true shows the buy_afanda_success text on success.
        buyAfandaImage.getDialog().dismiss();
        buyAvatar(afandaImageList.get(buyAfandaImage.getPosition()),true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
