/*
 * Lets the user rate a purchase with stars and text and send the review, or view an earlier one.
 * onCreate requires a Purchase parcel. If its star is above 0, the inputs are locked and the
 * stored feedback is fetched through getReviewPurchase; otherwise the user edits freely. Each text
 * or rating change calls updateSendEnabled, which shows the send item only for unrated purchases
 * and enables it once the trimmed text is non-empty and the rating is non-zero. Sending posts a
 * Feedback through reviewPurchase. A shared submitting flag and a progress dialog cover both
 * requests, and onDestroy cancels both.
 */
package com.valritor.virgonails.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Feedback;
import com.valritor.virgonails.io.model.Purchase;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppUtils;
import unnamed.FeedbackLoadCallback;
import unnamed.FeedbackSubmitCallback;
import unnamed.ToolbarClickListener;
import unnamed.ViewIds;

public final class ReviewPurchaseActivity
extends BaseAuthActivity
implements RatingBar.OnRatingBarChangeListener{
   public static final int DEFAULT_INDEX = 0;
   public Retrofit retrofit;
   public AppApi api;
   public Call<Feedback> loadCall;
   public Call<Feedback> submitCall;
   /**
    * Set when the load or the submit starts; while true, further send taps start nothing.
    */
   public boolean submitting;
   public ProgressDialog progressDialog;
   public Purchase purchase;
   /**
    * Null until onCreateOptionsMenu runs, and updateSendEnabled returns early until then.
    */
   public MenuItem sendMenuItem;
   public Feedback feedback;
   /**
    * Maps a view id to the found View so repeat lookups skip findViewById; filled only by
    * findViewCached.
    */
   public LinkedHashMap viewCache = new LinkedHashMap();

   public final void updateSendEnabled(){
      MenuItem item = this.sendMenuItem;
      if(item == null){
         return;
      }

      // Send is visible only while the purchase has no star, so it is hidden for a purchase that
      // was already reviewed.
      item.setVisible(this.purchase.getStar() == 0.0F);
      // Strip characters up to and including a space from both ends of the feedback text
      String text = ((EditText) this.findViewCached(ViewIds.et_feedback)).getText().toString();
      int end = text.length() - 1;
      int start = 0;
      boolean startFound = false;

      // Moves start forward past characters with code at most 32, then moves end back the same
      // way. For example, "  ok \n" ends with start 2 and end 3, giving "ok". All-blank or empty
      // text leaves start past end and yields "".
      while(start <= end){
         boolean blank = Intrinsics.compare(text.charAt(startFound ? end : start), 32) <= 0;

         if(!startFound){
            if(!blank){
               startFound = true;
               continue;
            }

            ++start;
            continue;
         }

         if(!blank){
            break;
         }

         --end;
      }

      String trimmed = text.subSequence(start, end + 1).toString();
      // Needs both conditions; for example, 3 stars with blank text keeps send disabled.
      item.setEnabled(!TextUtils.isEmpty(trimmed)
            && ((RatingBar) this.findViewCached(ViewIds.rb_purchase)).getRating() != 0.0F);
   }

   /**
    * A view that is found is cached. A missing id is not cached and returns null, so it is looked
    * up again next time.
    */
   public final View findViewCached(int id){
      LinkedHashMap cache = this.viewCache;
      View view = (View) cache.get(Integer.valueOf(id));
      if(view == null){
         view = this.findViewById(id);
         if(view != null){
            cache.put(Integer.valueOf(id), view);
         } else{
            view = null;
         }
      }

      return view;
   }

   /**
    * feedback must already be set. The star goes back to the caller, and a "transaction_reviewed"
    * broadcast within the app reaches the receiver PurchaseHistoryFragment registers.
    */
   public static final void finishWithResult(ReviewPurchaseActivity activity){
      Intent result = new Intent();
      result.putExtra("arg_rating", activity.feedback.getStar());
      // RESULT_OK is the code PurchaseDetailActivity checks before applying the rating.
      activity.setResult(RESULT_OK, result);
      Intent broadcast = new Intent("transaction_reviewed");
      broadcast.setPackage(activity.getPackageName());
      activity.sendBroadcast(broadcast);
      activity.finish();
   }

   public final Retrofit getRetrofit(){
      return this.retrofit;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      // With no Purchase extra, or a null one, the screen closes before any layout is set.
      if(this.getIntent().hasExtra("arg_purchase")){
         Purchase extra = this.getIntent().getParcelableExtra("arg_purchase");
         this.purchase = extra;
         if(extra == null){
            this.finish();
            return;
         }

         // Must precede every findViewCached call; before it, lookups return null and nothing is
         // cached.
         this.setContentView(R.layout.activity_purchase_review);
         this.setSupportActionBar((Toolbar) this.findViewCached(ViewIds.toolbar));
         this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         ((Toolbar) this.findViewCached(ViewIds.toolbar)).setNavigationOnClickListener(new ToolbarClickListener(this));
         ((RatingBar) this.findViewCached(ViewIds.rb_purchase)).setOnRatingBarChangeListener(this);
         // Created before the star check because the load request below needs them.
         this.retrofit = AppUtils.createRetrofit(this);
         this.api = this.getRetrofit().create(AppApi.class);
         this.progressDialog = new ProgressDialog(this);
         this.progressDialog.setMessage(this.getString(R.string.loading));
         // Not cancelable, so the user cannot dismiss it while a request is running.
         this.progressDialog.setCancelable(false);
         // A star above 0 means the purchase is already reviewed. The bar shows that star and is
         // locked, and removing the key listener stops typing in the text field.
         if(this.purchase.getStar() > 0.0F){
            RatingBar ratingBar = (RatingBar) this.findViewCached(ViewIds.rb_purchase);
            ratingBar.setRating(this.purchase.getStar());
            ((RatingBar) this.findViewCached(ViewIds.rb_purchase)).setIsIndicator(true);
            ((EditText) this.findViewCached(ViewIds.et_feedback)).setKeyListener(null);
            // Uses the same submitting flag as sending, so no send can begin while this load runs.
            if(!this.submitting){
               this.submitting = true;
               this.progressDialog.show();
               Call<Feedback> call = this.api.getReviewPurchase(this.purchase.getId());
               this.loadCall = call;
               if(call != null){
                  call.enqueue(new FeedbackLoadCallback(this, this.getRetrofit()));
               }
            }
         }

         EditText feedbackInput = (EditText) this.findViewCached(ViewIds.et_feedback);
         feedbackInput.addTextChangedListener(new TextWatcher(){
            @Override
            public final void afterTextChanged(Editable editable){
            }

            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after){
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count){
               // Every edit rechecks whether send is enabled.
               ReviewPurchaseActivity.this.updateSendEnabled();
            }
         });
      } else{
         this.finish();
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu){
      this.getMenuInflater().inflate(R.menu.purchase_review, menu);
      this.sendMenuItem = menu.findItem(R.id.send_feedback);
      // Text or rating may have been set before the menu existed, when the earlier calls returned
      // early.
      this.updateSendEnabled();
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final void onDestroy(){
      super.onDestroy();
      // Cancels whichever of the two requests was started.
      Call<Feedback> call = this.loadCall;
      if(call != null){
         call.cancel();
      }

      call = this.submitCall;
      if(call != null){
         call.cancel();
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item){
      if(item.getItemId() == R.id.send_feedback){
         // The tap returns true even while a request runs, so it is consumed without starting a
         // second one.
         if(!this.submitting){
            this.submitting = true;
            this.progressDialog.show();
            // Strip characters up to and including a space from both ends of the feedback text
            String text = ((EditText) this.findViewCached(ViewIds.et_feedback)).getText().toString();
            int end = text.length() - 1;
            int start = 0;
            boolean startFound = false;

            while(start <= end){
               boolean blank = Intrinsics.compare(text.charAt(startFound ? end : start), 32) <= 0;

               if(!startFound){
                  if(!blank){
                     startFound = true;
                     continue;
                  }

                  ++start;
                  continue;
               }

               if(!blank){
                  break;
               }

               --end;
            }

            String trimmed = text.subSequence(start, end + 1).toString();
            float rating = ((RatingBar) this.findViewCached(ViewIds.rb_purchase)).getRating();
            // Sends the same trimmed text and current rating that updateSendEnabled checked when
            // enabling the button.
            Call<Feedback> call = this.api.reviewPurchase(this.purchase.getId(), new Feedback(trimmed, rating));
            this.submitCall = call;
            if(call != null){
               call.enqueue(new FeedbackSubmitCallback(this, this.getRetrofit()));
            }
         }

         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
      // Fires for code-driven changes too, such as setRating in onCreate; before the menu exists,
      // updateSendEnabled simply returns.
      this.updateSendEnabled();
   }
}
