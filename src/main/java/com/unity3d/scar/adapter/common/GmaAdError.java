/*
 * Builds ad errors whose category is a GMAEvent, through one static factory per failure case.
 * Placement-based factories pass the placement id, the request id and the message as error
 * arguments, in that order. The signals factory passes only the message. The unsupported factory
 * passes no arguments at all, and getDomain returns a fixed domain string.
 */
package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

public class GmaAdError extends BaseAdError {
    public GmaAdError(GMAEvent errorCategory, String errorMessage, Object... errorArguments) {
        super(errorCategory, errorMessage, errorArguments);
    }

    /**
     * This constructor leaves the description null; only the arguments carry details.
     */
    public GmaAdError(GMAEvent errorCategory, Object... errorArguments) {
        super(errorCategory, null, errorArguments);
    }

    public static GmaAdError adNotLoadedError(AdPlacement mPlacement) {
        // For a placement with id "p1" the message is "Cannot show ad that is not loaded for
        // placement p1".
        String errorMessage = String.format("Cannot show ad that is not loaded for placement %s", mPlacement.getPlacementId());

        return new GmaAdError(GMAEvent.AD_NOT_LOADED_ERROR, errorMessage, mPlacement.getPlacementId(), mPlacement.getAdRequestId(), errorMessage);
    }

    public static GmaAdError scarUnsupportedError(String errorMessage) {
        // The message becomes the description only, so getErrorArguments returns an empty array.
        return new GmaAdError(GMAEvent.SCAR_UNSUPPORTED, errorMessage);
    }

    public static GmaAdError internalLoadError(AdPlacement mPlacement, String errorMessage) {
        return new GmaAdError(GMAEvent.INTERNAL_LOAD_ERROR, errorMessage, mPlacement.getPlacementId(), mPlacement.getAdRequestId(), errorMessage);
    }

    public static GmaAdError internalShowError(AdPlacement mPlacement, String errorMessage) {
        return new GmaAdError(GMAEvent.INTERNAL_SHOW_ERROR, errorMessage, mPlacement.getPlacementId(), mPlacement.getAdRequestId(), errorMessage);
    }

    public static GmaAdError internalSignalsError(String errorMessage) {
        // Unlike the placement factories, the arguments hold just the message.
        return new GmaAdError(GMAEvent.INTERNAL_SIGNALS_ERROR, errorMessage, errorMessage);
    }

    public static GmaAdError noAdError(String placementId, String placementAdRequestId, String errorMessage){
        return new GmaAdError(GMAEvent.NO_AD_ERROR, errorMessage, placementId, placementAdRequestId, errorMessage);
    }
    
    @Override
    public String getDomain() {
        return "GMA";
    }
}
