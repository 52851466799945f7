/*
 * Holds a room's goods list as parsed from JSON. Each DataBean links an entry of the room to its
 * MerchantGoodsBean, which has the name, picture, link, price and source. Every class here is
 * Serializable, so the whole list serializes as one object.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/** The goods of a room; the one being explained now has {@code in_explanation} 1. */
public class LiveGoodsInfo implements Serializable {
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        public int id;
        /**
         * Only the value 1 has a defined meaning, so compare with 1.
         */
        public int in_explanation;
        public MerchantGoodsBean merchant_goods;

        public int getIn_explanation() { return in_explanation; }
        public MerchantGoodsBean getMerchant_goods() { return merchant_goods; }
    }

    public static class MerchantGoodsBean implements Serializable {
        public String goods_name;
        public String pict_url;
        public String redirect_url;
        /**
         * The price stays the String the server sends; parse it before doing any arithmetic.
         */
        public String after_coupon_price;
        /** 0 own, 1 Taobao, 2 JD, 3 Pinduoduo */
        public int source;

        public String getGoods_name() { return goods_name; }
        public String getPict_url() { return pict_url; }
        public String getRedirect_url() { return redirect_url; }
        public String getAfter_coupon_price() { return after_coupon_price; }
        public int getSource() { return source; }
    }
}
