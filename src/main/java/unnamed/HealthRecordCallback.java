/*
 * Fills a health-record form screen from a ClientRecord returned by an API call, and hides the
 * loading indicator when the call finishes. onSuccess reads the nested HealthRecord. For each
 * question with a detail field it sets the switch, fills the text, shows or hides the detail
 * layout to match the switch, and then attaches a listener that keeps that layout in step. Numeric
 * answers are written back into index fields on the activity; the pregnancy and diabetes values
 * change from 1-based to 0-based before they pick a label. A signature path, when present, starts
 * a Glide bitmap load against the API host; otherwise the activity's signed flag is cleared.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.switchmaterial.SwitchMaterial;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.io.model.ClientRecord;
import com.valritor.virgonails.io.model.HealthRecord;
import com.valritor.virgonails.ui.HealthRecordActivity;

import java.net.URI;
import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Binds the API callback to one HealthRecordActivity; every view lookup and state write in
 * onSuccess goes through that activity.
 */
public final class HealthRecordCallback extends ApiCallback<ClientRecord> {
    /**
     * Kept here as well as passed to the base class, because onSuccess and onFinish read it
     * directly.
     */
    public final HealthRecordActivity activity;
    public HealthRecordCallback(HealthRecordActivity healthRecordActivity, Retrofit retrofit) {
        super(healthRecordActivity, retrofit);
        this.activity = healthRecordActivity;
    }

