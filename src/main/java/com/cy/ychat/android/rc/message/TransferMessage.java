/*
 * Message content for a money transfer: transaction id, remark, amount and a status code. The
 * status can be changed later with setTransferType and stored with CommonOperation.updateMessage.
 * toString renders the amount through FormatString.formatMoney and adds a status suffix. The
 * parcel pair keeps the amount as a long in third place.
 */
package com.cy.ychat.android.rc.message;

import android.os.Parcel;

import com.cy.ychat.android.common.FormatString;

import io.rong.imlib.model.MessageContent;

/**
 * 转账消息
 */
public class TransferMessage extends MessageContent {

    private String transferId;      // 转账交易id
    private String remark;
    private long money;             // 分
    private String transferType;    // 1 已转出待收款，2 已收款，3 已退还

    public static TransferMessage obtain(String transferId, String remark, long money, String transferType) {
        TransferMessage message = new TransferMessage();
        message.transferId = transferId;
        message.remark = remark;
        message.money = money;
        message.transferType = transferType;
        return message;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getRemark() {
        return remark;
    }

    public long getMoney() {
        return money;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    @Override
    public String toString() {
        // Only "2" and "3" add a suffix; status "1" or any other value shows none. For example,
        // remark "rent" with status "3" renders "[转账]¥", then the formatted amount, then "
        // rent（已退还）".
        String state = "2".equals(transferType) ? "（已收钱）" : "3".equals(transferType) ? "（已退还）" : "";
        return "[转账]¥" + FormatString.formatMoney(money) + (remark == null ? "" : " " + remark) + state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transferId);
        dest.writeString(remark);
        // Written as a long, so the amount in fen is kept exactly. createFromParcel must read it
        // with readLong in the same position.
        dest.writeLong(money);
        dest.writeString(transferType);
    }

    public static final Creator<TransferMessage> CREATOR = new Creator<TransferMessage>() {
        @Override
        public TransferMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString(), source.readLong(), source.readString());
        }

        @Override
        public TransferMessage[] newArray(int size) {
            return new TransferMessage[size];
        }
    };
}
