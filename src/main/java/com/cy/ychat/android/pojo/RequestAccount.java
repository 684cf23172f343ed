/*
 * One request body shared by the account operations: registration, login, verification codes,
 * login and pay passwords, and security questions. Each call site sets only the fields its
 * operation needs and leaves the rest null. The token comes from RequestBase when the object is
 * built. Many fields here have setters but no getters.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 账号相关请求：注册、登录、验证码、登录密码、支付密码、密保问题
 */
public class RequestAccount extends RequestBase {

    private String mobilePhone;
    private String password;
    private String verificationCode;
    private String type;
    private String purpose;
    private String oldPassword;
    private String newPassword;
    /**
     * Login and pay passwords are separate fields, so one request can carry both.
     */
    private String loginPassword;
    private String payPassword;
    private String disposableGuid;
    /**
     * Three numbered question and answer pairs; each answer goes with the question of the same
     * number.
     */
    private String question1;
    private String answer1;
    private String question2;
    private String answer2;
    private String question3;
    private String answer3;

    /**
     * Needs a Context because RequestBase reads the stored token during construction.
     */
    public RequestAccount(Context context) {
        super(context);
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getDisposableGuid() {
        return disposableGuid;
    }

    public void setDisposableGuid(String disposableGuid) {
        this.disposableGuid = disposableGuid;
    }

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public void setQuestion3(String question3) {
        this.question3 = question3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }
}
