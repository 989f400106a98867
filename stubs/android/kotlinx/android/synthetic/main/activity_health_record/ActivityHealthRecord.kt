// Stand-in for the view accessors that the removed kotlin-android-extensions compiler plugin
// generated from layout activity_health_record: one property per view the screen uses.
package kotlinx.android.synthetic.main.activity_health_record

import android.app.Activity
import com.valritor.virgonails.R
/**
 * In this stub, each property calls findViewById on every read, and the !! throws a
 * NullPointerException as soon as the current layout has no view with that id. The accessors that
 * the kotlin-android-extensions plugin generated worked differently. They kept each view they
 * found in a cache on the activity. For a missing view they gave null, so the failure only showed
 * up later, where the view was used.
 */
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
val Activity.srl: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srl)!!
val Activity.pregnant_week: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.pregnant_week)!!
val Activity.tvPregnantWeek: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvPregnantWeek)!!
val Activity.which_type_block: android.view.View get() = findViewById<android.view.View>(R.id.which_type_block)!!
val Activity.tvWhichTypeSelected: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvWhichTypeSelected)!!
val Activity.left_hand: android.view.View get() = findViewById<android.view.View>(R.id.left_hand)!!
val Activity.tvLeftHand: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvLeftHand)!!
val Activity.right_hand: android.view.View get() = findViewById<android.view.View>(R.id.right_hand)!!
val Activity.tvRightHand: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvRightHand)!!
val Activity.condition_skin: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.condition_skin)!!
val Activity.tvConditionSkin: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvConditionSkin)!!
val Activity.ivClearSign: android.view.View get() = findViewById<android.view.View>(R.id.ivClearSign)!!
val Activity.signature_pad: com.github.gcacace.signaturepad.views.SignaturePad get() = findViewById<com.github.gcacace.signaturepad.views.SignaturePad>(R.id.signature_pad)!!
val Activity.sorry: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.sorry)!!
val Activity.scrollRecord: android.widget.ScrollView get() = findViewById<android.widget.ScrollView>(R.id.scrollRecord)!!
val Activity.agreement_1: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_1)!!
val Activity.agreement_2: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_2)!!
val Activity.agreement_3: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_3)!!
val Activity.agreement_4: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_4)!!
val Activity.agreement_5: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_5)!!
val Activity.agreement_6: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.agreement_6)!!
val Activity.nail_treatment: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.nail_treatment)!!
val Activity.recent_operation: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.recent_operation)!!
val Activity.any_medication: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.any_medication)!!
val Activity.any_skin_nail_diseases: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.any_skin_nail_diseases)!!
val Activity.disability: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.disability)!!
val Activity.pregnant: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.pregnant)!!
val Activity.allergies: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.allergies)!!
val Activity.diabetes: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.diabetes)!!
val Activity.asthma: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.asthma)!!
val Activity.wear_contact_lenses: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.wear_contact_lenses)!!
val Activity.blood_pressure: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.blood_pressure)!!
val Activity.etRecentOperation: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.etRecentOperation)!!
val Activity.etOnMedication: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.etOnMedication)!!
val Activity.etSkinNailDiseases: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.etSkinNailDiseases)!!
val Activity.etDisability: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.etDisability)!!
val Activity.etAllergiesDetail: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.etAllergiesDetail)!!
