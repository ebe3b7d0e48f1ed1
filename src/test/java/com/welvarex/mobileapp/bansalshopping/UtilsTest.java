/*
 * Tests helpers that need no screen and no shop server. PermissionUtils.isGranted is checked
 * against permissions granted or denied through the application shadow, and
 * openApplicationSettings against the intent it starts. StringAdapter rows are checked in a
 * Spinner and its dropdown, and Utils.listValidFiles in the download folder on external storage.
 */
package com.welvarex.mobileapp.bansalshopping;

import static com.welvarex.mobileapp.bansalshopping.permissionutils.PermissionEnum.READ_EXTERNAL_STORAGE;
import static com.welvarex.mobileapp.bansalshopping.permissionutils.PermissionEnum.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.adapter.StringAdapter;
import com.welvarex.mobileapp.bansalshopping.permissionutils.PermissionUtils;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void permissionsFollowWhatWasGrantedAndSettingsOpenTheAppsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are denied first, so the checks start from a known state whatever the
        // manifest grants.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(PermissionUtils.isGranted(app, READ_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.isGranted(app, READ_EXTERNAL_STORAGE));
        assertFalse(PermissionUtils.isGranted(app, WRITE_EXTERNAL_STORAGE));
        // With several permissions, isGranted is true only when each one is granted; both argument
        // orders are tried so the result cannot depend on only the first or last.
        assertFalse(PermissionUtils.isGranted(app, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));
        assertFalse(PermissionUtils.isGranted(app, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.isGranted(app, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE));

        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionUtils.openApplicationSettings(activity, app.getPackageName());
        // Robolectric records the intent given to startActivity instead of starting anything, and
        // getNextStartedActivity returns it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is the package scheme plus this app's package name, so the settings page opened
        // is this app's.
        assertEquals("package:com.welvarex.mobileapp.bansalshopping", started.getDataString());
    }

    @Test
    public void spinnerShowsTheListsStrings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> units = Arrays.asList("kg", "gm", "litre");
        StringAdapter adapter = new StringAdapter(activity, android.R.layout.simple_spinner_item, units);
        Spinner spinner = new Spinner(activity);
        activity.setContentView(spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(1);
        // Measuring and laying out the spinner makes it create its child views; getSelectedView
        // reads the selected one from them.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 400, 100);
        assertEquals("gm", ((TextView) spinner.getSelectedView()).getText().toString());

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Dropdown rows are read through spinnerTargetttl, so StringAdapter's dropdown layout
            // must hold a TextView with that id.
            rows.add(((TextView) adapter.getDropDownView(i, null, spinner).findViewById(R.id.spinnerTargetttl)).getText().toString());
        }
        assertEquals(units, rows);
    }

    @Test
    public void listValidFilesFindsOnlyDownloadedFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This first call runs before the folder exists; the next assertion shows that afterwards
        // FoodZone/DownloadImages exists as a directory.
        assertEquals(Collections.emptyList(), Utils.listValidFiles("offer.png"));
        File downloads = new File(Environment.getExternalStorageDirectory(), "FoodZone/DownloadImages");
        assertTrue(downloads.isDirectory());
        assertTrue(new File(downloads, "offer.png").createNewFile());
        assertTrue(new File(downloads, "rice_1.png").createNewFile());
        // Only the requested name comes back although rice_1.png is also there, and a name without
        // its extension finds nothing, so a match needs the whole file name.
        assertEquals(Collections.singletonList("offer.png"), Utils.listValidFiles("offer.png"));
        assertEquals(Collections.emptyList(), Utils.listValidFiles("offer"));

        // With storage unmounted, a file that exists is still not listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(Collections.emptyList(), Utils.listValidFiles("offer.png"));
    }
}
