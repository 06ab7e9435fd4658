/*
 * Tests the transport payment list and the school bus screen against the shared school server.
 * Screens are reached by typing a drawer title into the drawer's search box and tapping the one
 * entry left. Robolectric has no Play services, so PlayServicesMap points the static delegates of
 * BitmapDescriptorFactory and CameraUpdateFactory at proxies. It also builds a GoogleMap on a
 * proxy delegate that records the camera and the marker, and each bus test hands that map to the
 * screen itself. Bus tests change the store under its lock, then advance the main looper's clock
 * so the screen's periodic poll picks up the change.
 */
package com.jaltator.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltator.teacherapp.fragment.OverviewFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Transport payments and the school bus: its positions moving the marker, the stop, the driver's number. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /**
     * Reset in each setUp through TestSupport.server(), which starts the server only once per JVM.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Drains the calls left running and lets their answers run before the next test.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Logs in as Sara and taps the drawer entry, found through the drawer's search box. */
    private static MainActivity open(int navItem) {
        // launch() starts the screen that login opened and waits for its first requests.
        MainActivity main = TestSupport.launch(TestSupport.logIn("JMS01", "sara", "sara123"));
        ((EditText) main.findViewById(R.id.editSearch)).setText(main.getString(navItem));
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawer.getAdapter().getItemCount() == 1);
        // idleFor(100) runs main-thread work posted up to 100 ms ahead, such as the fragment
        // switch after the tap.
        row(drawer, 0).findViewById(R.id.rel_main).performClick();
        TestSupport.idleFor(100);
        return main;
    }

    private static View row(RecyclerView list, int index) {
        // Measuring and laying out at a fixed 800×1600 creates the rows as child views. getChildAt
        // counts laid-out children, so index matches the adapter position only while the list is
        // unscrolled and the row fits within 1600 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.getChildAt(index);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentsListTheReceiptsAndAddUpTheTotals() {
        MainActivity main = open(R.string.nav_item_transport_payment);
        RecyclerView list = main.findViewById(R.id.list_payment);
        // Waits until the answer has arrived and both receipts are listed.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        String first = TestSupport.textOf(row(list, 0));
        // The first receipt covers two terms, so its term, amount and fee fields each join two
        // values with a comma.
        assertTrue(first, first.contains("TR-1001\n") && first.contains("Term - 1,Term - 2\nTransport Fee\nKD 30.000,KD 30.000\n")
                && first.contains("TXN88120045\n") && first.contains("14-Sep-2023\n"));
        // fees 30 + 30 + 25.5 plus the dues 0, 0, 12.5; paid 60 + 25.5
        assertEquals("KD 98.000", text(main, R.id.tv_total_fees));
        // With 98.000 due in total and 85.500 paid, 12.500 is still owed, which is the third
        // term's due shown below.
        assertEquals("KD 85.500", text(main, R.id.tv_total_paid_fees));
        assertEquals("KD 12.500", text(main, R.id.tv_term_3));
    }

    @Test
    public void noPaymentsShowsTheServersMessage() {
        // The store is edited while holding its monitor, as every edit in this class does.
        // Removing the list before login leaves the payment call nothing to return.
        synchronized (server.store()) {
            server.store().root().remove("transport_payments");
        }
        MainActivity main = open(R.string.nav_item_transport_payment);
        assertTrue(TestSupport.awaitDialogText().contains("No transport payments found"));
        // OK leaves the screen for the dashboard, not the app
        TestSupport.confirmDialog();
        // confirmDialog idles only once, so wait until the container holds the dashboard fragment.
        TestSupport.await(() -> shown(main) instanceof OverviewFragment);
        assertTrue(shown(main) instanceof OverviewFragment);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.nav_item_overview), text(main, R.id.titleHeader));
        // Back on the dashboard leaves the app
        main.onBackPressed();
        // The back press happens on the dashboard, so the activity itself finishes.
        assertTrue(main.isFinishing());
    }

    /** Opens the bus screen with location allowed and Play services' map factories in place. */
    private static MainActivity openBusTracking() {
        // Granting both location permissions up front stops the screen from asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This has to come before open(), so that any factory call the screen makes reaches the
        // proxies.
        PlayServicesMap.installFactories();
        return open(R.string.nav_item_bus_tracking);
    }

    /**
     * Lets the screen's clock run on, half a second at a time, until the condition holds: a poll
     * started while the test was setting up the store may have come back empty, and the next one
     * brings what was added.
     */
    private static void whileTimeRuns(Supplier<Boolean> done) {
        // Each round moves the looper clock 500 ms ahead. A 10 s poll interval therefore takes
        // about 20 rounds, and await's 400 rounds allow about 200 s of screen time.
        TestSupport.await(() -> {
            TestSupport.idleFor(500);
            return done.get();
        });
    }

    private static Fragment shown(MainActivity main) {
        // container_body holds whichever drawer screen is showing now.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * latLng holds flattened pairs (latitude, longitude) for one batch, so its length must be
     * even. For example, (a, b, c, d) gives the two points a,b and c,d.
     */
    private void reportPositions(String id, String time, double... latLng) {
        JsonArray location = new JsonArray();
        for (int i = 0; i < latLng.length; i += 2) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", latLng[i]);
            point.addProperty("longitude", latLng[i + 1]);
            location.add(point);
        }
        // The fixed fields are parsed from text. bus_id "1" ties the batch to the bus this test's
        // teacher rides.
        JsonObject batch = new JsonParser().parse("{\"position_id\":\"" + id + "\",\"bus_id\":\"1\",\"recorded_at\":\"" + time + "\"}").getAsJsonObject();
        batch.add("location", location);
        synchronized (server.store()) {
            // The batch is appended under the store's lock so that a poll never reads a
            // half-changed list.
            server.store().list("bus_positions").add(batch);
        }
    }

    @Test
    public void busPositionsMoveTheMarkerUntilTheTripStops() {
        // The screen cannot get a map through getMapAsync without Play services, so the test calls
        // onMapReady itself.
        MainActivity main = openBusTracking();
        PlayServicesMap map = new PlayServicesMap();
        // what getMapAsync does on a device once Play services has made the map
        ((OnMapReadyCallback) shown(main)).onMapReady(map.googleMap);

        // the first poll brings both seeded batches; the marker starts at the first point and
        // moves on to the last one
        TestSupport.await(() -> map.markerStart != null);
        // addMarker recorded the first point of the first seeded batch as both markerStart and
        // markerPosition.
        assertEquals(new LatLng(29.3371, 48.0702), map.markerStart);
        LatLng lastSeeded = new LatLng(29.3388, 48.0724);
        // The marker moves through setPosition calls on its proxy, which the clock has to drive.
        whileTimeRuns(() -> lastSeeded.equals(map.markerPosition));
        assertEquals(lastSeeded, map.markerPosition);
        // The last-update label shows the recorded_at of the newest batch.
        assertEquals("2024-05-12 06:40:15", text(main, R.id.tv_last_update));

        // a later poll (every bus_sec, 10 s) brings the new batch, and the marker follows it
        reportPositions("3", "2024-05-12 06:40:25", 29.3393, 48.0731, 29.3399, 48.0738);
        // Reaching the last point of the new batch shows that the poll after reportPositions read
        // it.
        LatLng last = new LatLng(29.3399, 48.0738);
        whileTimeRuns(() -> last.equals(map.markerPosition));
        assertEquals(last, map.markerPosition);
        assertEquals("2024-05-12 06:40:25", text(main, R.id.tv_last_update));

        // once the trip is over the poll says so, and OK takes the bus off the map
        synchronized (server.store()) {
            // Changing trip_status makes the next poll report that the trip has ended.
            server.store().find("buses", "bus_id", "1").addProperty("trip_status", "stopped");
        }
        // Runs the clock until a poll has shown the trip-ended dialog, then reads and confirms
        // that dialog.
        whileTimeRuns(() -> ShadowDialog.getLatestDialog() != null && TestSupport.textOf(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The bus has completed its trip"));
        assertTrue(TestSupport.awaitDialogText().contains("The bus has completed its trip"));
        TestSupport.confirmDialog();
        // Confirming removed the marker through its proxy's remove().
        assertTrue(map.markerRemoved);
    }

    @Test
    public void busInfoShowsTheDriverAndDialsHim() {
        MainActivity main = openBusTracking();
        // studentInfo opens the panel with the driver's number and the vehicle plate.
        main.findViewById(R.id.studentInfo).performClick();
        TestSupport.idleFor(100);
        TextView contact = main.findViewById(R.id.contactNum);
        assertEquals("96655501234", contact.getText().toString());
        assertEquals("KW 4512", text(main, R.id.vehicleNum));

        contact.performClick();
        // The tap starts a dial intent rather than a call, so it needs no call permission.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96655501234", dial.getData().toString());
    }

    @Test
    public void teacherWithoutTheSchoolBusIsToldSo() {
        synchronized (server.store()) {
            // Removing bus_current from the teacher record makes the screen show the message and
            // hide its own view.
            server.store().find("teachers", "teacher_username", "sara").remove("bus_current");
        }
        MainActivity main = openBusTracking();
        assertTrue(TestSupport.awaitDialogText().contains("You have not opted for School Bus Transport."));
        assertFalse(shown(main).getView().isShown());
    }

    /**
     * Plays Google Play services' part, which Robolectric lacks: the bitmap and camera factories
     * that MapsInitializer installs on a device, and the map that getMapAsync hands over. It keeps
     * the camera and the one marker the screen draws.
     */
    static final class PlayServicesMap {
        /**
         * Every GoogleMap call goes to the proxy handler below. Calls it does not name get the
         * default value from none().
         */
        final GoogleMap googleMap;
        /**
         * The starting camera. getProjection builds a square 0.001° to each side of camera.target.
         * For example, 29.3,48.0 gives south-west 29.299,47.999 and north-east 29.301,48.001.
         */
        CameraPosition camera = new CameraPosition(new LatLng(29.3, 48.0), 12, 0, 0);
        /**
         * Set only by addMarker. A second addMarker would overwrite both this and markerPosition.
         */
        LatLng markerStart;
        LatLng markerPosition;
        boolean markerRemoved;

        PlayServicesMap() {
            // The map delegate's handler: it answers the camera, marker and projection calls that
            // the screen makes.
            googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "getCameraPosition":
                        return camera;
                    case "moveCamera":
                    case "animateCamera":
                    case "animateCameraWithCallback":
                    case "animateCameraWithDurationAndCallback":
                        // Updates come from the proxied CameraUpdateFactory, which wraps its first
                        // argument. Only a CameraPosition argument moves camera; a LatLng or a
                        // method name (zoom calls without arguments) leaves it unchanged.
                        Object update = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                        if (update instanceof CameraPosition) camera = (CameraPosition) update;
                        return null;
                    case "addMarker":
                        // The returned marker proxy takes the method's return type, so it fits
                        // whatever delegate GoogleMap expects, and marker() handles its calls.
                        markerStart = markerPosition = ((MarkerOptions) a[0]).getPosition();
                        return proxy(m.getReturnType(), this::marker);
                    case "getProjection":
                        return proxy(IProjectionDelegate.class, (p2, m2, a2) -> {
                            // Only the visible region is computed; every other projection call
                            // gets a default.
                            if (!m2.getName().equals("getVisibleRegion")) return none(m2.getReturnType());
                            LatLng c = camera.target;
                            LatLng sw = new LatLng(c.latitude - 0.001, c.longitude - 0.001);
                            LatLng ne = new LatLng(c.latitude + 0.001, c.longitude + 0.001);
                            return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude),
                                    new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
                        });
                    default:
                        return none(m.getReturnType());
                }
            }));
        }

        /**
         * Records where the screen moves the marker and whether it was removed. getId returns a
         * fixed non-null id.
         */
        private Object marker(Object proxy, java.lang.reflect.Method m, Object[] a) {
            switch (m.getName()) {
                case "setPosition":
                    markerPosition = (LatLng) a[0];
                    return null;
                case "getPosition":
                    return markerPosition;
                case "remove":
                    markerRemoved = true;
                    return null;
                case "getId":
                    return "bus";
                default:
                    return none(m.getReturnType());
            }
        }

        /** Each factory's delegate (a static field of an interface type) answers with its argument, wrapped. */
        static void installFactories() {
            // Each factory keeps its delegate in a static field of an interface type. Every such
            // field is replaced, whatever its name. Methods that return IObjectWrapper return
            // their first argument wrapped, or the method name when they take no arguments. For
            // example, newCameraPosition(pos) gives wrap(pos), which moveCamera's handler unwraps
            // back to pos.
            for (Class<?> factory : new Class<?>[]{BitmapDescriptorFactory.class, CameraUpdateFactory.class}) {
                for (Field f : factory.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType().isInterface()) {
                        try {
                            // The delegate fields are not public, so access is forced before
                            // setting them.
                            f.setAccessible(true);
                            f.set(null, proxy(f.getType(), (p, m, a) -> m.getReturnType() == IObjectWrapper.class
                                    ? ObjectWrapper.wrap(a == null ? m.getName() : a[0]) : none(m.getReturnType())));
                        } catch (IllegalAccessException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        static <T> T proxy(Class<T> type, InvocationHandler handler) {
            // Builds the proxy with the interface's own class loader, so the proxy class can see
            // the interface.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        }

        /**
         * A proxy handler must not return null for a primitive return type, or the call throws
         * NullPointerException. Boolean, int, float, long and double therefore get their zero
         * values, and every other type gets null.
         */
        static Object none(Class<?> type) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == long.class) return 0L;
            if (type == double.class) return 0d;
            return null;
        }
    }
}
