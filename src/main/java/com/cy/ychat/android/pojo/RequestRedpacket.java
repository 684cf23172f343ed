/*
 * Carries the id of the red envelope to claim; everything else in the request comes from
 * RequestBase, built from the given Context.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 领取红包
 */
public class RequestRedpacket extends RequestBase {

    private String redEnvelopeId;

    public RequestRedpacket(Context context) {
        super(context);
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }
}
