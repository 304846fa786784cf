/*
 * Runs the antivirus engine under Robolectric against two installed packages and a one-entry
 * signature file, and checks that exactly one result comes back, for the matching package and
 * carrying the entry's name. The test sets up its state before registering. It writes each
 * package's APK bytes into the app's files directory, installs both in the shadow package manager,
 * writes the signature file, and stores that file's path in the engine's shared preferences. It
 * then registers a callback that collects results and raises a flag on finish, and pumps the main
 * looper until the flag is up or the wait runs out.
 */
package com.oh.app.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.example.libsecurity.OHAVLAppInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AntivirusEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Antivirus scan: the scan that AntiVirusScanActivity starts (the screen itself stops on a hidden colour) reports the
 * installed app whose APK the signature list names, and not another installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiVirusTest {

    @Test
    public void scanReportsTheInstalledAppWhoseApkHashIsInTheSignatureListAndNotTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.fake", "fake apk");
        install(context, "com.example.clean", "clean apk");
        File signatures = new File(context.getFilesDir(), "signatures.txt");
        // One entry: a hex digest, a space, then the name the report must carry. The assertions
        // need this digest to match the bytes written for com.example.fake and not those for
        // com.example.clean.
        Files.write(signatures.toPath(), "40962c3f34633dd8e5d5bab5653062c5ef6ca7eaaeed9a93c4a712ab8a147e50 Trojan.Fake\n".getBytes(StandardCharsets.UTF_8));
        // commit() returns only once the path is written, so it is stored before register is
        // called below.
        context.getSharedPreferences(AntivirusEngine.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AntivirusEngine.KEY_SIGNATURE_LIST, signatures.getPath()).commit();

        List<OHAVLAppInfo> found = new ArrayList<>();
        // A one-element array, because the anonymous callback can capture only effectively final
        // locals yet has to set this flag.
        boolean[] finished = {false};
        AntivirusEngine.INSTANCE.register(context, new AntivirusEngine.Callback() {
            public void onStart() {
            }

            public void onResult(List<OHAVLAppInfo> list) {
                found.addAll(list);
            }

            public void onCrash() {
            }

            public void onFailure(String code, String message) {
            }

            public void onError() {
            }

            public void onFinish() {
                finished[0] = true;
            }
        });
        // Up to 250 rounds of 20 ms, about 5 s in all. Each round idles the main looper so that
        // callbacks posted to it run. If onFinish never comes, the loop just ends and the asserts
        // below fail.
        for (int i = 0; i < 250 && !finished[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // found gathers every onResult call, so this also fails if the clean package is reported
        // by a later call.
        assertEquals(1, found.size());
        assertEquals("com.example.fake", found.get(0).packageName);
        assertEquals("Trojan.Fake", found.get(0).virusName);
    }

    /** Installs an app whose APK file holds these bytes. */
    static void install(Context context, String packageName, String apkContent) throws Exception {
        // The APK is named after the package. sourceDir points at it, so the installed app's
        // source file holds exactly these bytes.
        File apk = new File(context.getFilesDir(), packageName + ".apk");
        Files.write(apk.toPath(), apkContent.getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
