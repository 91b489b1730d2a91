package com.lordalor.chatbar.activity;

/** Base of the wallet screens built from rows with a right arrow (layout activity_arrow_select). */
public class ArrowSelectActivity extends BaseActivity {
}
