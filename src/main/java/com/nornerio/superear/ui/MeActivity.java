package com.nornerio.superear.ui;

import androidx.appcompat.app.AppCompatActivity;

public class MeActivity extends AppCompatActivity {
}
