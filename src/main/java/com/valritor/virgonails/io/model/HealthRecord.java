/*
 * Carries one health questionnaire as a Gson-mapped bean: each field is bound to the snake_case
 * JSON key in its SerializedName annotation, and plain getters and setters read and replace the
 * values with no checks. Most answers are Boolean flags, several of them paired with a String
 * field whose key ends in _specify, while a few answers are Integer codes or Integer arrays. The
 * no-argument constructor fills every field with false, an empty string, zero or a zero-length
 * array. A record built in code, or parsed by Gson from JSON that leaves a key out, therefore
 * starts with no nulls.
 */
package com.valritor.virgonails.io.model;

import com.google.gson.annotations.SerializedName;

/**
 * The class and every accessor are final. Adding an answer takes four edits: a field with its
 * annotation, a default in the constructor, a getter and a setter.
 */
public final class HealthRecord {
    /**
     * Boxed Boolean, not boolean. Gson stores an explicit JSON null into such a field, and
     * setAllergies also accepts null, so readers must not unbox it without a check even though the
     * constructor starts it at false.
     */
    @SerializedName("allergies")
    private Boolean allergies;
    /**
     * Free-text partner of allergies. Nothing in this class links the two, so the text is kept and
     * serialized even while the flag is false.
     */
    @SerializedName("allergies_specify")
    private String allergiesSpecify;
    @SerializedName("asthma")
    private Boolean asthma;
    @SerializedName("blood_pressure")
    private Boolean bloodPressure;
    @SerializedName("chest_pain")
    private Boolean chestPain;
    @SerializedName("chest_pain_specify")
    private String chestPainSpecify;
    @SerializedName("coughing")
    private Boolean coughing;
    @SerializedName("coughing_specify")
    private String coughingSpecify;
    /**
     * Plain Integer under the customer key, starting at 0. The class never checks it against
     * anything; shop below works the same way.
     */
    @SerializedName("customer")
    private Integer customer;
    @SerializedName("diabetes")
    private Boolean diabetes;
    /**
     * Integer code kept apart from the diabetes flag. A record can hold diabetes false with a
     * nonzero type, or true with the default 0.
     */
    @SerializedName("diabetes_type")
    private Integer diabetesType;
    @SerializedName("difficult_breathing")
    private Boolean difficultBreathing;
    @SerializedName("difficult_breathing_specify")
    private String difficultBreathingSpecify;
    @SerializedName("disability")
    private Boolean disability;
    @SerializedName("disability_specify")
    private String disabilitySpecify;
    @SerializedName("dizziness")
    private Boolean dizziness;
    /**
     * The JSON key is dizziness_pain_specify. Gson uses the annotation value, not the field name,
     * so the Java field can be renamed without changing the wire format as long as this annotation
     * stays.
     */
    @SerializedName("dizziness_pain_specify")
    private String dizzinessPainSpecify;
    @SerializedName("high_body_temperature")
    private Boolean highBodyTemperature;
    @SerializedName("high_body_temperature_specify")
    private String highBodyTemperatureSpecify;
    @SerializedName("loss_of_taste")
    private Boolean lossOfTaste;
    @SerializedName("loss_of_taste_specify")
    private String lossOfTasteSpecify;
    @SerializedName("nail_diseases")
    private Boolean nailDiseases;
    @SerializedName("nail_diseases_specify")
    private String nailDiseasesSpecify;
    /**
     * Gson fills this from a JSON array of numbers. An element that is null in the JSON stays a
     * null Integer inside the array.
     */
    @SerializedName("nail_left_hand")
    private Integer[] nailLeftHand;
    @SerializedName("nail_right_hand")
    private Integer[] nailRightHand;
    @SerializedName("nail_treatment")
    private Boolean nailTreatment;
    @SerializedName("negative_tested_at_least_period_time")
    private Boolean negativeTestedAtLeastPeriodTime;
    @SerializedName("on_medication")
    private Boolean onMedication;
    @SerializedName("on_medication_specify")
    private String onMedicationSpecify;
    @SerializedName("positive_tested")
    private Boolean positiveTested;
    /**
     * Held as raw text; the class never parses it as a time or date.
     */
    @SerializedName("positive_tested_time")
    private String positiveTestedTime;
    @SerializedName("pregnant")
    private Boolean pregnant;
    /**
     * Integer with default 0, stored independently of the pregnant flag.
     */
    @SerializedName("pregnant_time")
    private Integer pregnantTime;
    @SerializedName("recent_operation")
    private Boolean recentOperation;
    @SerializedName("recent_operation_specify")
    private String recentOperationSpecify;
    @SerializedName("shop")
    private Integer shop;
    @SerializedName("skin_type")
    private Integer[] skinType;
    @SerializedName("suffered_friend")
    private Boolean sufferedFriend;
    @SerializedName("visited_patient_last_period_time")
    private Boolean visitedPatientLastPeriodTime;
    @SerializedName("wear_lenses")
    private Boolean wearLenses;

    /**
     * Text sent under the signature key, starting as an empty string.
     */
    @SerializedName("signature")
    private String signature;

