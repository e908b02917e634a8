/*
 * One row of a layer list, made of a thumbnail and a delete icon inflated from view_layer.
 * updateUI stores the layer and crop views that the row stands for and shows the bitmap. Clicks on
 * the two images are forwarded to the OnLayerListener together with those stored views.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenrozo.editphoto.cutpaste.R;

public class LayerView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    @Bind(R.id.layer_thumbnail_img)
    ImageView mThumbnailImg;
    @Bind(R.id.layer_delete_img)
    ImageView mDeleteImg;
    private OnLayerListener mOnLayerListener;
    private View mLayerView;
    private View mCropView;

    public void setOnLayerListener(OnLayerListener onLayerListener){
        mOnLayerListener = onLayerListener;
    }

    public LayerView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true returns this layout, so bind fills mThumbnailImg and
        // mDeleteImg, and it must run before the click listeners below are set.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_layer, this, true);
        ButterKnife.bind(mView);
        mDeleteImg.setOnClickListener(this);
        mThumbnailImg.setOnClickListener(this);
    }

    public void updateUI(View layerView, View cropView, Bitmap layerBitmap){
        mLayerView = layerView;
        mCropView = cropView;
        mThumbnailImg.setImageBitmap(layerBitmap);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.layer_thumbnail_img:
                // setOnLayerListener must be called before any click, and updateUI before it for
                // the views to be non-null; selection also passes along the delete icon.
                mOnLayerListener.onLayerSelected(mLayerView, mCropView, mDeleteImg);
                break;
            case R.id.layer_delete_img:
                mOnLayerListener.onDeleteLayer(mLayerView, mCropView);
                break;
            default:
                break;
        }
    }

    public interface OnLayerListener{
        void onLayerSelected(View layerView, View cropView, View deleteImg);
        void onDeleteLayer(View layer, View cropView);
    }
}
