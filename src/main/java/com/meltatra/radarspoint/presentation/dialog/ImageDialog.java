/*
 * A dialog shows one image and, when tapped, can open a link. The image is loaded with Glide from
 * a URL string, or from a drawable resource id when there is no URL. The link, image URL and
 * resource id go from Builder through newInstance into the arguments bundle. onCreate reads them
 * into fields, and onSaveInstanceState and restoreInstanceState carry them across recreation under
 * the same keys. Tapping the image dismisses the dialog and, if a link is set, opens it with an
 * ACTION_VIEW intent.
 */
package com.meltatra.radarspoint.presentation.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.meltatra.radarspoint.R;

import timber.log.Timber;

public class ImageDialog extends DialogFragment {

    /**
     * These keys are shared by the arguments bundle and the saved state bundle, so both restore
     * paths read the same names.
     */
    private static final String KEY_URL = "key_url";
    private static final String KEY_URLIMAGE = "key_urlimage";
    private static final String KEY_RES = "key_res";
    private String url;
    private String urlImage;
    /**
     * Zero means no resource. setupView loads from the resource only when this is non-zero.
     */
    private int resImage;

    private Context context;

    private ImageView ivPopup;

    public ImageDialog() {
        // Required empty public constructor
    }

    public static ImageDialog newInstance(String url, String image, int resImage) {
        ImageDialog fragment = new ImageDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_URLIMAGE, image);
        args.putInt(KEY_RES, resImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // On first creation the fields are read from the arguments set by newInstance. After
        // recreation they are read from what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        setupView();
    }

    private void bindView(View view) {
        ivPopup = view.findViewById(R.id.ivPopup);
    }

    private void setupView() {
        // A non-empty urlImage takes priority. resImage is used only when urlImage is null or
        // empty and resImage is non-zero. When neither holds, nothing is loaded into ivPopup.
        if (urlImage != null && !urlImage.equals("")) {
            Glide.with(this)
                    .load(urlImage)
                    .into(ivPopup);
        } else if (resImage != 0) {
            Glide.with(this)
                    .load(resImage)
                    .into(ivPopup);
        }

        ivPopup.setOnClickListener(v -> {
            // The dialog dismisses first. If startActivity throws, for example because no
            // installed app handles the URI, the exception is caught and the tap ends with the
            // dialog closed.
            this.dismiss();
            if (url != null && !url.equals("")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e){

                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commit throws IllegalStateException once the host has saved its state. Catching it
        // leaves the dialog unshown and logs a debug line.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);

            ft.commit();
        } catch (IllegalStateException e) {
            Timber.d("Exception" + e.getLocalizedMessage());
        }
    }

    /**
     * Save Instance State Here
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save Instance State here
        outState.putString(KEY_URL, url);
        outState.putString(KEY_URLIMAGE, urlImage);
        outState.putInt(KEY_RES, resImage);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // Restore Instance State here
        this.url = savedInstanceState.getString(KEY_URL);
        this.urlImage = savedInstanceState.getString(KEY_URLIMAGE);
        this.resImage = savedInstanceState.getInt(KEY_RES);
    }

    private void restoreArguments(Bundle arguments) {
        // Expects the bundle built by newInstance. getString returns null for an absent key, and
        // getInt returns 0.
        this.url = arguments.getString(KEY_URL);
        this.urlImage = arguments.getString(KEY_URLIMAGE);
        this.resImage = arguments.getInt(KEY_RES);
    }

    /**
     * Collects the three values for newInstance. setImageUrl sets the image that is displayed,
     * while setUrl sets the link opened on tap.
     */
    public static class Builder {

        private String url;
        private String urlImage;
        private int resImage;
        
        public Builder setImageUrl(String url) {
            urlImage = url;
            return this;
        }

        public Builder setResImage(int resImage) {
            this.resImage = resImage;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Setters that are never called leave their strings null and the resource 0, so setupView
         * falls back from the URL to the resource, or loads nothing.
         */
        public ImageDialog build() {
            return ImageDialog.newInstance(url, urlImage, resImage);
        }

    }
}
