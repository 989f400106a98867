package com.valritor.virgonails.ui;

import com.king.zxing.CaptureActivity;
import com.valritor.virgonails.R;

/**
 * Scanner screen using the activity_scan_qr layout, with beep and vibration switched on.
 */
public final class QrScannerActivity
extends CaptureActivity{
   @Override
   public final void initCameraScan(){
      super.initCameraScan();
      // Beep and vibration are switched on for the scan.
      getCameraScan().setPlayBeep(true).setVibrate(true);
   }
   @Override
   public final int getLayoutId(){
      return R.layout.activity_scan_qr;
   }
}
