/*
 * An activity that closes itself in onCreate, right after the base setup, without setting any
 * content.
 */
package com.dranevo.taxi.client.Activity.login;

import android.app.Activity;
import android.os.Bundle;

public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
