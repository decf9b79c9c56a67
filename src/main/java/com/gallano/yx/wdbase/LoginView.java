/*
 * A login layer inflated from a layout, with a background image, a login button and a progress
 * bar. These are public fields so the activity can attach the click listener. Three methods switch
 * among states: button only, spinner only, or both hidden. Both images are looked up by resource
 * name through ResUtil.
 */
package com.gallano.yx.wdbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mc.common.basics.utils.ResUtil;

public class LoginView extends FrameLayout {
    public ImageView bgIv;
    public ImageView loginBtn;
    public ProgressBar progressBar;

    public LoginView(Context context) {
        super(context);
        initView();
    }

    public LoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public LoginView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public void initView() {
        // With this as the root, the inflated views are attached into this FrameLayout and the
        // returned view is this, so the lookups below search those children.
        final View view = inflate(getContext(), R.layout.ui_base_game_login_view, this);

        bgIv = view.findViewById(R.id.mc_game_base_login_bg);
        loginBtn = view.findViewById(R.id.mc_game_base_login_btn);
        progressBar = view.findViewById(R.id.mc_game_base_login_progress);

        bgIv.setImageResource(ResUtil.drawable("mc_game_base_login_bg"));
        loginBtn.setImageResource(ResUtil.drawable("mc_game_base_login_btn"));
    }

    public void showProgress() {
        loginBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void loginSuccess() {
        loginBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void showLoginBtn() {
        loginBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
