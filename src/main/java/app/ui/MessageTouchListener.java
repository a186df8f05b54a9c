package app.ui;

/**
 * Lets the multi-line message field scroll inside the compose ScrollView, as the destination
 * field does.
 */
public class MessageTouchListener extends DestinationTouchListener {

    public MessageTouchListener(ComposeSmsFragment fragment) {
        super(fragment);
    }
}
