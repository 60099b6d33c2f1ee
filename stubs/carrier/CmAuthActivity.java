// Stand-in for the CM (China Mobile) carrier SDK's own login page: the activity that SDK opens for a
// one-tap login. It shows the masked number of the SIM (TextView id 0x7777), a terms CheckBox and a
// login button (id 0x4444), the views ViewInspector looks for when it lays the SDK's page over it.
// A login click completes CM's login through the static listener; back cancels it.
package carrier;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CmAuthActivity extends Activity {
    /** Intent extra holding the masked number to show. */
    public static final String EXTRA_MASKED_NUMBER = "mobile";

    public interface Listener {
        void onLogin(Activity activity);

        void onCancel(Activity activity);
    }

    /** Set by whoever opens the page; told about the login click and about back. */
    public static volatile Listener listener;
    /** Number shown when the Intent carries none. */
    public static volatile String maskedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_MASKED_NUMBER);
        if (number == null) {
            number = maskedNumber;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView numberView = new TextView(this);
        numberView.setId(0x7777);
        numberView.setText(number == null ? "" : number);
        layout.addView(numberView);

        CheckBox terms = new CheckBox(this);
        terms.setText("I agree to the China Mobile authentication terms");
        layout.addView(terms);

        Button login = new Button(this);
        login.setId(0x4444);
        login.setText("One-tap login");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Listener l = listener;
                if (l != null) {
                    l.onLogin(CmAuthActivity.this);
                }
            }
        });
        layout.addView(login);

        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        Listener l = listener;
        if (l != null) {
            l.onCancel(this);
        }
        finish();
    }
}
