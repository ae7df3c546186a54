/*
 * Shows one image full screen with pinch-zoom, loading it through Fresco. initView reads the
 * ImageBean from the IMAGE_BEAN argument, shows a progress bar and builds a controller. The
 * controller's listener hides the bar and passes the decoded size to the zoom view. A tap on the
 * photo goes back.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.album.ImageBean;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageDetailFragment extends BaseFragment2 {
    private PhotoDraweeView mPhotoDraweeView;
    private ProgressBar progressBar;
    private ImageBean imageBean;

    public ImageDetailFragment() {
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The path is read unconditionally below, so callers must supply IMAGE_BEAN in the
            // arguments.
            imageBean = (ImageBean) bundle.getSerializable("IMAGE_BEAN");
        }

        mPhotoDraweeView = (PhotoDraweeView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // With Facebook draweeview
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(imageBean.getPath());
        // Passing the current controller lets Fresco reuse it instead of allocating a new one when
        // the view is set up again.
        builder.setOldController(mPhotoDraweeView.getController());
        // Animated images start playing as soon as they are loaded.
        builder.setAutoPlayAnimations(true);
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                progressBar.setVisibility(View.GONE);
                if (imageInfo != null && mPhotoDraweeView != null) {
                    // PhotoDraweeView needs the decoded width and height to fit and scale the
                    // image correctly.
                    mPhotoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });
        mPhotoDraweeView.setController(builder.build());
        mPhotoDraweeView.setOnPhotoTapListener((view1, v, v1) -> getActivity().onBackPressed());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmet_image_detail;
    }
}
