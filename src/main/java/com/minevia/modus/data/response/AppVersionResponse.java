/*
 * Holds one AppVersion on top of whatever Response carries, read and written through a plain
 * getter and setter.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.AppVersion;

public class AppVersionResponse extends Response{

    AppVersion appVersion;


    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }
}
