/*
 * Extends BaseResult with three amount strings and a nested list of fund data. CompanyIds holds a
 * list of CompanyId. Each CompanyId has a product id, a fund name and a list of SevenDayBenefit
 * date/benefit pairs. Nothing here is Parcelable, and the nested classes use plain public fields
 * with no accessors.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.model;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.BaseResult;

import java.util.List;

public class MoneyResult extends BaseResult{
    private String balanceFundAmount;//钱包余额
    private String yesterdayAmount;//昨日收益
    private String incomeAmount;//累计收益
    /**
     * Three levels deep: CompanyIds → CompanyId list → SevenDayBenefit list.
     */
    private List<CompanyIds> companyIds;

    public void setBalanceFundAmount(String balanceFundAmount){
        this.balanceFundAmount = balanceFundAmount;
    }
    public String getBalanceFundAmount(){
        return this.balanceFundAmount;
    }
    public void setYesterdayAmount(String yesterdayAmount){
        this.yesterdayAmount = yesterdayAmount;
    }
    public String getYesterdayAmount(){
        return this.yesterdayAmount;
    }
    public void setIncomeAmount(String incomeAmount){
        this.incomeAmount = incomeAmount;
    }
    public String getIncomeAmount(){
        return this.incomeAmount;
    }
    public void setCompanyIds(List<CompanyIds> companyIds){
        this.companyIds = companyIds;
    }
    public List<CompanyIds> getCompanyIds(){
        return this.companyIds;
    }

    /**
     * The field named sevenDayBenefits holds CompanyId items; the SevenDayBenefit entries sit one
     * level lower, in CompanyId.benefit.
     */
    public static class CompanyIds {
        public List<CompanyId> sevenDayBenefits;
    }

    public static class CompanyId {
        public String productId;
        public String fundName;
        public List<SevenDayBenefit> benefit;
    }

    /**
     * Both date and benefit are strings and are not parsed here.
     */
    public static class SevenDayBenefit {
        public String date;
        public String benefit;
    }
}
