package com.synemex.partialReelCalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.util.DocumentHandler;
import com.synemex.partialReelCalculator.util.DocumentHandlerResult;
import com.synemex.partialReelCalculator.util.PartialReelHelper;

/**
 * Shows the user agreement on the first start; accepting it stores the key that Splash checks and
 * opens the main screen.
 */
public class Agreement extends AppCompatActivity implements View.OnClickListener {
    /**
     * HelpFragment uses the same name for its "User Agreement" row, so both screens show the same
     * local copy.
     */
    public static final String AGREEMENT_FILE = "agreement.html";
    TextView txt_agreement;
    Button btn_accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement);
        txt_agreement = findViewById(R.id.txt_agreement);
        btn_accept = findViewById(R.id.btn_accept);
        btn_accept.setOnClickListener(this);

        // The callback also comes after a failed fetch, which leaves any earlier local copy.
        new DocumentHandler(this).loadHTMLFile(AGREEMENT_FILE, new DocumentHandlerResult() {
            @Override
            public void onCompletion() {
                DocumentHandler.showLocalFile(txt_agreement, AGREEMENT_FILE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (btn_accept == v) {
            // apply() updates the in-memory preferences at once, so the next check in Splash sees
            // the acceptance before the write reaches disk.
            getSharedPreferences(PartialReelHelper.PREFERENCES_NAME, MODE_PRIVATE).edit()
                    .putBoolean(PartialReelHelper.USER_AGREEMENT_KEY, true).apply();
            startActivity(new Intent(this, MainActivity.class));
            // Closes the agreement so back does not return to it.
            finish();
        }
    }
}
