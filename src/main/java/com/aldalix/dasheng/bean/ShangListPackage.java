/*
 * Lists the gifts a reader can give, held directly in content. Each gift has an id, a name, an
 * image address and a price.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 打赏礼物列表; price 是书币数
 */

public class ShangListPackage extends BaseBean {

    private List<ShangData> content;

    public List<ShangData> getContent() {
        return content;
    }

    public static class ShangData {
        private String id;
        private String name;
        private String imgurl;
        /**
         * The price is text, so parse it before comparing it with a balance such as
         * StoryRewardTopPackage's int amount.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getPrice() {
            return price;
        }
    }
}
