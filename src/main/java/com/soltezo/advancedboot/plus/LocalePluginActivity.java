/*
 * Lets the user pick one BootMode from a spinner and returns it to the calling app as a result
 * Intent, holding a bundle with the mode's action string plus a blurb with its title. The result
 * is set to cancelled in onCreate and only becomes OK when Done triggers returnResult, which then
 * finishes the activity. The spinner reads from a SimpleAdapter over one-entry maps keyed "type",
 * and a ViewBinder shows each mode's title resource. A failed plus signature check shows a toast
 * and finishes with the cancelled result, while onStart and onStop open and close a Flurry
 * session.
 */
package com.soltezo.advancedboot.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.soltezo.advancedboot.BootMode;
import com.soltezo.advancedboot.R;
import com.soltezo.advancedboot.SignatureChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalePluginActivity extends Activity {
    Spinner modeSpinner = null;
    Button doneButton = null;

    /**
     * The selected item is one of the maps built in onCreate, so its "type" entry is a BootMode.
     * The stored action string is what LocalePluginBroadcastReceiver later matches against the
     * BootMode values, and the blurb is the mode's localized title.
     */
    final void returnResult() {
        final BootMode bootMode = (BootMode)((Map<String, Object>)modeSpinner.getSelectedItem()).get("type");
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("com.soltezo.advancedboot.plus.LocalePluginBroadcastReceiver.EXTRA_REBOOTSERVICE_ACTION", bootMode.getAction());
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", getString(bootMode.getTitleRes()));
        setResult(RESULT_OK, intent);
        finish(); //exit the configuration activity
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localeplugin);
        // This default also stands when the signature check below calls finish(), so the caller
        // never receives a half-configured result.
        setResult(RESULT_CANCELED); //cancel by default, set OK if a setting is selected

        modeSpinner = findViewById(R.id.spinner);
        doneButton = findViewById(R.id.done);

        //we want to have a drop-down list to choose the setting from, so we add all the reboot options to a list
        final List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();

        // Each BootMode gets one map, in the order values() returns them, and that order is the
        // spinner's order. The key "type" must match the from-array given to the adapter.
        for(final BootMode bootMode : BootMode.values()) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", bootMode);
            options.add(map);
        }

        //String representation is generated in the ViewBinder
        final SimpleAdapter arrayAdapter = new SimpleAdapter(this, options, android.R.layout.simple_spinner_item,
                new String[] {"type"}, new int[] {android.R.id.text1});

        // Returning true tells SimpleAdapter the view is already bound, so it shows the title
        // resource rather than the enum's toString(). Returning false hands any non-BootMode data
        // back to the default binding.
        arrayAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if(data instanceof BootMode)
                {
                    ((TextView)view).setText(((BootMode)data).getTitleRes());
                    return true;
                }
                return false;
            }
        });

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(arrayAdapter);
        modeSpinner.setPromptId(R.string.bootMode);

        doneButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnResult();
            }
        });

        // The layout is already built when this runs, but finish() closes the activity with the
        // cancelled result set above.
        if(!SignatureChecker.hasMatchingPlusSignature(this)) {
            Toast.makeText(this, R.string.localePluginNoProMessage, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Call the Flurry onStartSession method to enable session tracking.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Call the Flurry onEndSession method.
        FlurryAgent.onEndSession(this);
    }
}
