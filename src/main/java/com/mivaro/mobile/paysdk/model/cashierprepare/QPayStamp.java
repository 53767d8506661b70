/*
 * Models the quick-pay option from a JSON object: a usability flag, a checked string and a list of
 * bound cards. json2Bean reads the two scalars. When a cards array is present, it builds one inner
 * Card per array element, in array order, and each Card fills its own eight fields through its own
 * json2Bean. Card is a non-static inner class, so every Card keeps a hidden reference to the
 * QPayStamp that created it.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 快捷支付
 */
public class QPayStamp extends ModelBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean isUsable;
    private String checked;
    /**
     * Null until a JSON object with a cards key is read; an empty cards array gives an empty list
     * instead.
     */
    private List<Card> mCards;

    public QPayStamp(JSONObject json) {
        super(json);
    }

    public boolean isUsable() {
        return isUsable;
    }
    
    public String getChecked() {
        return checked;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<Card> getmCards() {
        return mCards;
    }
    
    /**
     * 
     * 快捷支付的bean对象
     */
    public class Card extends ModelBean  implements Serializable{

        private static final long serialVersionUID = 1L;
        
        private String authPK;
        private String bankRescId;
        private boolean isSameEppAndBank;
        private boolean isReqSmsCheck;
        private String endNum;
        private String bankName;
        private String type;
        private String typecn;
        
        public Card(JSONObject json) {
            super(json);
        }

        /**
         * @return 返回 authPK
         */
        public String getAuthPK() {
            return authPK;
        }

        /**
         * @return 返回 bankRescId
         */
        public String getBankRescId() {
            return bankRescId;
        }

        /**
         * @return 返回 isSameEppAndBank
         */
        public boolean isSameEppAndBank() {
            return isSameEppAndBank;
        }

        /**
         * @return 返回 isReqSmsCheck
         */
        public boolean isReqSmsCheck() {
            return isReqSmsCheck;
        }

        /**
         * @return 返回 endNum
         */
        public String getEndNum() {
            return endNum;
        }

        /**
         * @return 返回 bankName
         */
        public String getBankName() {
            return bankName;
        }

        /**
         * @return 返回 type
         */
        public String getType() {
            return type;
        }

        /**
         * @return 返回 typecn
         */
        public String getTypecn() {
            return typecn;
        }

        @Override
        protected void json2Bean(JSONObject json) {
            if(json.has("authPK")) {
                authPK = JsonUtils.getString(json, "authPK");
            }
            if(json.has("bankRescId")) {
                bankRescId = JsonUtils.getString(json, "bankRescId");
            }
            if(json.has("isSameEppAndBank")) {
                isSameEppAndBank = JsonUtils.getBoolean(json, "isSameEppAndBank");
            }
            if(json.has("isReqSmsCheck")) {
                isReqSmsCheck = JsonUtils.getBoolean(json, "isReqSmsCheck");
            }
            if(json.has("endNum")) {
                endNum = JsonUtils.getString(json, "endNum");
            }
            if(json.has("bankName")) {
                bankName = JsonUtils.getString(json, "bankName");
            }
            if(json.has("type")) {
                type = JsonUtils.getString(json, "type");
            }
            if(json.has("typecn")) {
                typecn = JsonUtils.getString(json, "typecn");
            }
        }
        /**
         * @param authPK 要设置的 authPK
         */
        public void setAuthPK(String authPK) {
            this.authPK = authPK;
        }

        /**
         * @param bankName 要设置的 bankName
         */
        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        /**
         * @param bankRescId 要设置的 bankRescId
         */
        public void setBankRescId(String bankRescId) {
            this.bankRescId = bankRescId;
        }

        /**
         * @param endNum 要设置的 endNum
         */
        public void setEndNum(String endNum) {
            this.endNum = endNum;
        }

        /**
         * @param isReqSmsCheck 要设置的 isReqSmsCheck
         */
        public void setReqSmsCheck(boolean isReqSmsCheck) {
            this.isReqSmsCheck = isReqSmsCheck;
        }

        /**
         * @param isSameEppAndBank 要设置的 isSameEppAndBank
         */
        public void setSameEppAndBank(boolean isSameEppAndBank) {
            this.isSameEppAndBank = isSameEppAndBank;
        }

        /**
         * @param type 要设置的 type
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * @param typecn 要设置的 typecn
         */
        public void setTypecn(String typecn) {
            this.typecn = typecn;
        }

    }
    
    @Override
    protected void json2Bean(JSONObject json) throws JSONException {
        if (json.has("isUsable")) {
            isUsable = JsonUtils.getBoolean(json, "isUsable");
        }
        if (json.has("checked")) {
            checked = JsonUtils.getString(json, "checked");
        }
        if (json.has("cards")) {
            JSONArray jarr = JsonUtils.getArray(json, "cards");
            // A fresh list replaces any earlier one on every read that has a cards key, so parsing
            // again does not append duplicates.
            mCards = new ArrayList<Card>();
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject object = jarr.getJSONObject(i);
                // Calling new Card here binds the card to this QPayStamp as its outer instance.
                Card card = new Card(object);
                mCards.add(card);
            }
        }
    }

    public void setUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * Stores the given list reference as is. Null is accepted and makes getmCards return null.
     */
    public void setmCards(List<Card> mCards) {
        this.mCards = mCards;
    }
        
     
 
}
