package com.obnoria.communitymall;

import android.app.Activity;
import android.widget.TextView;

import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.login.AgreementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launcherLeadsThroughConsentToHomeWithTheCommunity() throws Exception {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), ("{\"userUnify/findPlotInfoListApp\": {\"code\": 200, \"msg\": \"\", \"data\":"
                + " [{\"plotId\": \"p9\", \"cityId\": \"c9\", \"communityId\": \"m9\", \"name\": \"Maple Court\"}]}}")
                .getBytes(StandardCharsets.UTF_8));

        List<Activity> screens = AppStart.run(data, null, folder.newFolder("shots"));

        assertEquals(AgreementActivity.class, screens.get(0).getClass());
        Activity home = screens.get(1);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("Maple Court", ((TextView) home.findViewById(R.id.tvLocation)).getText().toString());
        assertTrue(new File(folder.getRoot(), "shots/2-MainActivity.png").length() > 0);
    }
}
