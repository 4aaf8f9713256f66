/*
 * Reuses the user agreement screen but shows the privacy policy string instead.
 */
package com.webapp.nongfuzhongpin.guide;

import com.webapp.nongfuzhongpin.R;

public class PrivacyPolicy extends UserAgreement {

    @Override
    protected int text() {
        return R.string.privacy_policy;
    }
}
