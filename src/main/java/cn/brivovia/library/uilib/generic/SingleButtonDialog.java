/*
 * Dialog with one message and one button on a window dimmed by a translucent black background. The
 * constructor inflates the layout, exposes the message view and the button as public fields, and
 * wires the button to a SingleButtonClickListener. That listener runs callback and then dismisses
 * the dialog.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.library.uilib.SvgDrawables;

public final class SingleButtonDialog extends BaseDialog {
    public interface ConfirmCallback {
        boolean onConfirm();
    }

    public TextView messageView = null;
    public Button button = null;
    public ConfirmCallback callback = null;

    public SingleButtonDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(SvgDrawables.layout.single_button_dialog);
        messageView = (TextView) findViewById(SvgDrawables.id.tvMsg);
        button = (Button) findViewById(SvgDrawables.id.btn);
        button.setOnClickListener(new SingleButtonClickListener(this));
    }
}
