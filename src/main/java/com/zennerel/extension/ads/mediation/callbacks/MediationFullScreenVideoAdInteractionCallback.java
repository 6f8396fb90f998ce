/*
 * Interaction callback for full-screen video ads, with nothing added to the base interface.
 */
package com.zennerel.extension.ads.mediation.callbacks;

public interface MediationFullScreenVideoAdInteractionCallback extends MediationAdInteractionCallback {
}
