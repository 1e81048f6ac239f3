/*
 * Shows the about screen from activity_about; its back button calls onBackPressed, so a tap and
 * the system back key take the same path.
 */
package com.ixmevio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageButton back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * MainActivity finished when this screen opened, so leaving starts it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AboutActivity.this, MainActivity.class));
        // Finishing keeps this screen off the back stack, so pressing back on the restarted list
        // does not return here.
        finish();
    }
}
