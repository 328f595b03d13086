// Stand-in for the receipt printer maker's SDK (com.ixrorex.printer): the printer's state bits.
package com.ixrorex.printer;

public class PrinterInfo {

    private byte mState;
    private byte mVoltage;
    private byte mTemperature;
    private byte mPaper;

    public void setState(byte state) {
        mState = state;
    }

    public void setVoltage(byte voltage) {
        mVoltage = voltage;
    }

    public void setTemperature(byte temperature) {
        mTemperature = temperature;
    }

    public void setPaper(byte paper) {
        mPaper = paper;
    }
}
