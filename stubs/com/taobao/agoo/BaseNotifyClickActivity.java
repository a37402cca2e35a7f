// Stand-in for the Agoo push SDK's notification-click activity: on create, each added listener
// reads the message out of the launch intent; the first one that finds it puts it in the "body"
// extra (and the source in "source") and onMessage is called with that intent.
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotifyClickActivity extends Activity {
    public interface INotifyListener {
        String parseMsgFromIntent(Intent intent);

        String getMsgSource();
    }

    private final List<INotifyListener> listeners = new ArrayList<>();

    public void addNotifyListener(INotifyListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        for (INotifyListener listener : listeners) {
            String msg = listener.parseMsgFromIntent(intent);
            if (msg != null) {
                Intent message = new Intent(intent);
                message.putExtra("body", msg);
                message.putExtra("source", listener.getMsgSource());
                onMessage(message);
                return;
            }
        }
    }

    public abstract void onMessage(Intent intent);
}
