/*
 * Counts shows of the current slot of one placement; isLimitReached compares that count with the
 * slot's limit, and reports true when the slot no longer exists, which makes pickAd rotate.
 */
package com.misaza.sdk;

public class SlotShowRecord {
    public int slotId; //槽id
    public int showCount; //当前槽已展示广告数
    public SlotShowRecord(AdSlotConfig slot){
        slotId = slot.slotId;
        showCount = 1;
    }

    public boolean isLimitReached(AdPlacement pos){
        AdSlotConfig slot = pos.getSlot(slotId);
        if(slot == null) return true;
        return showCount >= slot.limit;
    }

    public SlotShowRecord(){

    }
}
