package app.ui;

/**
 * The SMS gateway's address, read in this one place: when the system property gateway.address is
 * set (for instance to http://127.0.0.1:8080), it replaces the scheme and host of the addresses
 * that the code names; unset, they stay as given.
 */
public class GatewayAddress {

    public static String resolve(String url) {
        String address = System.getProperty("gateway.address");
        if (address == null || address.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+", address);
    }
}
