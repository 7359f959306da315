/*
 * Models a list of notifications. Each NotificationsBean carries numeric ids, a status and a type,
 * a created_at string and a DetailBean. DetailBean holds the content of one notification: a
 * message, a subject, a show_type, an option_hide flag, a select_desc text, a selected value and a
 * list of OptionsBean choices. Each choice is an option_id paired with its content. All three
 * nested classes are static, so each can be built without a MessageData instance.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class MessageData {

    private List<NotificationsBean> notifications;

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationsBean> notifications) {
        this.notifications = notifications;
    }

    /**
     * status and type are plain ints, and this class defines no meanings for their values.
     */
    public static class NotificationsBean {

        private int business_id;
        /**
         * created_at is stored as a string without parsing, so ordering by time means parsing it
         * first.
         */
        private String created_at;
        /**
         * detail stays null unless set, so code that reads its message or options needs a null
         * check first.
         */
        private DetailBean detail;
        private int extra_id;
        private int friend_id;
        private int id;
        private int status;
        private int type;
        private int user_id;

        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public int getExtra_id() {
            return extra_id;
        }

        public void setExtra_id(int extra_id) {
            this.extra_id = extra_id;
        }

        public int getFriend_id() {
            return friend_id;
        }

        public void setFriend_id(int friend_id) {
            this.friend_id = friend_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

    }

    /**
     * Declared directly inside MessageData, not inside NotificationsBean, so it is referenced as
     * MessageData.DetailBean.
     */
    public static class DetailBean {

        private String message;
        private int show_type;
        private String subject;
        private boolean option_hide;
        private String select_desc;
        /**
         * selected is a plain int kept apart from the options list. Nothing here ties it to an
         * option_id, so matching a selection to its option is left to the caller.
         */
        private int selected;
        private List<OptionsBean> options;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public boolean isOption_hide() {
            return option_hide;
        }

        public void setOption_hide(boolean option_hide) {
            this.option_hide = option_hide;
        }

        public String getSelect_desc() {
            return select_desc;
        }

        public void setSelect_desc(String select_desc) {
            this.select_desc = select_desc;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

    }

    /**
     * One selectable choice: option_id identifies it and option_content holds its text.
     */
    public static class OptionsBean {

        private String option_content;
        private int option_id;

        public String getOption_content() {
            return option_content;
        }

        public void setOption_content(String option_content) {
            this.option_content = option_content;
        }

        public int getOption_id() {
            return option_id;
        }

        public void setOption_id(int option_id) {
            this.option_id = option_id;
        }
    }
}
