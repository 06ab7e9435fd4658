package schoolserver;

import com.google.gson.JsonElement;

/**
 * One endpoint of the stand-in school API. The element it returns is sent as a 200 application/json
 * reply. The server calls it while holding the store's lock, so it may read and change the store freely.
 */
@FunctionalInterface
public interface Handler {

    JsonElement handle(Request req, Store store) throws Exception;
}