    /**
     * Does nothing when data or its health record is null, so the form keeps whatever it showed
     * before.
     */
    @Override
    public final void onSuccess(ClientRecord data, Response response) {
        try {
            HealthRecord healthRecord;
            // Because healthRecord is assigned inside the condition, it is read only after data is
            // known to be non-null.
            if (data != null && (healthRecord = data.getHealthRecord()) != null) {
                HealthRecordActivity healthRecordActivity = this.activity;
                // Each Boolean answer maps null to false, so an unanswered question shows an
                // unchecked switch.
                Boolean nailTreatment = healthRecord.getNailTreatment();
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.nail_treatment)).setChecked(nailTreatment != null ? nailTreatment.booleanValue() : false);
                Boolean recentOperation = healthRecord.getRecentOperation();
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.recent_operation)).setChecked(recentOperation != null ? recentOperation.booleanValue() : false);
                EditText recentOperationField = (EditText) healthRecordActivity.findCachedView(ViewIds.etRecentOperation);
                String recentOperationSpecify = healthRecord.getRecentOperationSpecify();
                // A missing detail text becomes an empty string, which also clears any text left
                // in the field from earlier.
                if (recentOperationSpecify == null) {
                    recentOperationSpecify = "";
                }
                recentOperationField.setText(recentOperationSpecify);
                TextInputLayout recentOperationLayout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.til_recent_operation);
                // Fails fast, naming the view, if the lookup returned null, before any visibility
                // is set.
                Intrinsics.checkNotNullExpressionValue(recentOperationLayout, "til_recent_operation");
                // Visibility is set by hand from the switch's state. The listener is only attached
                // afterwards, so the setChecked call above does not trigger it.
                recentOperationLayout.setVisibility(((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.recent_operation)).isChecked() ? View.VISIBLE : View.GONE);
                // The next listeners share one body and pick their target layout from a captured
                // variant: 0 takes the first branch and any other value takes the default branch.
                final int firstVariant = 0;
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.recent_operation)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // variant is always 0 here, so only the case 0 branch runs and toggles
                        // til_recent_operation; the til_disability branch is never reached from
                        // this switch.
                        int variant = firstVariant;
                        HealthRecordActivity screen = healthRecordActivity;
                        switch (variant) {
                            case 0:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout layout = (TextInputLayout) screen.findCachedView(ViewIds.til_recent_operation);
                                Intrinsics.checkNotNullExpressionValue(layout, "til_recent_operation");
                                layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                            default:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout otherLayout = (TextInputLayout) screen.findCachedView(ViewIds.til_disability);
                                Intrinsics.checkNotNullExpressionValue(otherLayout, "til_disability");
                                otherLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                        }
                    }
                });
                // Medication follows the same steps: switch, detail text, layout visibility taken
                // from the switch, then a listener.
                SwitchMaterial medicationSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_medication);
                Boolean onMedication = healthRecord.getOnMedication();
                medicationSwitch.setChecked(onMedication != null ? onMedication.booleanValue() : false);
                EditText medicationField = (EditText) healthRecordActivity.findCachedView(ViewIds.etOnMedication);
                String onMedicationSpecify = healthRecord.getOnMedicationSpecify();
                if (onMedicationSpecify == null) {
                    onMedicationSpecify = "";
                }
                medicationField.setText(onMedicationSpecify);
                // For this question the layout that shows and hides the detail field is onAny.
                TextInputLayout medicationLayout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.onAny);
                Intrinsics.checkNotNullExpressionValue(medicationLayout, "onAny");
                medicationLayout.setVisibility(((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_medication)).isChecked() ? View.VISIBLE : View.GONE);
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_medication)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // firstVariant is 0, so this listener toggles onAny; the
                        // til_AllergiesDetail branch is used only by the allergies listener, which
                        // captures 1.
                        int variant = firstVariant;
                        HealthRecordActivity screen = healthRecordActivity;
                        switch (variant) {
                            case 0:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout layout = (TextInputLayout) screen.findCachedView(ViewIds.onAny);
                                Intrinsics.checkNotNullExpressionValue(layout, "onAny");
                                layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                            default:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout otherLayout = (TextInputLayout) screen.findCachedView(ViewIds.til_AllergiesDetail);
                                Intrinsics.checkNotNullExpressionValue(otherLayout, "til_AllergiesDetail");
                                otherLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                        }
                    }
                });
                // Nail diseases uses a plain listener with no variant switch, and its detail
                // layout is til_time.
                SwitchMaterial nailDiseasesSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_skin_nail_diseases);
                Boolean nailDiseases = healthRecord.getNailDiseases();
                nailDiseasesSwitch.setChecked(nailDiseases != null ? nailDiseases.booleanValue() : false);
                EditText nailDiseasesField = (EditText) healthRecordActivity.findCachedView(ViewIds.etSkinNailDiseases);
                String nailDiseasesSpecify = healthRecord.getNailDiseasesSpecify();
                if (nailDiseasesSpecify == null) {
                    nailDiseasesSpecify = "";
                }
                nailDiseasesField.setText(nailDiseasesSpecify);
                TextInputLayout nailDiseasesLayout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.til_time);
                Intrinsics.checkNotNullExpressionValue(nailDiseasesLayout, "til_time");
                nailDiseasesLayout.setVisibility(((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_skin_nail_diseases)).isChecked() ? View.VISIBLE : View.GONE);
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.any_skin_nail_diseases)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Toggles til_time, the same layout whose starting visibility was just set
                        // from this switch.
                        Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                        TextInputLayout layout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.til_time);
                        Intrinsics.checkNotNullExpressionValue(layout, "til_time");
                        layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                // Disability repeats the switch, text and layout steps, with til_disability as its
                // layout.
                SwitchMaterial disabilitySwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.disability);
                Boolean disability = healthRecord.getDisability();
                disabilitySwitch.setChecked(disability != null ? disability.booleanValue() : false);
                EditText disabilityField = (EditText) healthRecordActivity.findCachedView(ViewIds.etDisability);
                String disabilitySpecify = healthRecord.getDisabilitySpecify();
                if (disabilitySpecify == null) {
                    disabilitySpecify = "";
                }
                disabilityField.setText(disabilitySpecify);
                TextInputLayout disabilityLayout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.til_disability);
                Intrinsics.checkNotNullExpressionValue(disabilityLayout, "til_disability");
                // This value is never reassigned, which lets the anonymous listeners capture it.
                // With 1, the disability and allergies listeners take their default branches.
                int secondVariant = 1;
                disabilityLayout.setVisibility(((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.disability)).isChecked() ? View.VISIBLE : View.GONE);
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.disability)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Always runs the default branch and toggles til_disability; the case 0
                        // branch is never reached from this listener.
                        int variant = secondVariant;
                        HealthRecordActivity screen = healthRecordActivity;
                        switch (variant) {
                            case 0:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout layout = (TextInputLayout) screen.findCachedView(ViewIds.til_recent_operation);
                                Intrinsics.checkNotNullExpressionValue(layout, "til_recent_operation");
                                layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                            default:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout otherLayout = (TextInputLayout) screen.findCachedView(ViewIds.til_disability);
                                Intrinsics.checkNotNullExpressionValue(otherLayout, "til_disability");
                                otherLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                        }
                    }
                });
                // Pregnancy has no detail field or listener; its week is shown through the
                // tvPregnantWeek label.
                SwitchMaterial pregnantSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.pregnant);
                Boolean pregnant = healthRecord.getPregnant();
                pregnantSwitch.setChecked(pregnant != null ? pregnant.booleanValue() : false);
                Integer pregnantTime = healthRecord.getPregnantTime();
                // The stored week is 1-based and null becomes -1. The field is written even when
                // no label is set, so a 0 or a null leaves it at 0 or -1.
                healthRecordActivity.pregnantWeekIndex = pregnantTime != null ? pregnantTime.intValue() : -1;
                // A value of 0 or -1 leaves tvPregnantWeek showing whatever it had.
                if (healthRecordActivity.pregnantWeekIndex > 0) {
                    TextView pregnantWeekLabel = (TextView) healthRecordActivity.findCachedView(ViewIds.tvPregnantWeek);
                    String[] pregnantWeeks = healthRecordActivity.pregnantWeeks;
                    // An array that was never set up raises Kotlin's uninitialized-property error
                    // here rather than a NullPointerException at the index.
                    if (pregnantWeeks == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("arrPregnantWeek");
                        throw null;
                    }
                    // Converts the value to 0-based and writes it back, so afterwards the field
                    // holds the array index. For example, a stored 3 leaves 2 and shows
                    // pregnantWeeks[2]. A value above the array length throws
                    // ArrayIndexOutOfBoundsException, which the catch rethrows.
                    int weekIndex = healthRecordActivity.pregnantWeekIndex - 1;
                    healthRecordActivity.pregnantWeekIndex = weekIndex;
                    pregnantWeekLabel.setText(pregnantWeeks[weekIndex]);
                }
                // Allergies repeats the switch, text and layout steps, with til_AllergiesDetail as
                // its layout.
                SwitchMaterial allergiesSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.allergies);
                Boolean allergies = healthRecord.getAllergies();
                allergiesSwitch.setChecked(allergies != null ? allergies.booleanValue() : false);
                EditText allergiesField = (EditText) healthRecordActivity.findCachedView(ViewIds.etAllergiesDetail);
                String allergiesSpecify = healthRecord.getAllergiesSpecify();
                if (allergiesSpecify == null) {
                    allergiesSpecify = "";
                }
                allergiesField.setText(allergiesSpecify);
                TextInputLayout allergiesLayout = (TextInputLayout) healthRecordActivity.findCachedView(ViewIds.til_AllergiesDetail);
                Intrinsics.checkNotNullExpressionValue(allergiesLayout, "til_AllergiesDetail");
                allergiesLayout.setVisibility(((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.allergies)).isChecked() ? View.VISIBLE : View.GONE);
                ((SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.allergies)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Always runs the default branch and toggles til_AllergiesDetail; the
                        // onAny branch is never reached from this listener.
                        int variant = secondVariant;
                        HealthRecordActivity screen = healthRecordActivity;
                        switch (variant) {
                            case 0:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout layout = (TextInputLayout) screen.findCachedView(ViewIds.onAny);
                                Intrinsics.checkNotNullExpressionValue(layout, "onAny");
                                layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                            default:
                                Intrinsics.checkNotNullParameter(compoundButton, "buttonView");
                                TextInputLayout otherLayout = (TextInputLayout) screen.findCachedView(ViewIds.til_AllergiesDetail);
                                Intrinsics.checkNotNullExpressionValue(otherLayout, "til_AllergiesDetail");
                                otherLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                return;
                        }
                    }
                });
                // Diabetes sets only its switch and a type label, with no detail field or
                // listener.
                SwitchMaterial diabetesSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.diabetes);
                Boolean diabetes = healthRecord.getDiabetes();
                diabetesSwitch.setChecked(diabetes != null ? diabetes.booleanValue() : false);
                Integer diabetesType = healthRecord.getDiabetesType();
                // Uses the same 1-based convention as the pregnancy week: null becomes -1.
                healthRecordActivity.diabetesTypeIndex = diabetesType != null ? diabetesType.intValue() : -1;
                // A value of 0 or -1 leaves tvWhichTypeSelected unchanged.
                if (healthRecordActivity.diabetesTypeIndex > 0) {
                    TextView diabetesTypeLabel = (TextView) healthRecordActivity.findCachedView(ViewIds.tvWhichTypeSelected);
                    String[] diabetesTypes = healthRecordActivity.diabetesTypes;
                    if (diabetesTypes == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("arrDi");
                        throw null;
                    }
                    // For example, a stored type 1 becomes index 0 and shows diabetesTypes[0]; the
                    // field keeps the 0-based value.
                    int typeIndex = healthRecordActivity.diabetesTypeIndex - 1;
                    healthRecordActivity.diabetesTypeIndex = typeIndex;
                    diabetesTypeLabel.setText(diabetesTypes[typeIndex]);
                }
                // Asthma, contact lenses and blood pressure only set switches; they have no detail
                // field or listener.
                SwitchMaterial asthmaSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.asthma);
                Boolean asthma = healthRecord.getAsthma();
                asthmaSwitch.setChecked(asthma != null ? asthma.booleanValue() : false);
                SwitchMaterial lensesSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.wear_contact_lenses);
                Boolean wearLenses = healthRecord.getWearLenses();
                lensesSwitch.setChecked(wearLenses != null ? wearLenses.booleanValue() : false);
                SwitchMaterial bloodPressureSwitch = (SwitchMaterial) healthRecordActivity.findCachedView(ViewIds.blood_pressure);
                Boolean bloodPressure = healthRecord.getBloodPressure();
                bloodPressureSwitch.setChecked(bloodPressure != null ? bloodPressure.booleanValue() : false);
                Integer[] nailLeftHand = healthRecord.getNailLeftHand();
                // A null array becomes an empty list, so the field is never null after this. The
                // list is replaced before syncLeftHandChecks and the label read it.
                healthRecordActivity.leftHandNails = (ArrayList) (nailLeftHand != null ? ArraysKt.toMutableList(nailLeftHand) : new ArrayList<>());
                // The label joins each entry's NailConditionLabel text with ", " and no prefix or
                // suffix. The limit of -1 means no truncation, so "..." never appears. For
                // example, [1, 4] shows the label for 1, a comma, then the label for 4.
                healthRecordActivity.syncLeftHandChecks();
                ((TextView) healthRecordActivity.findCachedView(ViewIds.tvLeftHand)).setText(CollectionsKt.joinToString(healthRecordActivity.leftHandNails, ", ", "", "", -1, "...", new NailConditionLabel(healthRecordActivity)));
                // The right hand repeats the left-hand steps with its own list, sync call and
                // label.
                Integer[] nailRightHand = healthRecord.getNailRightHand();
                healthRecordActivity.rightHandNails = (ArrayList) (nailRightHand != null ? ArraysKt.toMutableList(nailRightHand) : new ArrayList<>());
                healthRecordActivity.syncRightHandChecks();
                ((TextView) healthRecordActivity.findCachedView(ViewIds.tvRightHand)).setText(CollectionsKt.joinToString(healthRecordActivity.rightHandNails, ", ", "", "", -1, "...", new NailConditionLabel(healthRecordActivity)));
                Integer[] skinType = healthRecord.getSkinType();
                // Only the first skin type is used. A null or empty array leaves
                // skinTypeIndex at its previous value.
                if (skinType != null && skinType.length != 0) {
                    healthRecordActivity.skinTypeIndex = skinType[0];
                }
                // Unlike pregnancy and diabetes, the skin type is 0-based and used as is: a stored
                // 2 shows skinConditions[2]. The check reads the field's current value, so when no
                // new type arrived, a value kept from earlier is shown again.
                if (healthRecordActivity.skinTypeIndex >= 0) {
                    TextView skinConditionLabel = (TextView) healthRecordActivity.findCachedView(ViewIds.tvConditionSkin);
                    String[] skinConditions = healthRecordActivity.skinConditions;
                    if (skinConditions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("arrSkinCondition");
                        throw null;
                    }
                    skinConditionLabel.setText(skinConditions[healthRecordActivity.skinTypeIndex]);
                }
                // These are hidden only once a record has loaded; they stay as they were when data
                // or the health record is null.
                TextView sorryText = (TextView) healthRecordActivity.findCachedView(ViewIds.sorry);
                Intrinsics.checkNotNullExpressionValue(sorryText, "sorry");
                sorryText.setVisibility(View.GONE);
                View dividerSorry = healthRecordActivity.findCachedView(ViewIds.divider_sorry);
                Intrinsics.checkNotNullExpressionValue(dividerSorry, "divider_sorry");
                dividerSorry.setVisibility(View.GONE);
                // A null, empty or whitespace-only signature skips the image load and ends with
                // signed set to false.
                String signature = healthRecord.getSignature();
                if (signature != null && !StringsKt.isBlank(signature)) {
                    // The signature image lives on the API host without the "www." prefix and without the API path
                    URI uri = retrofit.baseUrl().uri();
                    String host = uri.getHost();
                    // getPort returns -1 when the base URL has no explicit port, and the port part
                    // is then left out; port 8080 adds ":8080". The signature path is appended
                    // with no separator, so it must begin with "/".
                    String baseUrl = uri.getScheme() + "://" + (host.startsWith("www.") ? host.substring(4) : host) + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
                    // Starts the load without a view; the result reaches the listener
                    Glide.with(healthRecordActivity).asBitmap().load(baseUrl + healthRecord.getSignature())
                            .listener(new SignatureLoadListener(healthRecordActivity)).submit();
                    // Returning here skips the line that clears signed, so a usable signature
                    // leaves that flag untouched in this method.
                    return;
                }
                // Reached only for a record without a usable signature; a null data or health
                // record never gets here.
                healthRecordActivity.signed = false;
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown as is, checked exceptions included, without wrapping. The
            // throw keyword only marks this path as ending, because sneakyThrow never returns
            // normally.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onFinish() {
        // Runs after every answer; it only hides the loading indicator.
        HealthRecordActivity.hideLoading(this.activity);
    }

    // Rethrows whatever the views or the loader threw, unchanged and undeclared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so nothing is
        // checked at runtime.
        throw (T) throwable;
    }
}
