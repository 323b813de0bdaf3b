/*
 * Shows a screen of four buttons and hands each tap to a new instance of the class whose name
 * matches the tapped view's id, calling its runIntent with this activity as context. The activity
 * itself is the single click listener for all four buttons.
 */
package hn.india.zh.app100;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Lists the bundled PDFs; a tap on an entry opens that entry's PDF.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViewById searches the layout set on the line above, so the listeners can only be
        // attached after setContentView.
        findViewById(R.id.Pdf_1598246681_5a5be0c223).setOnClickListener(this);
        findViewById(R.id.Pdf_1598246688_27731dbbb7).setOnClickListener(this);
        findViewById(R.id.Pdf_1598246694_b01762b34f).setOnClickListener(this);
        findViewById(R.id.Pdf_1598248037_2e5092c4ea).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than these four ids falls through every branch and the click does
        // nothing.
        int id = view.getId();
        if (id == R.id.Pdf_1598246681_5a5be0c223) {
            new Pdf_1598246681_5a5be0c223().runIntent(this);
        } else if (id == R.id.Pdf_1598246688_27731dbbb7) {
            new Pdf_1598246688_27731dbbb7().runIntent(this);
        } else if (id == R.id.Pdf_1598246694_b01762b34f) {
            new Pdf_1598246694_b01762b34f().runIntent(this);
        } else if (id == R.id.Pdf_1598248037_2e5092c4ea) {
            new Pdf_1598248037_2e5092c4ea().runIntent(this);
        }
    }
}
