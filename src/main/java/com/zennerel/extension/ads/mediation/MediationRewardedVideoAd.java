package com.zennerel.extension.ads.mediation;

/**
 * A rewarded video ad; it also reports the reward.
 */
public abstract class MediationRewardedVideoAd extends MediationAd<MediationRewardedVideoAd> {
}
