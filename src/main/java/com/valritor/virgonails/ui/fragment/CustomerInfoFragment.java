/*
 * Shows the session's customer profile (id, level, balance, QR code, avatar, referral link, and
 * the shop's contact and policy details) and lets the user act on it. Data comes either from the
 * session cache when the view is created or from api.getCustomerDetail through loadCustomer, which
 * swipe-to-refresh and a "no_customer_changed" broadcast also trigger. showCustomer then fills the
 * views from the shared customer field. Tapping the avatar starts a flow across three request
 * codes: a camera permission request (1001), an image chooser (200) and a crop screen (203), after
 * which the cropped file is previewed and uploaded. loadCustomer does nothing while the loading
 * flag is set, an avatar upload cancels a running load, and onDetach cancels pending calls.
 */
package com.valritor.virgonails.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Customer;
import com.valritor.virgonails.io.model.Staff;
import com.valritor.virgonails.io.model.SubscribeToken;
import com.valritor.virgonails.ui.WebViewDetailActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AuthStorage;

import okhttp3.MediaType;
import androidx.core.content.ContextCompat;
import unnamed.DialogListeners;
import unnamed.MainNavigator;
import unnamed.BaseFragment;
import okhttp3.MultipartBody;
import unnamed.PermissionRequestListener;
import unnamed.CopyLongClickListener;
import unnamed.ApiCallback;
import unnamed.AvatarUploadCallback;
import unnamed.AppUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import unnamed.QrCodeGenerator;
import unnamed.SubscribeMenuListener;
import okhttp3.RequestBody;

