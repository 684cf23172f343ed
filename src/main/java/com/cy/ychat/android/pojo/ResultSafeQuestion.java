/*
 * Serves two steps of password recovery: the first reply fills the three questions, and the second
 * fills disposableGuid. In each reply, the fields of the other step stay null.
 */
package com.cy.ychat.android.pojo;

/**
 * 安全问题：按手机号取回的三个问题；答对后返回设置新登录密码用的一次性 guid
 */
public class ResultSafeQuestion extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String question1;
        private String question2;
        private String question3;
        private String disposableGuid;

        public String getQuestion1() {
            return question1;
        }

        public String getQuestion2() {
            return question2;
        }

        public String getQuestion3() {
            return question3;
        }

        public String getDisposableGuid() {
            return disposableGuid;
        }
    }
}
