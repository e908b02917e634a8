package com.fenrozo.editphoto.cutpaste.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.fenrozo.editphoto.cutpaste.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Sets the layout from getLayoutId(), binds the @Bind fields, then calls initView().
 */
public abstract class BaseActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Loads the native ad slot of the splash layout.
     */
    protected void loadNativeExpressAds() {
        NativeExpressAdView adView = findViewById(R.id.splash_native_ad);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