    /**
     * Gson creates instances through this no-argument constructor, so these values are what every
     * key missing from the JSON leaves behind. Parsing an empty JSON object {} yields all flags
     * false, all texts "", customer, shop, diabetesType and pregnantTime 0, and three zero-length
     * arrays.
     */
    public HealthRecord() {
        allergies = false;
        allergiesSpecify = "";
        asthma = false;
        bloodPressure = false;
        chestPain = false;
        chestPainSpecify = "";
        coughing = false;
        coughingSpecify = "";
        customer = 0;
        diabetes = false;
        diabetesType = 0;
        difficultBreathing = false;
        difficultBreathingSpecify = "";
        disability = false;

        disabilitySpecify = "";
        dizziness = false;
        dizzinessPainSpecify = "";
        highBodyTemperature = false;
        highBodyTemperatureSpecify = "";
        lossOfTaste = false;
        lossOfTasteSpecify = "";
        nailDiseases = false;
        nailDiseasesSpecify = "";
        // Zero-length arrays rather than null, so code reading length or looping over a new record
        // needs no null check. Each of the three array fields gets its own array object.
        nailLeftHand = new Integer[0];
        nailRightHand = new Integer[0];
        nailTreatment = false;
        negativeTestedAtLeastPeriodTime = false;
        onMedication = false;
        onMedicationSpecify = "";
        positiveTested = false;
        positiveTestedTime = "";
        pregnant = false;
        pregnantTime = 0;
        recentOperation = false;
        recentOperationSpecify = "";
        shop = 0;
        skinType = new Integer[0];
        sufferedFriend = false;
        visitedPatientLastPeriodTime = false;

        wearLenses = false;
        signature = "";
    }

    public final Boolean getAllergies() {
        return allergies;
    }

    public final String getAllergiesSpecify() {
        return allergiesSpecify;
    }

    public final Boolean getAsthma() {
        return asthma;
    }

    public final Boolean getBloodPressure() {
        return bloodPressure;
    }

    public final Boolean getChestPain() {
        return chestPain;
    }

    public final String getChestPainSpecify() {
        return chestPainSpecify;
    }

    public final Boolean getCoughing() {
        return coughing;
    }

    public final String getCoughingSpecify() {
        return coughingSpecify;
    }

    public final Integer getCustomer() {
        return customer;
    }

    public final Boolean getDiabetes() {
        return diabetes;
    }

    public final Integer getDiabetesType() {
        return diabetesType;
    }

    public final Boolean getDifficultBreathing() {
        return difficultBreathing;
    }

    public final String getDifficultBreathingSpecify() {
        return difficultBreathingSpecify;
    }

    public final Boolean getDisability() {
        return disability;
    }

    public final String getDisabilitySpecify() {
        return disabilitySpecify;
    }

    public final Boolean getDizziness() {
        return dizziness;
    }

    public final String getDizzinessPainSpecify() {
        return dizzinessPainSpecify;
    }

    public final Boolean getHighBodyTemperature() {
        return highBodyTemperature;
    }

    public final String getHighBodyTemperatureSpecify() {
        return highBodyTemperatureSpecify;
    }

    public final Boolean getLossOfTaste() {
        return lossOfTaste;
    }

    public final String getLossOfTasteSpecify() {
        return lossOfTasteSpecify;
    }

    public final Boolean getNailDiseases() {
        return nailDiseases;
    }

    public final String getNailDiseasesSpecify() {
        return nailDiseasesSpecify;
    }

    /**
     * Returns the array this record holds, not a copy. Writing into it changes the record and what
     * Gson later serializes.
     */
    public final Integer[] getNailLeftHand() {
        return nailLeftHand;
    }

    public final Integer[] getNailRightHand() {
        return nailRightHand;
    }

    public final Boolean getNailTreatment() {
        return nailTreatment;
    }

    public final Boolean getNegativeTestedAtLeastPeriodTime() {
        return negativeTestedAtLeastPeriodTime;
    }

    public final Boolean getOnMedication() {
        return onMedication;
    }

    public final String getOnMedicationSpecify() {
        return onMedicationSpecify;
    }

    public final Boolean getPositiveTested() {
        return positiveTested;
    }

    public final String getPositiveTestedTime() {
        return positiveTestedTime;
    }

    public final Boolean getPregnant() {
        return pregnant;
    }

    public final Integer getPregnantTime() {
        return pregnantTime;
    }

    public final Boolean getRecentOperation() {
        return recentOperation;
    }

    public final String getRecentOperationSpecify() {
        return recentOperationSpecify;
    }

    public final Integer getShop() {
        return shop;
    }

    public final String getSignature() {
        return signature;
    }

    public final Integer[] getSkinType() {
        return skinType;
    }

    public final Boolean getSufferedFriend() {
        return sufferedFriend;
    }

    public final Boolean getVisitedPatientLastPeriodTime() {
        return visitedPatientLastPeriodTime;
    }

    public final Boolean getWearLenses() {
        return wearLenses;
    }

