/*
 * Turns a completion signal into the joined text of every field in a MultiEditLayout. The incoming
 * text argument is ignored, and each field's trimmed text is appended in the order of
 * layout.editTexts before the result goes to the wrapped callback.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

public final class EditCompleteForwarder implements MultiEditLayout.OnEditCompleteListener {

    final MultiEditLayout layout;
    final MultiEditLayout.OnEditCompleteListener callback;

    public EditCompleteForwarder(MultiEditLayout layout, MultiEditLayout.OnEditCompleteListener callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void onComplete(String text) {
        StringBuilder sb = new StringBuilder();
        for (MultiEditText editText : layout.editTexts) {
            // Trimming drops surrounding spaces, so fields holding "1", " 2" and "3 " yield "123".
            String s = editText.getText().toString().trim();
            sb.append(s);
        }
        callback.onComplete(sb.toString());
    }
}
