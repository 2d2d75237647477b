// Stand-in for the JD ad SDK's ad slot.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final String slotID;

    public JADSlot(String slotID) { this.slotID = slotID; }

    public String getSlotID() { return slotID; }
}
