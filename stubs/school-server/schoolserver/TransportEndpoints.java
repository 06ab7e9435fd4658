package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Transport: the teacher's transport fee receipts (TransportPaymentFragment) and the live
 * positions of a school bus (SchoolBusTrackingFragment). Receipts live in "transport_payments",
 * the dues still open per term in "transport_dues"; buses in "buses" (trip_status "running" or
 * "stopped"), their reported positions in "bus_positions", one batch of points per item, in the
 * order they were reported.
 */
public final class TransportEndpoints {

    private TransportEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("teachers-fees/get-transport-payment", TransportEndpoints::transportPayments);
        server.on("bus_new_2.php", TransportEndpoints::busPositions);
    }

    /** JSON teacher_id, school_id, branch_id: the receipts, oldest first, and the term dues. */
    static JsonElement transportPayments(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return Replies.refuse("Teacher not found");
        }
        String teacherId = Store.str(teacher, "teacher_id");
        JsonArray results = new JsonArray();
        for (JsonObject payment : store.findAll("transport_payments", "teacher_id", teacherId)) {
            JsonObject o = payment.deepCopy();
            o.remove("payment_id");
            o.remove("teacher_id");
            results.add(o);
        }
        if (results.size() == 0) {
            return Replies.refuse("No transport payments found");
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.add("results", results);
        JsonObject dues = store.find("transport_dues", "teacher_id", teacherId);
        if (dues != null) {
            JsonObject due = new JsonObject();
            for (String term : new String[]{"term1", "term2", "term3"}) {
                due.add(term, dues.get(term));
            }
            reply.add("due_fees", due);
        }
        return reply;
    }

    /**
     * Form action ("last"), bus_id, school_id, last_id: the position batches of the bus reported
     * after last_id, oldest first. With none newer the answer has status false and is_stop true
     * once the bus's trip is over (polling ends), else is_stop false (keep polling).
     */
    static JsonElement busPositions(Request req, Store store) {
        if (!"last".equals(req.param("action"))) {
            return stop("Unknown action");
        }
        JsonObject bus = store.find("buses", "bus_id", req.param("bus_id"));
        if (bus == null || !Store.str(bus, "school_id").equals(req.param("school_id"))) {
            return stop("Bus not found");
        }
        long lastId;
        try {
            lastId = Long.parseLong(req.param("last_id"));
        } catch (RuntimeException e) {
            lastId = 0;
        }
        JsonArray result = new JsonArray();
        String lastUpdated = "";
        for (JsonObject batch : store.findAll("bus_positions", "bus_id", Store.str(bus, "bus_id"))) {
            lastUpdated = Store.str(batch, "recorded_at");
            if (Long.parseLong(Store.str(batch, "position_id")) > lastId) {
                JsonObject latlong = new JsonObject();
                latlong.add("location", batch.get("location").deepCopy());
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(batch, "position_id"));
                o.add("latlong", latlong);
                result.add(o);
            }
        }
        JsonObject reply;
        if (result.size() > 0) {
            reply = Replies.ok("");
            reply.addProperty("is_stop", false);
            reply.add("result", result);
        } else if ("stopped".equals(Store.str(bus, "trip_status"))) {
            reply = stop(Store.str(bus, "stop_message"));
        } else {
            reply = Replies.refuse("No new location");
            reply.addProperty("is_stop", false);
        }
        reply.addProperty("no_record", lastUpdated.isEmpty());
        reply.addProperty("last_updated", lastUpdated);
        reply.addProperty("sec", Store.str(store.school(), "bus_sec"));
        return reply;
    }

    private static JsonObject stop(String message) {
        JsonObject reply = Replies.refuse(message);
        reply.addProperty("is_stop", true);
        return reply;
    }
}
