/*
 * Keeps four settings as strings, among them ad_switch, trial_days and trial_switch, plus two
 * AdsBean lists of the same types as the ads and ads_index lists in Configs. Values are stored as
 * given, and no field is parsed or validated here.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class LocalConfig {

    private String ad_switch;
    private String privacy;
    /**
     * trial_days is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String trial_days;
    private String trial_switch;

    private List<AdsBean> ads;
    private List<AdsBean> ads_index;


    public String getAd_switch() {
        return ad_switch;
    }

    public void setAd_switch(String ad_switch) {
        this.ad_switch = ad_switch;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<AdsBean> getAds_index() {
        return ads_index;
    }

    public void setAds_index(List<AdsBean> ads_index) {
        this.ads_index = ads_index;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getTrial_days() {
        return trial_days;
    }

    public void setTrial_days(String trial_days) {
        this.trial_days = trial_days;
    }

    public String getTrial_switch() {
        return trial_switch;
    }

    public void setTrial_switch(String trial_switch) {
        this.trial_switch = trial_switch;
    }

}
