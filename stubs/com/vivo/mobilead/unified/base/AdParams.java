// Stand-in for the VIVO ad SDK (not the SDK): the position id and the settings of one ad request.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;
    public int refreshIntervalSeconds;
    public int videoPolicy;
    public int nativeExpressWidth;
    public int fetchTimeout;
    public int splashOrientation;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String posId) {
            params = new AdParams(posId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            params.videoPolicy = policy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            params.fetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
