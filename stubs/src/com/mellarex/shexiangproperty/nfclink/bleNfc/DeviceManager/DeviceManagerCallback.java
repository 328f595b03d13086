// Stand-in for the BLE NFC reader SDK's DeviceManagerCallback: what the reader reports.
package com.mellarex.shexiangproperty.nfclink.bleNfc.DeviceManager;

public class DeviceManagerCallback {

    public void onReceiveConnectBtDevice(boolean blnIsConnectSuc) {
    }

    public void onReceiveDisConnectDevice(boolean blnIsDisConnect) {
    }

    public void onReceiveConnectionStatus(boolean blnIsConnection) {
    }

    public void onReceiveInitCiphy(boolean blnIsSuc) {
    }

    public void onReceiveDeviceAuth(byte[] authData) {
    }

    /**
     * A card entered the field during automatic search: its type (6 = Ntag21x), UID and ATS.
     */
    public void onReceiveRfnSearchCard(boolean blnIsSus, int cardType, byte[] bytCardSn, byte[] bytCarATS) {
    }

    public void onReceiveRfmSentApduCmd(byte[] apduResponse) {
    }

    public void onReceiveRfmClose(boolean blnIsCloseSuc) {
    }

    public void onReceiveButtonEnter(byte keyValue) {
    }
}
