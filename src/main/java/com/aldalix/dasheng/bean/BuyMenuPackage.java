/*
 * Wrapper whose content bundles three independent parts: a DSChapterInfoBean chapter, a
 * UserInfoMenu with two string values, and a list of BuyMenuBean entries. Each part is null until
 * set, so callers must check each one separately.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;

import java.util.List;

public class BuyMenuPackage extends BaseBean {

    private BuyMenuContentBean content;

    public BuyMenuContentBean getContent() {
        return content;
    }

    public void setContent(BuyMenuContentBean content) {
        this.content = content;
    }

    public static class BuyMenuContentBean {

        private DSChapterInfoBean chapter;
        private UserInfoMenu user;
        /**
         * The list is stored as given, so entry order is kept, and an empty list and a null list
         * remain two distinct states.
         */
        private List<BuyMenuBean> menu;

        public DSChapterInfoBean getChapter() {
            return chapter;
        }

        public void setChapter(DSChapterInfoBean chapter) {
            this.chapter = chapter;
        }

        public UserInfoMenu getUser() {
            return user;
        }

        public void setUser(UserInfoMenu user) {
            this.user = user;
        }

        public List<BuyMenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<BuyMenuBean> menu) {
            this.menu = menu;
        }

        public static class UserInfoMenu {
            /**
             * amount and coupons are strings, unlike the int prices in BuyMenuBean, so comparing
             * them with a price requires parsing first.
             */
            String amount;
            String coupons;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCoupons() {
                return coupons;
            }

            public void setCoupons(String coupons) {
                this.coupons = coupons;
            }
        }
    }
}
