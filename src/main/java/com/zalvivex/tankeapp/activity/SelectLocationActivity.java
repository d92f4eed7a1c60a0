/*
 * Shows the select-location layout and, on creation, a short toast with
 * NetworkInfoUtils.getNetworkInfo's result, converted to text by string concatenation, so null
 * displays as "null".
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.NetworkInfoUtils;

public class SelectLocationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);


        Toast.makeText(this, "" + NetworkInfoUtils.getNetworkInfo(this), Toast.LENGTH_SHORT).show();

    }
}
