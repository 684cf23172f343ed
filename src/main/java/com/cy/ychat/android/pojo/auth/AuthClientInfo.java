/*
 * Details of the requesting app: its icon, display name and a list of permission descriptions.
 * scopeList is null when the reply omits it.
 */
package com.cy.ychat.android.pojo.auth;

import java.util.List;

/**
 * 请求授权的第三方应用：scopeList 为要获得的权限说明
 */
public class AuthClientInfo {

    private String clientIcon;
    private String clientName;
    private List<String> scopeList;

    public String getClientIcon() {
        return clientIcon;
    }

    public String getClientName() {
        return clientName;
    }

    public List<String> getScopeList() {
        return scopeList;
    }
}
