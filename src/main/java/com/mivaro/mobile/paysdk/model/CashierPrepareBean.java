/*
 * Parses the cashier prepare response into order details, a list of Epp account user infos,
 * several stamp objects and security settings. Each part is built by handing its JSON sub-object
 * to that type's constructor. Order info is read first because the eppAccountStamp and
 * lingQianBaoStamp blocks depend on its order type. Keys that are absent leave their fields null.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.model.cashierprepare.BrokenMoneyStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.Security;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierPrepareBean extends ModelBean implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Like the other fields, these have no initialisers, so the values json2Bean sets while the
     * super constructor runs stay in place.
     */
    private OrderInfo orderInfo;
    private ArrayList<EppAccountInfo> eppAccountInfos;
    private EppAccountStamp eppAccountStamp;
    private BrokenMoneyStamp brokenMoneyStamp;
    private QPayStamp qpPayStamp;
    private Security security;

    public CashierPrepareBean() {}
    public CashierPrepareBean(JSONObject json) {
        super(json);
    }

    public BrokenMoneyStamp getBrokenMoneyStamp() {
        return brokenMoneyStamp;
    }

    public void setBrokenMoneyStamp(BrokenMoneyStamp brokenMoneyStamp) {
        this.brokenMoneyStamp = brokenMoneyStamp;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public QPayStamp getQpPayStamp() {
        return qpPayStamp;
    }

    public void setQpPayStamp(QPayStamp qpPayStamp) {
        this.qpPayStamp = qpPayStamp;
    }

    public EppAccountStamp getEppAccountStamp() {
        return eppAccountStamp;
    }

    public void setEppAccountStamp(EppAccountStamp eppAccountStamp) {
        this.eppAccountStamp = eppAccountStamp;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<EppAccountInfo> getEppAccountInfos() {
        return eppAccountInfos;
    }

    public void setEppAccountInfos(ArrayList<EppAccountInfo> eppAccountInfos) {
        this.eppAccountInfos = eppAccountInfos;
    }

    @Override
    protected void json2Bean(JSONObject json) throws JSONException{
        if(json.has("orderInfo")) {
            JSONObject jsonOrderInfo = JsonUtils.getObject(json, "orderInfo");
            // A null orderInfo object leaves orderInfo null, which in turn skips both stamp blocks
            // below.
            if (jsonOrderInfo != null) {
                setOrderInfo(new OrderInfo(jsonOrderInfo));
            }
        }
        if(json.has("eppAccountUserInfoList")) {
            ArrayList<EppAccountInfo> eppAccountInfoLists = new ArrayList<EppAccountInfo>();
            // The list is attached before it is filled, so a present key always gives a non-null
            // list, even when the array is null or empty. If an element is not an object, the
            // JSONException stops parsing and the entries read so far are kept.
            setEppAccountInfos(eppAccountInfoLists);
            JSONArray jsonArray = JsonUtils.getArray(json, "eppAccountUserInfoList");
            if(jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EppAccountInfo eppAccountInfo = new EppAccountInfo(jsonArray.getJSONObject(i));
                    eppAccountInfoLists.add(eppAccountInfo);
                }
            }
        }
        // The two stamps are read only for order type "00"; for any other type, or when orderInfo
        // is missing, they stay null even if their keys are present.
        if(getOrderInfo() != null && "00".equals(getOrderInfo().getOrderType())){
            if(json.has("eppAccountStamp")) {
                JSONObject eppAccountStampJson = JsonUtils.getObject(json, "eppAccountStamp");
                EppAccountStamp eppAccountStamp = new EppAccountStamp(eppAccountStampJson);
                setEppAccountStamp(eppAccountStamp);
            }
            if(json.has("lingQianBaoStamp")) {
                JSONObject brokenMoneyJson = JsonUtils.getObject(json, "lingQianBaoStamp");
                BrokenMoneyStamp brokenMoneyStamp = new BrokenMoneyStamp(brokenMoneyJson);
                setBrokenMoneyStamp(brokenMoneyStamp);
            }
        }
        // qpayStamp and security are read whatever the order type.
        if(json.has("qpayStamp")) {
            JSONObject jsonQPayStamp = JsonUtils.getObject(json, "qpayStamp");
            QPayStamp qpPay = new QPayStamp(jsonQPayStamp);
            setQpPayStamp(qpPay);
        }
        if(json.has("security")) {
            JSONObject jsonSecurity = JsonUtils.getObject(json, "security");
            Security security = new Security(jsonSecurity);
            setSecurity(security);
        }
    }
}
