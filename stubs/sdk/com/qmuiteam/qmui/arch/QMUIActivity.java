/*
 * Stand-in for QMUI's arch module (com.qmuiteam:arch), which no registry serves: the screens that
 * extend it call only what AppCompatActivity has, so it is a plain AppCompatActivity.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
