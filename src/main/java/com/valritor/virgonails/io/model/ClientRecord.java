/*
 * Gson target holding the latest health record and a flag for showing the covid form.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

public final class ClientRecord {
    @SerializedName("lastest_health_record")
    private HealthRecord healthRecord;

    /**
     * Boxed Boolean defaulting to true, so a missing key yields true; a caller unboxing it must
     * still handle null once it is set to null.
     */
    @SerializedName("enable_covid_form")
    private Boolean enableCovidForm = true;

    public final Boolean getEnableCovidForm() {
        return this.enableCovidForm;
    }

    public final HealthRecord getHealthRecord() {
        return this.healthRecord;
    }

    public final void setEnableCovidForm(Boolean enableCovidForm) {
        this.enableCovidForm = enableCovidForm;
    }

    public final void setHealthRecord(HealthRecord healthRecord) {
        this.healthRecord = healthRecord;
    }

}
