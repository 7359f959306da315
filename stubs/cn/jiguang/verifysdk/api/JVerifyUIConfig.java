// Plain stand-in for the unavailable JVerification SDK (cn.jiguang.verifysdk), written from the
// app's calls.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;

/**
 * Layout of the one-tap auth page. The stand-in never shows that page, so the Builder's setters
 * only keep the chain going; the values are not kept.
 */
public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {

        public Builder setStatusBarColorWithNav(boolean withNav) {
            return this;
        }

        public Builder setStatusBarDarkMode(boolean dark) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setPrivacyText(String begin, String separator1, String separator2, String end) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setLoadingView(View view, Animation animation) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
