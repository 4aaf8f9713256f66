/*
 * Shows a splash screen that chooses between a first-launch path and a normal path. init reads a
 * private preference, and if no first-entrance value is stored it shows an agreement dialog whose
 * text (built by generateSp) has clickable agreement and policy titles. Otherwise it posts a
 * delayed message that opens MainActivity. Agreeing posts a delayed message that opens WelcomeAty
 * and stores the preference, so later launches take the normal path, while refusing just finishes.
 * All navigation goes through mHandler, whose pending messages onDestroy clears.
 */
package com.webapp.nongfuzhongpin.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.webapp.nongfuzhongpin.MainActivity;
import com.webapp.nongfuzhongpin.R;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the normal path opens MainActivity; the agreement path uses its
     * own 500 ms delay.
     */
    private static final long SPLASH_DELAY_MILLIS = 2000;
    /**
     * Message codes matched in handleMessage; their values only need to differ from each other.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    boolean First = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_guide);
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops a still-delayed GO_HOME or GO_GUIDE so a closed splash neither starts a screen nor
        // writes the preference afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        SharedPreferences preferences = this.getSharedPreferences("First", Context.MODE_PRIVATE);
        // Null when nothing has been stored yet; only goGuide writes this key.
        String isFirstEntrance = preferences.getString("FirstEntrance", null);
        // A missing or empty value means the user has not agreed yet, so the dialog is shown
        // instead of the timer.
        if (!First && TextUtils.isEmpty(isFirstEntrance)) {
            AgreementDialog dialog = new AgreementDialog(this, generateSp("亲，感谢您一直以来的信任！\n我们依据最新的监管要求更新了\n《用户协议》和《隐私政策》，特向" +
                    "您说明如下：\n1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n2.基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权；\n3.我们会采取业界先" +
                    "进的安全措施保护您的信息安全；\n4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n5.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道；"),
                    null,
                    "温馨提示");
            dialog.setBtName("同意","不同意")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_dialog_no:
                                    // Refusing closes the splash without storing anything, so the
                                    // dialog appears again on the next launch.
                                    finish();
                                    break;
                                case R.id.tv_dialog_ok:
                                    // The preference is not stored here but in goGuide when the
                                    // message arrives, so if the activity is destroyed within
                                    // these 500 ms the flag is never written.
                                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, 500);
                                    break;
                            }
                        }
                    })
                    .show();
        } else {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }

    }

    private void goHome() {
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        LoadingActivity.this.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(LoadingActivity.this, WelcomeAty.class);
        LoadingActivity.this.startActivity(intent);
        SharedPreferences settings = this.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Any non-empty value makes init skip the dialog next time; apply writes asynchronously.
        editor.putString("FirstEntrance", "FirstEntrance");
        editor.apply();
        finish();
    }

    /**
     * Wraps the dialog text and attaches one clickable span to each occurrence of each bracketed
     * title, opening UserAgreement or PrivacyPolicy. Each loop resumes its search at the end of
     * the last match, so repeated titles all get spans, and it stops when indexOf returns -1. For
     * example, a title found at index 20 gives end 26, since the title is six characters, and the
     * next search starts at 26.
     */
    private SpannableString generateSp(String str) {
        SpannableString sp = new SpannableString(str);
        int i = 0;
        while (true) {
            int start = str.indexOf("《用户协议》", i);
            if (start > -1) {
                int end = start + "《用户协议》".length();
                i = end;
                ClickableSpan clickableSpan = new QMUITouchableSpan(getResources()
                        .getColor(R.color.colorFont_0098FA),
                        getResources().getColor(R.color.colorFont_0098FA),
                        getResources().getColor(R.color.colorWhite),
                        getResources().getColor(R.color.colorWhite)) {
                    @Override
                    public void onSpanClick(View view) {
                        Intent intent = new Intent(LoadingActivity.this, UserAgreement.class);
                        LoadingActivity.this.startActivity(intent);
                    }
                };
                // The span covers exactly the title, brackets included.
                sp.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // No further occurrence; a title absent from the text simply gets no span.
                break;
            }
        }

        // A separate index, so the second title is searched from the start of the text again.
        int m = 0;
        while (true) {
            int start = str.indexOf("《隐私政策》", m);
            if (start > -1) {
                int end = start + "《隐私政策》".length();
                m = end;
                ClickableSpan clickableSpan = new QMUITouchableSpan(getResources()
                        .getColor(R.color.colorFont_0098FA),
                        getResources().getColor(R.color.colorFont_0098FA),
                        getResources().getColor(R.color.colorWhite),
                        getResources().getColor(R.color.colorWhite)) {
                    @Override
                    public void onSpanClick(View view) {
                        Intent intent = new Intent(LoadingActivity.this, PrivacyPolicy.class);
                        LoadingActivity.this.startActivity(intent);
                    }
                };
                sp.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }

        return sp;
    }
}
