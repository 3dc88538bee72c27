package com.dalvolio.arabe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contact screen that the settings' rate entry opens.
 */
public class Contact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.close).setOnClickListener(view -> finish());
    }
}
