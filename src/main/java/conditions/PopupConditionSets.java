package conditions;

import com.calvatec.app.util.PopupConditions;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the list of conditions a popup position is checked against (PopupManager.showPopupView).
 */
public final class PopupConditionSets {
    private PopupConditionSets() {
    }

    public static List<PopupConditions> of(PopupConditions... conditions) {
        return Arrays.asList(conditions);
    }
}
