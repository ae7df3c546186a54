/*
 * Shows a refreshable list of hosts fetched with HubRequestHelper.getHostList, with load-more
 * turned off. Each refresh, whether started by initData, by the user or after a successful bind,
 * calls getHostList, which keeps the hosts in hostList. refreshFinish then rebuilds realData, the
 * list the adapter was built over, as one empty-string header followed by the hosts. Item clicks
 * reach this fragment through the adapter's click listener and either copy a room link, bind a
 * nickname to a host, or open a platform verification screen.
 */
package com.brivatia.wallet_android.afanda.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.afanda.adapter.AfandaAnchorAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.AfandaHostBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.WrapContentLinearLayoutManager;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AfandaAnchorFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Backing list handed to the adapter in setAdapter; refreshFinish only clears and refills it
     * in place, so the adapter keeps the same instance. It is raw-typed because it mixes a String
     * header with AfandaHostBean rows.
     */
    private List                  realData;
    /**
     * Hosts as returned by the server, without the header entry; onItemClick indexes this list
     * directly by the clicked position.
     */
    private List<AfandaHostBean>  hostList;

    @Override
    protected void initView() {
        realData = new ArrayList();
        hostList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // With load-more off, this list is reloaded only through refresh.
        setEnableLoadmore(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        ((AfandaAnchorAdapter)getAdapter()).setOnItemClickListener(this);
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new AfandaAnchorAdapter(getActivity(),realData);
    }


    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new WrapContentLinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getHostList();
    }

    private void getHostList(){
        // Results replace hostList only when getPage() is 1 and are appended otherwise. Both
        // callbacks end in refreshFinish, so the refresh indicator stops on success and on
        // failure.
        HubRequestHelper.getHostList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<AfandaHostBean>>() {
            @Override
            public void onData(@NonNull List<AfandaHostBean> afandaHostBeen) {
                if(afandaHostBeen != null) {
                    if(getPage() == 1){
                        hostList.clear();
                    }
                    hostList.addAll(afandaHostBeen);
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

    /**
     * Sends the nickname with the host's platform id and host id while a progress dialog shows. On
     * success it toasts and reloads through autoRefresh, so the host's new state comes from the
     * server.
     */
    private void bindNickName(String nickName,AfandaHostBean afandaHostBean){
        showProgressDialog();
        HubRequestHelper.bindNickName(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), nickName,
                afandaHostBean.getPlatform_id(), afandaHostBean.getId(), new HubRequestHelper.OnDataBack<Integer>() {
                    @Override
                    public void onData(@NonNull Integer integer) {
                        dismissProgressDialog();
                        ToastHelper.showToast(getActivity(),getResources().getString(R.string.fast_bind_success));
                        autoRefresh();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        // Error code "100320" gets a modal dialog with the fast_verify_fail text;
                        // any other failure only toasts the server message.
                        if(code.equals("100320")){
                            DialogUtils.showSuccessDialog(getActivity(),R.mipmap.pop_icon_sad,
                                    getResources().getString(R.string.fast_verify_fail),
                                    getResources().getString(R.string.i_got_it));
                        }else{
                            ToastHelper.showToast(getActivity(),msg);
                        }
                    }
                });
    }

    /**
     * With two hosts A and B, realData becomes ["", A, B], so the empty string takes the first
     * slot.
     */
    private void refreshFinish(){
        realData.clear();
        realData.add("");
        realData.addAll(hostList);
        finishRefresh();
        notifyAdapter();
    }



    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()){
            case R.id.tv_copy_room: //复制链接
                AppUtil.copyString(getActivity(),hostList.get(position).getUrl());
                DialogUtils.showSuccessDialog(getActivity(),R.mipmap.pop_icon_check,
                        getResources().getString(R.string.copy_success),getResources().getString(R.string.i_got_it));
                break;
            case R.id.tv_fast_bind: //点击快速绑定
                // The clicked view carries the nickname as its tag; an empty nickname sends no
                // request.
                String nickName = (String)view.getTag();
                if(!nickName.equals("")){
                    bindNickName(nickName,hostList.get(position));
                }
                break;
            case R.id.ll_verify: //点击跳转制定平台认证页面
                AfandaHostBean afandaHostBean = hostList.get(position);
                // Fills only the platform id and name, taken from the clicked host, for the
                // verification screen.
                UserVerifyPlatBean userVerifyPlatBean = new UserVerifyPlatBean();
                userVerifyPlatBean.setId(afandaHostBean.getPlatform_id());
                userVerifyPlatBean.setPlatform_name(afandaHostBean.getPlatform_name());
                UIHelper.showNewVerifyPlatformActivity2(getActivity(),userVerifyPlatBean);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
