/*
 * Binds the views of the customer info layout into the fields of a CustomerInfoFragment and wires
 * eight clickable views to its handler methods. The constructor looks up each view by id and casts
 * it to the field's type. For each clickable view it also stores the view in a field of this
 * binder, so unbind can detach the listener later. It then reads the QR code size from dimension
 * resources. unbind may run only once: it clears the fragment's view fields and every listener set
 * here, and a second call throws.
 */
package com.valritor.virgonails.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomerInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  public CustomerInfoFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its click listener; avatarView is
   * the same object as target.mIvAvatar.
   */
  public View avatarView;

  public View fbView;

  public View instagramView;

  public View webView;

  public View policyView;

  public View numberView;

  public View referLinkView;

  public View logoutView;

  public CustomerInfoFragment_ViewBinding(CustomerInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field description, if the id is absent from the
    // layout, and castView throws if the view is not of the requested class, so every id here must
    // exist with the expected type.
    target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.srl, "field 'mSrl'"), R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mTvLevel = Utils.castView(Utils.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'"), R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvBalance = Utils.castView(Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvCustomerId = Utils.castView(Utils.findRequiredView(source, R.id.tvCustomerId, "field 'mTvCustomerId'"), R.id.tvCustomerId, "field 'mTvCustomerId'", TextView.class);
    target.mIvQrCode = Utils.castView(Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode'"), R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    // The shared local view holds the found view just long enough to assign it to the fragment
    // field, record it in this binder and attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores a click that comes in quick succession after another
    // debounced click, so rapid taps do not stack up calls to onClickAvatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickAvatar();
      }
    });
    target.mTvContentSeller = Utils.castView(Utils.findRequiredView(source, R.id.tv_content_seller, "field 'mTvContentSeller'"), R.id.tv_content_seller, "field 'mTvContentSeller'", TextView.class);
    target.mTvContentStreet = Utils.castView(Utils.findRequiredView(source, R.id.tv_content_address, "field 'mTvContentStreet'"), R.id.tv_content_address, "field 'mTvContentStreet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_number, "field 'mTvContentNumber' and method 'onClickPhone'");
    target.mTvContentNumber = Utils.castView(view, R.id.tv_content_number, "field 'mTvContentNumber'", TextView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_fb, "field 'mTvContentFb' and method 'onClickFb'");
    target.mTvContentFb = Utils.castView(view, R.id.tv_content_fb, "field 'mTvContentFb'", TextView.class);
    fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_instagram, "field 'mTvContentInstagram' and method 'onClickInstagram'");
    target.mTvContentInstagram = Utils.castView(view, R.id.tv_content_instagram, "field 'mTvContentInstagram'", TextView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickInstagram();
      }
    });
    // The WhatsApp text is only bound as a field; unlike the neighbouring contact rows, it gets no
    // click handler here.
    target.mTvContentWhatsapp = Utils.castView(Utils.findRequiredView(source, R.id.tv_content_whatsapp, "field 'mTvContentWhatsapp'"), R.id.tv_content_whatsapp, "field 'mTvContentWhatsapp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_web, "field 'mTvContentWeb' and method 'onClickWeb'");
    target.mTvContentWeb = Utils.castView(view, R.id.tv_content_web, "field 'mTvContentWeb'", TextView.class);
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickWeb();
      }
    });
    target.mTvPolicy = Utils.castView(Utils.findRequiredView(source, R.id.tv_policy, "field 'mTvPolicy'"), R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_refer_link, "field 'mTvContentReferLink' and method 'onClickReferLink'");
    target.mTvContentReferLink = Utils.castView(view, R.id.tv_content_refer_link, "field 'mTvContentReferLink'", TextView.class);
    referLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickReferLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_policy, "field 'mTvContentPolicy' and method 'onClickPolicy'");
    target.mTvContentPolicy = Utils.castView(view, R.id.tv_content_policy, "field 'mTvContentPolicy'", TextView.class);
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickPolicy();
      }
    });
    target.mIvContentPolicyNext = Utils.castView(Utils.findRequiredView(source, R.id.iv_content_policy_next, "field 'mIvContentPolicyNext'"), R.id.iv_content_policy_next, "field 'mIvContentPolicyNext'", ImageView.class);
    // The logout icon has no fragment field, only a handler. onClickLogout receives the clicked
    // view, while the other handlers take no argument.
    view = Utils.findRequiredView(source, R.id.iv_logout, "method 'onClickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickLogout(v);
      }
    });
    // getDimensionPixelSize converts the qr_code_size dimension to whole pixels for the current
    // screen density, so the fragment can size the QR image in pixels.
    Context context = source.getContext();
    target.mQrCodeSize = context.getResources().getDimensionPixelSize(R.dimen.qr_code_size);
  }

  @Override
  public final void unbind() {
    CustomerInfoFragment target = this.target;

    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes any later unbind fail at once.
      this.target = null;
      target.mSrl = null;
      target.mTvLevel = null;
      target.mTvBalance = null;
      target.mTvCustomerId = null;
      target.mIvQrCode = null;
      target.mIvAvatar = null;
      target.mTvContentSeller = null;
      target.mTvContentStreet = null;
      target.mTvContentNumber = null;
      target.mTvContentFb = null;
      target.mTvContentInstagram = null;
      target.mTvContentWhatsapp = null;
      target.mTvContentWeb = null;
      target.mTvPolicy = null;
      target.mTvContentReferLink = null;
      target.mTvContentPolicy = null;
      target.mIvContentPolicyNext = null;

      // Removing each listener drops the anonymous listener, which holds the fragment, so the
      // views no longer keep the fragment reachable after unbind.
      avatarView.setOnClickListener(null);
      avatarView = null;
      numberView.setOnClickListener(null);
      numberView = null;
      fbView.setOnClickListener(null);
      fbView = null;
      instagramView.setOnClickListener(null);
      instagramView = null;
      webView.setOnClickListener(null);
      webView = null;
      referLinkView.setOnClickListener(null);
      referLinkView = null;
      policyView.setOnClickListener(null);
      policyView = null;
      logoutView.setOnClickListener(null);
      logoutView = null;
    }
  }
}
