/*
 * Groups configuration values: a refund flag, download link and latest version strings, three int
 * settings, an update notice, a payment app id, a Trajectory list and two AdsBean lists. Each
 * value is a plain field behind a getter and setter. Ints default to 0 and objects to null until
 * set. toString formats most of the fields for logging.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class Configs {


    private boolean refund;
    private String download_url;
    private String latest_version;
    /**
     * minimum_position_time, must_report_time and offset_m are plain ints with no unit or range
     * checks here, and an unset value reads as 0.
     */
    private int minimum_position_time;
    private int must_report_time;
    private int offset_m;
    private String update_notice;
    private String wechat_pay_appid;
    private List<Trajectory> trajectory;
    private List<AdsBean> ads;
    private List<AdsBean> ads_index;

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }


    public List<AdsBean> getAds_index() {
        return ads_index;
    }

    public void setAds_index(List<AdsBean> ads_index) {
        this.ads_index = ads_index;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public int getMinimum_position_time() {
        return minimum_position_time;
    }

    public void setMinimum_position_time(int minimum_position_time) {
        this.minimum_position_time = minimum_position_time;
    }

    public int getMust_report_time() {
        return must_report_time;
    }

    public void setMust_report_time(int must_report_time) {
        this.must_report_time = must_report_time;
    }

    public int getOffset_m() {
        return offset_m;
    }

    public void setOffset_m(int offset_m) {
        this.offset_m = offset_m;
    }

    public String getUpdate_notice() {
        return update_notice;
    }

    public void setUpdate_notice(String update_notice) {
        this.update_notice = update_notice;
    }

    public String getWechat_pay_appid() {
        return wechat_pay_appid;
    }

    public void setWechat_pay_appid(String wechat_pay_appid) {
        this.wechat_pay_appid = wechat_pay_appid;
    }

    public List<Trajectory> getTrajectory() {
        return trajectory;
    }

    public void setTrajectory(List<Trajectory> trajectory) {
        this.trajectory = trajectory;
    }

    /**
     * Leaves out refund, ads and ads_index, so printed output does not show those three fields.
     * trajectory is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "Configs{" +
                "download_url='" + download_url + '\'' +
                ", latest_version='" + latest_version + '\'' +
                ", minimum_position_time=" + minimum_position_time +
                ", must_report_time=" + must_report_time +
                ", offset_m=" + offset_m +
                ", update_notice='" + update_notice + '\'' +
                ", wechat_pay_appid='" + wechat_pay_appid + '\'' +
                ", trajectory=" + trajectory +
                '}';
    }
}
