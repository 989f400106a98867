/*
 * Lists news items page by page: the first page is fetched when the view is created, further pages
 * when the list scrolls to its end, and a swipe refresh clears everything and starts again from
 * page 1. page holds the next page to request, and loading ensures only one request runs at a
 * time. Tapping an item marks it read and opens its detail screen with the item's id.
 */
package com.valritor.virgonails.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.News;
import com.valritor.virgonails.ui.NewsDetailActivity;
import com.valritor.virgonails.ui.adapter.NewsAdapter;
import com.valritor.virgonails.ui.widget.DividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.BaseFragment;
import unnamed.OnItemClickListener;

public class NewsFragment extends BaseFragment
 implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
  public static final int INITIAL_INDEX;

  @BindView(R.id.srl)
  public SwipeRefreshLayout mSrl;

  @BindView(R.id.rv_item)
  public XRecyclerView mRvItem;

  public ArrayList<News> newsList;

  public com.valritor.virgonails.ui.adapter.NewsAdapter adapter;

  public Call<AppResponse<News>> newsCall;

  /**
   * The next page number to request. It advances only after a page loads and more pages follow it.
   */
  public int page = 1;

  static {
    INITIAL_INDEX = 0;
  }

  @Override
  public final void onRefresh() {
    this.page = 1;
    this.newsList.clear();
    // Pointing adapter.items at newsList keeps both names on one list, so loadNews appends to the
    // list that onItemClick reads.
    adapter.items = this.newsList;
    adapter.notifyDataSetChanged();
    this.mRvItem.setLoadingMoreEnabled(true);
    // A request still running (a load-more) is dropped, so the fetch starts again from page 1.
    if (this.newsCall != null) this.newsCall.cancel();
    // loading is reset after the cancel so that loadNews below is not turned away by the dropped
    // request.
    this.loading = false;
    loadNews();
  }

  public final void loadNews() {
    // Only one request runs at a time. A load-more triggered during a request is ignored; a
    // refresh drops the request first.
    if (this.loading) {
      return;
    }
    this.loading = true;
    this.newsCall = this.api.getNews(this.page);
    this.newsCall.enqueue(new ApiCallback<AppResponse<News>>(this.context, this.retrofit) {
      @Override
      public final void onSuccess(AppResponse<News> response
       , Response<AppResponse<News>> rawResponse) {
        adapter.items.addAll(response.getModels());
        adapter.notifyDataSetChanged();
        // Stop load-more once the last page has arrived
        if (page >= response.getPagination().getTotalPages()) {
          mRvItem.setLoadingMoreEnabled(false);
        } else {
          page += 1;
        }
      }

      @Override
      public final void onFinish() {
        // Runs after each request, ending both the swipe spinner and the load-more footer and
        // releasing the guard.
        mSrl.setRefreshing(false);
        loading = false;
        mRvItem.loadMoreComplete();
      }
    });
  }

  @Override
  public final void onItemClick(View view, int position) {

    // The list index is one less than the position passed in, so position 1 reads newsList[0];
    // notifyItemChanged then uses the raw position.
    News news = this.newsList.get(position - 1);
    news.isRead = true;


    this.adapter.notifyItemChanged(position);
    Intent intent = new Intent(this.context, NewsDetailActivity.class);
    // The detail screen receives only the news id, under the key arg_news_id.
    intent.putExtra("arg_news_id", news.getId());
    startActivity(intent);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_news, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    this.newsList = new ArrayList<>();
    this.adapter = new NewsAdapter(this.context, this.newsList, this);
    // XRecyclerView's own pull-to-refresh is disabled below, so its onRefresh is empty and
    // refreshing goes through the SwipeRefreshLayout instead.
    this.mRvItem.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public final void onRefresh() {
      }

      @Override
      public final void onLoadMore() {
		loadNews();
      }
    });
    this.mRvItem.setPullRefreshEnabled(false);
    this.mRvItem.setLayoutManager(new LinearLayoutManager(this.context));
    this.mRvItem.addItemDecoration(new DividerItemDecoration(this.context));
    this.mSrl.setOnRefreshListener(this);
    this.mRvItem.setAdapter(this.adapter);
    // The spinner is shown by hand for the first load because no swipe started it; onFinish hides
    // it.
    this.mSrl.setRefreshing(true);
    loadNews();
    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (newsCall != null) {
      newsCall.cancel();
    }
  }
}
