/*
 * Screen that shows one string resource in a plain TextView built in code, and subclasses change
 * the text by overriding text().
 */
package com.webapp.nongfuzhongpin.guide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.webapp.nongfuzhongpin.R;

public class UserAgreement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(text());
        setContentView(view);
    }

    /**
     * Read once in onCreate, and overriding it is how PrivacyPolicy swaps the text.
     */
    protected int text() {
        return R.string.user_agreement;
    }
}
