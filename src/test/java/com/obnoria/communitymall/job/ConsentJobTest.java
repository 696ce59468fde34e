/*
 * Robolectric tests of the consent screen that opens from the launcher, using the `backend`,
 * `launch`, `tap` and `follow` helpers it inherits. Each test sets the backend to `{}` before
 * launching `AgreementActivity` with the real launcher intent. The tests check the terms text, its
 * two links and the agree and cancel buttons, and whether a later launch or a later
 * `AgreementDialog.showDialog` asks again. The static helpers read the started-activity queue,
 * which each `nextStarted` call consumes in order.
 */
package com.obnoria.communitymall.job;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.WebActivity;
import com.obnoria.communitymall.activity.login.AgreementActivity;
import com.obnoria.communitymall.utils.AgreementDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the text takes the room real fonts give it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsentJobTest extends JobTest {

    /** The launcher's intent, as the home screen of the device starts the app. */
    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager builds the intent, so it names whichever activity the manifest
        // declares as the launcher entry.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Taps the link of the text that reads linkText. */
    static void tapLink(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(linkText);
        // Spans are searched only over the range of `linkText`, and the count must be exactly one,
        // so a missing, doubled or overlapping link fails here.
        ClickableSpan[] links = text.getSpans(start, start + linkText.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(view);
        settle();
    }

    static Intent nextStarted() {
        // Robolectric removes each intent as it returns it and yields null once the queue is
        // empty, which the `assertNull` checks rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheTermsAndAgreeingOpensHomeFromThenOn() throws Exception {
        backend("{}");
        AgreementActivity consent = launch(AgreementActivity.class, launcher());
        TextView info = consent.findViewById(R.id.tvInfo);
        assertTrue(info.getText().toString().contains("《用户协议》 和 《隐私政策》各条款"));
        // The long text scrolls: the buttons stay on the screen.
        View agree = consent.findViewById(R.id.btnAgree);
        int[] at = new int[2];
        agree.getLocationOnScreen(at);
        // The button's top y plus its height must not pass the decor view's height, so its bottom
        // edge stays inside the window.
        assertTrue(at[1] + agree.getHeight() <= consent.getWindow().getDecorView().getHeight());

        tapLink(info, "《用户协议》");
        Intent terms = nextStarted();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The two links open `WebActivity` with different `type` extras, `5` for the first link
        // and `6` for the second.
        assertEquals("5", terms.getStringExtra("type"));
        tapLink(info, "《隐私政策》");
        assertEquals("6", nextStarted().getStringExtra("type"));

        tap(agree);
        assertTrue(consent.isFinishing());
        follow(MainActivity.class);

        // The same launcher intent now finishes at once and starts `MainActivity`, so agreeing is
        // remembered across launches.
        AgreementActivity again = launch(AgreementActivity.class, launcher());
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndTheNextLaunchAsksAgain() throws Exception {
        backend("{}");
        AgreementActivity consent = launch(AgreementActivity.class, launcher());
        tap(consent.findViewById(R.id.btnCancel));
        assertTrue(consent.isFinishing());
        // Cancel closes the screen without starting any activity.
        assertNull(nextStarted());

        AgreementActivity again = launch(AgreementActivity.class, launcher());
        // The next launch stays open, so a cancel is not remembered.
        assertFalse(again.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void theConsentDialogAsksAgainAfterCancelAndNotAfterAgree() throws Exception {
        backend("{}");
        AgreementActivity consent = launch(AgreementActivity.class, launcher());
        AgreementDialog.showDialog(consent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btnCancel));

        AgreementDialog.showDialog(consent);
        Dialog again = ShadowDialog.getLatestDialog();
        // After cancel, a new dialog instance is shown.
        assertNotSame(dialog, again);
        tap(again.findViewById(R.id.btnAgree));

        AgreementDialog.showDialog(consent);
        // After agree, no new dialog appears, so the latest dialog is still the earlier one.
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
