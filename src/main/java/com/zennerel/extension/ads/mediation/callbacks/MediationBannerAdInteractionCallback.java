/*
 * Interaction callback for banner ads, with nothing added to the base interface.
 */
package com.zennerel.extension.ads.mediation.callbacks;

public interface MediationBannerAdInteractionCallback extends MediationAdInteractionCallback {
}
