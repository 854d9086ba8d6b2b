/*
 * Shows a full-screen camera view, decodes one barcode and returns its text to the caller as an
 * activity result. onCreate starts a single decode with resultCallback. The callback drops one
 * prefix form, puts the text under "KEY_SCANNER_RESULT" in the launching intent, sets RESULT_OK
 * and finishes. The lifecycle methods pause and resume the camera preview, and a flash button
 * toggles the torch.
 */
package com.callador.goldstar.signup.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.binding.ScannerBinding
import com.callador.goldstar.R
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class ScannerActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ScannerBinding

    override fun onClick(view: View) {
        if (view.id == R.id.flash_button) {
            // The button's selected state stands for the torch state, so each tap flips both
            // together.
            binding.flashButton.isSelected = !binding.flashButton.isSelected
            if (binding.flashButton.isSelected) {
                binding.scannerView.setTorchOn()
            } else {
                binding.scannerView.setTorchOff()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before content is set, so it comes before the binding is
        // inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scanner)
        binding.setClickListener(this)
        // decodeSingle stops after the first successful decode, so the callback runs once per
        // scan.
        binding.scannerView.decodeSingle(resultCallback)
    }

    override fun onPause() {
        super.onPause()
        binding.scannerView.setTorchOff()
        binding.scannerView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.scannerView.resume()
    }

    private val resultCallback: BarcodeCallback = object : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult) {
            var iccid: String = result.text
            // An 18-character code with a leading "I" carries a prefix that is dropped
            if (iccid.length == 18) {
                // For example, 18 characters starting with "I" come back as the 17 after it; codes
                // of any other length keep a leading "I".
                if (iccid.startsWith("I")) {
                    iccid = iccid.substringAfter("I")
                }
            }
            val b = Bundle()
            b.putString("KEY_SCANNER_RESULT", iccid)
            // The result reuses the intent that started this activity, so the extras it arrived
            // with travel back alongside the scan.
            val data = intent
            data.putExtras(b)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }
}
