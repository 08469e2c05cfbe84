package app.melvalia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c_2;

import com.google.b.p;

import me.a.a.b.a_2;

/**
 * Scanner screen. It hands the scanned value back to the caller under the "result" extra.
 */
public class ScanActivity extends c_2 implements a_2.a_3 {


    private a_2 scanView;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        scanView = new a_2(this);


        setContentView(scanView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is set again on every resume; onPause pairs scanView.a() with scanView.b().
        scanView.setResultHandler(this);
        scanView.a();

    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.b();
    }

    /**
     * The value of rawResult.a() goes back under "result", which BookCodeFragment reads, and
     * finish returns to it.
     */
    public void a(p rawResult) {


        Intent i = new Intent();
        i.putExtra("result", rawResult.a());
        setResult(RESULT_OK, i);

        finish();


    }
}
