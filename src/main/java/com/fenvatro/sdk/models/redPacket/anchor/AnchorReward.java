package com.fenvatro.sdk.models.redPacket.anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * One reward kind an anchor sends (type 1 newlyweds, 2 active, 3 senior), its amount gears and
 * the countdown times (seconds) to choose from.
 */
public class AnchorReward {
    private int type;
    private String name;
    private List<AnchorRewardGear> gears = new ArrayList<>();
    private List<Integer> times = new ArrayList<>();

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<AnchorRewardGear> getGears() {
        return gears;
    }

    public List<Integer> getTimes() {
        return times;
    }

    @Override
    public String toString() {
        return "AnchorReward{type=" + type + ", name=" + name + ", gears=" + gears + "}";
    }
}
