// Stand-in for the BLE NFC reader SDK's Ntag21x card (NTAG213/215/216 tag): the tag the reader
// found, known by its UID.
package com.mellarex.shexiangproperty.nfclink.bleNfc.card;

import com.mellarex.shexiangproperty.nfclink.bleNfc.Tool.StringTool;

public class Ntag21x {

    /**
     * Card type the reader reports for an Ntag21x in onReceiveRfnSearchCard.
     */
    public static final int CARD_TYPE = 6;

    private final byte[] mUid;

    public Ntag21x(byte[] uid) {
        mUid = uid;
    }

    public byte[] getUid() {
        return mUid;
    }

    /**
     * The UID as lowercase hex, e.g. "04a1b2c3d4e5f6".
     */
    public String uidToString() {
        return StringTool.byteHexToSting(mUid);
    }
}
