package com.xin.pay;

/** The outcome of a payment, posted on EventBus: state 0 = paid, anything else = not paid; msg is shown to the user. */
public class PayEventBusData {

    private int state;
    private String msg;

    public PayEventBusData() {
    }

    public PayEventBusData(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PayEventBusData{state=" + state + ", msg='" + msg + "'}";
    }
}
