package com.cylario.software.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.software.R;

/**
 * Wallet stand-in: the app's wallet (balance, top-up, payments) is not part of this program, so the
 * screen only says so.
 */
public class MyWalletsActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_wallets);
    ((TextView) findViewById(R.id.activity_title)).setText(R.string.my_wallet);
    findViewById(R.id.back).setOnClickListener(v -> finish());
  }
}
