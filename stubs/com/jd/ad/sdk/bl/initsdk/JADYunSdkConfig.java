// Stand-in for the JD ad SDK's init config and its builder.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    private String appId;
    private boolean enableLog;
    private JADPrivateController privateController;
    private boolean supportMultiProcess;

    public String getAppId() { return appId; }

    public JADPrivateController getPrivateController() { return privateController; }

    public boolean isSupportMultiProcess() { return supportMultiProcess; }

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public JADYunSdkConfig build() { return config; }
    }
}
