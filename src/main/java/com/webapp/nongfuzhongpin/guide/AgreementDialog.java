/*
 * Builds a dialog from a title, a spannable body whose links can be tapped, and an optional second
 * line. The dialog has two buttons, and a tap on either closes the dialog and goes to one listener
 * supplied by the caller. Callers chain setBtName and setOnClickListener after construction, and
 * the listener has to be set before any button is tapped.
 */
package com.webapp.nongfuzhongpin.guide;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.webapp.nongfuzhongpin.R;

/**
 * Agreement dialog, answered by its buttons only: a tap dismisses it and goes to the listener.
 */
public class AgreementDialog extends AppCompatDialog implements View.OnClickListener {
    private View.OnClickListener listener;

    public AgreementDialog(Context context, SpannableString content, String second, String title) {
        super(context);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        setText(R.id.tv_dialog_title, title);
        // LinkMovementMethod is what lets ClickableSpans inside the body receive taps.
        setText(R.id.tv_dialog_content, content).setMovementMethod(LinkMovementMethod.getInstance());
        // A null second line is set as the text and its view is then hidden with GONE.
        setText(R.id.tv_dialog_second, second).setVisibility(second == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        findViewById(R.id.tv_dialog_no).setOnClickListener(this);
    }

    /**
     * Returns the view so the constructor can chain more setup onto the same TextView.
     */
    private TextView setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return view;
    }

    public AgreementDialog setBtName(String ok, String no) {
        setText(R.id.tv_dialog_ok, ok);
        setText(R.id.tv_dialog_no, no);
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the listener runs, and the listener tells the two buttons
        // apart by the view's id.
        dismiss();
        listener.onClick(view);
    }
}
