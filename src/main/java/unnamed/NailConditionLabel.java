package unnamed;

import com.valritor.virgonails.ui.HealthRecordActivity;

import kotlin.jvm.functions.Function1;

/**
 * The name of a nail condition, from its index in the screen's condition list.
 */
public final class NailConditionLabel implements Function1<Integer, CharSequence> {
    private final HealthRecordActivity activity;

    public NailConditionLabel(HealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence invoke(Integer index) {
        return activity.arrNailCondition[index];
    }
}
