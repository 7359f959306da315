/*
 * Plain holder for one entry with a click string, an image string and an in_app flag, read and
 * written only through its getters and setters.
 */
package com.quabenix.yitan.entity;

public class AdsBean {

    private String click;
    private String img;
    private boolean in_app;

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The boolean getter keeps the underscore in its name, so it reads as isIn_app.
     */
    public boolean isIn_app() {
        return in_app;
    }

    public void setIn_app(boolean in_app) {
        this.in_app = in_app;
    }
}
