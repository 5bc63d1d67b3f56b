/*
 * Filters the requested permissions to those not yet granted and, when any remain, adds a headless
 * fragment that asks the system in onStart. When the answer arrives the fragment clears its
 * request, removes itself and passes one combined boolean to the listener.
 */
package com.viterbi.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: when all are granted the listener hears true at once; otherwise they are
 * requested and the user's answer is passed on.
 */
public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean allGranted);
    }

    /**
     * requireActivity throws when the fragment is not attached.
     */
    public static void requestPermissions(Fragment fragment, boolean showTip, PermissionListener listener, String... permissions) {
        requestPermissions(fragment.requireActivity(), showTip, listener, permissions);
    }

    /**
     * Example: camera and microphone asked for with camera already held puts only microphone into
     * the request.
     */
    public static void requestPermissions(Context context, boolean showTip, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.requestResult(true);
            return;
        }
        // The context must be a FragmentActivity, otherwise the cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        manager.beginTransaction().add(new RequestFragment(missing.toArray(new String[0]), listener), null).commitAllowingStateLoss();
    }

    /** Headless fragment that asks for the permissions and hands on the answer. */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionListener listener;

        /**
         * The framework recreates fragments through this constructor; a recreated one has null
         * fields, so it neither asks nor reports.
         */
        public RequestFragment() {
        }

        RequestFragment(String[] permissions, PermissionListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, given when the request is interrupted, counts as refused.
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Cleared before removal so a later onStart cannot ask again.
            this.permissions = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.requestResult(all);
            }
        }
    }
}
