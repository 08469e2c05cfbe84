/*
 * Shows the activity_map layout; it has no logic beyond setting the content view.
 */
package app.melvalia.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.melvalia.R;

public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
    }
}
