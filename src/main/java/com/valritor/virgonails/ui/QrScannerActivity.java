package com.valritor.virgonails.ui;

import com.king.zxing.CaptureActivity;
import com.king.zxing.b;
import com.valritor.virgonails.R;

import java.util.LinkedHashMap;

import unnamed.ScanFeedback;

/**
 * Scanner screen using the activity_scan_qr layout, with beep and vibration switched on.
 */
public final class QrScannerActivity
extends CaptureActivity{
   public QrScannerActivity(){
      super();
      new LinkedHashMap();
   }
   @Override
   public final void A(){
      b cameraScan = new b(this, this.G);
      this.I = cameraScan;
      cameraScan.l = this;
      ScanFeedback feedback = cameraScan.m;
      // Beep and vibration are set only when the scan object has a feedback instance.
      if(feedback != null){
         feedback.beepEnabled = true;
      }
      if(feedback != null){
         feedback.vibrateEnabled = true;
      }
   }
   @Override
   public final int z(){
      return R.layout.activity_scan_qr;
   }
}
