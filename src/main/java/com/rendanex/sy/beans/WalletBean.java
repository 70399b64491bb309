/*
 * Holds a user's wallet figures as plain ints, along with a list of tickets. It derives only one
 * value from them: how many tickets have state 0.
 */
package com.rendanex.sy.beans;

import java.util.List;

public class WalletBean {

    /**
     * 现金余额
     */
    private int balance;
    private int credit;
    private int balanceId;

    /**
     * 厂商余额
     */
    private int cashCardBalance;

    private int cashCardId;

    private List<TickInfo> userTicketPojos;

    public int getCashCardBalance() {
        return cashCardBalance;
    }

    /**
     * Counts the tickets whose state is 0, and a null list gives 0. For example, states 0, 1 and 0
     * give 2, and tickets with any other state are not counted.
     */
    public int getTickNum() {
        if (userTicketPojos == null) return 0;

        int res = 0;
        for (TickInfo tickInfo : userTicketPojos) {
            if (tickInfo.state == 0) {
                res++;
            }
        }

        return res;
    }

    public void setCashCardBalance(int cashCardBalance) {
        this.cashCardBalance = cashCardBalance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCashCardId() {
        return cashCardId;
    }

    public void setCashCardId(int cashCardId) {
        this.cashCardId = cashCardId;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(int balanceId) {
        this.balanceId = balanceId;
    }

    public List<TickInfo> getUserTicketPojos() {
        return userTicketPojos;
    }

    public void setUserTicketPojos(List<TickInfo> userTicketPojos) {
        this.userTicketPojos = userTicketPojos;
    }

    /**
     * getTickNum reads state directly, which works because this class is nested inside WalletBean.
     */
    public static class TickInfo {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

}
