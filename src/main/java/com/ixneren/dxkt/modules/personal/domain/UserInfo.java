/*
 * Mirrors a reply with a "flag" code and a "data" object holding a discount count, an unread
 * message count and a nested user. Unlike User, the nested user keeps uid and study_time as
 * strings. No field has a setter or constructor here, so callers can only read the values.
 */
package com.ixneren.dxkt.modules.personal.domain;

public class UserInfo {
    private int flag;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int discount_num;
        /**
         * A count with default 0 when absent.
         */
        private int unread_message_count;
        private UserBean user;

        public int getDiscount_num() {
            return discount_num;
        }

        public int getUnread_message_count() {
            return unread_message_count;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            /**
             * Held as text here, while User holds the uid as an int.
             */
            private String uid;
            private String uname;
            private String headimg;
            private String email;
            private String phone;
            private String rank;
            private String study_time;

            public String getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getEmail() {
                return email;
            }

            public String getPhone() {
                return phone;
            }

            public String getRank() {
                return rank;
            }

            public String getStudy_time() {
                return study_time;
            }
        }
    }
}
