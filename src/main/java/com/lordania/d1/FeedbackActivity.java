/*
 * Collects a feedback title and body, checks that both are filled in, and after a confirmation
 * dialog opens an email chooser. The message is built from the text, the chosen feedback type and
 * optional device details. onCreate binds the four views to fields, so btnSendFeedback depends on
 * it having run first. btnSendFeedback drives the flow: it calls isFeedbackComplete and stops on
 * false, gathers the values into final locals, and hands the sending step to Dialog.messageOK as a
 * Runnable.
 */
package com.lordania.d1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lordania.d1.M.Debug;
import com.lordania.d1.M.Dialog;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * These four fields are set in onCreate and stay null until then.
     */
    EditText editTextContent;
    EditText editTextTitle;
    CheckBox checkBox;
    RadioGroup radioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        editTextContent = findViewById(R.id.textViewContent);
        editTextTitle = findViewById(R.id.textViewTitle);
        checkBox = findViewById(R.id.checkbox_phoneData);
        radioGroup = findViewById(R.id.radioGroub);
    }

    /**
     * Both fields are colored before any decision, so each blank field is marked even when both
     * are blank. A field counts as filled when it has at least one character, so a lone space
     * passes. Example: an empty title with content "hi" paints the title with the alert color and
     * the content with the normal color, shows the title message and returns false.
     */
    private boolean isFeedbackComplete(EditText editTextTitle, EditText editTextContent){
        boolean isTitleEmpty = false;
        boolean isContentEmpty = false;
        if( editTextTitle.getText() != null && (editTextTitle.getText().length() >= 1)){
            editTextTitle.setBackgroundColor(getResources().getColor(R.color.textBoxColors));
        }else {
            editTextTitle.setBackgroundColor(getResources().getColor(R.color.colorvalidateAlert));
            isTitleEmpty = true;
        }
        if( editTextContent.getText() != null && (editTextContent.getText().length() >= 1)){
            editTextContent.setBackgroundColor(getResources().getColor(R.color.textBoxColors));
        }else {
            editTextContent.setBackgroundColor(getResources().getColor(R.color.colorvalidateAlert));
            isContentEmpty = true;
        }

        // The combined case is checked first; otherwise only the title message would show when
        // both fields are blank.
        if(isTitleEmpty && isContentEmpty){
            Dialog.messageAlert(this, R.string.noString, R.string.msgValidateTypeContentAndTile);
            Debug.e(this, "Both Not Complete");
            return false;
        }

        if(isTitleEmpty) {
            Dialog.messageAlert(this, R.string.noString, R.string.msgValidateTypeTitle);
            Debug.e(this, "Title Complete");
            return false;
        }

        if(isContentEmpty) {
            Debug.e(this, "Content Complete");
            Dialog.messageAlert(this, R.string.noString, R.string.msgValidateTypeContent);
            return false;
        }

        Debug.d(this, "Feedback Complete");
        return true;
    }
    /**
     * The View parameter lets this serve as a click handler; it is not read.
     */
    public void btnSendFeedback(View view){

        if (!isFeedbackComplete(editTextTitle, editTextContent)) return;

        final String title = String.valueOf(editTextTitle.getText());
        final String content = String.valueOf(editTextContent.getText());

        // Stays empty when no button, or a button other than the two listed, is checked, and the
        // subject then ends in "- ".
        String feedbackType ="";
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rb_issue:
                feedbackType= "Issue report";
                break;
            case R.id.rb_suggestion:
                feedbackType= "Suggestion";
        }
        // A final copy is needed because feedbackType is reassigned, and the anonymous Runnable
        // can only capture final locals.
        final String finalFeedbackType = feedbackType;
        String screenSizeString;
        // The mask keeps only the size bits of screenLayout. Extra-large and undefined sizes reach
        // the default branch, and the raw number is still appended in the device details.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSizeString = "Large screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSizeString = "Normal screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSizeString = "Small screen";
                break;
            default:
                screenSizeString = "Screen size is neither large, normal or small";
        }

        // Device details go into the message only when the checkbox is ticked.
        final String modelData = checkBox.isChecked()?
                "MODEL: " + Build.MODEL +
                        "\n Manufacturer: " + Build.MANUFACTURER +
                        "\n Display: "+ Build.DISPLAY +
                        "\n Display Size: " + screenSizeString + " " + screenSize +
                        "\n AndroidSDK: " + Build.VERSION.SDK_INT : "--Not Allowed";

        Dialog.messageOK(this, R.string.btn_SendFeedback, R.string.confirmSendFeedbackMessageContent, R.string.ok, new Runnable() {
            @Override
            public void run() {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Domino Feedback - " + finalFeedbackType);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "title: \n" + title + "\n\ncontent: \n" + content+ "\n\nMobile Type: \n"+modelData);
                // If no app can take the intent, a toast reports it instead of the activity
                // crashing.
                try {
                    startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.selectEmailApp)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FeedbackActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
