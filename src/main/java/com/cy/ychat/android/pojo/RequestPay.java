/*
 * Body for wallet calls: an amount, a pay method and password, a recipient user or group,
 * red-envelope type and count, a trading id, cashType, and Alipay or WeChat account details. Each
 * caller sets only the fields its call uses. The token comes from RequestBase.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 钱包相关请求：金额单位为分，payType 0 余额 1 支付宝 2 微信
 */
public class RequestPay extends RequestBase {

    /**
     * In fen, so 12.34 yuan is sent as 1234. A long keeps the amount exact without floating point.
     */
    private long money;
    /**
     * Write-only. If never set it stays 0, which the class comment maps to balance.
     */
    private int payType;
    private String payPassword;
    private String remark;
    private String toUserId;
    private String toGroupId;
    /**
     * Like count and cashType, an int that defaults to 0. Leaving it unset still sends a value,
     * unlike the String fields, which stay null.
     */
    private int redEnvelopeType;
    private int count;
    private String tradingId;
    private int cashType;
    private String disposableGuid;
    private String alipayAccount;
    private String alipayName;
    private String weixinAccount;
    private String weixinName;
    /**
     * Write-only, unlike the other WeChat fields, which also have getters.
     */
    private String weixinOpenId;

    public RequestPay(Context context) {
        super(context);
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }

    public int getRedEnvelopeType() {
        return redEnvelopeType;
    }

    public void setRedEnvelopeType(int redEnvelopeType) {
        this.redEnvelopeType = redEnvelopeType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTradingId() {
        return tradingId;
    }

    public void setTradingId(String tradingId) {
        this.tradingId = tradingId;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public String getDisposableGuid() {
        return disposableGuid;
    }

    public void setDisposableGuid(String disposableGuid) {
        this.disposableGuid = disposableGuid;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getWeixinAccount() {
        return weixinAccount;
    }

    public void setWeixinAccount(String weixinAccount) {
        this.weixinAccount = weixinAccount;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }
}
