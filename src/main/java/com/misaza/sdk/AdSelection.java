/*
 * Pairs a placement with the slot chosen from it, plus a count that decides whether a failure may
 * move on to the next slot.
 */
package com.misaza.sdk;

public class AdSelection {
    public AdPlacement placement;
    public AdSlotConfig slot;
    //大于0时失败可转到下一个槽，转过去的为0
    public int count;

    public AdSelection(AdPlacement placement, AdSlotConfig slot, int count) {
        this.placement = placement;
        this.slot = slot;
        this.count = count;
    }
}
