/*
 * A dialog shows close, share and order controls. Every control dismisses the dialog, and share
 * and order then notify the host activity through OnGachaDialogListener. The activity is cast to
 * that listener in onAttach, so the callbacks are wired before the view exists. show adds the
 * fragment in its own transaction and logs, instead of throwing, when the commit is refused.
 */
package com.meltatra.radarspoint.presentation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meltatra.radarspoint.R;

import timber.log.Timber;

public class GachaInfoDialog extends DialogFragment {

    private Context context;

    private AppCompatImageView ivClose;
    private TextView tvShare;
    private TextView tvOrder;

    public GachaInfoDialog() {
        // Required empty public constructor
    }

    /**
     * Callbacks the hosting activity implements. Each one runs only after the dialog has been
     * dismissed.
     */
    public interface OnGachaDialogListener {
        void onGachaDialogShare();
        void onGachaDialogOrder();
    }

    /**
     * Assigned in onAttach from the hosting activity and read by the share and order click
     * handlers.
     */
    public OnGachaDialogListener onGachaListener;

    /**
     * Attaches an empty arguments bundle, so getArguments() in onCreate returns a Bundle rather
     * than null for instances made here.
     */
    public static GachaInfoDialog newInstance() {
        GachaInfoDialog fragment = new GachaInfoDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // On first creation the values come from the arguments; after recreation they come from
        // the saved state bundle.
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
        return inflater.inflate(R.layout.dialog_gacha, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView must run first, because setupView attaches listeners to the views that bindView
        // looks up.
        bindView(view);
        setupView();
    }

    private void bindView(View view) {
        ivClose = view.findViewById(R.id.ivClose);
        tvShare = view.findViewById(R.id.btnShare);
        tvOrder = view.findViewById(R.id.btnOrder);
    }

    private void setupView() {
        ivClose.setOnClickListener(v -> {
            this.dismiss();
        });

        tvShare.setOnClickListener(v -> {
            // The dialog is dismissed before the activity is told, so the activity reacts with the
            // dialog already closing.
            this.dismiss();
            onGachaListener.onGachaDialogShare();
        });

        tvOrder.setOnClickListener(v -> {
            this.dismiss();
            onGachaListener.onGachaDialogOrder();
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentTransaction.commit throws IllegalStateException once the host has saved its
        // state. Catching it means the dialog is simply not shown, and a debug line is logged.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);

            ft.commit();
        } catch (IllegalStateException e) {
            Timber.d("Exception" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws when the activity does not implement OnGachaDialogListener. The error is
        // logged, and onGachaListener keeps whatever value it had before.
        try {
            onGachaListener = (OnGachaDialogListener) getActivity();
        } catch (ClassCastException e){
            Timber.e("Error " + e.getLocalizedMessage());
        }
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
    }

    private void restoreArguments(Bundle arguments) {

    }

    public static class Builder {

        private String url;
        private String urlImage;
        private int resImage;

        /**
         * Returns a fresh dialog from newInstance() and passes it none of the builder's fields.
         */
        public GachaInfoDialog build() {
            return GachaInfoDialog.newInstance();
        }

    }
}
