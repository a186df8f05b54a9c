// Stand-in for the small chat-box widget library (shrunk name c.b.a.i.a_2) that can't be had: a
// plain view whose button opens or closes a box, calling the b_2 listener with the slide offset
// (1f open, 0f closed) and the state; the box's send button hands the typed text to a_3.
package c.b.a.i;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class a_2 extends LinearLayout {

    /** Told when the box opens or closes. */
    public interface b_2 {
        void a(float slideOffset, boolean isOpen);
    }

    /** Handed the text that is sent from the box. */
    public interface a_3 {
        void a(String message);
    }

    public final Button toggleButton;
    public final LinearLayout box;
    public final EditText messageField;
    public final Button sendButton;
    public boolean open;
    public b_2 slideListener;
    public a_3 sendListener;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        box = new LinearLayout(context);
        box.setVisibility(GONE);
        messageField = new EditText(context);
        messageField.setHint("Type a message");
        box.addView(messageField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("Send");
        box.addView(sendButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleButton = new Button(context);
        toggleButton.setText("Chat");
        addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open = !open;
                box.setVisibility(open ? VISIBLE : GONE);
                if (slideListener != null) {
                    slideListener.a(open ? 1f : 0f, open);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageField.getText().toString();
                messageField.setText("");
                if (sendListener != null) {
                    sendListener.a(message);
                }
            }
        });
    }

    public void setOnSlideListener(b_2 listener) {
        slideListener = listener;
    }

    public void setOnSendListener(a_3 listener) {
        sendListener = listener;
    }
}
