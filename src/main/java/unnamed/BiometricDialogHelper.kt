/*
 * Runs a biometric check on an activity by probing iris, face and fingerprint in that order and
 * taking the first type with detected hardware and an enrolled biometric. It then either explains
 * in an error dialog why that type is not ready or shows a prompt. After a successful prompt it
 * encrypts or decrypts the input with the confirmed results and logs the outcome. The callback
 * gets "Success", or null on cancel or failure, and a toast is shown when no type qualifies.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.valritor.virgonails.R
import dev.skomlach.biometric.compat.AuthenticationFailureReason
import dev.skomlach.biometric.compat.AuthenticationResult
import dev.skomlach.biometric.compat.BiometricApi
import dev.skomlach.biometric.compat.BiometricAuthRequest
import dev.skomlach.biometric.compat.BiometricConfirmation
import dev.skomlach.biometric.compat.BiometricCryptographyResult
import dev.skomlach.biometric.compat.BiometricManagerCompat
import dev.skomlach.biometric.compat.BiometricPromptCompat
import dev.skomlach.biometric.compat.BiometricType
import dev.skomlach.biometric.compat.crypto.CryptographyManager
import dev.skomlach.biometric.compat.utils.logging.BiometricLoggerImpl
import dev.skomlach.common.contextprovider.AndroidContext
import java.nio.charset.Charset

/**
 * Shows a titled alert whose only button is cancel; with a null listener the button just closes
 * the dialog.
 */
fun showErrorDialog(context: Context, message: String) {
    AlertDialog.Builder(context).apply {
        setTitle("Biometric Error")
        setMessage(message)
        setNegativeButton(android.R.string.cancel, null)
    }.show()
}

fun checkBiometric(activity: AppCompatActivity, 
    encrypt: Boolean, 
    inputData: String, 
    callback: ((String?) -> Unit)?) {
    var success = false
    val api = BiometricApi.AUTO
    val obligatory = BiometricConfirmation.ANY
    var type: BiometricType = BiometricType.BIOMETRIC_IRIS
    var request: BiometricAuthRequest = BiometricAuthRequest(api, type, obligatory)
    var msg = 0
    // The first match wins: with face and fingerprint enrolled but no iris sensor, the face
    // request and the settings_bio_face_mess subtitle are kept. If nothing matches, success stays
    // false and request is left as the fingerprint one.
    if (BiometricManagerCompat.isHardwareDetected(request) && BiometricManagerCompat.hasEnrolled(request)) {
        success = true
        msg = R.string.settings_bio_iris_mess
    } else {
        type = BiometricType.BIOMETRIC_FACE
        request = BiometricAuthRequest(api, type, obligatory)
        if (BiometricManagerCompat.isHardwareDetected(request) && BiometricManagerCompat.hasEnrolled(request)) {
            success = true
            msg = R.string.settings_bio_face_mess
        } else {
            type = BiometricType.BIOMETRIC_FINGERPRINT
            request = BiometricAuthRequest(api, type, obligatory)
            if (BiometricManagerCompat.isHardwareDetected(request) && BiometricManagerCompat.hasEnrolled(request)) {
                success = true
                msg = R.string.settings_bio_finger_mess
            }
        }
    }
    // The first else pairs with the inner if, so a ready type goes to the prompt, and the outer
    // else handles the case where no type qualified. Only the first matching cause is reported; if
    // none match, nothing is shown and the callback is not invoked.
    if (success) if (!BiometricManagerCompat.isBiometricReady(request)) {
        if (!BiometricManagerCompat.isHardwareDetected(request)) {
            showErrorDialog(
                activity,"No hardware for ${request.api}/${request.type}",
            )
        } else if (!BiometricManagerCompat.hasEnrolled(request)) {
            // The value returned by openSettings is put into the message text.
            val opened = BiometricManagerCompat.openSettings(activity, request)
            showErrorDialog(
                activity,"No enrolled biometric for - ${request.api}/${request.type}\nTrying to open system settings - $opened",
            )
        } else if (BiometricManagerCompat.isLockOut(request)) {
            showErrorDialog(
                activity,"Biometric sensor temporary locked for ${request.api}/${request.type}\nTry again later",
            )
        } else if (BiometricManagerCompat.isBiometricSensorPermanentlyLocked(request)) {
            showErrorDialog(
                activity,"Biometric sensor permanently locked for ${request.api}/${request.type}",
            )
        }
    } else {
        val timeStart = System.currentTimeMillis()
        BiometricLoggerImpl.e("CheckBiometric.start() for $request")
        // msg, the resource id chosen by the probe, becomes the prompt subtitle.
        val trigger = BiometricPromptCompat.Builder(request, activity)
            .setTitle(R.string.biometric_login_title)
            .setSubtitle(msg)
            .setDescription(R.string.biometric_login_desc)
            .setNegativeButton(
                R.string.biometric_cancel,
                null
            )
            .build()
        // Only logs whether enrollment changed; the result does not affect the flow.
        BiometricLoggerImpl.e(
            "CheckBiometric.isEnrollChanged -  " + BiometricManagerCompat.isBiometricEnrollChanged(
                request
            ),
        )
        trigger.authenticate(object : BiometricPromptCompat.AuthenticationCallback() {
            override fun onSucceeded(confirmed: Set<AuthenticationResult>) {
                // This text stays in place when the crypto call returns null.
                var crypto = "Crypto doesn't work or disabled"
                val result: BiometricCryptographyResult?
                if (encrypt) {
                    // The input text is encoded as UTF-8 and encrypted with the confirmed results.
                    // The output bytes are decoded back as UTF-8 only for the log line.
                    result = CryptographyManager.encryptData(inputData.toByteArray(Charsets.UTF_8), confirmed)
                    if (result != null) crypto = "Crypto encryption result=" + String(result.data, Charset.forName("UTF-8"))
                } else {
                    // For decryption, the UTF-8 bytes of the input string are treated as the data
                    // to decrypt.
                    result = CryptographyManager.decryptData(inputData.toByteArray(Charsets.UTF_8), confirmed)
                    // The decrypted plaintext is not written to the log, only its size
                    if (result != null) crypto = "Crypto decryption result=" + result.data.size + " bytes"
                }
                // The callback always gets the fixed string "Success" and never the crypto output,
                // whether or not the crypto step worked.
                callback?.invoke("Success")
                BiometricLoggerImpl.e(
                    "CheckBiometric.onSucceeded() for " + confirmed + "; " + crypto,
                )
            }

            override fun onCanceled() {
                BiometricLoggerImpl.e("CheckBiometric.onCanceled()")
                callback?.invoke(null)
            }

            override fun onFailed(reason: AuthenticationFailureReason?) {
                BiometricLoggerImpl.e("CheckBiometric.onFailed() - $reason")
                // An exception from showing the dialog is printed instead of propagated, so the
                // callback below still runs.
                try {
                    showErrorDialog(activity,"Failure: $reason")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                callback?.invoke(null)
            }

            override fun onUIOpened() {
                BiometricLoggerImpl.e("CheckBiometric.onUIOpened()")
            }

            override fun onUIClosed() {
                BiometricLoggerImpl.e("CheckBiometric.onUIClosed()")
            }
        })
    } else {
        // Uses the application context rather than the activity, and the callback is not invoked
        // on this path.
        Toast.makeText(AndroidContext.appContext, "No available biometric on this device", Toast.LENGTH_LONG).show()
    }
}
