/*
 * Bottom sheet for a tune bundled as a raw resource. The ringtone, notification and alarm buttons
 * pass codes 1, 2 and 3 with rawResource to RingtoneAssigner.assignRaw, using one assigner built
 * from title. Each sound button first checks the write-settings grant and opens the system
 * settings screen when it is missing, so assignment waits for a later tap. The SIM button opens
 * SetCardActivity directly, without the ad step that RingtoneSheet uses.
 */
package app.ringtone;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenia.setcallertune.Activity.SetCardActivity;
import com.evvenia.setcallertune.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Same layout as RingtoneSheet, but the three sound buttons call assignRaw with rawResource
 * instead of passing a file.
 */
public class SimRingtoneSheet extends BottomSheetDialogFragment {
    public ImageView ringtoneButton, notificationButton, alarmButton, simButton, closeButton;

    /**
     * Used only to build the RingtoneAssigner in onCreateView.
     */
    public String title;
    public int rawResource;
    public Intent writeSettingsIntent;
    public View rootView;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate so the bottom sheet theme applies when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }

    }

    /**
     * rawResource is stored and passed unchanged with every assignRaw call.
     */
    public SimRingtoneSheet(int rawResource, String title) {
        this.title = title;
        this.rawResource = rawResource;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        ringtoneButton = rootView.findViewById(R.id.ringtone);
        notificationButton = rootView.findViewById(R.id.notification);
        alarmButton = rootView.findViewById(R.id.alarm);
        simButton = rootView.findViewById(R.id.sim);
        closeButton = rootView.findViewById(R.id.close);


        // One assigner per created view, shared by the three sound buttons.
        final RingtoneAssigner assigner = new RingtoneAssigner(getContext(), title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the click has no effect, as both the permission check and
                // assignRaw sit inside this branch.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Without the write-settings grant the tap only opens the grant screen; the
                    // user has to tap again after granting.
                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        assigner.assignRaw(1, rawResource);

                    }

                }

            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        assigner.assignRaw(2, rawResource);

                    }

                }

            }
        });
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.System.canWrite(getActivity())) {
                        requestWriteSettings();

                    } else if (Settings.System.canWrite(getActivity())) {
                        assigner.assignRaw(3, rawResource);

                    }

                }
            }
        });
        simButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SetCardActivity with no extras, so rawResource and title are not passed
                // on.
                startActivity(new Intent(getActivity(), SetCardActivity.class));


            }
        });
        return rootView;
    }

    /**
     * Sends the user to the system write-settings page for this app's package; the outcome is not
     * returned here and is checked again by canWrite on the next tap.
     */
    public void requestWriteSettings() {
        writeSettingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        writeSettingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(writeSettingsIntent);
    }


}
