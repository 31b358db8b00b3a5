/*
 * Lays out a vertical, horizontally centred column with 16dp padding, holding the icon, title and
 * message views built in the constructor; each setter fills one of those views and returns the
 * dialog so calls can be chained; an empty title hides its view; each addButton places its button
 * below the earlier ones, with a top margin of half the padding.
 */
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the PrettyDialog library, which no registry here serves: a plain dialog that shows
 * the icon, the title, the message and one full-width button for each addButton, in that order.
 */
public class PrettyDialog extends Dialog {
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(20);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(icon);
        content.addView(title);
        content.addView(message);
        setContentView(content);
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    /**
     * Tints the icon with the colour resource and calls the callback, when there is one, on a click
     * of the icon.
     */
    public PrettyDialog setIcon(int iconRes, int tintColorRes, final PrettyDialogCallback callback) {
        setIcon(iconRes);
        icon.setColorFilter(getContext().getResources().getColor(tintColorRes), PorterDuff.Mode.SRC_IN);
        if (callback != null) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClick();
                }
            });
        }
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColorRes));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = content.getPaddingTop() / 2;
        content.addView(button, params);
        return this;
    }
}