    /**
     * Every setter stores its argument as given, null included, so the no-null state left by the
     * constructor lasts only until a caller passes null.
     */
    public final void setAllergies(Boolean allergies) {
        this.allergies = allergies;
    }

    public final void setAllergiesSpecify(String allergiesSpecify) {
        this.allergiesSpecify = allergiesSpecify;
    }

    public final void setAsthma(Boolean asthma) {
        this.asthma = asthma;
    }

    public final void setBloodPressure(Boolean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public final void setChestPain(Boolean chestPain) {
        this.chestPain = chestPain;
    }

    public final void setChestPainSpecify(String chestPainSpecify) {
        this.chestPainSpecify = chestPainSpecify;
    }

    public final void setCoughing(Boolean coughing) {
        this.coughing = coughing;
    }

    public final void setCoughingSpecify(String coughingSpecify) {
        this.coughingSpecify = coughingSpecify;
    }

    public final void setCustomer(Integer customer) {
        this.customer = customer;
    }

    public final void setDiabetes(Boolean diabetes) {
        this.diabetes = diabetes;
    }

    public final void setDiabetesType(Integer diabetesType) {
        this.diabetesType = diabetesType;
    }

    public final void setDifficultBreathing(Boolean difficultBreathing) {
        this.difficultBreathing = difficultBreathing;
    }

    public final void setDifficultBreathingSpecify(String difficultBreathingSpecify) {
        this.difficultBreathingSpecify = difficultBreathingSpecify;
    }

    public final void setDisability(Boolean disability) {
        this.disability = disability;
    }

    public final void setDisabilitySpecify(String disabilitySpecify) {
        this.disabilitySpecify = disabilitySpecify;
    }

    public final void setDizziness(Boolean dizziness) {
        this.dizziness = dizziness;
    }

    public final void setDizzinessPainSpecify(String dizzinessPainSpecify) {
        this.dizzinessPainSpecify = dizzinessPainSpecify;
    }

    public final void setHighBodyTemperature(Boolean highBodyTemperature) {
        this.highBodyTemperature = highBodyTemperature;
    }

    public final void setHighBodyTemperatureSpecify(String highBodyTemperatureSpecify) {
        this.highBodyTemperatureSpecify = highBodyTemperatureSpecify;
    }

    public final void setLossOfTaste(Boolean lossOfTaste) {
        this.lossOfTaste = lossOfTaste;
    }

    public final void setLossOfTasteSpecify(String lossOfTasteSpecify) {
        this.lossOfTasteSpecify = lossOfTasteSpecify;
    }

    public final void setNailDiseases(Boolean nailDiseases) {
        this.nailDiseases = nailDiseases;
    }

    public final void setNailDiseasesSpecify(String nailDiseasesSpecify) {
        this.nailDiseasesSpecify = nailDiseasesSpecify;
    }

    /**
     * Keeps the caller's array reference. Later writes by the caller into that array show up in
     * this record, and setting null replaces the zero-length default.
     */
    public final void setNailLeftHand(Integer[] nailLeftHand) {
        this.nailLeftHand = nailLeftHand;
    }

    public final void setNailRightHand(Integer[] nailRightHand) {
        this.nailRightHand = nailRightHand;
    }

    public final void setNailTreatment(Boolean nailTreatment) {
        this.nailTreatment = nailTreatment;
    }

    public final void setNegativeTestedAtLeastPeriodTime(Boolean negativeTestedAtLeastPeriodTime) {
        this.negativeTestedAtLeastPeriodTime = negativeTestedAtLeastPeriodTime;
    }

    public final void setOnMedication(Boolean onMedication) {
        this.onMedication = onMedication;
    }

    public final void setOnMedicationSpecify(String onMedicationSpecify) {
        this.onMedicationSpecify = onMedicationSpecify;
    }

    public final void setPositiveTested(Boolean positiveTested) {
        this.positiveTested = positiveTested;
    }

    public final void setPositiveTestedTime(String positiveTestedTime) {
        this.positiveTestedTime = positiveTestedTime;
    }

    public final void setPregnant(Boolean pregnant) {
        this.pregnant = pregnant;
    }

    public final void setPregnantTime(Integer pregnantTime) {
        this.pregnantTime = pregnantTime;
    }

    public final void setRecentOperation(Boolean recentOperation) {
        this.recentOperation = recentOperation;
    }

    public final void setRecentOperationSpecify(String recentOperationSpecify) {
        this.recentOperationSpecify = recentOperationSpecify;
    }

    public final void setShop(Integer shop) {
        this.shop = shop;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setSkinType(Integer[] skinType) {
        this.skinType = skinType;
    }

    public final void setSufferedFriend(Boolean sufferedFriend) {
        this.sufferedFriend = sufferedFriend;
    }

    public final void setVisitedPatientLastPeriodTime(Boolean visitedPatientLastPeriodTime) {
        this.visitedPatientLastPeriodTime = visitedPatientLastPeriodTime;
    }

    public final void setWearLenses(Boolean wearLenses) {
        this.wearLenses = wearLenses;
    }
}
