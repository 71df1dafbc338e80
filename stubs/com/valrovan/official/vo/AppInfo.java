/*
 * Stand-in for the official channel SDK's app settings.
 */
package com.valrovan.official.vo;

public class AppInfo {
    private String appId;
    private String appSeceret;
    private String adVer;
    private String host;
    private String language;
    private boolean cloundGame;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSeceret() {
        return appSeceret;
    }

    public void setAppSeceret(String appSeceret) {
        this.appSeceret = appSeceret;
    }

    public void setAdVer(String adVer) {
        this.adVer = adVer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setClound_game(boolean cloundGame) {
        this.cloundGame = cloundGame;
    }
}
