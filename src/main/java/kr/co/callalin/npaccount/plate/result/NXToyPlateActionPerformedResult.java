package kr.co.callalin.npaccount.plate.result;

import kr.co.callalin.toy.api.result.NXToyResult;

/** What a plate menu item hands the game: result is the item's meta as a JSON string. */
public class NXToyPlateActionPerformedResult extends NXToyResult {
    public String result;

    public NXToyPlateActionPerformedResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
