package app.melvalia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scanner screen. It hands the scanned value back to the caller under the "result" extra.
 */
public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {


    private ZXingScannerView scanView;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        scanView = new ZXingScannerView(this);


        setContentView(scanView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is set again on every resume; onPause pairs scanView.startCamera() with
        // scanView.stopCamera().
        scanView.setResultHandler(this);
        scanView.startCamera();

    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.stopCamera();
    }

    /**
     * The value of rawResult.getText() goes back under "result", which BookCodeFragment reads, and
     * finish returns to it.
     */
    public void handleResult(Result rawResult) {


        Intent i = new Intent();
        i.putExtra("result", rawResult.getText());
        setResult(RESULT_OK, i);

        finish();


    }
}
