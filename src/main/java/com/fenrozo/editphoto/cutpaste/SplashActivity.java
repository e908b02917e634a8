/*
 * Start screen with four buttons: open the editor, open the album, rate the app, or view the
 * privacy page. initView loads native express ads and an interstitial before it wires the click
 * handlers, so the interstitial has time to load before the user taps Open. The back key does not
 * close the screen directly. It shows an ExitDialog with this activity as its listener, and only
 * that dialog's OK button reaches onExitApp, which finishes the activity.
 */
package com.fenrozo.editphoto.cutpaste;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrozo.editphoto.cutpaste.base.BaseActivity;
import com.fenrozo.editphoto.cutpaste.ui.dialog.ExitDialog;
import com.fenrozo.editphoto.cutpaste.utils.Utils;

public class SplashActivity extends BaseActivity implements View.OnClickListener, ExitDialog.OnExitListener {

    private InterstitialAd mInterstitialAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        loadNativeExpressAds();
        // The interstitial is created and loaded once per activity and is shown on a later tap,
        // not here.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        findViewById(R.id.splash_open).setOnClickListener(this);
        findViewById(R.id.splash_album).setOnClickListener(this);
        findViewById(R.id.splash_rate).setOnClickListener(this);
        findViewById(R.id.splash_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_open:
                // MainActivity starts first, and the ad is then shown on top of it. If loading has
                // not finished, the user goes straight to the editor with no ad.
                openMainActivity();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.splash_album:
                Utils.openMyAlbum(this);
                break;
            case R.id.splash_rate:
                rateApp();
                break;
            case R.id.splash_privacy:
                showPrivacy();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This activity is both the dialog's context and its exit listener, so confirming the
            // dialog calls onExitApp below.
            ExitDialog exitDialog = new ExitDialog(this, this);
            exitDialog.show();
            // Consume the back key so the activity stays open behind the exit dialog
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens this package's store listing through the market URI scheme.
        intent.setData(Uri.parse("market://details?id=com.fenrozo.editphoto.cutpaste"));
        startActivity(intent);
    }

    private void showPrivacy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/view/privacy"));
        startActivity(browserIntent);
    }

    @Override
    public void onExitApp() {
        // Reached only from the ExitDialog OK button after a back press.
        finish();
    }
}