public class CustomerInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int NONE = 0;

    /**
     * Host activity captured in onAttach; loadCustomer tells it when a fresh customer has arrived.
     */
    public MainNavigator listener;

    /**
     * Pixel size from resources, used as both the width and the height of the generated QR bitmap.
     */
    @BindDimen(R.dimen.qr_code_size)
    public int mQrCodeSize;

    @BindView(R.id.srl)
    public SwipeRefreshLayout mSrl;
    @BindView(R.id.tvCustomerId)
    public TextView mTvCustomerId;
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.tv_level)
    public TextView mTvLevel;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_content_number)
    public TextView mTvContentNumber;
    @BindView(R.id.tv_content_seller)
    public TextView mTvContentSeller;
    @BindView(R.id.tv_content_fb)
    public TextView mTvContentFb;
    @BindView(R.id.tv_content_instagram)
    public TextView mTvContentInstagram;

    @BindView(R.id.tv_content_whatsapp)
    public TextView mTvContentWhatsapp;
    @BindView(R.id.tv_content_web)
    public TextView mTvContentWeb;

    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_content_address)
    public TextView mTvContentStreet;

    @BindView(R.id.tv_content_refer_link)
    public TextView mTvContentReferLink;

    @BindView(R.id.tv_policy)
    public TextView mTvPolicy;

    @BindView(R.id.tv_content_policy)
    public TextView mTvContentPolicy;

    @BindView(R.id.iv_content_policy_next)
    public ImageView mIvContentPolicyNext;

    /**
     * Pending calls are kept in fields so that onDetach can cancel them, and so that uploadAvatar
     * can cancel a customer load that is still running.
     */
    public Call<Customer> customerCall;
    public Call<Customer> avatarUploadCall;
    public Call<SubscribeToken> subscribeCall;

    /**
     * Shared state read by showCustomer, the logout menu and every click handler. It stays null
     * until the cache or a network load supplies a customer, and each handler checks it first.
     */
    public Customer customer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to implement MainNavigator; otherwise attaching throws
        // ClassCastException.
        this.listener = (MainNavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSrl.setOnRefreshListener(this);

        // The cached customer is shown right away only if its subscribe token has non-blank text.
        // For example, a token of "  " trims to empty, so the customer is fetched again.
        customer = session.getCustomer();
        if (customer != null && customer.getSubscribeToken() != null && !customer.getSubscribeToken().trim().isEmpty()) {
            showCustomer();
        } else {
            loadCustomer();
        }

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view. Any broadcast with this action triggers loadCustomer.
        context.registerReceiver(customerChangedReceiver, new IntentFilter("no_customer_changed"));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels whichever of the three calls has been created, so their responses are not
        // applied after the fragment leaves its activity.
        if (customerCall != null) {
            customerCall.cancel();
        }

        if (avatarUploadCall != null) {
            avatarUploadCall.cancel();
        }

        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(customerChangedReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // Matches the 1001 code passed to requestPermissions in openImagePicker. When the
                // camera is granted, the picker is reopened and now passes the permission check. A
                // denial or an empty result leaves nothing to do.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The copy icon copies whatever the referral link view currently shows; copyToClipboard
        // ignores blank text.
        View mIvCopy = view.findViewById(R.id.ivCopyRef);
        mIvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(mTvContentReferLink.getText());
            }
        });
    }

    @OnClick(R.id.iv_avatar)
    public void onClickAvatar() {
        openImagePicker();
    }

    @OnClick(R.id.iv_logout)
    public void onClickLogout(View view) {
        PopupMenu popup = new PopupMenu(context, view);

        // PopupMenu.setGravity exists only from API 23, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setGravity(Gravity.END);
        }

        popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());

        MenuItem subscribe = popup.getMenu().findItem(R.id.subscribe);
        // This needs a loaded customer, and stays hidden until one is. The title shows the action
        // opposite to the current subscription state.
        subscribe.setVisible(customer != null);
        if (customer != null) subscribe.setTitle(customer.isSubscribe() ? R.string.nav_unsubscribe : R.string.nav_subscribe);

        // Item clicks, including subscribe and unsubscribe, are handled by SubscribeMenuListener,
        // which receives this fragment.
        popup.setOnMenuItemClickListener(new SubscribeMenuListener(this));

        popup.show();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reuses loadCustomer. If a load is already running, the call returns,
        // and the running load's onFinish stops the spinner.
        loadCustomer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Code 200 is the chooser started at the end of openImagePicker. Its result is
            // forwarded to the crop screen under code 203.
            if (requestCode == 200) {
                // Camera results carry no data URI, so the capture output URI is used instead
                boolean isCamera;
                // A result with a data URI counts as a camera result only if its action is
                // IMAGE_CAPTURE. A result without data, or without a data URI, is always treated
                // as a camera capture.
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals("android.media.action.IMAGE_CAPTURE");
                } else {
                    isCamera = true;
                }
                // data cannot be null when isCamera is false, because that branch required data
                // and its URI. A camera result reads the file through AppUtils.getDefaultImageUri,
                // the same helper openImagePicker uses for the capture output extra.
                Uri imageUri = !isCamera && data.getData() != null
                        ? data.getData()
                        : AppUtils.getDefaultImageUri(context);
                // Crop settings are a fixed 1:1 oval with guidelines shown, to suit the round
                // avatar. validate() runs before the options are parcelled into the intent.
                CropImageOptions options = new CropImageOptions();
                options.cropShape = CropImageView.CropShape.OVAL;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                options.fixAspectRatio = true;
                options.guidelines = CropImageView.Guidelines.ON;
                options.validate();

                Intent intent = new Intent();
                intent.setClass(context, CropImageActivity.class);

                // The source URI and the options travel in a nested bundle under
                // CROP_IMAGE_EXTRA_BUNDLE, the layout CropImageActivity reads.
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                startActivityForResult(intent, 203);
            } else if (requestCode == 203) {
                CropImage.ActivityResult result = null;
                if (data != null) {
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }

                Uri uri = result != null ? result.getUri() : null;

                if (uri != null) {
                    // The cropped URI is used as a file path, so the preview and the upload both
                    // read the same file.
                    File file = new File(uri.getPath());
                    ImageView target = mIvAvatar;
                    Drawable placeholder = AppUtils.getDrawable(context, R.drawable.ic_person_white_64dp);
                    // Clearing the target first drops any pending Glide request on the avatar, so
                    // an earlier load cannot overwrite the new preview. The person icon serves as
                    // both placeholder and error image.
                    Glide.with(context).clear(target);
                    RequestOptions options = new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(placeholder)
                            .error(placeholder);

                    Glide.with(context)
                            .load(file)
                            .apply(options)
                            .into(target);

                    // The file is sent as a multipart form field named "photo" with media type
                    // image/jpg, keeping the file's own name.
                    RequestBody photo = RequestBody.create(file, MediaType.Companion.parse("image/jpg"));
                    MultipartBody.Part part = MultipartBody.Part.Companion.createFormData("photo", file.getName(), photo);
                    // The preview is already shown at this point. uploadAvatar cancels a customer
                    // load that is still running.
                    uploadAvatar(part);
                }
            }
        }
    }

    @OnClick(R.id.tv_content_number)
    public void onClickPhone() {
        if (customer != null && customer.getShop() != null && !TextUtils.isEmpty(customer.getShop().getPhoneNumber())) {
            String phoneNumber = customer.getShop().getPhoneNumber();
            try {
                // DIAL opens the dialer with the shop's number filled in, without placing the
                // call. Devices with no handler for it are ignored.
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", phoneNumber, null)));
            } catch (ActivityNotFoundException e) {
                // No dialer available; nothing to do
            }
        }
    }

    @OnClick(R.id.tv_content_fb)
    public void onClickFb() {
        // The Facebook, Instagram, website and referral handlers follow one pattern: act only when
        // the customer, the shop where needed, and a non-empty value all exist, then pass the text
        // to AppUtils.openLink.
        if (customer != null && customer.getShop() != null && !TextUtils.isEmpty(customer.getShop().getFacebook())) {
            AppUtils.openLink(context, customer.getShop().getFacebook());
        }
    }

    @OnClick(R.id.tv_content_instagram)
    public void onClickInstagram() {
        if (customer != null && customer.getShop() != null && !TextUtils.isEmpty(customer.getShop().getInstagram())) {
            AppUtils.openLink(context, customer.getShop().getInstagram());
        }
    }

    @OnClick(R.id.tv_content_web)
    public void onClickWeb() {
        if (customer != null && customer.getShop() != null && !TextUtils.isEmpty(customer.getShop().getWebsite())) {
            AppUtils.openLink(context, customer.getShop().getWebsite());
        }
    }

    @OnClick(R.id.tv_content_refer_link)
    public void onClickReferLink() {
        if (customer != null && !TextUtils.isEmpty(customer.getReferenceLink())) {
            AppUtils.openLink(context, customer.getReferenceLink());
        }
    }

    @OnClick(R.id.tv_content_policy)
    public void onClickPolicy() {
        // The policy string is passed as the URL for WebViewDetailActivity, with the policy label
        // as the title. showCustomer enables this row only when the policy is non-empty.
        if (customer != null && customer.getShop() != null && !TextUtils.isEmpty(customer.getShop().getPolicy())) {
            Intent intent = new Intent(context, WebViewDetailActivity.class);
            intent.putExtra("arg_title_content", getString(R.string.cus_policy));
            intent.putExtra("arg_url_content", customer.getShop().getPolicy());
            startActivity(intent);
        }
    }

    public final void loadCustomer() {
        // The loading flag is shared with uploadAvatar, so a reload is refused while either a
        // customer load or an avatar upload is in progress.
        if (loading) return;
        mSrl.setRefreshing(true);
        loading = true;
        customerCall = api.getCustomerDetail(session.getCid());
        customerCall.enqueue(new ApiCallback<Customer>(context, retrofit) {
            @Override
            public void onSuccess(Customer data, Response<Customer> response) {
                // On success the customer is stored both in the field and through AuthStorage,
                // redrawn, and the host is notified.
                customer = data;
                AuthStorage.saveCustomer(CustomerInfoFragment.this.context, customer);
                showCustomer();
                listener.onCustomerLoaded();
            }

            @Override
            public void onFinish() {
                // Runs from ApiCallback's onFinish hook to clear the progress UI and the loading
                // flag, so later loads can run.
                resetLoadingState(CustomerInfoFragment.this);
            }

        });
    }

    /**
     * Static helper taking the fragment explicitly, called from the anonymous callback. It hides
     * the progress dialog, stops the refresh spinner and clears the loading flag.
     */
    public static void resetLoadingState(CustomerInfoFragment fragment) {
        fragment.progressDialog.cancel();
        fragment.mSrl.setRefreshing(false);
        fragment.loading = false;
    }

    /**
     * A null customer returns before anything is cleared, so existing views stay untouched.
     * Otherwise clearDetails runs first, and every shop-dependent field, including level, balance,
     * QR and avatar, is set only when a shop exists.
     */
    public final void showCustomer() {
        if (customer == null) {
            return;
        }

        clearDetails();
        mTvCustomerId.setText(AppUtils.toStyledText(getString(R.string.cus_id, customer.getOrder())));

        Staff shop = customer.getShop();
        if (shop != null) {
            mTvContentNumber.setText(shop.getPhoneNumber());
            // Null name parts become empty strings. For example, first "Ann" with a null last name
            // yields "Ann " rather than "Ann null".
            mTvContentSeller.setText(String.format("%s %s", shop.getFirstName() == null ? "" : shop.getFirstName(), shop.getLastName() == null ? "" : shop.getLastName()));
            mTvContentFb.setText(shop.getFacebook() == null ? "" : shop.getFacebook());
            mTvContentInstagram.setText(shop.getInstagram() == null ? "" : shop.getInstagram());
            mTvContentWhatsapp.setText(shop.getWhatsapp() == null ? "" : shop.getWhatsapp());
            mTvContentStreet.setText(shop.getAddress() == null ? "" : shop.getAddress());
            mTvContentWeb.setText(shop.getWebsite() == null ? "" : shop.getWebsite());
            mTvLevel.setText(AppUtils.toStyledText(getString(R.string.cus_level, customer.getLevelName())));
            mTvBalance.setText(AppUtils.toStyledText(getString(R.string.cus_balance, customer.getPoint())));

            // The QR payload joins the shop id and the customer id with an underscore. For
            // example, shop 12 and customer 345 encode "12_345".
            String barcode = customer.getShop().getId() + "_" + customer.getId();
            QrCodeGenerator writer = new QrCodeGenerator(barcode);
            writer.width = writer.height = mQrCodeSize;
            mIvQrCode.setImageBitmap(writer.generate());
            AppUtils.loadImage(context, customer.getPhoto(), mIvAvatar);
            mTvContentReferLink.setText(customer.getReferenceLink() == null ? "" : customer.getReferenceLink());
            // With a policy, the title switches from the disabled color set by clearDetails to the
            // hint color, and the arrow is shown. Without one, the row stays blank with the arrow
            // hidden.
            if (!TextUtils.isEmpty(shop.getPolicy())) {
                mTvPolicy.setTextColor(ContextCompat.getColor(context, R.color.hint_text));
                mTvContentPolicy.setText(AppUtils.toStyledText(shop.getPolicy()));
                mIvContentPolicyNext.setVisibility(View.VISIBLE);
            } else {
                mTvContentPolicy.setText("");
                mIvContentPolicyNext.setVisibility(View.INVISIBLE);
            }
        }

        // One CopyLongClickListener instance is shared by all seven views. It is attached whenever
        // a customer exists, even with no shop.
        View.OnLongClickListener copyListener = new CopyLongClickListener(this);
        mTvContentFb.setOnLongClickListener(copyListener);
        mTvContentInstagram.setOnLongClickListener(copyListener);
        mTvContentNumber.setOnLongClickListener(copyListener);
        mTvContentReferLink.setOnLongClickListener(copyListener);
        mTvContentSeller.setOnLongClickListener(copyListener);
        mTvContentStreet.setOnLongClickListener(copyListener);
        mTvContentWeb.setOnLongClickListener(copyListener);
    }

    /**
     * Called at the start of showCustomer. Besides blanking the text and images it covers, it
     * greys the policy title and hides its arrow, which showCustomer undoes only for a shop with a
     * policy.
     */
    public final void clearDetails() {
        mTvCustomerId.setText("");
        mTvContentNumber.setText("");
        mTvContentSeller.setText("");
        mTvContentFb.setText("");
        mTvContentStreet.setText("");
        mTvContentWeb.setText("");
        mTvBalance.setText("");
        mIvAvatar.setImageDrawable(null);
        mIvQrCode.setImageDrawable(null);
        mTvPolicy.setTextColor(ContextCompat.getColor(context, R.color.disable));
        mTvContentPolicy.setText("");
        mIvContentPolicyNext.setVisibility(View.INVISIBLE);
    }

    public final void copyToClipboard(CharSequence s) {
        // Null, empty or whitespace-only text is skipped. Anything else becomes the primary clip
        // with the label "Copied", followed by a short toast.
        if (s != null && s.toString().trim().length() != 0) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied", s));
            Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openImagePicker() {
        // The runtime check applies only on API 23 and later. Older devices go straight to the
        // chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, a non-cancelable dialog explains the camera
            // request. The user must choose cancel or OK, and OK is handled by
            // PermissionRequestListener with this fragment.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle(R.string.msg_title_request_permission_camera);
                dialog.setMessage(getString(R.string.msg_request_permission_camera));
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.cancel), DialogListeners.CANCEL);

                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new PermissionRequestListener(this));
                dialog.show();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            Context context = getContext();
            String title = getString(R.string.pick_image_intent_chooser_title);
            List<Intent> allIntents = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();

            // Camera apps are offered only when CropImage reports that no explicit camera
            // permission is needed. Each capture activity gets its own intent, bound to its
            // component and package and carrying the output URI extra.
            if (!CropImage.isExplicitCameraPermissionRequired(context)) {
                List<Intent> cameraIntents = new ArrayList<>();
                Uri outputUri = AppUtils.getDefaultImageUri(context);
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                for (ResolveInfo info : packageManager.queryIntentActivities(captureIntent, 0)) {
                    Intent intent = new Intent(captureIntent);
                    ActivityInfo activityInfo = info.activityInfo;
                    intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                    intent.setPackage(info.activityInfo.packageName);
                    if (outputUri != null) {
                        intent.putExtra("output", outputUri);
                    }
                    cameraIntents.add(intent);
                }
                allIntents.addAll(cameraIntents);
            }

            // GET_CONTENT gallery intents are preferred, and PICK intents are used only when no
            // GET_CONTENT handler exists.
            List<Intent> galleryIntents = CropImage.getGalleryIntents(packageManager, "android.intent.action.GET_CONTENT", false);
            allIntents.addAll(galleryIntents.size() == 0
                    ? CropImage.getGalleryIntents(packageManager, "android.intent.action.PICK", false)
                    : galleryIntents);

            // The last intent becomes the chooser target, the rest are offered as initial intents
            Intent target;
            // For example, with two camera intents and one gallery intent, the gallery intent
            // becomes the chooser target and the two camera intents are passed as initial intents.
            // With no intents at all, an empty intent is the target.
            if (allIntents.isEmpty()) {
                target = new Intent();
            } else {
                target = allIntents.get(allIntents.size() - 1);
                allIntents.remove(allIntents.size() - 1);
            }

            Intent chooserIntent = Intent.createChooser(target, title);
            // The read-URI grant goes on the chooser, and the result returns under code 200 to
            // onActivityResult.
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS",
                    allIntents.toArray(new Parcelable[allIntents.size()]));
            startActivityForResult(chooserIntent, 200);
        }
    }

    private void uploadAvatar(MultipartBody.Part part) {
        // A running customer load gives way: the upload's answer shows the customer instead.
        if (loading && customerCall != null) customerCall.cancel();
        // Sets the shared flag so loadCustomer refuses to start while the upload runs, and shows
        // the progress dialog. AvatarUploadCallback receives this fragment to handle the answer.
        loading = true;
        progressDialog.setMessage(getText(R.string.loading));
        progressDialog.show();

        avatarUploadCall = api.updateAvatar(session.getCid(), part);
        avatarUploadCall.enqueue(new AvatarUploadCallback(this, context, retrofit));
    }

    /**
     * Reads the customer saved with the stored authentication and replaces the field even when
     * none is found, leaving it null in that case. Only the balance text is refreshed here.
     */
    public final void loadCachedCustomer() {
        Authentication authentication = AuthStorage.getAuthentication(context);
        Customer customer = null;

        if (authentication != null) {
            customer = authentication.getCustomer();
        }

        this.customer = customer;
        if (customer != null) {
            mTvBalance.setText(AppUtils.toStyledText(getString(R.string.cus_balance, customer.getPoint())));
        }
    }

    public ReloadReceiver customerChangedReceiver = new ReloadReceiver();

    /**
     * Inner receiver so it can call loadCustomer on this fragment. Every broadcast reloads the
     * customer from the network, subject to the loading guard.
     */
    public class ReloadReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadCustomer();
        }
    }
}
