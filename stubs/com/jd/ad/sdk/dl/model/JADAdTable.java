// Part of the JD ad SDK stand-in: the in-memory ad table (slot id -> price and material) that stands in for
// the ad service. Only the example or a test fills it; an unknown slot fails to load.
package com.jd.ad.sdk.dl.model;

import com.jd.ad.sdk.dl.addata.JADMaterialData;

import java.util.HashMap;
import java.util.Map;

public class JADAdTable implements IJADExtra {
    public static final int ERROR_NO_AD = 20001;

    private static final Map<String, JADAdTable> ADS = new HashMap<>();

    private final int price;
    public final JADMaterialData material;

    private JADAdTable(int price, JADMaterialData material) {
        this.price = price;
        this.material = material;
    }

    public static void put(String slotId, int price, JADMaterialData material) {
        ADS.put(slotId, new JADAdTable(price, material));
    }

    /** The ad of the slot, or null when the table has none. */
    public static JADAdTable get(JADSlot slot) { return ADS.get(slot.getSlotID()); }

    @Override
    public int getPrice() { return price; }
}
