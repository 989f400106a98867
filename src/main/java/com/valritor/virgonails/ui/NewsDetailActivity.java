/*
 * Shows the title, date and styled body of one news item, with the data coming from a parceled
 * News in the intent or from the API by id. onCreate takes the id from one of two extras and
 * finishes the activity when an extra is present but empty. It binds the views at once if a parcel
 * came with the intent, and otherwise calls loadNews. Pull to refresh calls loadNews again, and a
 * refreshing flag keeps that to one request at a time. When a request succeeds, it replaces news
 * and binds the views again.
 */
package com.valritor.virgonails.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.News;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiCallback;
import unnamed.DateFormatter;
import unnamed.AppUtils;

/**
 * News detail for viewing detail information of a news item
 */

public class NewsDetailActivity extends BaseAuthActivity implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  @BindView(R.id.appbar)
  public AppBarLayout mAppbar;

  @BindView(R.id.tv_title)
  public TextView mNewsTitle;

  @BindView(R.id.tv_time)
  public TextView mTvTime;

  @BindView(R.id.news_detail)
  public TextView mNewsDetail;

  @BindView(R.id.srl)
  public SwipeRefreshLayout mSrl;

  public boolean refreshing;

  public AppApi api;

  public Retrofit retrofit;

  public News news;

  public long newsId;

  public Call<News> newsCall;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A parcel takes priority over a bare id. If neither extra is present, newsId stays 0 and news
    // stays null, so the item is loaded by id 0.
    if (getIntent().hasExtra("arg_news")) {
      news = getIntent().getParcelableExtra("arg_news");
      if (news == null) {
        finish();
        return;
      } else {
        newsId = news.getId();
      }
    } else if (getIntent().hasExtra("arg_news_id")) {
      // Long.MIN_VALUE marks a missing value; when the extra exists but holds no usable long, the
      // activity finishes.
      newsId = getIntent().getLongExtra("arg_news_id", Long.MIN_VALUE);
      if (newsId == Long.MIN_VALUE) {
        finish();
        return;
      }
    }

    // Read again so that news is non-null only when a parcel came with the intent.
    news = getIntent().getParcelableExtra("arg_news");

    setContentView(R.layout.activity_news_detail);
    ButterKnife.bind(this);
    mSrl.setOnRefreshListener(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });

    retrofit = AppUtils.createRetrofit(this);
    api = retrofit.create(AppApi.class);

    // With no parcel, this branch is taken only when newsId equals Integer.MIN_VALUE; any other id
    // goes to loadNews.
    if (news != null || newsId == Integer.MIN_VALUE) {
      bindNewsViews();
    } else {
      loadNews();
    }
  }

  /**
   * Needs news to be non-null; it is called only after a parcel arrives or a request succeeds.
   */
  public final void bindNewsViews() {
    mNewsTitle.setText(news.getTitle());
    mTvTime.setText(DateFormatter.format(news.getCreatedAt()));
    mNewsDetail.setText(AppUtils.toStyledText(news.getDescription()));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (newsCall != null) {
      newsCall.cancel();
    }
  }

  @Override
  public final void onRefresh() {
    loadNews();
  }

  public final void loadNews() {
    // A pull made while a load is running is ignored; onFinish clears the flag and stops the
    // spinner.
    if (refreshing) {
      return;
    }

    mSrl.setRefreshing(true);
    refreshing = true;
    // Always fetches by newsId, so a refresh also updates an item that was first shown from a
    // parcel.
    newsCall = api.getNewsDetail(newsId);
    newsCall.enqueue(new ApiCallback<News>(this, retrofit) {
      @Override
      public final void onFinish() {
        mSrl.setRefreshing(false);
        refreshing = false;
      }

      @Override
      public final void onSuccess(News result, Response<News> response) {
        news = result;
        bindNewsViews();
      }
    });
  }
}
