/*
 * Starts free-form speech recognition for the search box. On a device with no recognizer, the mic
 * button is disabled instead of the app crashing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.valritor.virgonails.ui.SelectItemsActivity;

/**
 * The search dialog's microphone starts the device's voice input.
 */
public final class SearchMicClickListener implements View.OnClickListener {
    private final SelectItemsActivity<?> activity;

    public SearchMicClickListener(SelectItemsActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // The intent is started without asking for a result, so the recognized text does not
            // come back through this call.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            view.setEnabled(false);
        }
    }
}
