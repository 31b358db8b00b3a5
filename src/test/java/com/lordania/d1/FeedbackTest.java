/*
 * Robolectric tests of FeedbackActivity. send builds the form, fills the title and content, clicks
 * any given radio or checkbox ids, and presses the send button, found by its text in the
 * activity's own window because it is not in a dialog. The tests then read the validation or
 * confirm dialog, the EditText background colours and the started activity, which is expected to
 * be a chooser wrapping a mailto ACTION_SENDTO intent.
 */
package com.lordania.d1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    static FeedbackActivity send(String title, String content, int... taps) {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.textViewTitle)).setText(title);
        ((EditText) form.findViewById(R.id.textViewContent)).setText(content);
        for (int id : taps) form.findViewById(id).performClick();
        Screens.press(form.getWindow().getDecorView(), form.getString(R.string.btn_SendFeedback));
        return form;
    }

    /**
     * Casts each field's background to ColorDrawable, so the validation colour can be read as a
     * plain int.
     */
    static int colour(FeedbackActivity form, int id) {
        return ((ColorDrawable) form.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void sendNamesWhatIsMissingAndColoursEachEmptyField() {
        int empty = RuntimeEnvironment.getApplication().getColor(R.color.colorvalidateAlert);
        int filled = RuntimeEnvironment.getApplication().getColor(R.color.textBoxColors);
        // Each row holds the title, the content, the expected message resource, then the expected
        // title and content colours; an empty field gets colorvalidateAlert and a filled one
        // textBoxColors.
        Object[][] cases = {
                {"", "", R.string.msgValidateTypeContentAndTile, empty, empty},
                {"title", "", R.string.msgValidateTypeContent, filled, empty},
                {"", "content", R.string.msgValidateTypeTitle, empty, filled}};
        for (Object[] form : cases) {
            FeedbackActivity activity = send((String) form[0], (String) form[1]);
            assertTrue(Screens.dialogShows(activity.getString((Integer) form[2])));
            assertEquals(form[3], colour(activity, R.id.textViewTitle));
            assertEquals(form[4], colour(activity, R.id.textViewContent));
            // A failed check starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void okHandsTheFeedbackToAnEmailAppWithDeviceDetailsOnlyWhenTicked() {
        // Passing checks first bring up a confirm dialog; nothing is started until OK is pressed.
        FeedbackActivity form = send("Crash", "On reset", R.id.rb_suggestion, R.id.checkbox_phoneData);
        assertTrue(Screens.dialogShows(form.getString(R.string.confirmSendFeedbackMessageContent)));
        assertNull(shadowOf(form).getNextStartedActivity());
        Screens.press(form.getString(R.string.ok));
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // The subject ends with the ticked type, and the body holds the title, the content and,
        // only when checkbox_phoneData is ticked, a "MODEL: " line.
        assertEquals("Domino Feedback - Suggestion", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Crash") && text.contains("On reset") && text.contains("MODEL: "));

        form = send("Crash", "On reset", R.id.rb_issue);
        Screens.press(form.getString(R.string.ok));
        email = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Domino Feedback - Issue report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(email.getStringExtra(Intent.EXTRA_TEXT).contains("MODEL"));
    }

    @Test
    public void withNoEmailAppTheNoEmailClientsToastShows() {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, as nothing does here, and the activity answers with
        // this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FeedbackActivity form = send("Crash", "On reset");
        Screens.press(form.getString(R.string.ok));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
