/*
 * Holds one product line of the settlement page: name, price and quantity, all kept as strings. It
 * can be built from a parsed JSON object or passed as an Android Parcelable. writeToParcel writes
 * the three fields in a fixed order, and BalanceProductInfoCreator reads them back in that same
 * order, so the two must change together.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

/**
 * 结算页商品信息
 */
public class BalanceProductInfo implements Parcelable {
    /**
     * 商品名字
     */
    String goodsName;
    /**
     * 商品价格
     */
    String price;
    /**
     * 商品个数
     */
    String num;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The no-argument constructor leaves all three fields null; BalanceProductInfoCreator uses it
     * and then fills the fields from the Parcel.
     */
    public BalanceProductInfo() {
        super();
    }

    /**
     * Maps "productName", "itemPrice" and "quantity" onto the fields without parsing them; a
     * missing key leaves its field null.
     */
    public BalanceProductInfo(Map<String, JSONDataHolder> value) {
        if (value.containsKey("productName")) {
            setGoodsName(value.get("productName").getString());
        }
        if (value.containsKey("itemPrice")) {
            setPrice(value.get("itemPrice").getString());
        }
        if (value.containsKey("quantity")) {
            setNum(value.get("quantity").getString());
        }
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeString(price);
        dest.writeString(num);
    }

    public static final Creator<BalanceProductInfo> CREATOR = new BalanceProductInfoCreator();
}
